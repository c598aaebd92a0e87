/*
 * Binds the dialog_last_changes layout, a RelativeLayout root with a TextView and an OK
 * ImageButton. The inflate overloads end in bind, which finds both views and returns the binding.
 * If a view is missing, bind throws, naming the first id it could not find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class DialogLastChangesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is bound from R.id.last_changes, so the field name differs from the id's resource
   * name.
   */
  @NonNull
  public final TextView lastChanges;

  @NonNull
  public final ImageButton ok;

  private DialogLastChangesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lastChanges, @NonNull ImageButton ok) {
    this.rootView = rootView;
    this.lastChanges = lastChanges;
    this.ok = ok;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLastChangesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLastChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new view rather than the parent, and bind
    // needs the new view as its root.
    View root = inflater.inflate(R.layout.dialog_last_changes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLastChangesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.last_changes;
      TextView lastChanges = rootView.findViewById(id);
      if (lastChanges == null) {
        break missingId;
      }

      id = R.id.ok;
      ImageButton ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      // The cast is not checked, so this throws ClassCastException if the root is not a
      // RelativeLayout.
      return new DialogLastChangesBinding((RelativeLayout) rootView, lastChanges, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
