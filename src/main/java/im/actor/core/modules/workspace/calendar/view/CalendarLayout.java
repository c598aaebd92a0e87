/*
 * Switches the first CalendarView among its descendants, found depth first, between week and month
 * mode. It searches again on each call rather than caching the view. Interception watches each
 * gesture: the down point decides whether the gesture began on the calendar. The first clearly
 * vertical move then toggles the mode once and takes the gesture from the children. Nothing is
 * intercepted while the year picker is open or when no CalendarView is found.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout that holds a CalendarView above its content. Shrinking turns the calendar
 * into a single week row; a vertical drag that starts on the calendar shrinks (up) or expands
 * (down) it.
 */
public class CalendarLayout extends LinearLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Set on each DOWN and cleared once a drag has acted, so a single gesture switches the mode at
     * most once.
     */
    private boolean downOnCalendar;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void shrink() {
        CalendarView calendarView = findCalendarView(this);
        if (calendarView != null) calendarView.setWeekMode(true);
    }

    public void expand() {
        CalendarView calendarView = findCalendarView(this);
        if (calendarView != null) calendarView.setWeekMode(false);
    }

    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) return (CalendarView) child;
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        CalendarView calendarView = findCalendarView(this);
        if (calendarView == null || calendarView.isShowYearSelectedLayout()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                Rect bounds = new Rect();
                calendarView.getHitRect(bounds);
                // getHitRect gives bounds in the parent's coordinates. That is the same space as
                // the event's x and y when the CalendarView is a direct child.
                downOnCalendar = bounds.contains((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // The move must be vertical, more than twice the slop, and larger than the
                // horizontal move, so sideways month swipes stay with the pager. A slop of 8 needs
                // over 16 pixels.
                if (downOnCalendar && Math.abs(dy) > touchSlop * 2 && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                    downOnCalendar = false;
                    if (dy < 0 && !calendarView.isWeekMode()) shrink();
                    else if (dy > 0 && calendarView.isWeekMode()) expand();
                    // Returning true takes the rest of the gesture even when the direction called
                    // for no change, such as dragging up in week mode.
                    return true;
                }
                break;
        }
        return false;
    }
}
