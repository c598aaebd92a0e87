/*
 * Builds a 64dp contact row in code and fills it for one contact at a time. bind stores the
 * contact, sets the section letter and avatar, tints the first match of the search query in the
 * name with the accent color, and sets the check box from the selection state. updatePresence is
 * called on its own to set the presence line and its color. Taps and long taps reach the listener
 * only while a contact is bound; unbind clears it and releases the avatar.
 */
package im.actor.sdk.controllers.contacts.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.core.entity.Contact;
import im.actor.runtime.android.view.BindedViewHolder;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.adapters.OnItemClickedListener;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * One contact row: the section letter (first row of a letter), avatar, name with the searched
 * part marked, presence, and a check box when the list is selectable.
 */
public class ContactHolder extends BindedViewHolder {

    private final TextView section;
    private final AvatarView avatar;
    private final TextView title;
    private final TextView presence;
    private final CheckBox check;
    /**
     * The bound contact, null before bind and after unbind; both click handlers test it, so a
     * recycled row with no contact ignores touches.
     */
    private Contact data;

    public ContactHolder(FrameLayout itemView, boolean selectable, Context context,
                         OnItemClickedListener<Contact> onItemClickedListener) {
        super(itemView);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(64)));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(Screen.dp(8), 0, Screen.dp(16), 0);

        section = new TextView(context);
        section.setGravity(Gravity.CENTER);
        section.setTextSize(20);
        section.setTypeface(Fonts.bold());
        section.setTextColor(ActorSDK.sharedActor().style.getTextSecondaryColor());
        row.addView(section, Screen.dp(40), ViewGroup.LayoutParams.MATCH_PARENT);

        avatar = new AvatarView(context);
        avatar.init(Screen.dp(44), 18);
        row.addView(avatar, Screen.dp(44), Screen.dp(44));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(Screen.dp(12), 0, 0, 0);
        title = new TextView(context);
        title.setTextSize(16);
        title.setSingleLine();
        texts.addView(title);
        presence = new TextView(context);
        presence.setTextSize(14);
        presence.setSingleLine();
        texts.addView(presence);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        check = new CheckBox(context);
        // The box takes neither touch nor focus, so a tap anywhere on the row reaches the row's
        // click listener, which toggles the box itself.
        check.setClickable(false);
        check.setFocusable(false);
        check.setVisibility(selectable ? android.view.View.VISIBLE : android.view.View.GONE);
        row.addView(check);

        itemView.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setOnClickListener(v -> {
            if (data != null) {
                if (selectable) {
                    // The toggle shows the change at once; the next bind sets the box again from
                    // its isSelected argument.
                    check.toggle();
                }
                onItemClickedListener.onClicked(data);
            }
        });
        // With no contact bound this returns false, so the long press is not consumed.
        itemView.setOnLongClickListener(v -> data != null && onItemClickedListener.onLongClicked(data));
    }

    public void bind(Contact data, String shortName, String query, boolean isSelected, boolean isLast) {
        this.data = data;
        // A null shortName leaves the section column empty, but it keeps its 40dp width, so names
        // stay aligned under the rows that show a letter.
        section.setText(shortName == null ? "" : shortName);
        avatar.bind(data.getAvatar(), data.getCompleteName(), data.getUid(), null);
        String name = data.getCompleteName();
        // The match ignores case and takes the first hit only; for the name "Anna Bell" and query
        // "bel", at is 5 and the span covers 5 to 8, tinting "Bel". A null or empty query gives -1
        // and the plain name.
        int at = query == null || query.isEmpty() ? -1 : name.toLowerCase().indexOf(query.toLowerCase());
        if (at >= 0) {
            Spannable marked = new SpannableString(name);
            marked.setSpan(new ForegroundColorSpan(ActorStyle.getAccentColor(itemView.getContext())), at,
                    at + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(marked);
        } else {
            title.setText(name);
        }
        // Set on every bind, even when the box is hidden, so a recycled holder does not keep the
        // previous contact's state.
        check.setChecked(isSelected);
    }

    public void updatePresence(String text, boolean offline) {
        presence.setText(text);
        // Offline presence uses the secondary text color and online presence uses the accent
        // color.
        presence.setTextColor(offline ? ActorSDK.sharedActor().style.getTextSecondaryColor()
                : ActorStyle.getAccentColor(itemView.getContext()));
    }

    public void unbind() {
        // Clearing data makes taps on the row do nothing until the next bind.
        data = null;
        avatar.unbind();
    }
}
