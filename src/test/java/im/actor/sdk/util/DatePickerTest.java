/*
 * Switches the formatter to the Persian calendar, opens a DatePicker at a Gregorian start time,
 * picks a Persian day and an hour in the dialog, and confirms with the positive button. The picker
 * must call back, and its time must be the picked day at 14:30, which keeps the minute of the
 * start time. findFirst searches the dialog's views for the first view of a given type.
 */
package im.actor.sdk.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.GregorianCalendar;

import im.actor.core.i18n.I18nEngine;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.persian.datepicker.PersianDatePicker;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    @Test
    public void returnsThePickedPersianDayAndTime() {
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication());
        ActorSDKMessenger.messenger().getFormatter().setCalendarType(I18nEngine.CALENDAR_PERSIAN);
        DatePicker picker = new DatePicker(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The year bounds must include 1403, the year set on the day view below.
        picker.setMinYear(1300);
        picker.setMaxYear(1500);
        boolean[] called = {false};
        // GregorianCalendar months start at 0, so 3 is the fourth month; the start time is 9:30.
        picker.show(new GregorianCalendar(2024, 3, 5, 9, 30).getTimeInMillis(), () -> called[0] = true);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // 1 Ordibehesht 1403 is 20 April 2024.
        PersianDatePicker days = findFirst(dialog, PersianDatePicker.class);
        days.setDisplayPersianDate(new PersianDate(1403, 2, 1));
        // Only the hour changes; the minute stays at 30 from the start time.
        findFirst(dialog, TimePicker.class).setHour(14);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(true, called[0]);
        // Month index 3, day 20, at 14:30: the Persian day set above combined with the new hour
        // and the old minute.
        assertEquals(new GregorianCalendar(2024, 3, 20, 14, 30).getTimeInMillis(), picker.getTime());
    }

    /**
     * Breadth-first from the decor view, so the view nearest the root wins. It throws an
     * AssertionError instead of returning null, so a missing view fails the test at once.
     */
    private static <T> T findFirst(Dialog dialog, Class<T> type) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (type.isInstance(v)) return type.cast(v);
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
