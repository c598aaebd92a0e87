/*
 * Draws a horizontal line as a plain background view and forces its height to one pixel unless the
 * layout gives an exact height.
 */
package im.actor.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import im.actor.sdk.R;

/**
 * A one-pixel line in the divider colour; with a height of wrap_content it stays one pixel high.
 */
public class DividerView extends View {

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            // The mask caps the colour's alpha at 0x33, so an opaque colour becomes about 20%
            // opaque while its RGB stays the same.
            setBackgroundColor(ContextCompat.getColor(context, R.color.dark_grey_dash) & 0x33FFFFFF);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
