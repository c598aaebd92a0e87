/*
 * Wraps the last_changes_item_holder layout, whose root is a LinearLayout holding three text views
 * for a date, a main feature and a version name. Each inflate overload builds the view tree and
 * passes its root to bind. bind looks up every child by id once, then either returns a binding
 * with all three references or throws an error that names the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class LastChangesItemHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView mainFeature;

  @NonNull
  public final TextView versionName;

  private LastChangesItemHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView mainFeature, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.date = date;
    this.mainFeature = mainFeature;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastChangesItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's layout_* attributes, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastChangesItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because the inflater would otherwise return the parent
    // instead of the new root; a non-null parent still supplies layout params. attachToParent true
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.last_changes_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastChangesItemHolderBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.main_feature;
      TextView mainFeature = rootView.findViewById(id);
      if (mainFeature == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new LastChangesItemHolderBinding((LinearLayout) rootView, date, mainFeature,
          versionName);
    }
    // Reached only through a break, so id holds the first missing id in lookup order (date,
    // main_feature, version_name).
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
