/*
 * Binds a layout with no looked-up children: the root ConstraintLayout is itself the one named
 * view, so bind only casts it and stores it twice.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormComputationFormulaNewRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; both this field and getRoot return the layout root.
   */
  @NonNull
  public final ConstraintLayout formComputationFormulaNewRowRoot;

  private FormComputationFormulaNewRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout formComputationFormulaNewRowRoot) {
    this.rootView = rootView;
    this.formComputationFormulaNewRowRoot = formComputationFormulaNewRowRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormComputationFormulaNewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormComputationFormulaNewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_computation_formula_new_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormComputationFormulaNewRowBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java and no findViewById call dereferences rootView here, so
    // without this check a null root would yield a binding whose two fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    ConstraintLayout formComputationFormulaNewRowRoot = (ConstraintLayout) rootView;

    return new FormComputationFormulaNewRowBinding((ConstraintLayout) rootView,
        formComputationFormulaNewRowRoot);
  }
}
