/*
 * An image view whose constructors both end in center-crop scaling, so any image set on it keeps
 * its aspect ratio, covers the whole view and loses its overflowing edges.
 */
package im.actor.sdk.controllers.conversation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the chat wallpaper, cropped to fill the view.
 */
public class ChatBackgroundView extends AppCompatImageView {

    public ChatBackgroundView(Context context) {
        this(context, null);
    }

    public ChatBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
