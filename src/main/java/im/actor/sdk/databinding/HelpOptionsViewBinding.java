/*
 * Binds R.layout.help_options_view, a ConstraintLayout root with two text views and an image view
 * located by id. Both inflate overloads end in bind, which resolves every child before
 * constructing the binding. A missing id aborts with a NullPointerException carrying the id's
 * resource name. The public fields are final references into the same tree that getRoot() returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class HelpOptionsViewBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView definitionTV;

  @NonNull
  public final AppCompatImageView iconIV;

  @NonNull
  public final TextView titleTV;

  private HelpOptionsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView definitionTV, @NonNull AppCompatImageView iconIV,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.definitionTV = definitionTV;
    this.iconIV = iconIV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below only on request. That keeps the layout root
    // as the value passed to bind, and requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.help_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpOptionsViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup share one error path. Checks run as definitionTV,
    // iconIV, titleTV, so only the first missing one is reported.
    missingId: {
      id = R.id.definitionTV;
      TextView definitionTV = rootView.findViewById(id);
      if (definitionTV == null) {
        break missingId;
      }

      id = R.id.iconIV;
      // The assignment casts to AppCompatImageView, so a view with this id of another type throws
      // ClassCastException instead of breaking.
      AppCompatImageView iconIV = rootView.findViewById(id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a ConstraintLayout for the
      // cast.
      return new HelpOptionsViewBinding((ConstraintLayout) rootView, definitionTV, iconIV,
          titleTV);
    }
    // For example, if only titleTV is absent, the first two checks pass and id still equals
    // R.id.titleTV when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
