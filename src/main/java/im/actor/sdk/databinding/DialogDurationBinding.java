/*
 * Gives typed access to the dialog_duration layout, a LinearLayout root with two NumberPickers for
 * hours and minutes. Inflating through either inflate overload ends in bind. bind finds both
 * pickers by id and fails at once with an exception naming the first id that is absent from the
 * tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class DialogDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker durationHourNP;

  @NonNull
  public final NumberPicker durationMinuteNP;

  private DialogDurationBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker durationHourNP, @NonNull NumberPicker durationMinuteNP) {
    this.rootView = rootView;
    this.durationHourNP = durationHourNP;
    this.durationMinuteNP = durationMinuteNP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout parameters.
    // Whether the view is added to the parent is left to the attachToParent check below.
    View root = inflater.inflate(R.layout.dialog_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDurationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.durationHourNP;
      // findViewById searches rootView and all its descendants. Because its return type is
      // generic, a view with this id but a different class fails with ClassCastException on
      // assignment.
      NumberPicker durationHourNP = rootView.findViewById(id);
      if (durationHourNP == null) {
        break missingId;
      }

      id = R.id.durationMinuteNP;
      NumberPicker durationMinuteNP = rootView.findViewById(id);
      if (durationMinuteNP == null) {
        break missingId;
      }

      return new DialogDurationBinding((LinearLayout) rootView, durationHourNP, durationMinuteNP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
