/*
 * Base type for message view holders. The adapter passes bindData a message, its top and bottom
 * neighbours, the read and receive dates, the preprocessed content and a badge view, and calls
 * unbind to release them.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.view.View;

import im.actor.core.entity.Message;
import im.actor.runtime.android.view.BindedViewHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public abstract class AbsMessageViewHolder extends BindedViewHolder {
    public AbsMessageViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(Message message, Message topMessage, Message bottomMessage,
                                  long readDate, long receiveDate, PreprocessedData preprocessedData, View messageBadge);

    public abstract void unbind();
}
