/*
 * Builds a dialog each time show is called: a date picker for the calendar type in the messenger's
 * formatter, plus a 24-hour time picker when timeEnable is set. Year bounds and the time flag must
 * be set before show to take effect. OK combines the pickers into one millisecond value, stores it
 * in time, and then runs the callback. Cancel leaves time at the initial value and runs nothing.
 */
package im.actor.sdk.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

import im.actor.core.i18n.I18nEngine;
import im.actor.sdk.R;
import im.actor.sdk.util.persian.datepicker.GregorianDatePicker;
import im.actor.sdk.util.persian.datepicker.PersianDatePicker;

/**
 * A dialog to pick a day, in the Persian or the Gregorian calendar as the user chose, and (when
 * enabled) a time of day. After OK, getTime() holds the picked moment and the callback runs.
 */
public class DatePicker {

    private final Context context;
    private boolean timeEnable = true;
    /**
     * -1 means unset, so the picker keeps its own bound.
     */
    private int minYear = -1;
    private int maxYear = -1;
    private long time;

    public DatePicker(Context context) {
        this.context = context;
    }

    public void setTimeEnable(boolean timeEnable) {
        this.timeEnable = timeEnable;
    }

    /**
     * Year bounds in the calendar the dialog shows.
     */
    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    /**
     * The picked day at 00:00 plus, with time enabled, the picked hour and minute.
     */
    public long getTime() {
        return time;
    }

    public void show(long initial, Runnable onPicked) {
        // Reset so a cancelled dialog leaves getTime at the value it was opened with.
        time = initial;
        boolean persian = ActorSDKMessenger.messenger().getFormatter().getCalendarType() == I18nEngine.CALENDAR_PERSIAN;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        PersianDatePicker persianPicker = null;
        GregorianDatePicker gregorianPicker = null;
        if (persian) {
            persianPicker = new PersianDatePicker(context);
            if (minYear != -1) persianPicker.setMinYear(minYear);
            if (maxYear != -1) persianPicker.setMaxYear(maxYear);
            persianPicker.setDisplayDate(initial);
            layout.addView(persianPicker);
        } else {
            gregorianPicker = new GregorianDatePicker(context);
            if (minYear != -1) gregorianPicker.setMinYear(minYear);
            if (maxYear != -1) gregorianPicker.setMaxYear(maxYear);
            gregorianPicker.setDisplayDate(initial);
            layout.addView(gregorianPicker);
        }

        // The time picker starts at the initial moment's hour and minute in the default time zone.
        Calendar initialTime = Calendar.getInstance();
        initialTime.setTimeInMillis(initial);
        TimePicker timePicker = null;
        if (timeEnable) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(initialTime.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(initialTime.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }

        // Final copies of the pickers for the button lambda. Exactly one date picker is non-null.
        PersianDatePicker finalPersian = persianPicker;
        GregorianDatePicker finalGregorian = gregorianPicker;
        TimePicker finalTime = timePicker;
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    long day = finalPersian != null ? finalPersian.getDisplayDate() : finalGregorian.getDisplayDate();
                    if (finalTime != null) {
                        // Only the hour and minute are replaced on the picked day. A day at 00:00
                        // with 14:30 chosen gives 14:30 that day.
                        Calendar picked = Calendar.getInstance();
                        picked.setTimeInMillis(day);
                        picked.set(Calendar.HOUR_OF_DAY, finalTime.getHour());
                        picked.set(Calendar.MINUTE, finalTime.getMinute());
                        day = picked.getTimeInMillis();
                    }
                    time = day;
                    // Runs after time is set, so the callback can read getTime.
                    onPicked.run();
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }
}
