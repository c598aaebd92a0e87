// Stands in for IndefinitePagerIndicator (com.rbrooks.indefinitepagerindicator): a row of dots under a
// paging RecyclerView, one per item, the dot of the item in view drawn in the theme's accent colour.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class IndefinitePagerIndicator extends View {

    private static final int MAX_DOTS = 9;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private final int selectedColor;
    private RecyclerView recyclerView;
    private int selected;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            update();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }
    };

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3.5f * density;
        spacing = 8f * density;
        TypedValue accent = new TypedValue();
        selectedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? accent.data : Color.DKGRAY;
    }

    private RecyclerView.Adapter<?> observedAdapter;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        // Only the adapter it registered with: one set after an earlier attach was never observed.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            if (recyclerView.getAdapter() != null) {
                observedAdapter = recyclerView.getAdapter();
                observedAdapter.registerAdapterDataObserver(dataObserver);
            }
        }
        update();
    }

    private int itemCount() {
        return recyclerView != null && recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
    }

    private void update() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = lm.findFirstCompletelyVisibleItemPosition();
            if (position == RecyclerView.NO_POSITION) {
                position = lm.findFirstVisibleItemPosition();
            }
            if (position != RecyclerView.NO_POSITION) {
                selected = position;
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (MAX_DOTS * spacing + 2 * radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count <= 1) {
            return;
        }
        // With more items than dots, the window of dots follows the selected item.
        int shown = Math.min(count, MAX_DOTS);
        int first = Math.max(0, Math.min(selected - shown / 2, count - shown));
        float start = getWidth() / 2f - (shown - 1) * spacing / 2f;
        float cy = getHeight() / 2f;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        for (int i = 0; i < shown; i++) {
            int item = first + i;
            boolean edge = (i == 0 && first > 0) || (i == shown - 1 && first + shown < count);
            paint.setColor(item == selected ? selectedColor : Color.LTGRAY);
            float x = rtl ? getWidth() - start - i * spacing : start + i * spacing;
            canvas.drawCircle(x, cy, edge ? radius * 0.6f : radius, paint);
        }
    }
}
