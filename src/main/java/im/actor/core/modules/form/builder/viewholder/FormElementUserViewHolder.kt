/*
 * Shows a form field whose value is a bracketed, comma-separated list of user ids, drawing the
 * users as removable chips and offering a picker to add more. bind parses the value into
 * selectedUser and passes control to bindUsers. When any id is missing from the local user store,
 * bindUsers shows a progress bar and requests those peers, then passes the unchanged value back
 * through the reload listener instead of drawing the list. Removing a chip and picking users both
 * go out through listeners as a new value string, so bind must run first.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.view.adapter.FormDetailsUserAdapter
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FormElementUserViewHolder(
    view: View,
    private val pickListener: PickListener?,
    private val mReloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(view, validateListener) {
    /**
     * Set by bind; bindUsers, removeUser and getSelectedUserId read it with a non-null assertion.
     */
    private var formElement: BaseFormElement<*>? = null
    private val title: TextView = view.findViewById(R.id.formElementTitle)
    private val usersContainer: RecyclerView = view.findViewById(R.id.formElementValue)
    private val hint: TextView = view.findViewById(R.id.formElementHint)
    private val limitationHint: TextView = view.findViewById(R.id.formElementLimitationHint)
    private val addBtn: ImageView = view.findViewById(R.id.formElementAdd)
    private val progress: ProgressBar = view.findViewById(R.id.formElementProgress)
    /**
     * Ids parsed from the current value; reset to empty when the value is blank, so removeUser
     * then starts from no users.
     */
    private var selectedUser: List<Int> = emptyList()

    init {

        title.typeface = Fonts.bold()
        // Flexbox wraps the user chips onto as many rows as they need.
        usersContainer.layoutManager = FlexboxLayoutManager(itemView.context)
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        this.formElement = formElement
        // bind value
        title.text = formElement.title
        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            hint.gone()
        } else {
            hint.visible()
            hint.text = formElement.hint
        }
        val userElement = (formElement as FormElementUser)
        // A null limit hides the limitation hint; otherwise the hint shows the formatted maximum.
        userElement.getMaxUserCount()?.let {
            limitationHint.text = context.getString(R.string.form_elm_max_count, LayoutUtil.formatNumber(it))
            limitationHint.visible()
        } ?: limitationHint.gone()
        val value = userElement.value
        if (!value.isNullOrBlank()) {
            selectedUser = getSelectedUserId()
            bindUsers(isEnable)
        } else {
            usersContainer.gone()
            progress.gone()
            selectedUser = emptyList()
        }

        // Not focusable in touch mode, so the first tap fires the click listener instead of only
        // taking focus.
        title.isFocusableInTouchMode = false
        addBtn.isFocusableInTouchMode = false

        title.setOnClickListener {
            openChooseUser(formElement)
        }

        addBtn.setOnClickListener {
            openChooseUser(formElement)
        }
    }

    private fun bindUsers(isEditMode: Boolean) {
        // Only ids absent from the local user store need fetching; for value "[4, 8]" with user 8
        // already cached, loadList is [4].
        val loadList = selectedUser.map { it.toLong() }.filter {
            users().getOrNull(it) == null
        }
        if (loadList.isNotEmpty()) {
            usersContainer.gone()
            progress.visible()
            // Marks which element started the load, so the callback can tell whether this holder
            // still shows that element.
            itemView.tag = formElement!!.tag
            messenger().moduleContext.updatesModule.loadRequiredPeers(loadList.toTypedArray())
                .then {
                    // Reads formElement again inside the callback because the holder may have been
                    // bound to a different element while the peers were loading.
                    formElement?.let { item ->
                        if (item.tag == itemView.tag)
                            mReloadListener?.updateValue(item.tag, item.value)
                    }
                    itemView.tag = null
                }
        } else {
            progress.gone()
            // Every id is cached at this point, so users()[id] is looked up directly for each
            // chip.
            val adapter = FormDetailsUserAdapter(selectedUser.map { users()[it.toLong()] }, isEditMode) {
                removeUser(it.id)
            }
            usersContainer.adapter = adapter
            usersContainer.visible()

        }
    }

    private fun removeUser(userId: Int) {
        // Writes the value in the form getSelectedUserId parses: removing 5 from [5, 7] gives
        // "[7]", and removing the last id gives an empty string.
        val userListIds = selectedUser.filter { it != userId }
        mReloadListener?.updateValue(formElement!!.tag, if (userListIds.isEmpty()) "" else userListIds.toString())
    }

    private fun openChooseUser(formElement: BaseFormElement<*>) {
        // The limit is added only when one is set, and the existing selection only when the value
        // is not blank.
        pickListener?.pick(PickType.USER, formElement.tag, Bundle().apply {
            val elm: FormElementUser = (formElement as FormElementUser)
            elm.let { element ->
                element.getMaxUserCount()?.let {
                    putInt("MAX_USER_COUNT", it)
                }
                if (element.value.isNotBlank())
                    putString("SELECTED_USERS_ID", element.value)
            }
        })
    }


    private fun getSelectedUserId(): List<Int> {
        // Strips the brackets, splits on commas and trims each part, so "[3, 9]" becomes [3, 9].
        return formElement!!.value.removeSurrounding("[", "]")
            .split(",").map { it.trim().toInt() }
    }

    override fun unbind() {
        super.unbind()
        // Clears the marker that the peer-load callback in bindUsers compares against.
        itemView.tag = null
    }
}
