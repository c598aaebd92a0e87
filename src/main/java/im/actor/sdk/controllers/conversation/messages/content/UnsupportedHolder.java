/*
 * Shows a message whose content type the client cannot render as a fixed, localized placeholder,
 * reusing TextHolder's text binding with an accent color and a small text size. Tapping the
 * message opens a fixed web address through an ACTION_VIEW intent, which the system resolves to a
 * browser.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public class UnsupportedHolder extends TextHolder {

    private final Context context;
    protected String body;

    public UnsupportedHolder(MessagesAdapter fragmentAdapter, View itemView, Peer peer) {

        super(fragmentAdapter, itemView, peer);
        context = fragmentAdapter.getMessagesFragment().getContext();
        // The placeholder is read from resources once per holder, so every message bound to this
        // holder shows the same text.
        body = fragmentAdapter.getMessagesFragment().getResources().getString(R.string.chat_unsupported);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long read, long received, boolean isThisAndroid, PreprocessedData contentData, View messageBadge) {
        // The placeholder is passed instead of the message content. The size and color are set
        // afterwards so they override whatever bindRawText applied.
        bindRawText(body, read, received, message, true);

        text.setTextSize(ActorStyle.getTextSizeUltralight(context));
        text.setTextColor(ActorStyle.getAccentColor(context));

        addBadge(badgeContainer,messageBadge,true);
    }

    @Override
    public void onClick(Message message) {
        String url = "https://messenger.example";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
