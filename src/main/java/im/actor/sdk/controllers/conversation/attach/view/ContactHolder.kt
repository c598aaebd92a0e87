/*
 * Builds its whole row in code: a horizontal LinearLayout inside the FrameLayout, holding a 40dp
 * section column, a 44dp avatar, a text column that takes the spare width, and a check box. bind
 * stores the contact for the click handlers and copies the selection state given by the adapter. A
 * long press asks the adapter to toggle the contact and then reads the check state back from the
 * adapter, so the holder keeps no selection of its own.
 */
package im.actor.sdk.controllers.conversation.attach.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.PhoneBookContact
import androidx.core.content.ContextCompat
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.view.adapters.OnItemClickedListener
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable

/**
 * One phone book contact of the attach panel: the section letter (first row of a letter), a
 * placeholder avatar, the name and first phone number, and a check box when selected. A tap sends
 * the contact through the listener; a long press (which the listener does not take) selects it.
 */
class ContactHolder(
    private val adapter: AttachContactAdapter,
    itemView: FrameLayout,
    context: Context,
    private val onItemClickedListener: OnItemClickedListener<PhoneBookContact>
) : RecyclerView.ViewHolder(itemView) {

    private val section = TextView(context)
    private val avatar = ImageView(context)
    private val title = TextView(context)
    private val phone = TextView(context)
    private val check = CheckBox(context)
    private var data: PhoneBookContact? = null

    init {
        // Every row has the same fixed height of 64dp.
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(64f))

        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(Screen.dp(8f), 0, Screen.dp(16f), 0)

        section.gravity = Gravity.CENTER
        section.textSize = 20f
        section.typeface = Fonts.bold()
        section.setTextColor(ContextCompat.getColor(context, R.color.light_grey_dash))
        // The section column keeps its 40dp width even when empty, so names line up between rows
        // with and without a letter.
        row.addView(section, Screen.dp(40f), ViewGroup.LayoutParams.MATCH_PARENT)

        row.addView(avatar, Screen.dp(44f), Screen.dp(44f))

        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        texts.setPadding(Screen.dp(12f), 0, 0, 0)
        title.textSize = 16f
        title.isSingleLine = true
        texts.addView(title)
        phone.textSize = 14f
        phone.isSingleLine = true
        phone.setTextColor(ContextCompat.getColor(context, R.color.light_grey_dash))
        texts.addView(phone)
        // Zero width with weight 1 makes the texts fill the remaining space, which pushes the
        // check box to the end.
        row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        // The check box takes no clicks or focus, so taps and long presses reach the row's
        // listeners.
        check.isClickable = false
        check.isFocusable = false
        row.addView(check)

        itemView.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Taps before the first bind are ignored.
        itemView.setOnClickListener { data?.let { onItemClickedListener.onClicked(it) } }
        itemView.setOnLongClickListener {
            val contact = data ?: return@setOnLongClickListener false
            // The listener gets the first say. Only when it returns false is the selection toggled
            // in the adapter, and the box then shows the adapter's state. The long press is
            // consumed either way once a contact is bound.
            if (!onItemClickedListener.onLongClicked(contact)) {
                adapter.toggle(contact)
                check.isChecked = adapter.isSelected(contact)
                check.visibility = if (check.isChecked) android.view.View.VISIBLE else android.view.View.GONE
            }
            true
        }
    }

    fun bind(contact: PhoneBookContact, shortName: String?, query: String, isSelected: Boolean, isLast: Boolean) {
        data = contact
        section.text = shortName ?: ""
        // A missing surname leaves the name alone; trim drops the trailing space.
        val name = (contact.name + " " + (contact.surname ?: "")).trim()
        avatar.setImageDrawable(AvatarPlaceholderDrawable(name, contact.contactId.toInt(), 18f, 18f,
            itemView.context, null))
        title.text = name
        // Contacts without a phone number show an empty line.
        phone.text = contact.phones.firstOrNull()?.number?.toString() ?: ""
        check.isChecked = isSelected
        check.visibility = if (isSelected) android.view.View.VISIBLE else android.view.View.GONE
    }
}
