/*
 * Shows a single emoji as one keyboard key, centred at 26sp, and forces the key square by
 * measuring its height with the width spec.
 */
package im.actor.sdk.view.emoji.keyboard.emoji.smiles;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One square key of the emoji keyboard showing a single emoji.
 */
public class SmilesView extends AppCompatTextView {

    public SmilesView(Context context) {
        this(context, null);
    }

    public SmilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the height follow the width rules, so a
        // key sized by its grid column comes out square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
