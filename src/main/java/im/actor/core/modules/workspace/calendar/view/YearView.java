/*
 * Draws one month of the year picker: a title band, a weekday bar and six week rows, sized from
 * fixed dip values rather than the delegate's item height. init fills the 42 days through the
 * delegate, and drawing and tapping both read mDelegate, so init comes first. Only days of the
 * month itself are drawn; padding days of neighbouring months are built but skipped. Each drawn
 * day passes through the subclass hooks in order: selection, scheme mark, occasion, then text.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.core.modules.workspace.calendar.util.BaseCalendarUtil;
import im.actor.sdk.ActorStyle;

/**
 * A small month of the year picker: the month title, a row of weekday initials and six week
 * rows. Subclasses draw each part; a tap anywhere picks the month.
 */
public abstract class YearView extends View {

    /**
     * Six rows fit any month laid out by week column, as in the month grid.
     */
    private static final int ROWS = 6;

    protected CalendarViewDelegate mDelegate;

    protected final Paint mMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mWeekTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected float mMonthTextBaseLine;
    protected float mWeekTextBaseLine;

    private final int monthTitleHeight;
    private final int weekBarHeight;
    protected int mYear;
    protected int mMonth;
    private final List<Calendar> items = new ArrayList<>();

    public YearView(Context context) {
        super(context);
        int primary = ActorStyle.getTextPrimaryColor(context);
        int secondary = ActorStyle.getTextSecondaryColor(context);
        int accent = ActorStyle.getAccentColor(context);
        // Left alignment is set after setText, which would otherwise leave the title centred like
        // the other paints.
        setText(mMonthTextPaint, accent, 14);
        mMonthTextPaint.setTextAlign(Paint.Align.LEFT);
        mMonthTextPaint.setFakeBoldText(true);
        setText(mWeekTextPaint, secondary, 8);
        setText(mCurMonthTextPaint, primary, 9);
        setText(mOtherMonthTextPaint, Color.TRANSPARENT, 9);
        setText(mSchemeTextPaint, accent, 9);
        setText(mSelectTextPaint, accent, 9);
        setText(mCurDayTextPaint, accent, 9);
        mCurDayTextPaint.setFakeBoldText(true);
        monthTitleHeight = DipToPxKt.dipToPx(context, 24f);
        weekBarHeight = DipToPxKt.dipToPx(context, 14f);
        // Day rows are 14dp high, so the whole view measures 24 + 14 + 6 * 14 = 122dp.
        mItemHeight = DipToPxKt.dipToPx(context, 14f);
        mMonthTextBaseLine = baseLine(mMonthTextPaint, monthTitleHeight);
        mWeekTextBaseLine = baseLine(mWeekTextPaint, weekBarHeight);
        mTextBaseLine = baseLine(mCurMonthTextPaint, mItemHeight);
        // The listener reads mDelegate, mYear and mMonth at tap time, so it reports whatever init
        // last set; the whole view is a single tap target.
        setOnClickListener(v -> mDelegate.calendarView.onYearMonthClicked(mYear, mMonth));
    }

    private void setText(Paint paint, int color, int sizeDp) {
        paint.setColor(color);
        paint.setTextSize(DipToPxKt.dipToPx(getContext(), sizeDp));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private static float baseLine(Paint paint, int height) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres text vertically in a band. top is negative and bottom positive, so with height
        // 40, top -30 and bottom 10 the baseline is 20 - (-20) / 2 = 30.
        return height / 2f - (metrics.bottom + metrics.top) / 2f;
    }

    void init(CalendarViewDelegate delegate, int year, int month) {
        mDelegate = delegate;
        mYear = year;
        mMonth = month;
        items.clear();
        int type = delegate.getCalendarType();
        long first = BaseCalendarUtil.toEpochDay(type, year, month, 1);
        // As in the month grid, start is the epoch day in the first column, so the first cells may
        // belong to the previous month.
        long start = first - BaseCalendarUtil.weekColumn(type, first);
        for (int i = 0; i < ROWS * 7; i++) {
            Calendar calendar = delegate.createDay(start + i);
            calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
            items.add(calendar);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(monthTitleHeight + weekBarHeight + ROWS * mItemHeight,
                MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDelegate == null) return;
        // Integer division leaves spare pixels at the right: a 100-pixel width gives 14-pixel
        // columns and 2 unused pixels.
        mItemWidth = getWidth() / 7;
        onDrawMonth(canvas, mYear, mMonth, 0, 0, getWidth(), monthTitleHeight);
        int weekStart = BaseCalendarUtil.weekStart(mDelegate.getCalendarType());
        for (int column = 0; column < 7; column++) {
            // Weekday labels are indexed from Saturday, the first day of the Persian week.
            int dayOfWeek = (weekStart - 1 + column) % 7 + 1;
            onDrawWeek(canvas, dayOfWeek % 7, column * mItemWidth, monthTitleHeight, mItemWidth, weekBarHeight);
        }
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            // Padding days are skipped entirely, so no hook runs for them.
            if (!calendar.isCurrentMonth()) continue;
            int x = (i % 7) * mItemWidth;
            int y = monthTitleHeight + weekBarHeight + (i / 7) * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = mDelegate.isSelected(calendar);
            // The && means onDrawSelected runs only for the selected day; a true return suppresses
            // the scheme mark.
            boolean drawnBySelection = isSelected && onDrawSelected(canvas, calendar, x, y, hasScheme);
            if (hasScheme && !drawnBySelection) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawOccasion(canvas, calendar, x, y);
            // Holiday comes from the day's occasion alone, and is false when the day has no
            // occasion.
            boolean isHoliday = calendar.getOccasion() != null && calendar.getOccasion().isHoliday();
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected, isHoliday);
        }
    }

    protected abstract void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height);

    protected abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawOccasion(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected, boolean isHoliday);
}
