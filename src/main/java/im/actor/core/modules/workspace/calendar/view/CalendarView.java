/*
 * Keeps a month pager, a week pager and a year pager in step around the selectedCalendar of one
 * shared CalendarViewDelegate. Taps, page swipes and scrollToCalendar all end in select. select
 * rebuilds the day through the delegate, moves both day pagers, redraws and notifies the
 * listeners. scrollPagers raises scrollingToCalendar while it moves the pagers, so the page
 * callbacks it causes do not select again. Exactly one pager is visible at a time, chosen from
 * weekMode and yearSelectShown.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.Map;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.core.modules.workspace.calendar.util.BaseCalendarUtil;
import im.actor.core.modules.workspace.util.CalendarConstants;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.R;
import im.actor.sdk.databinding.CvLayoutCalendarViewBinding;
import im.actor.sdk.util.LayoutUtil;

/**
 * A month calendar in the app's calendar type (Persian or Gregorian): swipeable months, a
 * one-week strip when shrunk, and a year picker. Days carry scheme and occasion marks; picking a
 * day tells the OnCalendarSelectListener.
 */
public class CalendarView extends FrameLayout {

    private final CalendarViewDelegate mDelegate;
    private final MonthViewPager monthPager;
    private final WeekViewPager weekPager;
    private final YearViewPager yearPager;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    /**
     * True while the week strip replaces the month grid; page callbacks from the hidden pager are
     * ignored by checking it.
     */
    private boolean weekMode;
    private boolean yearSelectShown;
    /**
     * Set only inside scrollPagers, so the page handlers can tell programmatic page changes from
     * user swipes.
     */
    private boolean scrollingToCalendar;
    /**
     * Last year reported to yearChangeListener. It starts at today's year, so a first selection
     * within the current year reports nothing.
     */
    private int shownYear;

    public CalendarView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, ActorSDKApplication.getCalendarType());
    }

    /**
     * A calendar of the given type (CalendarConstants.CALENDAR_TYPE_*); the public constructors
     * take the app's setting.
     */
    CalendarView(@NonNull Context context, AttributeSet attrs, int calendarType) {
        super(context, attrs);
        mDelegate = new CalendarViewDelegate(context, calendarType);
        mDelegate.calendarView = this;
        CvLayoutCalendarViewBinding binding = CvLayoutCalendarViewBinding.inflate(LayoutInflater.from(context), this);
        monthPager = binding.vpMonth;
        weekPager = binding.vpWeek;
        yearPager = binding.selectLayout;
        monthPager.setup(mDelegate);
        weekPager.setup(mDelegate);
        yearPager.setup(mDelegate);
        // Starts in month mode, with the week strip and the year picker hidden.
        weekPager.setVisibility(GONE);
        yearPager.setVisibility(GONE);
        shownYear = mDelegate.currentDate.getYear();
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for both swipes and programmatic page changes; onMonthPageSelected filters
                // out the latter.
                onMonthPageSelected(monthPager.yearAt(position), monthPager.monthAt(position));
            }
        });
        weekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onWeekPageSelected(weekPager.weekStartAt(position));
            }
        });
        yearPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping the year picker reports the year without selecting a day.
                notifyYear(yearPager.yearAt(position));
            }
        });
        // Moves both pagers to the initial selection without animation and without telling a
        // listener.
        scrollPagers(mDelegate.selectedCalendar, false);
    }

    public boolean isPersianType() {
        return mDelegate.isPersianType();
    }

    public boolean isGregorianType() {
        return mDelegate.isGregorianType();
    }

    /**
     * Today's year.
     */
    public int getCurYear() {
        return mDelegate.currentDate.getYear();
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The selected day at the current time of day, in epoch milliseconds.
     */
    public long getCurrentCalendarTimeMillis() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar day = java.util.Calendar.getInstance();
        // The date comes from the selected day's start and the hour, minute and second come from
        // now; milliseconds stay at the start-of-day value.
        day.setTimeInMillis(mDelegate.selectedCalendar.getTimeInMillis());
        day.set(java.util.Calendar.HOUR_OF_DAY, now.get(java.util.Calendar.HOUR_OF_DAY));
        day.set(java.util.Calendar.MINUTE, now.get(java.util.Calendar.MINUTE));
        day.set(java.util.Calendar.SECOND, now.get(java.util.Calendar.SECOND));
        return day.getTimeInMillis();
    }

    public String getCurrentDateString() {
        return getCurrentDateString(mDelegate.currentDate);
    }

    /**
     * Day, month name and year, for example "5 آبان 1402" or "27 October 2023".
     */
    public String getCurrentDateString(Calendar calendar) {
        // The month name is read at index month - 1 of the array for this view's type, so month 1
        // reads the first entry.
        String[] months = getResources().getStringArray(isPersianType()
                ? R.array.persian_month_string_array : R.array.gregorian_month_string_array);
        return LayoutUtil.formatNumber(calendar.getDay()) + " " + months[calendar.getMonth() - 1] + " "
                + LayoutUtil.formatNumber(calendar.getYear());
    }

    public boolean isShowYearSelectedLayout() {
        return yearSelectShown;
    }

    public boolean isSelectedDayPaintAgenda() {
        return mDelegate.selectedDayPaint == CalendarConstants.SELECT_DAY_PAINT_AGENDA;
    }

    /**
     * In agenda mode no day is drawn as selected.
     */
    public void setSelectedDayPaintAgenda() {
        mDelegate.selectedDayPaint = CalendarConstants.SELECT_DAY_PAINT_AGENDA;
        // Only the day views currently attached to the pagers are redrawn.
        invalidateDays();
    }

    public void setSelectedDayPaintNormal() {
        mDelegate.selectedDayPaint = CalendarConstants.SELECT_DAY_PAINT_NORMAL;
        invalidateDays();
    }

    public boolean checkDateIsWeekend(Calendar calendar) {
        return BaseCalendarUtil.isWeekend(mDelegate.getCalendarType(), mDelegate.epochDay(calendar));
    }

    public void setMonthView(Class<?> monthViewClass) {
        mDelegate.monthViewClass = monthViewClass;
        // setup runs again so the pager builds its pages with the new class, and the pager then
        // returns to the selected day.
        monthPager.setup(mDelegate);
        monthPager.scrollToCalendar(mDelegate.selectedCalendar, false);
    }

    public void setWeekView(Class<?> weekViewClass) {
        mDelegate.weekViewClass = weekViewClass;
        weekPager.setup(mDelegate);
        weekPager.scrollToCalendar(mDelegate.selectedCalendar, false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        mDelegate.schemeDate = schemeDate;
        notifySchemeChanged();
    }

    public void setOccasionDate(Map<String, Calendar> occasionDate) {
        mDelegate.occasionDate = occasionDate;
        notifySchemeChanged();
    }

    /**
     * Redraws the days after the scheme or occasion maps changed.
     */
    public void notifySchemeChanged() {
        monthPager.refreshMarks();
        weekPager.refreshMarks();
        // The selected day is rebuilt as well, so later reads of it carry the new marks.
        mDelegate.selectedCalendar = mDelegate.createDay(mDelegate.epochDay(mDelegate.selectedCalendar));
    }

    /**
     * Selects today (or keeps the day already selected) without telling the listener.
     */
    public void setupSelectedDayCalendar() {
        setupSelectedDayCalendar(mDelegate.selectedCalendar);
    }

    /**
     * Selects the day without telling the listener and returns this view's own Calendar of it,
     * with today, weekend and marks filled in. A day outside the year range selects today.
     */
    public Calendar setupSelectedDayCalendar(Calendar calendar) {
        Calendar day = mDelegate.createDay(mDelegate.epochDay(calendar));
        // An out-of-range day falls back to today without failing; unlike scrollToCalendar, no
        // out-of-range callback is made.
        if (!mDelegate.isInRange(day)) {
            day = mDelegate.createDay(mDelegate.epochDay(mDelegate.currentDate));
        }
        mDelegate.selectedCalendar = day;
        // The pagers are not scrolled here, so the new selection can lie on a page that is not
        // shown.
        invalidateDays();
        return day;
    }

    public void scrollToCurrent() {
        // Reports today to the listener, without smooth scrolling.
        scrollToCalendar(mDelegate.currentDate.getYear(), mDelegate.currentDate.getMonth(),
                mDelegate.currentDate.getDay(), false, true);
    }

    /**
     * Selects and shows the day (year, month, day in this view's type); invokeListener also
     * reports it to the select listener.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        // The numbers are read in this view's calendar type; in a Persian view, (1402, 8, 5) is a
        // Persian date.
        Calendar target = dayOf(year, month, day);
        if (!mDelegate.isInRange(target)) {
            // An out-of-range day is only reported; nothing is selected or scrolled.
            if (selectListener != null) selectListener.onCalendarOutOfRange(target);
            return;
        }
        select(target, false, invokeListener, smoothScroll);
    }

    public void showYearSelectLayout(int year) {
        yearSelectShown = true;
        // Jumps to the year without animation, then hides both day pagers.
        yearPager.scrollToYear(year, false);
        yearPager.setVisibility(VISIBLE);
        monthPager.setVisibility(GONE);
        weekPager.setVisibility(GONE);
    }

    public void closeYearSelectLayout() {
        yearSelectShown = false;
        yearPager.setVisibility(GONE);
        // Restores whichever day pager matches weekMode.
        monthPager.setVisibility(weekMode ? GONE : VISIBLE);
        weekPager.setVisibility(weekMode ? VISIBLE : GONE);
    }

    /**
     * Shows a single week row (shrunk) or the whole month.
     */
    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        // While the year picker is open, visibility is left alone and the new mode applies when
        // the picker closes.
        if (!yearSelectShown) {
            closeYearSelectLayout();
        }
        // Both pagers move, so the pager just shown opens on the selected day's month or week.
        scrollPagers(mDelegate.selectedCalendar, false);
    }

    boolean isWeekMode() {
        return weekMode;
    }

    void onDayClicked(Calendar calendar) {
        // A tap always reports to the listener with isClick true, even for the already selected
        // day (changed false).
        select(calendar, true, true, false);
    }

    void onYearMonthClicked(int year, int month) {
        closeYearSelectLayout();
        // Picking a month in the year picker selects its first day and reports it.
        scrollToCalendar(year, month, 1, false, true);
    }

    private void onMonthPageSelected(int year, int month) {
        // Ignored when the change comes from scrollPagers, or from the hidden month pager in week
        // mode.
        if (scrollingToCalendar || weekMode) return;
        Calendar selected = mDelegate.selectedCalendar;
        // Landing on the selected day's month keeps the current selection.
        if (selected.getYear() == year && selected.getMonth() == month) return;
        Calendar today = mDelegate.currentDate;
        // Swiping to today's month selects today and any other month selects its first day;
        // swiping from March to April selects April 1 unless today is in April.
        int day = today.getYear() == year && today.getMonth() == month ? today.getDay() : 1;
        select(dayOf(year, month, day), false, true, false);
    }

    private Calendar dayOf(int year, int month, int day) {
        Calendar calendar = new Calendar();
        if (isPersianType()) calendar.setUpPersian(year, month, day);
        else calendar.setUpGregorian(year, month, day);
        return calendar;
    }

    private void onWeekPageSelected(long weekStart) {
        // Ignored during programmatic scrolls and while the week strip is hidden.
        if (scrollingToCalendar || !weekMode) return;
        long selected = mDelegate.epochDay(mDelegate.selectedCalendar);
        // The week covers epoch days weekStart through weekStart + 6; a selection inside it is
        // kept.
        if (selected >= weekStart && selected < weekStart + 7) return;
        // Otherwise the day in the week's first column is selected.
        select(mDelegate.createDay(weekStart), false, true, false);
    }

    private void select(Calendar calendar, boolean isClick, boolean invokeListener, boolean smooth) {
        // Rebuilt from its epoch day, so the stored selection carries the delegate's flags and
        // marks rather than whatever the caller passed.
        Calendar day = mDelegate.createDay(mDelegate.epochDay(calendar));
        // Compared before the selection is replaced, and passed to the listener as changed.
        boolean changed = !day.isSameDay(mDelegate.selectedCalendar);
        mDelegate.selectedCalendar = day;
        // The pagers move before the redraw and the listener call, so listeners see the pagers
        // already on the new day.
        scrollPagers(day, smooth);
        invalidateDays();
        if (invokeListener && selectListener != null) {
            selectListener.onCalendarSelect(day, isClick, changed);
        }
        // Runs even when invokeListener is false, so year changes are still reported.
        notifyYear(day.getYear());
    }

    private void notifyYear(int year) {
        // Only a year that differs from the last one is reported, so moves within one year stay
        // silent.
        if (year != shownYear) {
            shownYear = year;
            if (yearChangeListener != null) yearChangeListener.onYearChange(year);
        }
    }

    private void scrollPagers(Calendar calendar, boolean smooth) {
        // The page handlers ignore callbacks raised while this flag is set. Only the pager shown
        // in the current mode animates; the hidden one jumps.
        scrollingToCalendar = true;
        monthPager.scrollToCalendar(calendar, smooth && !weekMode);
        weekPager.scrollToCalendar(calendar, smooth && weekMode);
        scrollingToCalendar = false;
    }

    private void invalidateDays() {
        // Only the current children of the two day pagers are invalidated; the year picker is left
        // alone.
        for (ViewPager pager : new ViewPager[]{monthPager, weekPager}) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                child.invalidate();
            }
        }
    }

    public interface OnCalendarSelectListener {

        /**
         * Called by scrollToCalendar when the requested day is outside the delegate's range, in
         * place of a selection.
         */
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * isClick is true only for cell taps, and changed is false when the same day was selected
         * again.
         */
        void onCalendarSelect(Calendar calendar, boolean isClick, boolean changed);
    }

    public interface OnYearChangeListener {

        void onYearChange(int year);
    }
}
