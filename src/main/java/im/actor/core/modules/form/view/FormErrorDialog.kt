/*
 * Builds and shows a bottom sheet that lists form validation problems, grouped into sections by
 * kind. show() inflates the layout, caps the scrollable area, wires the skip button to dismiss,
 * and then adds a header and body text pair from getSectionView for each non-empty input list.
 * Body text comes from getElementTitles, or from getErrorsTitles for Error objects, which resolves
 * each error code to an element through the form module's temporary element list. The dialog is
 * shown only if at least one section was added, so a call with every list empty displays nothing.
 */
package im.actor.core.modules.form.view

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.validation.Error
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.view.MaxHeightNestedScrollView

object FormErrorDialog {


    /**
     * Every list defaults to empty, so callers pass only the kinds they have. Sections always
     * appear in parameter order. extra is needed whenever relatedConditionElements is non-empty,
     * because that section reads its header from extra's "title" entry.
     */
    fun show(context: Context, requiredElements: List<BaseFormElement<*>> = listOf(),
             invalidElements: List<BaseFormElement<*>> = listOf(),
             invalidFiletypeElements: List<BaseFormElement<*>> = listOf(),
             invalidFileSizeElements: List<BaseFormElement<*>> = listOf(),
             invalidVideoDurationElements: List<BaseFormElement<*>> = listOf(),
             invalidDocumentCountElements: List<BaseFormElement<*>> = listOf(),
             errors: List<Error> = listOf(),
             relatedConditionElements: List<BaseFormElement<*>> = listOf(), extra: Bundle? = null) {
        val dialog = BottomSheetDialog(context)

        dialog.setContentView(R.layout.form_require_element_error_dialog)

        // The scroll area is capped at half the screen height, for example 960 px on a 1920 px
        // screen, so long lists scroll instead of growing the sheet.
        dialog.findViewById<MaxHeightNestedScrollView>(R.id.reqEleErItemsContainerMHNSV)?.maxHeight = (Screen.getHeight() * 0.50).toInt()
        dialog.findViewById<AppCompatTextView>(R.id.reqEleErSkipTV)?.apply {
            typeface = Fonts.bold()
            setOnClickListener { dialog.dismiss() }
        }
        // The !! means the layout must contain this container, or show() throws before anything is
        // displayed.
        val itemsContainerLl: LinearLayout = dialog.findViewById(R.id.reqEleErItemsContainerLL)!!

        // A single full-width, wrap-height params object is reused for every header and body view
        // that is added below.
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)


        // Each non-empty section adds exactly two children, the header first and then the bullet
        // list. The childCount check at the end relies on this.
        if (requiredElements.isNotEmpty()) {
            getSectionView(context).also {
                it.first.setText(context.getString(R.string.form_error_require_fields))
                it.second.setText(getElementTitles(requiredElements))
                itemsContainerLl.addView(it.first, layoutParams)
                itemsContainerLl.addView(it.second, layoutParams)
            }
        }

        if (invalidElements.isNotEmpty()) {
            getSectionView(context).also {
                it.first.setText(context.getString(R.string.form_error_not_valid_fields))
                it.second.setText(getElementTitles(invalidElements))
                itemsContainerLl.addView(it.first, layoutParams)
                itemsContainerLl.addView(it.second, layoutParams)
            }
        }

        if (invalidFiletypeElements.isNotEmpty()) {
            getSectionView(context).also {
                it.first.setText(context.getString(R.string.form_error_not_allowed_types_fields))
                it.second.setText(getElementTitles(invalidFiletypeElements))
                itemsContainerLl.addView(it.first, layoutParams)
                itemsContainerLl.addView(it.second, layoutParams)
            }
        }

        if (invalidFileSizeElements.isNotEmpty()) {
            getSectionView(context).also {
                it.first.setText(context.getString(R.string.form_error_not_allowed_file_size))
                it.second.setText(getElementTitles(invalidFileSizeElements))
                itemsContainerLl.addView(it.first, layoutParams)
                itemsContainerLl.addView(it.second, layoutParams)
            }
        }
        if (invalidVideoDurationElements.isNotEmpty()) {
            getSectionView(context).also {
                it.first.setText(context.getString(R.string.form_error_not_allowed_video_duration))
                it.second.setText(getElementTitles(invalidVideoDurationElements))
                itemsContainerLl.addView(it.first, layoutParams)
                itemsContainerLl.addView(it.second, layoutParams)
            }
        }

        if (invalidDocumentCountElements.isNotEmpty()) {
            getSectionView(context).also {
                it.first.setText(context.getString(R.string.form_error_not_allowed_file_count))
                it.second.setText(getElementTitles(invalidDocumentCountElements))
                itemsContainerLl.addView(it.first, layoutParams)
                itemsContainerLl.addView(it.second, layoutParams)
            }
        }

        // Errors whose code matches no element add no line, so this section can show its header
        // over an empty body.
        if (errors.isNotEmpty()) {
            getSectionView(context).also {
                it.first.setText(context.getString(R.string.form_validation_error_title))
                it.second.setText(getErrorsTitles(context, errors))
                itemsContainerLl.addView(it.first, layoutParams)
                itemsContainerLl.addView(it.second, layoutParams)
            }
        }

        if (relatedConditionElements.isNotEmpty()) {
            getSectionView(context).also {
                // The header is read from extra rather than from a string resource. A null extra
                // throws here.
                it.first.text = extra!!.getString("title")
                it.second.text = getElementTitles(relatedConditionElements)
                itemsContainerLl.addView(it.first, layoutParams)
                itemsContainerLl.addView(it.second, layoutParams)
            }
        }

        // The count is zero only when every list was empty. In that case the dialog is built but
        // never shown.
        if (itemsContainerLl.childCount != 0) {
            dialog.show()
        }

    }

    /**
     * The pair holds a red, bold, medium-size header with 16dp top padding to separate sections,
     * and a regular-weight body for the bullet lines.
     */
    private fun getSectionView(context: Context): Pair<AppCompatTextView, AppCompatTextView> {

        val headerTv = AppCompatTextView(context).also {
            it.setPadding(0, Screen.dp(16f), 0, 0)
            it.textSize = ActorStyle.getTextSizeMedium(context)
            it.setTextColor(context.getColorCompat(R.color.material_red_primary))
            it.typeface = Fonts.bold()
        }

        val descTv = AppCompatTextView(context).also {
            // This adds 16dp of extra space between lines with a multiplier of 1, which spreads
            // the bullet lines apart.
            it.setLineSpacing(Screen.dp(16f).toFloat(), 1f)
            it.textSize = ActorStyle.getTextSizeRegular(context)
            it.typeface = Fonts.regular()
        }

        return Pair(headerTv, descTv)
    }


    /**
     * Each element becomes a bullet, four spaces and its title, followed by a newline. The final
     * trim drops the trailing newline, so titles A and B give "•    A\n•    B". An empty list
     * gives an empty string.
     */
    private fun getElementTitles(requiredElements: List<BaseFormElement<*>>): String {
        val builder = StringBuilder()
        for (element in requiredElements) {
            builder.append("•")
            builder.append("    ")
            builder.append(element.title)
            builder.append("\n")
        }
        return builder.toString().trim()
    }


    private fun getErrorsTitles(context: Context, errors: List<Error>): String {
        val builder = StringBuilder()
        // Error codes are resolved against the element list held by the messenger's form module,
        // not against the lists passed to show().
        val tempBaseFormElementList = ActorSDKMessenger.messenger().formModule.tempBaseFormElementList
        for (error in errors) {
            val element = tempBaseFormElementList.getItemAtCode(error.code)
            if (element == null) {
                continue
            }
            builder.append("•")
            builder.append("    ")
            builder.append(element.title)
            builder.append(": ")
            // A null or empty message falls back to the default text. Otherwise all message
            // entries are joined, so a title of Name with messages "too short" and "digits only"
            // gives "Name: too short, digits only".
            builder.append(if (error.message.isNullOrEmpty()) context.getString(R.string.form_validation_error_default) else error.message.joinToString(", "))
            builder.append("\n")
        }
        return builder.toString().trim()
    }


}
