/*
 * Binds the larger contact record row: a LinearLayout root holding a divider, a record icon and a
 * value text. Unlike ContactRecordBinding it has no title view. Instances come from bind, directly
 * or after inflating the layout, and bind refuses to build one unless all three children resolve.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class ContactRecordBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final TextView value;

  private ContactRecordBigBinding(@NonNull LinearLayout rootView, @NonNull DividerView divider,
      @NonNull ImageView recordIcon, @NonNull TextView value) {
    this.rootView = rootView;
    this.divider = divider;
    this.recordIcon = recordIcon;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRecordBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRecordBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout params come from parent; attachToParent adds it
    // afterwards.
    View root = inflater.inflate(R.layout.contact_record_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRecordBigBinding bind(@NonNull View rootView) {
    // Records each id before its lookup so the exception after the labeled block reports the first
    // view that was not found; for example, if recordIcon is absent, the lookup of value is never
    // attempted.
    int id;
    missingId: {
      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recordIcon;
      ImageView recordIcon = rootView.findViewById(id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // The root must really be a LinearLayout, or this cast throws ClassCastException.
      return new ContactRecordBigBinding((LinearLayout) rootView, divider, recordIcon, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
