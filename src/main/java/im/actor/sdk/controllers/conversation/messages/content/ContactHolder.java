/*
 * Renders contact messages. The constructor binds the views once, sets the phone text direction
 * and sends bubble taps to the shared click handlers. bindData runs for each message: it reads the
 * ContactContent, sets state and time, recolours the bubble, draws the avatar and text, then adds
 * quote and badge. The colours are reapplied on every bind because getMessageColor decides them
 * per message.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.ContactContent;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.databinding.AdapterDialogContactBinding;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable;

/**
 * Renders a contact card sent from the attach panel: its name and phones, beside a placeholder
 * avatar drawn from the name.
 */
public class ContactHolder extends MessageHolder {

    private final AdapterDialogContactBinding binding;

    public ContactHolder(MessagesAdapter adapter, final View itemView, Peer peer) {
        super(adapter, itemView, false);
        binding = AdapterDialogContactBinding.bind(itemView);
        // The phones read left to right in a right-to-left language too, as the drawer's phone.
        binding.tvText.setGravity(LayoutUtil.isRTL() ? Gravity.END : Gravity.START);
        binding.tvText.setTextDirection(View.TEXT_DIRECTION_LTR);

        // Taps and long presses on the bubble go through the base holder's shared click handling.
        binding.flBubble.setOnClickListener(view -> commonClick(binding.flBubble));
        binding.flBubble.setOnLongClickListener(view -> commonLongClick(binding.flBubble));

        // Called after the listeners are set, once the views are ready.
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(final Message message, long read, long received, boolean isThisAndroid, PreprocessedData contentData, View messageBadge) {
        // Relies on the adapter giving this holder only ContactContent messages, which is the only
        // content its layouter matches.
        ContactContent contact = (ContactContent) message.getContent();
        updateState(binding.stateIcon, read);
        setTimeAndReactionsAndEditedLabel(binding.time, null);
        setBubbleThemeColor();

        // A new placeholder is built on each bind from the contact's name and the sender id, since
        // a recycled row may show another contact.
        binding.contactAvatar.setBackground(new AvatarPlaceholderDrawable(contact.getName(), message.getSenderId(),
                18, 18, itemView.getContext(), null));
        binding.tvName.setText(contact.getName());
        // One phone per line. An empty phone list leaves the text empty.
        binding.tvText.setText(TextUtils.join("\n", contact.getPhones()));

        manageForwardAndReply(binding.quote, binding.forwardLine, binding.forwardTv, message.getQuote());
        addBadge(binding.badgeContainerFBL, messageBadge, true);
    }

    /**
     * Light text on a dark bubble, dark text on a light one.
     */
    private void setBubbleThemeColor() {
        // Computed per message, so text colours follow whichever bubble colour this message gets.
        int colorBubble = getMessageColor();
        setBubbleInNoCaption(binding.flBubble, colorBubble);

        boolean dark = ActorStyle.isColorDark(colorBubble);
        // The shade is picked from the bubble's darkness: a bubble that ActorStyle.isColorDark
        // reports as dark gets light_grey_dash text, and any other bubble gets dark_grey_dash.
        int text = ContextCompat.getColor(context, dark ? R.color.light_grey_dash : R.color.dark_grey_dash);
        binding.tvName.setTextColor(text);
        binding.tvText.setTextColor(text);
        binding.time.setTextColor(text);
        // The quote's sender name is white on a dark bubble and the primary colour on a light one,
        // while its body uses the same colour as the rest.
        binding.quote.setSenderTextColor(dark ? Color.WHITE : ContextCompat.getColor(context, R.color.material_primary));
        binding.quote.setBodyTextColor(text);
    }
}
