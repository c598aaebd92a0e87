/*
 * Draws one month as a centred seven-column grid, with a header row of weekday initials above the
 * day cells, and turns a tap on a day cell into a selected day reported to a listener. init must
 * run before the view is drawn or touched, since onDraw and onTouchEvent both read days and
 * firstDayOfWeek. Grid positions run row by row: positions 0 to 6 are the header, and day index i
 * sits at position 7 + firstDayOfWeek + i. In RTL the column is mirrored. onTouchEvent inverts
 * that same mapping, so both methods must change together.
 */
package im.actor.sdk.util.persian.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.persian.calendar.core.Constants;
import im.actor.sdk.util.persian.calendar.core.fragments.MonthFragment;
import im.actor.sdk.util.persian.calendar.core.models.Day;
import im.actor.sdk.view.AsyncView;

import java.util.List;

public class MonthView extends View {

    /**
     * Side of a square cell in pixels; the grid is size * 7 wide and is centred horizontally in
     * the view.
     */
    private int size = Screen.dp(45);
    /**
     * Inset applied to every side of a cell's drawing rect.
     */
    private int padding = Screen.dp(8);
    private Rect rect = new Rect();
    /**
     * Point of the last ACTION_DOWN; ACTION_UP checks movement against it and picks the cell from
     * it.
     */
    private float touchX, touchY;
    private TextPaint NormalTextPaint, holidayTextPaint, SelectedTextPaint;
    private Paint stroke;
    private Paint selected;
    private MonthFragment dayListener;
    private List<Day> days;
    /**
     * Zero-based index into days, or -1 for none.
     */
    private int selectedDay = -1;
    /**
     * Column of the first day; e.g. 3 leaves three blank cells before day 1 in the first date row.
     */
    private int firstDayOfWeek;

    public MonthView(Context context) {
        super(context);
        NormalTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, ActorStyle.getTextPrimaryColor(getContext()), LayoutUtil.isRTL());
        holidayTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, Color.RED, LayoutUtil.isRTL());
        SelectedTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, Color.WHITE, LayoutUtil.isRTL());
        stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        selected = AsyncView.createFilledPaint(ActorStyle.getAccentColor(getContext()));
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        NormalTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, ActorStyle.getTextPrimaryColor(getContext()), LayoutUtil.isRTL());
        holidayTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, Color.RED, LayoutUtil.isRTL());
        SelectedTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, Color.WHITE, LayoutUtil.isRTL());
        stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        selected = AsyncView.createFilledPaint(ActorStyle.getAccentColor(getContext()));
    }

    public MonthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        NormalTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, ActorStyle.getTextPrimaryColor(getContext()), LayoutUtil.isRTL());
        holidayTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, Color.RED, LayoutUtil.isRTL());
        SelectedTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, Color.WHITE, LayoutUtil.isRTL());
        stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        selected = AsyncView.createFilledPaint(ActorStyle.getAccentColor(getContext()));
    }

    /**
     * Throws if days is empty, because day 0 supplies the column offset; returns this for
     * chaining.
     */
    public MonthView init(List<Day> days) {
        this.days = days;
        firstDayOfWeek = days.get(0).getDayOfWeek();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDayListener(MonthFragment dayListener) {
        this.dayListener = dayListener;
    }

    /**
     * Takes a one-based day, e.g. 5 becomes index 4; it is not range-checked, and an index outside
     * days matches no cell.
     */
    public void selectDay(int day){
        selectedDay = day - 1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap counts only if the finger moved less than the system touch slop on both
                // axes; drags are consumed without selecting.
                float touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if ((Math.abs(event.getX() - touchX) < touchSlop) &&
                        (Math.abs(event.getY() - touchY) < touchSlop)) {
                    // Same centring offset as onDraw; taps in the side margins are consumed and
                    // ignored.
                    int linePadding = (getWidth() - (size * 7)) / 2;
                    if(touchX <= linePadding || touchX >= linePadding + (size * 7)){
                        return true;
                    }
                    // With size 90px, touchY 200 gives row 2, then 1 after dropping the header
                    // row; header taps become -1 and are rejected below.
                    int y = (int) (touchY / size);
                    y = y - 1; // for day name of week
                    int x = (int) ((touchX - linePadding) / size);
                    if (LayoutUtil.isRTL()){
                        // Mirrors the column to match onDraw's RTL layout.
                        x = 6 - x;
                    }
                    // E.g. date row 0, column 4, firstDayOfWeek 3: pos = 0 * 7 + 4 - 3 = 1, the
                    // second day.
                    int pos = y * 7 + x;
                    pos = pos - firstDayOfWeek;
                    // Rejects the blank cells before day 1 and any cell after the last day.
                    if(pos < 0 || pos >= days.size()){
                        return true;
                    }
                    selectedDay = pos;
                    invalidate();
                    // The listener is optional and is called after the redraw is requested.
                    if (dayListener != null) {
                        dayListener.onClickItem(days.get(pos).getPersianDate());
                    }
                }
                return true;
        }
        // Other actions are not handled here.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both branches give the same centred offset; direction is handled by mirroring x instead.
        int linePadding;
        if (LayoutUtil.isRTL()) {
            linePadding = (getWidth() - (size * 7)) / 2;
        } else {
            linePadding = (getWidth() - (size * 7)) / 2;
        }
        // Covers the 7 header cells, the blank leading cells and one cell per day; e.g. 30 days
        // with offset 3 gives 40 positions over 6 rows.
        for (int position = 0; position < (days.size() + firstDayOfWeek + 7); position++) {
            int y = position / 7;
            int x = position % 7;
            if(LayoutUtil.isRTL()){
                x = 6 - x;
            }
            rect.set((x * size) + padding + linePadding, (y * size) + padding,
                    ((x + 1) * size) - padding + linePadding, ((y + 1) * size) - padding);
            // Cells wholly outside the canvas clip are skipped.
            if (canvas.quickReject(rect.left, rect.top, rect.right, rect.bottom, Canvas.EdgeType.AA)) {
                continue;
            }
            // In the header the position indexes the weekday initials, and position 6, the last
            // column before mirroring, is drawn in red.
            if (position < 7) {
                if(position == 6){
                    canvas.drawText(Constants.FIRST_CHAR_OF_DAYS_OF_WEEK_NAME[position], (rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2, holidayTextPaint);
                }else {
                    canvas.drawText(Constants.FIRST_CHAR_OF_DAYS_OF_WEEK_NAME[position], (rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2, NormalTextPaint);
                }
            } else if (position >= (7 + firstDayOfWeek)) {
                // Positions from 7 up to 7 + firstDayOfWeek - 1 stay blank; here, e.g., position
                // 12 with offset 3 gives day index 2.
                int day = position - firstDayOfWeek - 7;
                int rightCenterOfTheRect = ((rect.left + rect.right) / 2);
                int y2 = (rect.top + rect.bottom) / 2;
                Day dayItem = days.get(day);
                String dayNum = dayItem.getNum();
                // Half the text width moves the today and selected circles left in RTL and right
                // otherwise, and raises them by the same amount.
                float numTextMeasure = NormalTextPaint.measureText(dayNum);
                if (dayItem.isToday()) {
                    stroke.setColor(ActorStyle.getTextPrimaryColor(getContext()));
                    stroke.setStyle(Paint.Style.STROKE);
                    if (LayoutUtil.isRTL()) {
                        canvas.drawCircle(rightCenterOfTheRect - (numTextMeasure / 2), ((rect.top + rect.bottom) / 2) - numTextMeasure / 2, Screen.dp(16), stroke);
                    } else {
                        canvas.drawCircle(rightCenterOfTheRect + (numTextMeasure / 2), ((rect.top + rect.bottom) / 2) - numTextMeasure / 2, Screen.dp(16), stroke);
                    }
                }
                if (dayItem.isEvent()) {
                    // Event marker: a 2dp green bar along the cell bottom, stopping a quarter cell
                    // short of the right edge; a new Paint is created on each draw.
                    canvas.drawRect(rect.left, rect.bottom - Screen.dp(2), rect.right - (size / 4), rect.bottom, AsyncView.createFilledPaint(Color.GREEN));
                }
                // The filled circle is drawn before the white number so the number stays on top.
                if (day == selectedDay) {
                    if (LayoutUtil.isRTL()) {
                        canvas.drawCircle(rightCenterOfTheRect - (numTextMeasure / 2), ((rect.top + rect.bottom) / 2) - numTextMeasure / 2, Screen.dp(16), selected);
                    } else {
                        canvas.drawCircle(rightCenterOfTheRect + (numTextMeasure / 2), ((rect.top + rect.bottom) / 2) - numTextMeasure / 2, Screen.dp(16), selected);
                    }
                    canvas.drawText(dayNum, rightCenterOfTheRect, y2, SelectedTextPaint);
                } else {
                    canvas.drawText(dayNum, rightCenterOfTheRect, y2, NormalTextPaint);
                }
            }
        }
    }
}
