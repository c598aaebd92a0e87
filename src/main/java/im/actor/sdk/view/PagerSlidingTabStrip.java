/*
 * Builds one TextView tab per title, and tapping a tab opens its page on the ViewPager2. An
 * accent-coloured bar is drawn along the bottom under the selected tab. A page-change callback
 * stores the scrolled page and its offset, and onDraw slides the bar between that tab and the next
 * in proportion to the offset.
 */
package im.actor.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import im.actor.sdk.R;

/**
 * A row of tabs for the pages of a ViewPager2, with a line under the current one. Tapping a tab
 * opens its page.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private int currentPosition;
    private float positionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // As a ViewGroup, LinearLayout skips onDraw by default; without this call the indicator
        // would never be drawn.
        setWillNotDraw(false);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        indicatorPaint.setColor(accent.data);
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager2 pager, List<String> titles) {
        removeAllViews();
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            // A per-iteration copy, because the lambda can only capture an effectively final
            // variable.
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // position is the page at the left of the scroll, and offset is the fraction, from
                // 0 up to 1, moved toward the next page.
                currentPosition = position;
                positionOffset = offset;
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) return;
        // Clamped to the last tab in case the pager reports a position past the tabs that exist.
        View current = getChildAt(Math.min(currentPosition, getChildCount() - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (positionOffset > 0 && currentPosition + 1 < getChildCount()) {
            View next = getChildAt(currentPosition + 1);
            // Linear interpolation between the two tabs: with tab 0 at 0–100, tab 1 at 100–250 and
            // offset 0.4, the bar runs from 40 to 160.
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
