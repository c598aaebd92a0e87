/*
 * Lets the user edit a survey's info-page schema. On creation it reads the schema for the peer
 * from the module, turns each typed element into an editable FormElement row, and shows the rows
 * in a drag-sortable list; tapping a row or choosing the add menu item opens an ElementEdit
 * dialog. Saving walks the rows in their current list order, rebuilds a typed form element from
 * each row, serializes them into a JSON array and sends it through the module, then closes the
 * activity. The `changed` flag, set by the dialog's save and delete buttons, makes back navigation
 * offer to save first, and random tags keep row tags distinct.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonArray
import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPhoto
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementSwitch
import im.actor.core.modules.form.builder.model.FormElementTextMultiLine
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.ElementEdit
import im.actor.core.modules.form.view.adapter.BuilderAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

/**
 * Binds the fragment to the messenger's survey module, which supplies both the schema read and the
 * schema write.
 */
class EditInformationFragment : EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true) {

    init {
        setTitle(R.string.survey_settings_info_page)
    }

    /**
     * Built in onCreate and filled there by load(), so the rows already exist when onCreateView
     * attaches this adapter to the list.
     */
    private lateinit var adapter: BuilderAdapter
    /**
     * Becomes true after a save or delete in the element dialog; canGoBack() reads it to decide
     * whether to prompt before leaving.
     */
    private var changed = false
    /**
     * The schema as read from the module, used only by load(); a null here makes load()'s
     * `fields!!` throw inside its try block, so the list simply starts empty.
     */
    private var fields: List<BaseFormElement<*>>? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        fields = module.getInfoPageSchema(peer)

        // Tapping a row opens the editor in edit mode on that row's own FormElement, so dialog
        // edits change the adapter's item in place.
        adapter = BuilderAdapter(context, false) { model -> openEditor(false, model) }

        load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.survey_setting_info_fragment, container, false)
        rootView.findViewById<DragListView>(R.id.surveyInformationDLV)
        rootView.findViewById<Button>(R.id.surveyInformationSaveBT).setOnClickListener { save() }

        rootView.findViewById<DragListView>(R.id.surveyInformationDLV)
                .run {
                    setLayoutManager(LinearLayoutManager(requireContext()))
                    setAdapter(this@EditInformationFragment.adapter, false)
                    // Rows can only be dragged vertically; the order left after dragging is the
                    // order save() writes.
                    setCanDragHorizontally(false)
                }


        return rootView
    }

    private fun save() {
        // Nothing is sent while the client is still connecting; the screen stays open so the user
        // can retry.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        var item: FormElement

        // An empty list is refused rather than saved as an empty schema.
        if (adapter.itemCount == 0) {
            toast(R.string.form_is_empty)
            return
        } else {
            val list = JsonArray()

            // Reads rows by adapter position, so the saved array follows the order shown on
            // screen.
            for (j in 0 until adapter.itemCount) {
                item = adapter.getItem(j)
                // One untitled row aborts the whole save before any request is made, even if
                // earlier rows were already converted.
                if (StringUtil.isNullOrEmpty(item.title)) {
                    toast(R.string.form_title_required)
                    return
                }

                // Maps the row's numeric type code back to its element class; any code without a
                // branch here yields null, and that row is left out of the saved array.
                val element: BaseFormElement<*>? = when (item.type) {
                    // Headers carry only their title, code and the two visibility flags, with no
                    // tag, value or required setting.
                    0 -> FormHeader.createInstance(item.title)
                            .setCode(item.code)
                            .setForAdmin(item.forAdmin)
                            .setJustShowForNonAdmin(item.justShowForNonAdmin)
                    1 -> FormElementTextSingleLine.createInstance()
                            .setTag(item.tag)
                            .setTitle(item.title)
                            .setHint(item.hint)
                            .setCode(item.code)
                            .setValue(item.value)
                            .setRequired(item.required)
                            .setInSummary(item.inSummary)
                    2 -> FormElementTextMultiLine.createInstance()
                            .setTag(item.tag)
                            .setTitle(item.title)
                            .setHint(item.hint)
                            .setCode(item.code)
                            .setValue(item.value)
                            .setRequired(item.required)
                            .setInSummary(item.inSummary)
                    3 -> FormElementTextNumber.createInstance()
                            .setTag(item.tag)
                            .setTitle(item.title)
                            .setHint(item.hint)
                            .setCode(item.code)
                            .setValue(item.value)
                            .setRequired(item.required)
                            .setInSummary(item.inSummary)
                            .setIsPrice(item.isPrice)
                    7 -> FormElementPickerDate.createInstance()
                            .setTag(item.tag)
                            .setTitle(item.title)
                            .setHint(item.hint)
                            .setCode(item.code)
                            .setValue(item.value)
                            .setRequired(item.required)
                            .setInSummary(item.inSummary)
                    8 -> FormElementPickerTime.createInstance()
                            .setTag(item.tag)
                            .setTitle(item.title)
                            .setHint(item.hint)
                            .setCode(item.code)
                            .setValue(item.value)
                            .setRequired(item.required)
                            .setInSummary(item.inSummary)
                    9 ->
                        if (item.options != null && item.options.isNotEmpty()) {
                            // Duplicate options are dropped before saving, so options ["A", "B",
                            // "A"] are stored as ["A", "B"].
                            val options = item.options.distinct()
                            FormElementPickerSingle.createInstance()
                                    .setTag(item.tag)
                                    .setTitle(item.title)
                                    .setHint(item.hint)
                                    .setCode(item.code)
                                    .setValue(item.value)
                                    .setRequired(item.required)
                                    .setInSummary(item.inSummary)
                                    .setPickerTitle(getString(R.string.form_single_pick))
                                    .setOptions(options)
                        } else {
                            // A single-pick field with no options stops the whole save at this
                            // row.
                            toast(R.string.form_options_required)
                            return
                        }
                    10 ->
                        if (item.options != null && item.options.isNotEmpty()) {
                            val options = item.options.distinct()
                            FormElementPickerMulti.createInstance()
                                    .setTag(item.tag)
                                    .setTitle(item.title)
                                    .setHint(item.hint)
                                    .setCode(item.code)
                                    .setValue(item.value)
                                    .setRequired(item.required)
                                    .setInSummary(item.inSummary)
                                    .setPickerTitle(getString(R.string.form_multi_pick))
                                    .setPositiveText(getString(R.string.dialog_yes))
                                    .setNegativeText(getString(R.string.dialog_no))
                                    .setOptions(options)
                        } else {
                            // Same rule as the single picker: a multi-pick field with no options
                            // cancels the save.
                            toast(R.string.form_options_required)
                            return
                        }
                    11 -> FormElementSwitch.createInstance()
                            .setTag(item.tag)
                            .setTitle(item.title)
                            .setHint(item.hint)
                            .setCode(item.code)
                            .setValue(item.value)
                            .setRequired(item.required)
                            .setInSummary(item.inSummary)
                            .setSwitchTexts(getString(R.string.dialog_yes), getString(R.string.dialog_no))
                    // load() keeps the gallery flag of photo and video fields in justShowForNonAdmin.
                    14 -> FormElementPhoto.createInstance()
                            .setTag(item.tag)
                            .setTitle(item.title)
                            .setHint(item.hint)
                            .setCode(item.code)
                            .setValue(item.value)
                            .setRequired(item.required)
                            .setInSummary(item.inSummary)
                            .setCanChooseFromGallery(item.justShowForNonAdmin)
                    // Notes mirror headers: title text plus the admin and non-admin visibility
                    // flags only.
                    15 -> FormNote.createInstance(item.title)
                            .setCode(item.code)
                            .setForAdmin(item.forAdmin)
                            .setJustShowForNonAdmin(item.justShowForNonAdmin)
                    17 -> FormElementVideo.createInstance()
                            .setTag(item.tag)
                            .setTitle(item.title)
                            .setHint(item.hint)
                            .setCode(item.code)
                            .setValue(item.value)
                            .setRequired(item.required)
                            .setInSummary(item.inSummary)
                            .setCanChooseFromGallery(item.justShowForNonAdmin)

                    else -> null
                }
                // The extra settings load() copies (a mask, a file count) go back with the element.
                element?.setExt(item.ext)

                // If one element fails to serialize, the error is printed and that element is
                // skipped while the rest are still sent.
                if (element != null)
                    try {
                        list.add(element.toGsonJson(true))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
            }
            // The activity is finished from the request's `then` callback, that is, once the
            // module call completes rather than when it is issued.
            execute(module.setInfoPageSchema(peer, list)).then { finishActivity() }
        }


    }

    /**
     * Converts the typed elements in `fields` into flat FormElement rows, the editable shape the
     * adapter and ElementEdit work with.
     */
    private fun load() {
        try {
            var element: BaseFormElement<Any>
            var element2: FormElement
            // Any exception in the loop (a null schema or a failed cast) is caught below, and rows
            // added before it stay in the list.
            for (i in 0 until fields!!.size) {
                element = fields!![i] as BaseFormElement<Any>

                element2 = FormElement()
                // These common fields are copied for every type, including the summary and admin
                // flags that openEditor hides, so they survive an edit unchanged.
                element2.type = element.type
                element2.tag = element.tag
                element2.code = element.code
                element2.forAdmin = element.forAdmin()
                element2.title = element.title
                element2.hint = element.hint
                element2.value = element.value
                element2.required = element.isRequired
                element2.inSummary = element.inSummary()
                element2.schema = element.schema
                element2.ext = element.getExt()
                // Type-specific extras go into fields that save() reads back for the same type
                // codes; types not listed here carry only the common fields.
                when (element.type) {
                    0 -> element2.justShowForNonAdmin = (element as FormHeader).justShowForNonAdmin
                    3 -> element2.isPrice = (element as FormElementTextNumber).isPrice
                    9 -> {
                        val pickerOptions = (element as FormElementPickerSingle).options
                        if (pickerOptions != null) {
                            // Options are de-duplicated on load as well, so the editor never shows
                            // a repeated option.
                            element2.options = pickerOptions.distinct().toTypedArray()
                        }
                    }
                    10 -> {
                        val pickerOptionsX = (element as FormElementPickerMulti).options
                        if (pickerOptionsX != null) {
                            element2.options = pickerOptionsX.distinct().toTypedArray()
                        }
                    }
                    14 -> element2.justShowForNonAdmin = (element as FormElementPhoto).canChooseFromGallery()
                    15 -> element2.justShowForNonAdmin = (element as FormNote).justShowForNonAdmin
                    17 -> element2.justShowForNonAdmin = (element as FormElementVideo).canChooseFromGallery()
                }
                // addItem also gives the row a generated tag when the stored element has none.
                addItem(element2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * `create` decides whether the dialog adds `model` as a new row or edits a row already in the
     * adapter.
     */
    private fun openEditor(create: Boolean, model: FormElement) {
        val builder = AlertDialog.Builder(requireContext())
        val elementEdit = ElementEdit(context)

        // These three settings are not editable on this screen; rows keep whatever values load()
        // copied.
        elementEdit.hideInSummaryOption()
        elementEdit.hideForAdminOption()
        elementEdit.hideReadOnlyForNonAdminsOption()
        elementEdit.bind(model)
        builder.setView(elementEdit)

        // If subject is changed, we need to check tag for uniqueness
        val oldType = model.type
        // The edit title names the row's type as it was when the dialog opened.
        val edit = getString(R.string.form_elm_edit, Formatter.getElementTypeNameOldList(requireContext(), model.type, false))
        val new = getString(R.string.form_elm_new)
        builder.setTitle(if (create) new else edit)

        val dialog = builder.create()
        // On save, a new row is appended with a fresh tag, and an edited row whose type changed
        // gets a new random tag; for example, a text row turned into a number row no longer keeps
        // its old tag.
        elementEdit.findViewById<Button>(R.id.save).setOnClickListener {
            changed = true
            dialog.dismiss()
            if (create) {
                addItem(model)
            } else if (model.type != oldType) {
                // If subject is changed, we need to check tag for uniqueness
                model.tag = uniqueTag()
            }
            // The whole list is refreshed because either a row was added or an existing row's
            // contents changed.
            adapter.notifyDataSetChanged()
        }

        val deleteBt = elementEdit.findViewById<Button>(R.id.delete)
        // A new row is not in the adapter yet, so there is nothing to delete.
        if (create)
            deleteBt.visibility = View.GONE

        // Deleting removes the row at once; it is gone from the schema only after the next
        // successful save.
        deleteBt.setOnClickListener {
            changed = true
            adapter.removeItem(model)
            dialog.dismiss()
        }

        // Cancel only closes the dialog.
        elementEdit.findViewById<View>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Keeps drawing "f" plus a random id until no row in the adapter has that tag, then returns
     * it; a row that is not yet in the adapter is not part of the check.
     */
    private fun uniqueTag(): String? {
        var ret: String?
        do {
            ret = "f" + RandomUtils.randomId(9999)
            for (j in 0 until adapter.itemCount) {
                if (JavaUtil.equalsE(adapter.getItem(j).tag, ret)) {
                    ret = null
                    break
                }
            }
        } while (ret == null)
        return ret
    }


    private fun addItem(model: FormElement) {
        // A null or empty tag is replaced before the row joins the list, so every row added
        // through here has a tag.
        if (StringUtil.isNullOrEmpty(model.tag)) {
            model.tag = uniqueTag()
        }
        adapter.addItem(model)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the add action to the toolbar; selecting it is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            // A blank FormElement opens in create mode and joins the list only if the dialog's
            // save is pressed.
            openEditor(true, FormElement())
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * While there are unsaved edits, back is blocked and a dialog offers to save; choosing No
     * closes the activity and drops the edits.
     */
    override fun canGoBack(): Boolean {
        if (changed) {
            AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.alert_save_changes)
                    .setNegativeButton(R.string.dialog_no) { _, _ -> finishActivity() }
                    .setPositiveButton(R.string.dialog_yes) { _, _ ->
                        // save() closes the screen once the request completes; if it stops early,
                        // the screen stays open with its message.
                        save()
                    }.show()
            return false
        }
        // With no dialog edits recorded, back proceeds normally.
        return true
    }
}
