/*
 * Binds a layout whose ConstraintLayout root contains a RecyclerView and a remove floating action
 * button. bind checks for both by id, RecyclerView first, and throws with the resource name of the
 * first one missing. Otherwise it returns a binding whose fields never change afterwards.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class FormComputationFomulaItemParenthesisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is stored; this class sets no state on the RecyclerView.
   */
  @NonNull
  public final RecyclerView formComputationFormulaParenthesisRV;

  @NonNull
  public final FloatingActionButton formComputationFormulaParenthesisRemoveFAB;

  private FormComputationFomulaItemParenthesisBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView formComputationFormulaParenthesisRV,
      @NonNull FloatingActionButton formComputationFormulaParenthesisRemoveFAB) {
    this.rootView = rootView;
    this.formComputationFormulaParenthesisRV = formComputationFormulaParenthesisRV;
    this.formComputationFormulaParenthesisRemoveFAB = formComputationFormulaParenthesisRemoveFAB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormComputationFomulaItemParenthesisBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormComputationFomulaItemParenthesisBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attachment is done by addView
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.form_computation_fomula_item_parenthesis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormComputationFomulaItemParenthesisBinding bind(@NonNull View rootView) {
    int id;
    // If the RecyclerView is absent the block exits before the button is searched, so the message
    // names the RecyclerView id even when both views are missing.
    missingId: {
      id = R.id.formComputationFormulaParenthesisRV;
      RecyclerView formComputationFormulaParenthesisRV = rootView.findViewById(id);
      if (formComputationFormulaParenthesisRV == null) {
        break missingId;
      }

      id = R.id.formComputationFormulaParenthesisRemoveFAB;
      FloatingActionButton formComputationFormulaParenthesisRemoveFAB = rootView.findViewById(id);
      if (formComputationFormulaParenthesisRemoveFAB == null) {
        break missingId;
      }

      return new FormComputationFomulaItemParenthesisBinding((ConstraintLayout) rootView,
          formComputationFormulaParenthesisRV, formComputationFormulaParenthesisRemoveFAB);
    }
    // Converts the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
