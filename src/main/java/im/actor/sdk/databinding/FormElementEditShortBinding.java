/*
 * Wraps the form_element_edit_short layout, a LinearLayout with a title text field, a type spinner
 * and save and cancel buttons, in one object whose public fields point at those views. Both
 * inflate overloads end in bind, and bind also accepts a view inflated elsewhere. bind finds each
 * child by id and throws if any is absent, so a binding it returns never has a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class FormElementEditShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button formNewElementCancelBT;

  @NonNull
  public final Button formNewElementSaveBT;

  @NonNull
  public final TextInputEditText formNewElementTitleET;

  @NonNull
  public final AppCompatSpinner formNewElementTypeSP;

  private FormElementEditShortBinding(@NonNull LinearLayout rootView,
      @NonNull Button formNewElementCancelBT, @NonNull Button formNewElementSaveBT,
      @NonNull TextInputEditText formNewElementTitleET,
      @NonNull AppCompatSpinner formNewElementTypeSP) {
    this.rootView = rootView;
    this.formNewElementCancelBT = formNewElementCancelBT;
    this.formNewElementSaveBT = formNewElementSaveBT;
    this.formNewElementTitleET = formNewElementTitleET;
    this.formNewElementTypeSP = formNewElementTypeSP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementEditShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementEditShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the addView below, and attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.form_element_edit_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementEditShortBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out with id still holding that view's id, so the message names the
    // first missing view in lookup order: cancel, save, title, then type.
    missingId: {
      id = R.id.formNewElementCancelBT;
      Button formNewElementCancelBT = rootView.findViewById(id);
      if (formNewElementCancelBT == null) {
        break missingId;
      }

      id = R.id.formNewElementSaveBT;
      Button formNewElementSaveBT = rootView.findViewById(id);
      if (formNewElementSaveBT == null) {
        break missingId;
      }

      id = R.id.formNewElementTitleET;
      TextInputEditText formNewElementTitleET = rootView.findViewById(id);
      if (formNewElementTitleET == null) {
        break missingId;
      }

      id = R.id.formNewElementTypeSP;
      AppCompatSpinner formNewElementTypeSP = rootView.findViewById(id);
      if (formNewElementTypeSP == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new FormElementEditShortBinding((LinearLayout) rootView, formNewElementCancelBT,
          formNewElementSaveBT, formNewElementTitleET, formNewElementTypeSP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
