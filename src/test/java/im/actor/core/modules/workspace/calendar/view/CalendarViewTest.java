/*
 * Checks CalendarView's behaviour as seen by a user and by its listener. A tap on a day cell
 * selects that day and reports it, a scroll outside the range is reported as out of range, and
 * weekends depend on the calendar type. Every listener call is appended to selections, so the
 * tests assert on the order and contents of those calls. Taps are real MotionEvents dispatched to
 * the MonthView found in the laid-out view tree.
 */
package im.actor.core.modules.workspace.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.core.modules.workspace.util.CalendarConstants;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewTest {

    /**
     * Each entry is either {"out", calendar} for an out-of-range report or {calendar, isClick,
     * changed} for a selection.
     */
    private final List<Object[]> selections = new ArrayList<>();

    private CalendarView createView(int type) {
        // Builds the view on the application context with a device default light theme applied and
        // no activity. The tests that use this do not need laid-out pages.
        CalendarView view = new CalendarView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_DeviceDefault_Light), null, type);
        attachListener(view);
        return view;
    }

    private void attachListener(CalendarView view) {
        view.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                selections.add(new Object[]{"out", calendar});
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick, boolean changed) {
                selections.add(new Object[]{calendar, isClick, changed});
            }
        });
    }


    /**
     * Searches depth-first for the visible MonthView showing the given year and month. Pages the
     * pager keeps hidden are skipped, and null means none was found.
     */
    private static MonthView findMonth(ViewGroup group, int year, int month) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MonthView && ((MonthView) child).mYear == year && ((MonthView) child).mMonth == month
                    && child.getVisibility() == View.VISIBLE) {
                return (MonthView) child;
            }
            if (child instanceof ViewGroup) {
                MonthView found = findMonth((ViewGroup) child, year, month);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View view, float x, float y) {
        // Sends a DOWN and an UP at the same point 50 ms apart, which the view handles as one tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappingADaySelectsItAndTellsTheListener() {
        // A pager shows its pages only in a window, so the view goes into an activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView view = new CalendarView(activity, null, CalendarConstants.CALENDAR_TYPE_PERSIAN);
        attachListener(view);
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Scrolls to month 1 of 1403 with both flags false. The empty check below shows that this
        // scroll alone tells the listener nothing.
        view.scrollToCalendar(1403, 1, 1, false, false);
        // Runs the main looper's pending work so the pager lays out its month pages before
        // findMonth searches them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selections.isEmpty());

        MonthView month = findMonth(view, 1403, 1);
        assertNotNull(month);
        // Farvardin 1403 starts on a Wednesday, column 4 of a week that starts on Saturday, so
        // day 10 is in row 1, column 6.
        int cell = month.mItemWidth;
        // x is the middle of column 6 and y the middle of row 1. For example, with 100-pixel cells
        // that is x = 6 * 100 + 50 = 650 and y = 150.
        tap(month, 6 * cell + cell / 2f, month.mItemHeight * 1.5f);

        assertEquals(1, selections.size());
        Calendar picked = (Calendar) selections.get(0)[0];
        assertEquals("1403/1/10", picked.toString());
        // Index 1 is isClick and index 2 is changed; both are true for a first tap.
        assertEquals(true, selections.get(0)[1]);
        assertEquals(true, selections.get(0)[2]);
        assertTrue(picked.isWeekend());

        // The selected Persian day is converted back to a Gregorian time, and the asserts check
        // that conversion.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(view.getCurrentCalendarTimeMillis());
        assertEquals(2024, day.get(java.util.Calendar.YEAR));
        assertEquals(java.util.Calendar.MARCH, day.get(java.util.Calendar.MONTH));
        assertEquals(29, day.get(java.util.Calendar.DAY_OF_MONTH));

        // The same day again is reported as unchanged.
        tap(month, 6 * cell + cell / 2f, month.mItemHeight * 1.5f);
        // The second tap adds a second entry whose changed flag is false, because the selection
        // did not move.
        assertEquals(false, selections.get(1)[2]);
    }

    @Test
    public void scrollingToADayOutsideTheRangeIsReportedNotSelected() {
        CalendarView view = createView(CalendarConstants.CALENDAR_TYPE_GREGORIAN);
        // Year 1200 lies outside the Gregorian view's range. The listener gets exactly one
        // out-of-range report and no selection.
        view.scrollToCalendar(1200, 1, 1, false, true);
        assertEquals("out", selections.get(0)[0]);
        assertEquals(1, selections.size());
    }

    @Test
    public void weekendsFollowTheCalendarType() {
        CalendarView persian = createView(CalendarConstants.CALENDAR_TYPE_PERSIAN);
        Calendar friday = new Calendar();
        // Day 3 falls in column 6 of the grid described above, the same column as the tapped day
        // 10, and the Persian view counts it as weekend.
        friday.setUpPersian(1403, 1, 3);
        assertTrue(persian.checkDateIsWeekend(friday));
        CalendarView gregorian = createView(CalendarConstants.CALENDAR_TYPE_GREGORIAN);
        Calendar fridayGregorian = new Calendar();
        // This Calendar counts months from one, so month 3 here is java.util's month 2, as the
        // last assert shows.
        fridayGregorian.setUpGregorian(2024, 3, 22);
        // The Gregorian view does not treat this Friday as weekend, but it does treat the Sunday
        // two days later as weekend.
        assertFalse(gregorian.checkDateIsWeekend(fridayGregorian));
        Calendar sunday = new Calendar();
        sunday.setUpGregorian(2024, 3, 24);
        assertTrue(gregorian.checkDateIsWeekend(sunday));
        // Both sides name the same day, so getTimeInMillis gives the start of that day in the
        // default zone.
        assertEquals(new GregorianCalendar(2024, 2, 24).getTimeInMillis(), sunday.getTimeInMillis());
    }
}
