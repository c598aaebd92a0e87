/*
 * A contact picker that shows each chosen user as a UserSpan chip in the search field, one
 * placeholder character per chip. Tapping a contact toggles it through the base class's select and
 * unselect, respecting maxUserCount, and then rebuilds the field text. Typing in the field first
 * runs checkForDeletions, which unselects users whose chips were erased, and then filters the list
 * by the text after the placeholders. selectedUsers is read only in onViewCreated, so callers must
 * set it, and maxUserCount, before the view is created.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.textfield.TextInputEditText
import im.actor.core.entity.Contact
import im.actor.sdk.R
import im.actor.sdk.controllers.compose.view.UserSpan
import im.actor.sdk.controllers.contacts.BaseContactFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class ContactFragment : BaseContactFragment(true, false, false, true) {

    /**
     * Initial selection, applied once in onViewCreated; later assignments are not read.
     */
    var selectedUsers: List<Int> = emptyList()
    /**
     * Null means no limit; otherwise a tap that would exceed this count is refused with a toast.
     */
    var maxUserCount: Int? = null

    /**
     * Kept so updateEditText can detach it while rewriting the field, so that its own setText does
     * not run checkForDeletions and filter.
     */
    private var textWatcher: TextWatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = onCreateContactsView(R.layout.fragment_form_select_user_list, inflater, container, savedInstanceState)

        // Created here but attached only by updateEditText.
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(chars: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkForDeletions(s!!)
                // Leading '!' characters are placeholders for the selected user spans
                var q = s.toString().trim()
                // The text is trimmed before the placeholders are stripped, so with two chips and
                // "ann" typed, "!!ann" filters on "ann".
                while (q.isNotEmpty() && q[0] == '!') {
                    q = q.substring(1)
                }
                filter(q)
            }
        }

        return view
    }

    override fun onItemClicked(contact: Contact?) {
        if (isSelected(contact!!.uid)) {
            unselect(contact.uid)
        } else {
            val maxCount = maxUserCount
            if (maxCount != null) {
                val currentCount = getSelectedCount()
                // With maxUserCount 3 and three users already selected, a fourth tap shows the
                // toast and leaves the selection unchanged.
                if (currentCount >= maxCount) {
                    toast(getString(R.string.form_error_user_limit_size_is_reached,
                        LayoutUtil.formatNumber(maxCount)))
                    return
                }
            }

            select(contact.uid)
        }
        // Runs after both select and unselect, so the chips always match the current selection.
        updateEditText()
    }

    private fun updateEditText() {
        // One placeholder character per selected user, each covered by a UserSpan
        val newText = with(StringBuilder()) {
            selected.forEach { append("!") }
            this
        }
        val spans = SpannableString(newText)
        for (i in 0 until selected.size) {
            val span = UserSpan(ActorSDKMessenger.users().get(selected[i]), Screen.dp(200f), requireContext())
            // Each span covers exactly character i, so deleting that character leaves a
            // zero-length or missing span, which checkForDeletions treats as a removal.
            spans.setSpan(span, i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // The listener is removed around setText and setSelection and then added back, so
        // rebuilding the chips does not count as user typing.
        view!!.findViewById<TextInputEditText>(R.id.searchField).removeTextChangedListener(textWatcher)
        view!!.findViewById<TextInputEditText>(R.id.searchField).setText(spans)
        view!!.findViewById<TextInputEditText>(R.id.searchField).setSelection(spans.length)
        view!!.findViewById<TextInputEditText>(R.id.searchField).addTextChangedListener(textWatcher)
        // The typed query has just been replaced by placeholders, so the list is reset to
        // unfiltered.
        filter("")
    }

    // Unselects users whose span was removed from the search field
    private fun checkForDeletions(s: Editable) {
        val spans: Array<UserSpan> = s.getSpans(0, s.length, UserSpan::class.java)
        selected.forEach {
            // A user stays selected only if a span for that id still exists and covers at least
            // one character.
            val contains = spans.any { span -> span.user.id == it && s.getSpanStart(span) != s.getSpanEnd(span) }
            if (!contains) {
                unselect(it)
            }
        }
    }

    /**
     * Returning null means no empty-state view is shown.
     */
    override fun getEmptyView(): View? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedUsers.forEach {
            select(it)
        }
        updateEditText()

    }

    /**
     * Looks up the field on each access, so it is valid only while the fragment's view exists.
     */
    val searchBox: EditText
        get() = view!!.findViewById<TextInputEditText>(R.id.searchField)
}
