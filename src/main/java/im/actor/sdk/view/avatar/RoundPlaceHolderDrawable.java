/*
 * Drawable that fills a circle in the given color, the accent color by default, across its bounds
 * and draws a grey-tinted icon inside it. The icon is tinted afresh on every draw and inset 6dp
 * from each edge.
 */
package im.actor.sdk.view.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.Screen;

public class RoundPlaceHolderDrawable extends Drawable {

    /**
     * One Paint shared by every instance, created by the first constructor call; draw sets its
     * color before each use.
     */
    private static Paint CIRCLE_PAINT;

    private int color;
    private int resId;
    private Context context;

    public int getColor() {
        return color;
    }

    public RoundPlaceHolderDrawable(int resId, Context context) {
        this(resId, ActorStyle.getAccentColor(context), context);
    }

    public RoundPlaceHolderDrawable(int resId, int color, Context context) {
        this.context = context;
        this.resId = resId;
        this.color = color;
        if (CIRCLE_PAINT == null) {
            CIRCLE_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
            CIRCLE_PAINT.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        CIRCLE_PAINT.setColor(color);
        // The radius is half the bounds width, so 48px wide bounds give a 24px radius; the height
        // does not limit it.
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, CIRCLE_PAINT);

        Drawable icon = ActorStyle.tintDrawableColorRes(resId, R.color.material_grey_primary, context);
        icon.setBounds(
                rect.left + Screen.dp(6f),
                rect.top + Screen.dp(6f),
                rect.right - Screen.dp(6f),
                rect.bottom - Screen.dp(6f));
        icon.draw(canvas);
    }


    /**
     * Alpha and color filters have no effect on drawing.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
