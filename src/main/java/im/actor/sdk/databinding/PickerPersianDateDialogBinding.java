/*
 * Wraps the picker_persian_date_dialog layout, a LinearLayout holding a go-to-today image, cancel
 * and ok buttons, and a PersianDatePicker. Its structure matches the Gregorian dialog binding
 * except for the picker type. inflate builds the tree and hands it to bind, which resolves each
 * required child by id and throws if any is absent. A constructed binding therefore always holds
 * four non-null views, and callers wire up listeners and read the chosen date through them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.persian.datepicker.PersianDatePicker;

public final class PickerPersianDateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView calendarGoToTodayIV;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  @NonNull
  public final PersianDatePicker persianDatePicker;

  private PickerPersianDateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView calendarGoToTodayIV, @NonNull Button cancel, @NonNull Button ok,
      @NonNull PersianDatePicker persianDatePicker) {
    this.rootView = rootView;
    this.calendarGoToTodayIV = calendarGoToTodayIV;
    this.cancel = cancel;
    this.ok = ok;
    this.persianDatePicker = persianDatePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerPersianDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerPersianDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only shapes the root's layout parameters, and
    // attachToParent true requires that parent to be non-null for addView.
    View root = inflater.inflate(R.layout.picker_persian_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerPersianDateDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Lookups run in alphabetical order of id names, so ok is checked before persianDatePicker;
    // this differs from the Gregorian binding, where the picker is checked before ok.
    missingId: {
      id = R.id.calendarGoToTodayIV;
      AppCompatImageView calendarGoToTodayIV = rootView.findViewById(id);
      if (calendarGoToTodayIV == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.persianDatePicker;
      PersianDatePicker persianDatePicker = rootView.findViewById(id);
      if (persianDatePicker == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PickerPersianDateDialogBinding((LinearLayout) rootView, calendarGoToTodayIV,
          cancel, ok, persianDatePicker);
    }
    // id holds the first id whose lookup returned null, e.g. R.id.ok if only the ok button is
    // absent, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
