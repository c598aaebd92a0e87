/*
 * Pages through the years from delegate.minYear to delegate.maxYear inclusive, where a page's
 * position is always its year minus minYear, and scrollToYear and yearAt convert between the two.
 * setup must run first, because it stores the delegate that every other method reads and only then
 * installs the adapter. Each page is built on demand as a ScrollView around a vertical grid of
 * YearView cells, created by reflection from delegate.yearViewClass, each given its year and month
 * number.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages of years, each a grid of its twelve months (three a row); a tapped month opens it in the
 * month pager.
 */
public class YearViewPager extends ViewPager {

    /**
     * Null until setup runs; calling scrollToYear, yearAt or the adapter before then would fail on
     * this field.
     */
    private CalendarViewDelegate delegate;

    public YearViewPager(@NonNull Context context) {
        super(context);
    }

    public YearViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        this.delegate = delegate;
        // The adapter is installed only after the delegate is stored, because ViewPager asks
        // getCount, which reads the delegate, as soon as an adapter is set.
        setAdapter(new YearAdapter());
    }

    void scrollToYear(int year, boolean smooth) {
        // Position is the offset from minYear: with minYear 1990, year 2024 goes to page 34.
        setCurrentItem(year - delegate.minYear, smooth);
    }

    int yearAt(int position) {
        // Inverse of scrollToYear: page 34 with minYear 1990 gives 2024.
        return delegate.minYear + position;
    }

    private class YearAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Both ends count: minYear 1990 and maxYear 2030 give 41 pages.
            return delegate.maxYear - delegate.minYear + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = getContext();
            LinearLayout grid = new LinearLayout(context);
            grid.setOrientation(LinearLayout.VERTICAL);
            for (int row = 0; row < 4; row++) {
                LinearLayout line = new LinearLayout(context);
                for (int column = 0; column < 3; column++) {
                    YearView view;
                    try {
                        // getConstructor finds only a public constructor taking just a Context, so
                        // every yearViewClass must declare one; a failure stops the page build
                        // with the cause kept.
                        view = (YearView) delegate.yearViewClass.getConstructor(Context.class).newInstance(context);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot create " + delegate.yearViewClass, e);
                    }
                    // Months run 1 to 12 left to right, then top to bottom: row 2, column 1 gives
                    // 2*3+1+1 = 8.
                    view.init(delegate, yearAt(position), row * 3 + column + 1);
                    // Zero width with weight 1 splits each row's width equally among its three
                    // cells.
                    line.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                grid.addView(line);
            }
            ScrollView page = new ScrollView(context);
            page.addView(grid);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the ScrollView that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }
    }
}
