/*
 * Numbers weeks from the week holding the first day of minYear through the week holding the last
 * day of maxYear, and creates a week view for each page on demand via the delegate's
 * weekViewClass. setup computes that anchor and the count once, so it must run before scrolling or
 * paging. A change to the delegate's year range needs another setup.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.core.modules.workspace.calendar.util.BaseCalendarUtil;

/**
 * Pages of week views, one for each week of the delegate's year range.
 */
public class WeekViewPager extends ViewPager {

    private CalendarViewDelegate delegate;
    private long firstWeekStart;
    private int weekCount;

    public WeekViewPager(@NonNull Context context) {
        super(context);
    }

    public WeekViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        this.delegate = delegate;
        int type = delegate.getCalendarType();
        long first = BaseCalendarUtil.toEpochDay(type, delegate.minYear, 1, 1);
        // firstWeekStart is the epoch day in column 0 of the week containing the first day of
        // minYear, so page 0 may begin in the previous year.
        firstWeekStart = first - BaseCalendarUtil.weekColumn(type, first);
        long last = BaseCalendarUtil.toEpochDay(type, delegate.maxYear, 12,
                BaseCalendarUtil.getMonthDaysCount(type, delegate.maxYear, 12));
        // Weeks are counted from the anchor to the last day of maxYear, including a partial final
        // week: a last day 13 days after the anchor gives 13 / 7 + 1 = 2 pages.
        weekCount = (int) ((last - firstWeekStart) / 7 + 1);
        setAdapter(new WeekAdapter());
    }

    int positionOf(Calendar calendar) {
        // Integer division by 7 gives the page of the week that contains the day; days 7 to 13
        // after the anchor map to page 1.
        return (int) ((delegate.epochDay(calendar) - firstWeekStart) / 7);
    }

    long weekStartAt(int position) {
        // This is the inverse of positionOf: page 1 starts seven days after firstWeekStart. The
        // long literal keeps the product in long arithmetic.
        return firstWeekStart + 7L * position;
    }

    void scrollToCalendar(Calendar calendar, boolean smooth) {
        setCurrentItem(positionOf(calendar), smooth);
    }

    void refreshMarks() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof WeekView) {
                ((WeekView) child).refreshMarks();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to one item row, and zero before setup.
        int height = delegate == null ? 0 : delegate.itemHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private class WeekAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return weekCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            WeekView view;
            try {
                // The configured class needs a public constructor taking a Context and must extend
                // WeekView.
                view = (WeekView) delegate.weekViewClass.getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + delegate.weekViewClass, e);
            }
            view.setup(delegate);
            view.initWeek(weekStartAt(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
