/*
 * Maps a flat page index to a year and month of the delegate's range, and creates a month view for
 * each page on demand through the delegate's monthViewClass. setup must come before measuring at
 * real height or paging, because both the adapter and the position arithmetic read the delegate's
 * minYear and maxYear.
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

/**
 * Pages of month views, one for each month of the delegate's year range.
 */
public class MonthViewPager extends ViewPager {

    private CalendarViewDelegate delegate;

    public MonthViewPager(@NonNull Context context) {
        super(context);
    }

    public MonthViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        this.delegate = delegate;
        setAdapter(new MonthAdapter());
    }

    int positionOf(int year, int month) {
        // The page index counts months from January of minYear. Year minYear + 2, month 3 gives 2
        // * 12 + 2 = 26, and yearAt(26) and monthAt(26) turn it back into the same pair.
        return (year - delegate.minYear) * 12 + month - 1;
    }

    int yearAt(int position) {
        return delegate.minYear + position / 12;
    }

    int monthAt(int position) {
        return position % 12 + 1;
    }

    void scrollToCalendar(Calendar calendar, boolean smooth) {
        setCurrentItem(positionOf(calendar.getYear(), calendar.getMonth()), smooth);
    }

    /**
     * Only pages attached as children are refreshed; pages created later get their marks when
     * their days are built through createDay.
     */
    void refreshMarks() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthView) {
                ((MonthView) child).refreshMarks();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = delegate == null ? 0 : delegate.itemHeight * MonthView.ROWS;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // There are twelve pages per year, counting both end years: a 201-year range gives
            // 2412 pages.
            return (delegate.maxYear - delegate.minYear + 1) * 12;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MonthView view;
            try {
                // The configured class needs a public constructor taking a Context and must extend
                // MonthView; a reflection failure is rethrown unchecked.
                view = (MonthView) delegate.monthViewClass.getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + delegate.monthViewClass, e);
            }
            // The delegate is handed over before initMonth, which builds its days through it.
            view.setup(delegate);
            view.initMonth(yearAt(position), monthAt(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
