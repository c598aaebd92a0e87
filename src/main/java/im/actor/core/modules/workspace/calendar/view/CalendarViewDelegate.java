package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.core.modules.workspace.calendar.util.BaseCalendarUtil;
import im.actor.core.modules.workspace.util.CalendarConstants;

/**
 * State shared by a CalendarView and its pagers and day views: the calendar type, the year range,
 * today, the selected day, the marks to draw and the view classes to create.
 */
public class CalendarViewDelegate {

    private final int calendarType;
    final int minYear;
    final int maxYear;
    final int itemHeight;
    final Calendar currentDate;
    Calendar selectedCalendar;
    int selectedDayPaint = CalendarConstants.SELECT_DAY_PAINT_NORMAL;
    Map<String, Calendar> schemeDate = new HashMap<>();
    Map<String, Calendar> occasionDate = new HashMap<>();
    Class<?> monthViewClass = WorkspaceMonthView.class;
    Class<?> weekViewClass = WorkspaceWeekView.class;
    Class<?> yearViewClass = CalendarYearView.class;
    CalendarView calendarView;

    CalendarViewDelegate(Context context, int calendarType) {
        this.calendarType = calendarType;
        currentDate = BaseCalendarUtil.today(calendarType);
        currentDate.setCurrentDay(true);
        // The pagers cover a hundred years either side of today, within the constants' bounds for
        // Gregorian years.
        if (isPersianType()) {
            minYear = currentDate.getYear() - 100;
            maxYear = currentDate.getYear() + 100;
        } else {
            minYear = Math.max(CalendarConstants.MIN_YEAR, currentDate.getYear() - 100);
            maxYear = Math.min(CalendarConstants.MAX_YEAR, currentDate.getYear() + 100);
        }
        itemHeight = DipToPxKt.dipToPx(context, 52f);
        selectedCalendar = currentDate;
    }

    public int getCalendarType() {
        return calendarType;
    }

    public boolean isPersianType() {
        return calendarType == CalendarConstants.CALENDAR_TYPE_PERSIAN;
    }

    public boolean isGregorianType() {
        return calendarType == CalendarConstants.CALENDAR_TYPE_GREGORIAN;
    }

    /**
     * A day of this view's type for an epoch day, with today, weekend and the scheme and occasion
     * marks filled in.
     */
    Calendar createDay(long epochDay) {
        Calendar calendar = BaseCalendarUtil.fromEpochDay(calendarType, epochDay);
        calendar.setCurrentDay(calendar.isSameDay(currentDate));
        calendar.setWeekend(BaseCalendarUtil.isWeekend(calendarType, epochDay));
        String key = calendar.toString();
        calendar.mergeMarks(schemeDate.get(key), occasionDate.get(key));
        return calendar;
    }

    long epochDay(Calendar calendar) {
        return BaseCalendarUtil.toEpochDay(calendarType, calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    boolean isSelected(Calendar calendar) {
        return selectedDayPaint == CalendarConstants.SELECT_DAY_PAINT_NORMAL && calendar.isSameDay(selectedCalendar);
    }

    boolean isInRange(Calendar calendar) {
        return calendar.getYear() >= minYear && calendar.getYear() <= maxYear;
    }
}
