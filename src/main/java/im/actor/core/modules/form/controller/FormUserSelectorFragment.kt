/*
 * Bottom sheet for picking users for one form element. It reads the element tag, the preselected
 * ids and an optional user limit from its arguments, then passes the ids and the limit to a child
 * ContactFragment. On done, it takes the child's selection, rejects it if over the limit, and
 * posts it to the parent fragment manager under the element tag.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import im.actor.sdk.R
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.view.FullBottomSheetFragment

class FormUserSelectorFragment : FullBottomSheetFragment() {
    private lateinit var elementTag: String
    private lateinit var selectedUsers: List<Int>
    private lateinit var contactFragment: ContactFragment
    private var maxUserCount: Int? = null

    override var bottomSheetId = R.id.formUserSelectorBottomSheet
    override var sheetCancelId = R.id.formUserSelectorSheetCancel
    override var toolbarTopId = R.id.formUserSelectorToolbarTop
    override var toolbarBottomId = R.id.formUserSelectorToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        elementTag = requireArguments().getString("ELEMENT_TAG", "")
        if (elementTag.isEmpty()) {
            dismiss()
        }

        // Ids arrive as a list string such as "[3, 7]": brackets stripped gives "3, 7", split and
        // trimmed gives listOf(3, 7). Both "" and "[]" give an empty list.
        val stringUserList = requireArguments().getString("SELECTED_USERS_ID", "")
        selectedUsers = if (stringUserList.removeSurrounding("[", "]").isEmpty()) {
            listOf()
        } else stringUserList.removeSurrounding("[", "]").split(",").map { it.trim().toInt() }

        // A missing key means no limit; getInt alone would give 0 for a missing key.
        maxUserCount = if (requireArguments().containsKey("MAX_USER_COUNT")) {
            requireArguments().getInt("MAX_USER_COUNT")
        } else {
            null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_form_user_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(R.id.formUserSelectorTopDoneIV).setOnClickListener {
            next()
        }

        requireView().findViewById<AppCompatImageView>(R.id.formUserSelectorDoneIV).setOnClickListener {
            next()
        }

        requireView().findViewById<AppCompatImageView>(R.id.formUserSelectorTopCancelIV).setOnClickListener {
            forceHide()
        }

        requireView().findViewById<AppCompatImageView>(R.id.formUserSelectorCancelIV).setOnClickListener {
            forceHide()
        }

        // The child keeps the live selection, which next() reads back.
        contactFragment = ContactFragment().also {
            it.selectedUsers = selectedUsers
            it.maxUserCount = maxUserCount
        }
        childFragmentManager.beginTransaction().replace(R.id.formUserSelectorContactContainer, contactFragment).commit()

    }

    private fun next() {
        selectedUsers = (contactFragment.selected as Array<Int>).toList()
        if (maxUserCount != null) {
            // With a limit of 5, picking 6 users shows a toast and keeps the sheet open; exactly 5
            // passes.
            if (selectedUsers.size > maxUserCount!!) {
                toast(getString(R.string.form_error_user_limit_size_is_reached, LayoutUtil.formatNumber(maxUserCount!!)))
                return
            }
        }

        // The result uses the same format as the input argument, "" or e.g. "[3, 7]", so it can be
        // passed back in as SELECTED_USERS_ID.
        parentFragmentManager.setFragmentResult(elementTag, bundleOf("SELECTED_USERS_ID" to if(selectedUsers.isEmpty()) "" else selectedUsers.toString() ))
        forceHide()
    }

    override fun hide() {
        // Also hides the keyboard for the child's search box; contactFragment is only set in
        // onViewCreated.
        super.hide()
        KeyboardHelper.setImeVisibility(contactFragment.searchBox, false)
    }
}
