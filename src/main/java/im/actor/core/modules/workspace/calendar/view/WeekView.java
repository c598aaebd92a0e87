/*
 * Builds a row of seven consecutive days from an epoch day and draws them through subclass hooks
 * in the same order as the month grid, with only an x offset since there is one row. The start day
 * comes from WeekViewPager, whose page starts are whole weeks from a column-aligned anchor. Taps
 * are forwarded to the delegate's CalendarView.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.graphics.Canvas;

import im.actor.core.modules.workspace.calendar.entity.Calendar;

/**
 * One week row. Subclasses draw each cell; this class walks the cells, works out their state and
 * handles taps.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /**
     * Fills the row with the seven days from the given epoch day on.
     */
    void initWeek(long startEpochDay) {
        mItems.clear();
        for (int i = 0; i < 7; i++) {
            Calendar calendar = mDelegate.createDay(startEpochDay + i);
            // Every day of the row is flagged as current month, so a week that spans two months
            // draws both parts alike.
            calendar.setCurrentMonth(true);
            mItems.add(calendar);
        }
        invalidate();
    }

    @Override
    protected int rowCount() {
        return 1;
    }

    @Override
    protected void onCellClicked(Calendar calendar) {
        mDelegate.calendarView.onDayClicked(calendar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is exactly one item row, and zero before a delegate is set.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mDelegate == null ? 0 : mDelegate.itemHeight,
                MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) return;
        prepareDraw();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            // The cell index is the column: index 3 starts three item widths from the left.
            int x = i * mItemWidth;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = mDelegate.isSelected(calendar);
            boolean drawnBySelection = false;
            if (isSelected) {
                // When the selection hook returns true, it replaces the scheme mark for that cell.
                drawnBySelection = onDrawSelected(canvas, calendar, x, hasScheme);
            }
            if (hasScheme && !drawnBySelection) {
                mSchemePaint.setColor(calendar.getSchemeColor());
                onDrawScheme(canvas, calendar, x);
            }
            // Occasion and text are drawn for every cell after selection and scheme, so they sit
            // on top.
            onDrawOccasion(canvas, calendar, x);
            onDrawText(canvas, calendar, x, hasScheme, isSelected, isHoliday(calendar));
        }
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawOccasion(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                       boolean isSelected, boolean isHoliday);
}
