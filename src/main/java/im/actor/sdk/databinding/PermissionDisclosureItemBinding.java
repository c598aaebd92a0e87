/*
 * Wraps one permission disclosure row rooted in a LinearLayout, exposing a title text, a
 * description text and an expand image as final fields. Both inflate methods end in bind, which
 * finds the three views by ID and builds the instance only when all are present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class PermissionDisclosureItemBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root to that type; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView permissionDisclosureItemDescriptionTV;

  @NonNull
  public final AppCompatImageView permissionDisclosureItemExpandIV;

  @NonNull
  public final AppCompatTextView permissionDisclosureItemTitleTV;

  private PermissionDisclosureItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView permissionDisclosureItemDescriptionTV,
      @NonNull AppCompatImageView permissionDisclosureItemExpandIV,
      @NonNull AppCompatTextView permissionDisclosureItemTitleTV) {
    this.rootView = rootView;
    this.permissionDisclosureItemDescriptionTV = permissionDisclosureItemDescriptionTV;
    this.permissionDisclosureItemExpandIV = permissionDisclosureItemExpandIV;
    this.permissionDisclosureItemTitleTV = permissionDisclosureItemTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDisclosureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDisclosureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout parameters fitting it, while attaching
    // stays with addView below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.permission_disclosure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDisclosureItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups go description, expand image, title; when more than one is missing, the first in
    // this order is the one reported, regardless of where the views sit in the row.
    missingId: {
      id = R.id.permissionDisclosureItemDescriptionTV;
      AppCompatTextView permissionDisclosureItemDescriptionTV = rootView.findViewById(id);
      if (permissionDisclosureItemDescriptionTV == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureItemExpandIV;
      AppCompatImageView permissionDisclosureItemExpandIV = rootView.findViewById(id);
      if (permissionDisclosureItemExpandIV == null) {
        break missingId;
      }

      id = R.id.permissionDisclosureItemTitleTV;
      AppCompatTextView permissionDisclosureItemTitleTV = rootView.findViewById(id);
      if (permissionDisclosureItemTitleTV == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded.
      return new PermissionDisclosureItemBinding((LinearLayout) rootView,
          permissionDisclosureItemDescriptionTV, permissionDisclosureItemExpandIV,
          permissionDisclosureItemTitleTV);
    }
    // id still holds the ID of the failed lookup; getResourceName converts it to a resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
