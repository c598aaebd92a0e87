package im.actor.sdk.view.avatar;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

/**
 * An avatar drawn as a square cover picture, without the round crop.
 */
public class CoverAvatarView extends AvatarView {

    public CoverAvatarView(Context context) {
        super(context);
    }

    public CoverAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RoundingParams roundingParams() {
        return RoundingParams.fromCornersRadius(0);
    }
}
