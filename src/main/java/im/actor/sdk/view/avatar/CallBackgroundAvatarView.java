package im.actor.sdk.view.avatar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

/**
 * The caller's avatar filling the call screen behind the controls, darkened so the controls
 * stay readable.
 */
public class CallBackgroundAvatarView extends AvatarView {

    public CallBackgroundAvatarView(Context context) {
        super(context);
        darken();
    }

    public CallBackgroundAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        darken();
    }

    private void darken() {
        setColorFilter(Color.argb(0x99, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected RoundingParams roundingParams() {
        return RoundingParams.fromCornersRadius(0);
    }
}
