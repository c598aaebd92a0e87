/*
 * Binds the form_element_new_row layout, a ConstraintLayout with an add image button, a row handle
 * view, a FrameLayout and a TextView, to public final fields. Either inflate overload inflates and
 * optionally attaches the layout, then calls bind, which also binds a view inflated elsewhere.
 * bind resolves the four children by id and throws on the first missing one, so every field of a
 * returned binding is set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormElementNewRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, so container and getRoot() refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageButton formAddNewRowIB;

  /**
   * Typed as plain View, so any view class under this id binds without a cast failure.
   */
  @NonNull
  public final View formEditRowHandle;

  @NonNull
  public final FrameLayout formNewRowFL;

  @NonNull
  public final TextView formNewRowTV;

  private FormElementNewRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageButton formAddNewRowIB,
      @NonNull View formEditRowHandle, @NonNull FrameLayout formNewRowFL,
      @NonNull TextView formNewRowTV) {
    this.rootView = rootView;
    this.container = container;
    this.formAddNewRowIB = formAddNewRowIB;
    this.formEditRowHandle = formEditRowHandle;
    this.formNewRowFL = formNewRowFL;
    this.formNewRowTV = formNewRowTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementNewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementNewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below rather than by the inflater; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.form_element_new_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementNewRowBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // From here on a null lookup breaks out with id holding that view's id, and the message
      // names it.
      id = R.id.formAddNewRowIB;
      AppCompatImageButton formAddNewRowIB = rootView.findViewById(id);
      if (formAddNewRowIB == null) {
        break missingId;
      }

      id = R.id.formEditRowHandle;
      View formEditRowHandle = rootView.findViewById(id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formNewRowFL;
      FrameLayout formNewRowFL = rootView.findViewById(id);
      if (formNewRowFL == null) {
        break missingId;
      }

      id = R.id.formNewRowTV;
      TextView formNewRowTV = rootView.findViewById(id);
      if (formNewRowTV == null) {
        break missingId;
      }

      return new FormElementNewRowBinding((ConstraintLayout) rootView, container, formAddNewRowIB,
          formEditRowHandle, formNewRowFL, formNewRowTV);
    }
    // The int id is turned back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
