/*
 * Checks that a tap on the color palette picks the swatch under the touch point. The view is
 * measured at exactly two cells wide with an unspecified height and then laid out. A down/up pair
 * goes through tap, and the listener's value and getSelectedColor are compared with the expected
 * color.
 */
package im.actor.sdk.util.colors.picker;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import im.actor.sdk.util.Screen;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorPaletteTest {

    /**
     * Sends a down and then an up at the same point 10 ms later, the smallest sequence that counts
     * as a tap. Both events go straight to this view, not through any parent.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapPicksTheSwatchUnderTheFinger() {
        ColorPalette palette = new ColorPalette(RuntimeEnvironment.getApplication());
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        palette.setColors(colors);
        int cell = Screen.dp(48f);
        // Two columns: red green / blue yellow.
        palette.measure(View.MeasureSpec.makeMeasureSpec(cell * 2, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        palette.layout(0, 0, palette.getMeasuredWidth(), palette.getMeasuredHeight());
        // Four colors at two per row make two rows, so with an unspecified height spec the
        // measured height is exactly two cells.
        assertEquals(cell * 2, palette.getMeasuredHeight());

        int[] picked = {0};
        palette.setOnColorSelectedListener(color -> picked[0] = color);
        // The point 1.5 cells across and 1.5 cells down is the centre of the second cell of the
        // second row, which is index 3 (yellow).
        tap(palette, cell * 1.5f, cell * 1.5f);
        assertEquals(Color.YELLOW, picked[0]);
        assertEquals(Color.YELLOW, palette.getSelectedColor());

        // Below the last row nothing is picked.
        picked[0] = 0;
        // 2.5 cells down lies below both rows, so the listener is not called and picked stays at
        // the 0 set above.
        tap(palette, cell * 0.5f, cell * 2.5f);
        assertEquals(0, picked[0]);
    }
}
