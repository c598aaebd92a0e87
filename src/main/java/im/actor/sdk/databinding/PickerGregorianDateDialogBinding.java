/*
 * Wraps the picker_gregorian_date_dialog layout, whose root is a LinearLayout, and gives typed
 * access to its go-to-today image, its cancel and ok buttons, and its GregorianDatePicker. Callers
 * either inflate the layout, which then calls bind, or call bind on a view tree they already hold.
 * bind resolves every child by id before the private constructor stores them, so a finished
 * binding never holds a null view. The binding only keeps references and sets no content;
 * listeners and dates are applied by callers after it returns.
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
import im.actor.sdk.util.persian.datepicker.GregorianDatePicker;

public final class PickerGregorianDateDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot, so callers cannot replace it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView calendarGoToTodayIV;

  @NonNull
  public final Button cancel;

  @NonNull
  public final GregorianDatePicker gregorianDatePicker;

  @NonNull
  public final Button ok;

  private PickerGregorianDateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView calendarGoToTodayIV, @NonNull Button cancel,
      @NonNull GregorianDatePicker gregorianDatePicker, @NonNull Button ok) {
    this.rootView = rootView;
    this.calendarGoToTodayIV = calendarGoToTodayIV;
    this.cancel = cancel;
    this.gregorianDatePicker = gregorianDatePicker;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerGregorianDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerGregorianDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent only supplies the root's layout
    // parameters, and the view is added on the next lines. attachToParent true therefore needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.picker_gregorian_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerGregorianDateDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // Lookups run in alphabetical order of the id names, not layout order, and that order decides
    // which view is reported when several are absent.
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

      id = R.id.gregorianDatePicker;
      GregorianDatePicker gregorianDatePicker = rootView.findViewById(id);
      if (gregorianDatePicker == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new PickerGregorianDateDialogBinding((LinearLayout) rootView, calendarGoToTodayIV,
          cancel, gregorianDatePicker, ok);
    }
    // id still holds the last id tried, so a layout without a cancel button gives "Missing
    // required view with ID: " followed by the resource name of R.id.cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
