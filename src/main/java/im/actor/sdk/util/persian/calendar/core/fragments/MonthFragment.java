/*
 * Builds the cells of one Persian month from the year and month in its arguments and shows them in
 * a MonthView that holds this fragment as its day listener. Each day is converted to a Gregorian
 * date to find its weekday column and compared with today. onClickItem packs a date under the keys
 * year, month and day for listeners of RESULT_KEY on the parent fragment manager.
 */
package im.actor.sdk.util.persian.calendar.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.persian.calendar.MonthView;
import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.Day;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;
import im.actor.sdk.util.persian.calendar.helpers.DateConverter;

/**
 * Shows one Persian month as a MonthView. A tapped day is sent to the parent fragment manager as
 * the fragment result {@link #RESULT_KEY}, with the Persian year, month and day.
 */
public class MonthFragment extends Fragment {

    public static final String RESULT_KEY = "persian_month_day";

    public static MonthFragment create(int year, int month) {
        MonthFragment fragment = new MonthFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int year = requireArguments().getInt("year");
        int month = requireArguments().getInt("month");
        // Today is taken once per view creation, so a view kept open past midnight still marks the
        // earlier day.
        PersianDate today = DateConverter.civilToPersian(new CivilDate());
        List<Day> days = new ArrayList<>();
        int length = DateConverter.persianMonthLength(year, month);
        for (int i = 1; i <= length; i++) {
            PersianDate date = new PersianDate(year, month, i);
            Calendar civil = Calendar.getInstance();
            // The Gregorian day is copied into a Calendar only to read its weekday; with % 7
            // Sunday (1) maps to column 1 and Friday (6) to column 6.
            civil.setTimeInMillis(DateConverter.persianToCivil(date).getTimeInMillis());
            // Calendar.SATURDAY is 7, so Saturday lands in column 0.
            int dayOfWeek = civil.get(Calendar.DAY_OF_WEEK) % 7;
            // equals compares class and all three fields, so only the same Persian day is marked
            // as today; the event flag is always false here.
            days.add(new Day(LayoutUtil.formatNumber(i), dayOfWeek, date, date.equals(today), false));
        }
        MonthView monthView = new MonthView(requireContext()).init(days);
        monthView.setDayListener(this);
        return monthView;
    }

    public void onClickItem(PersianDate date) {
        Bundle result = new Bundle();
        result.putInt("year", date.getYear());
        result.putInt("month", date.getMonth());
        result.putInt("day", date.getDayOfMonth());
        // Months are 1-based as in PersianDate; a new result under the same key replaces one not
        // yet delivered.
        getParentFragmentManager().setFragmentResult(RESULT_KEY, result);
    }
}
