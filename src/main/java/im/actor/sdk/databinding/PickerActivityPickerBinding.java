/*
 * Binds the six views of picker_activity_picker, whose root is a LinearLayout, to public final
 * fields. Inflation goes through the three-argument inflate, which passes the layout root to bind.
 * bind resolves the IDs in a fixed order and builds the instance only when all six are present.
 * Otherwise it throws, naming the first one missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class PickerActivityPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id._selectText, not from an ID spelled like the field. Renaming that ID in the
   * layout means changing the lookup in bind to match, or binding fails at runtime.
   */
  @NonNull
  public final AppCompatTextView SelectText;

  @NonNull
  public final AppCompatTextView pickerActivityCancelTV;

  @NonNull
  public final FrameLayout pickerActivityContainerFL;

  @NonNull
  public final LinearLayout pickerActivityControllerLL;

  @NonNull
  public final AppCompatTextView pickerActivityCounter;

  @NonNull
  public final ConstraintLayout pickerActivitySelectCL;

  /**
   * Takes views that bind has already found and only stores them. No check happens here, so
   * passing null would break the annotations' promise without any error.
   */
  private PickerActivityPickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView SelectText, @NonNull AppCompatTextView pickerActivityCancelTV,
      @NonNull FrameLayout pickerActivityContainerFL,
      @NonNull LinearLayout pickerActivityControllerLL,
      @NonNull AppCompatTextView pickerActivityCounter,
      @NonNull ConstraintLayout pickerActivitySelectCL) {
    this.rootView = rootView;
    this.SelectText = SelectText;
    this.pickerActivityCancelTV = pickerActivityCancelTV;
    this.pickerActivityContainerFL = pickerActivityContainerFL;
    this.pickerActivityControllerLL = pickerActivityControllerLL;
    this.pickerActivityCounter = pickerActivityCounter;
    this.pickerActivitySelectCL = pickerActivitySelectCL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The root then carries no layout
   * params taken from a container.
   */
  @NonNull
  public static PickerActivityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout's LinearLayout root that bind
    // must cast, never the parent.
    View root = inflater.inflate(R.layout.picker_activity_picker, parent, false);
    // parent is dereferenced only on this path, so a null parent is allowed just when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The first lookup. If it fails, the message names _selectText, and none of the other five
      // IDs are checked.
      id = R.id._selectText;
      AppCompatTextView SelectText = rootView.findViewById(id);
      if (SelectText == null) {
        break missingId;
      }

      id = R.id.pickerActivityCancelTV;
      AppCompatTextView pickerActivityCancelTV = rootView.findViewById(id);
      if (pickerActivityCancelTV == null) {
        break missingId;
      }

      id = R.id.pickerActivityContainerFL;
      FrameLayout pickerActivityContainerFL = rootView.findViewById(id);
      if (pickerActivityContainerFL == null) {
        break missingId;
      }

      id = R.id.pickerActivityControllerLL;
      LinearLayout pickerActivityControllerLL = rootView.findViewById(id);
      if (pickerActivityControllerLL == null) {
        break missingId;
      }

      id = R.id.pickerActivityCounter;
      AppCompatTextView pickerActivityCounter = rootView.findViewById(id);
      if (pickerActivityCounter == null) {
        break missingId;
      }

      id = R.id.pickerActivitySelectCL;
      ConstraintLayout pickerActivitySelectCL = rootView.findViewById(id);
      if (pickerActivitySelectCL == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all six lookups pass, so a root of the wrong
      // class is reported as ClassCastException, not as a missing ID.
      return new PickerActivityPickerBinding((LinearLayout) rootView, SelectText,
          pickerActivityCancelTV, pickerActivityContainerFL, pickerActivityControllerLL,
          pickerActivityCounter, pickerActivitySelectCL);
    }
    // getResourceName is given the ID of the lookup that failed. If pickerActivityCounter was the
    // one absent, the message ends with its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
