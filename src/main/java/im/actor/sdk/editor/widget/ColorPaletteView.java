/*
 * Builds one circular swatch per COLORS entry when constructed. A click outlines the swatch and
 * sends its hex text to the listener. setSelectedColor outlines a swatch from text without calling
 * the listener. select repaints every swatch, so child i must stay the swatch for COLORS[i].
 */
package im.actor.sdk.editor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * A row of colour swatches; the picked one is outlined and reported as "#RRGGBB".
 */
public class ColorPaletteView extends LinearLayout {

    private static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE, 0xFFF44336,
            0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0};

    private OnColorChangeListener listener;
    private int selected = -1;

    public ColorPaletteView(Context context) {
        this(context, null);
    }

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 28 dp per swatch. At density 2 that is 56 px with a 14 px margin on each side.
        int size = Math.round(28 * getResources().getDisplayMetrics().density);
        int margin = size / 4;
        for (int i = 0; i < COLORS.length; i++) {
            View swatch = new View(context);
            // A per-iteration copy so each click handler keeps its own index.
            int index = i;
            swatch.setOnClickListener(v -> {
                select(index);
                if (listener != null) listener.onColorChange(hex(COLORS[index]));
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(swatch, params);
        }
        // Paints the first backgrounds with no swatch outlined. Without this call the swatches
        // would be blank.
        select(-1);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Outlines the swatch of the given colour ("#RRGGBB", any case), or none if it is not in the
     * palette.
     */
    public void setSelectedColor(String color) {
        int found = -1;
        for (int i = 0; i < COLORS.length; i++) {
            // No break, so with duplicate colours the last match wins. Surrounding spaces are
            // ignored, and a null colour matches no swatch.
            if (hex(COLORS[i]).equalsIgnoreCase(color == null ? "" : color.trim())) found = i;
        }
        select(found);
    }

    private void select(int index) {
        selected = index;
        // A 2 dp stroke: blue on the selected swatch, light grey on the others.
        int stroke = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(COLORS[i]);
            circle.setStroke(stroke, i == selected ? Color.BLUE : Color.LTGRAY);
            getChildAt(i).setBackground(circle);
        }
    }

    private static String hex(int color) {
        // The alpha byte is masked off. 0xFFF44336 gives "#F44336" and Color.WHITE gives
        // "#FFFFFF".
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }

    public interface OnColorChangeListener {
        void onColorChange(String color);
    }
}
