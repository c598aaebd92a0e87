/*
 * Binds a contact record row whose LinearLayout root holds a divider, a record icon, a title and a
 * value. inflate creates the view tree and passes it to bind, and bind can also be called on a
 * view that is already inflated. bind resolves the four children in order and throws a
 * NullPointerException naming the first one that is missing.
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

public final class ContactRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final ImageView recordIcon;

  /**
   * A title line, absent from ContactRecordBigBinding, which binds only divider, icon and value.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private ContactRecordBinding(@NonNull LinearLayout rootView, @NonNull DividerView divider,
      @NonNull ImageView recordIcon, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.divider = divider;
    this.recordIcon = recordIcon;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unparented, unattached inflate.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so that bind always receives the inflated view itself,
    // not the parent.
    View root = inflater.inflate(R.layout.contact_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRecordBinding bind(@NonNull View rootView) {
    // When the title is missing, for example, the break leaves id as R.id.title, and that name
    // goes into the error message.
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new ContactRecordBinding((LinearLayout) rootView, divider, recordIcon, title, value);
    }
    // Runs only after a break; a successful pass returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
