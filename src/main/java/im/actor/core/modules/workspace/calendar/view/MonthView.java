/*
 * Lays out one month as a six-by-seven grid of days taken from the shared delegate, and hands each
 * cell to subclass hooks in a fixed order: selection, scheme mark, occasion, then text. initMonth
 * builds every day through the delegate, so it must run after the delegate is set. onDraw does
 * nothing until then, because the item list stays empty. Taps go back to the CalendarView held by
 * the delegate.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.graphics.Canvas;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.core.modules.workspace.calendar.util.BaseCalendarUtil;

/**
 * One month as six week rows, padded with the days of the neighbouring months. Subclasses draw
 * each cell; this class walks the cells, works out their state and handles taps.
 */
public abstract class MonthView extends BaseView {

    /**
     * Six rows fit any month: a 31-day month that starts in the last column still spans only six
     * weeks.
     */
    static final int ROWS = 6;

    protected int mYear;
    protected int mMonth;

    public MonthView(Context context) {
        super(context);
    }

    void initMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems.clear();
        int type = mDelegate.getCalendarType();
        // start is the epoch day in the first column of the first row. If the 1st falls in column
        // 3, the grid begins three days earlier and its first three cells belong to the previous
        // month.
        long first = BaseCalendarUtil.toEpochDay(type, year, month, 1);
        long start = first - BaseCalendarUtil.weekColumn(type, first);
        for (int i = 0; i < ROWS * 7; i++) {
            Calendar calendar = mDelegate.createDay(start + i);
            // Padding days from the neighbouring months are kept but flagged as outside the
            // current month, so subclasses can draw them differently.
            calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
            mItems.add(calendar);
        }
        invalidate();
    }

    @Override
    protected int rowCount() {
        return ROWS;
    }

    @Override
    protected void onCellClicked(Calendar calendar) {
        mDelegate.calendarView.onDayClicked(calendar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to six item rows whatever the parent asks; before a delegate exists the
        // view measures as zero height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mDelegate == null ? 0 : mDelegate.itemHeight * ROWS,
                MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) return;
        prepareDraw();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            // The cell index maps row by row onto the grid: index 9 lands in column 2, row 1.
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = mDelegate.isSelected(calendar);
            boolean drawnBySelection = false;
            // isSelected is false for every cell unless the delegate's selectedDayPaint is
            // SELECT_DAY_PAINT_NORMAL.
            if (isSelected) {
                drawnBySelection = onDrawSelected(canvas, calendar, x, y, hasScheme);
            }
            // A selection that draws its own marks (returns true) replaces the scheme dots.
            if (hasScheme && !drawnBySelection) {
                mSchemePaint.setColor(calendar.getSchemeColor());
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawOccasion(canvas, calendar, x, y);
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected, isHoliday(calendar));
        }
    }

    protected abstract void onLoopStart(int x, int y);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawOccasion(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected, boolean isHoliday);
}
