/*
 * Wraps an inflated bottom-sheet layout and holds direct references to its ten child views plus
 * its LinearLayout root, so callers need no repeated findViewById calls. Both inflate overloads
 * end in bind, which is the only place the private constructor is called. bind looks up each
 * required view by id in a fixed order and throws as soon as one is absent. After construction
 * every field is final and already resolved, so the view tree is searched once and afterwards only
 * read.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormComputationFomulaBottomsheetBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot hands back this same instance, so the
   * layout root must stay a LinearLayout or the cast in bind fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView computationFormulaBtmSheetFieldTV;

  @NonNull
  public final AppCompatTextView computationFormulaBtmSheetNumericFieldsEmptyTV;

  /**
   * bind assigns the result of findViewById straight to this type, so a different widget class
   * declared under this id would throw ClassCastException during binding.
   */
  @NonNull
  public final AppCompatSpinner computationFormulaBtmSheetNumericFieldsSP;

  @NonNull
  public final AppCompatImageView computationFormulaBtmSheetOperationDivisionIV;

  @NonNull
  public final AppCompatImageView computationFormulaBtmSheetOperationMinusIV;

  @NonNull
  public final AppCompatImageView computationFormulaBtmSheetOperationMultiplicationIV;

  @NonNull
  public final AppCompatImageView computationFormulaBtmSheetOperationPLusIV;

  @NonNull
  public final LinearLayout computationFormulaBtmSheetOperationsLL;

  @NonNull
  public final AppCompatTextView computationFormulaBtmSheetOperatorTV;

  @NonNull
  public final AppCompatTextView computationFormulaBtmSheetParenthesisTV;

  /**
   * Private, so instances only come from bind, which has already checked every child argument for
   * null.
   */
  private FormComputationFomulaBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView computationFormulaBtmSheetFieldTV,
      @NonNull AppCompatTextView computationFormulaBtmSheetNumericFieldsEmptyTV,
      @NonNull AppCompatSpinner computationFormulaBtmSheetNumericFieldsSP,
      @NonNull AppCompatImageView computationFormulaBtmSheetOperationDivisionIV,
      @NonNull AppCompatImageView computationFormulaBtmSheetOperationMinusIV,
      @NonNull AppCompatImageView computationFormulaBtmSheetOperationMultiplicationIV,
      @NonNull AppCompatImageView computationFormulaBtmSheetOperationPLusIV,
      @NonNull LinearLayout computationFormulaBtmSheetOperationsLL,
      @NonNull AppCompatTextView computationFormulaBtmSheetOperatorTV,
      @NonNull AppCompatTextView computationFormulaBtmSheetParenthesisTV) {
    this.rootView = rootView;
    this.computationFormulaBtmSheetFieldTV = computationFormulaBtmSheetFieldTV;
    this.computationFormulaBtmSheetNumericFieldsEmptyTV = computationFormulaBtmSheetNumericFieldsEmptyTV;
    this.computationFormulaBtmSheetNumericFieldsSP = computationFormulaBtmSheetNumericFieldsSP;
    this.computationFormulaBtmSheetOperationDivisionIV = computationFormulaBtmSheetOperationDivisionIV;
    this.computationFormulaBtmSheetOperationMinusIV = computationFormulaBtmSheetOperationMinusIV;
    this.computationFormulaBtmSheetOperationMultiplicationIV = computationFormulaBtmSheetOperationMultiplicationIV;
    this.computationFormulaBtmSheetOperationPLusIV = computationFormulaBtmSheetOperationPLusIV;
    this.computationFormulaBtmSheetOperationsLL = computationFormulaBtmSheetOperationsLL;
    this.computationFormulaBtmSheetOperatorTV = computationFormulaBtmSheetOperatorTV;
    this.computationFormulaBtmSheetParenthesisTV = computationFormulaBtmSheetParenthesisTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormComputationFomulaBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormComputationFomulaBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so LayoutInflater only uses parent to build layout params and returns
    // the inflated layout itself rather than parent, which is the view bind must receive;
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.form_computation_fomula_bottomsheet, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormComputationFomulaBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id in id before searching, so a break leaves id naming
    // the first view that was not found, and the code after the block reports it. Reaching the
    // return means all ten views exist.
    missingId: {
      // Lookups run in this order and only the first missing id is reported; e.g. if both the
      // spinner and the parenthesis text view are absent, the break happens at the spinner, so the
      // message names only that id.
      id = R.id.computationFormulaBtmSheetFieldTV;
      AppCompatTextView computationFormulaBtmSheetFieldTV = rootView.findViewById(id);
      if (computationFormulaBtmSheetFieldTV == null) {
        break missingId;
      }

      id = R.id.computationFormulaBtmSheetNumericFieldsEmptyTV;
      AppCompatTextView computationFormulaBtmSheetNumericFieldsEmptyTV = rootView.findViewById(id);
      if (computationFormulaBtmSheetNumericFieldsEmptyTV == null) {
        break missingId;
      }

      id = R.id.computationFormulaBtmSheetNumericFieldsSP;
      AppCompatSpinner computationFormulaBtmSheetNumericFieldsSP = rootView.findViewById(id);
      if (computationFormulaBtmSheetNumericFieldsSP == null) {
        break missingId;
      }

      id = R.id.computationFormulaBtmSheetOperationDivisionIV;
      AppCompatImageView computationFormulaBtmSheetOperationDivisionIV = rootView.findViewById(id);
      if (computationFormulaBtmSheetOperationDivisionIV == null) {
        break missingId;
      }

      id = R.id.computationFormulaBtmSheetOperationMinusIV;
      AppCompatImageView computationFormulaBtmSheetOperationMinusIV = rootView.findViewById(id);
      if (computationFormulaBtmSheetOperationMinusIV == null) {
        break missingId;
      }

      id = R.id.computationFormulaBtmSheetOperationMultiplicationIV;
      AppCompatImageView computationFormulaBtmSheetOperationMultiplicationIV = rootView.findViewById(id);
      if (computationFormulaBtmSheetOperationMultiplicationIV == null) {
        break missingId;
      }

      id = R.id.computationFormulaBtmSheetOperationPLusIV;
      AppCompatImageView computationFormulaBtmSheetOperationPLusIV = rootView.findViewById(id);
      if (computationFormulaBtmSheetOperationPLusIV == null) {
        break missingId;
      }

      id = R.id.computationFormulaBtmSheetOperationsLL;
      LinearLayout computationFormulaBtmSheetOperationsLL = rootView.findViewById(id);
      if (computationFormulaBtmSheetOperationsLL == null) {
        break missingId;
      }

      id = R.id.computationFormulaBtmSheetOperatorTV;
      AppCompatTextView computationFormulaBtmSheetOperatorTV = rootView.findViewById(id);
      if (computationFormulaBtmSheetOperatorTV == null) {
        break missingId;
      }

      id = R.id.computationFormulaBtmSheetParenthesisTV;
      AppCompatTextView computationFormulaBtmSheetParenthesisTV = rootView.findViewById(id);
      if (computationFormulaBtmSheetParenthesisTV == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another type throws
      // ClassCastException here even though all children were found.
      return new FormComputationFomulaBottomsheetBinding((LinearLayout) rootView,
          computationFormulaBtmSheetFieldTV, computationFormulaBtmSheetNumericFieldsEmptyTV,
          computationFormulaBtmSheetNumericFieldsSP, computationFormulaBtmSheetOperationDivisionIV,
          computationFormulaBtmSheetOperationMinusIV, computationFormulaBtmSheetOperationMultiplicationIV,
          computationFormulaBtmSheetOperationPLusIV, computationFormulaBtmSheetOperationsLL,
          computationFormulaBtmSheetOperatorTV, computationFormulaBtmSheetParenthesisTV);
    }
    // Reached only via break; getResourceName turns the int id into its package:type/entry name,
    // e.g. one ending in id/computationFormulaBtmSheetNumericFieldsSP, so the error names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
