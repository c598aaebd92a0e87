/*
 * Binds the delete_dialog layout, whose root is a LinearLayout, to its single required child, the
 * revoke CheckBox. inflate creates the layout and passes its root to bind, which finds the
 * checkbox by id and throws naming the id if it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class DeleteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox revoke;

  /**
   * Private; bind creates instances only after the checkbox lookup has succeeded, so revoke is
   * never null.
   */
  private DeleteDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox revoke) {
    this.rootView = rootView;
    this.revoke = revoke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the new root rather than the parent; attaching, if
    // requested, happens on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteDialogBinding bind(@NonNull View rootView) {
    int id = R.id.revoke;
    CheckBox revoke = rootView.findViewById(id);
    // With only one required view, the failure is reported at once, without the labelled-block
    // pattern used by the larger bindings.
    if (revoke == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException even though the
    // checkbox exists.
    return new DeleteDialogBinding((LinearLayout) rootView, revoke);
  }
}
