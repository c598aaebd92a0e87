/*
 * Wraps the picker_item_header layout, a LinearLayout whose only required child is the
 * pickerHeaderTitleTV text view. inflate produces the tree and passes it to bind, which checks
 * that the text view exists before building the binding. An instance therefore always carries a
 * non-null title view, and callers set its text.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class PickerItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView pickerHeaderTitleTV;

  private PickerItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView pickerHeaderTitleTV) {
    this.rootView = rootView;
    this.pickerHeaderTitleTV = pickerHeaderTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only for layout parameters; with attachToParent true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.picker_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerItemHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.pickerHeaderTitleTV;
      AppCompatTextView pickerHeaderTitleTV = rootView.findViewById(id);
      if (pickerHeaderTitleTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PickerItemHeaderBinding((LinearLayout) rootView, pickerHeaderTitleTV);
    }
    // Only one lookup exists, so the message can only name pickerHeaderTitleTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
