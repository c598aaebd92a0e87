/*
 * Binds the six views of picker_date_dialog under a LinearLayout root: three NumberPickers, a
 * Spinner, a TextView and a LinearLayout section. inflate builds the tree and passes its root to
 * bind. bind looks up each ID in turn and throws, naming the first one absent, so a returned
 * instance always has every field set. No values, ranges or adapters are set here; the fields
 * expose the views exactly as the layout defines them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class PickerDateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only looked up, like the other fields. This class never changes the section's visibility or
   * contents.
   */
  @NonNull
  public final LinearLayout datePickerTimeSectionLL;

  /**
   * The three NumberPicker fields keep whatever minimum, maximum and value the layout gives them,
   * since nothing here sets them.
   */
  @NonNull
  public final NumberPicker dayNumberPicker;

  /**
   * Bound as a Spinner under the ID daylight. This class attaches no adapter or entries to it.
   */
  @NonNull
  public final Spinner daylight;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final NumberPicker monthNumberPicker;

  @NonNull
  public final NumberPicker yearNumberPicker;

  private PickerDateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout datePickerTimeSectionLL, @NonNull NumberPicker dayNumberPicker,
      @NonNull Spinner daylight, @NonNull TextView descriptionTextView,
      @NonNull NumberPicker monthNumberPicker, @NonNull NumberPicker yearNumberPicker) {
    this.rootView = rootView;
    this.datePickerTimeSectionLL = datePickerTimeSectionLL;
    this.dayNumberPicker = dayNumberPicker;
    this.daylight = daylight;
    this.descriptionTextView = descriptionTextView;
    this.monthNumberPicker = monthNumberPicker;
    this.yearNumberPicker = yearNumberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the dialog's own LinearLayout root. A true
    // attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.picker_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDateDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow alphabetical ID order, not screen order. If both daylight and
    // yearNumberPicker were missing, only daylight would be reported.
    missingId: {
      id = R.id.datePickerTimeSectionLL;
      LinearLayout datePickerTimeSectionLL = rootView.findViewById(id);
      if (datePickerTimeSectionLL == null) {
        break missingId;
      }

      id = R.id.dayNumberPicker;
      NumberPicker dayNumberPicker = rootView.findViewById(id);
      if (dayNumberPicker == null) {
        break missingId;
      }

      id = R.id.daylight;
      Spinner daylight = rootView.findViewById(id);
      if (daylight == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.monthNumberPicker;
      NumberPicker monthNumberPicker = rootView.findViewById(id);
      if (monthNumberPicker == null) {
        break missingId;
      }

      id = R.id.yearNumberPicker;
      NumberPicker yearNumberPicker = rootView.findViewById(id);
      if (yearNumberPicker == null) {
        break missingId;
      }

      // The final cast needs the bound view to be a LinearLayout. A layout with another root class
      // fails here with ClassCastException.
      return new PickerDateDialogBinding((LinearLayout) rootView, datePickerTimeSectionLL,
          dayNumberPicker, daylight, descriptionTextView, monthNumberPicker, yearNumberPicker);
    }
    // The ID of the failed lookup becomes a readable resource name, so the message shows the entry
    // name, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
