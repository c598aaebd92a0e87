/*
 * Draws a grid of colour swatches, one per 48dp square cell, laid out left to right and wrapping
 * into as many rows as the colours need. onMeasure sizes the height from the colour count, and
 * onDraw and onTouchEvent share the same cell arithmetic. A tap on a swatch updates the selection,
 * redraws and then calls the listener.
 */
package im.actor.sdk.util.colors.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import im.actor.sdk.util.Screen;

/**
 * Colour swatches drawn as circles in rows that fill the width; a tap selects a colour (ringed)
 * and tells the listener.
 */
public class ColorPalette extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Side of each square cell in pixels; the swatch radius and the ring are derived from it.
     */
    private final int cell = Screen.dp(48f);
    private int[] colors = new int[0];
    /**
     * Starts at 0, so a colour of value 0 in the list is drawn ringed until another is selected.
     */
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPalette(Context context) {
        this(context, null);
    }

    public ColorPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(Screen.dp(2f));
        ring.setColor(Color.GRAY);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        requestLayout();
        invalidate();
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private int columns() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // At least one column, so dividing by the column count stays defined even when the width
        // is 0 before layout.
        return Math.max(1, width / cell);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // getWidth is not known yet while measuring, so the column count comes from the spec
        // width. Example: 1080px at 144px cells gives 7 columns; 10 colours give (10 + 6) / 7 = 2
        // rows, 288px plus padding.
        int columns = Math.max(1, (width - getPaddingLeft() - getPaddingRight()) / cell);
        int rows = (colors.length + columns - 1) / columns;
        int height = rows * cell + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int columns = columns();
        // The radius leaves 6dp of the half cell free, so the ring 3dp further out still fits
        // inside the cell.
        float radius = cell / 2f - Screen.dp(6f);
        for (int i = 0; i < colors.length; i++) {
            float cx = getPaddingLeft() + (i % columns) * cell + cell / 2f;
            float cy = getPaddingTop() + (i / columns) * cell + cell / 2f;
            fill.setColor(colors[i]);
            canvas.drawCircle(cx, cy, radius, fill);
            // Every swatch equal to the selected colour gets the ring, so duplicates are all
            // ringed.
            if (colors[i] == selectedColor) {
                canvas.drawCircle(cx, cy, radius + Screen.dp(3f), ring);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // floor keeps taps in the left or top padding negative, so they fail the check below
            // instead of rounding to column or row 0.
            int column = (int) Math.floor((event.getX() - getPaddingLeft()) / cell);
            int row = (int) Math.floor((event.getY() - getPaddingTop()) / cell);
            int columns = columns();
            int index = row * columns + column;
            // index < colors.length rejects taps on the empty end of a partial last row.
            if (column >= 0 && column < columns && row >= 0 && index < colors.length) {
                setSelectedColor(colors[index]);
                performClick();
                if (listener != null) {
                    listener.onColorSelected(colors[index]);
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, is what lets the view receive the later
        // ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
