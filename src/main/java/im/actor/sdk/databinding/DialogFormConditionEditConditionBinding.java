/*
 * Exposes the nine child views of the dialog_form_condition_edit_condition layout as non-null
 * fields. They are accept and cancel buttons, spinners for choosing a field and an operator, a
 * divider and label for the operator choice, a regex edit text, and a value list with its label.
 * The layout is either inflated by one of the inflate methods or passed to bind. bind walks the
 * ids in a fixed order and either builds the binding or throws, naming the first missing id. The
 * binding keeps all nine references, so callers need no further lookups.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class DialogFormConditionEditConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton formConditionAcceptBTN;

  @NonNull
  public final AppCompatButton formConditionCancelBTN;

  @NonNull
  public final AppCompatSpinner formConditionChooseFieldSP;

  @NonNull
  public final DividerView formConditionChooseOperatorDV;

  @NonNull
  public final AppCompatSpinner formConditionChooseOperatorSP;

  @NonNull
  public final AppCompatTextView formConditionChooseOperatorTV;

  @NonNull
  public final AppCompatEditText formConditionRegexET;

  /**
   * Nothing here sets an adapter or a layout manager on this RecyclerView.
   */
  @NonNull
  public final RecyclerView formConditionValueRV;

  @NonNull
  public final AppCompatTextView formConditionValueTV;

  private DialogFormConditionEditConditionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton formConditionAcceptBTN,
      @NonNull AppCompatButton formConditionCancelBTN,
      @NonNull AppCompatSpinner formConditionChooseFieldSP,
      @NonNull DividerView formConditionChooseOperatorDV,
      @NonNull AppCompatSpinner formConditionChooseOperatorSP,
      @NonNull AppCompatTextView formConditionChooseOperatorTV,
      @NonNull AppCompatEditText formConditionRegexET, @NonNull RecyclerView formConditionValueRV,
      @NonNull AppCompatTextView formConditionValueTV) {
    this.rootView = rootView;
    this.formConditionAcceptBTN = formConditionAcceptBTN;
    this.formConditionCancelBTN = formConditionCancelBTN;
    this.formConditionChooseFieldSP = formConditionChooseFieldSP;
    this.formConditionChooseOperatorDV = formConditionChooseOperatorDV;
    this.formConditionChooseOperatorSP = formConditionChooseOperatorSP;
    this.formConditionChooseOperatorTV = formConditionChooseOperatorTV;
    this.formConditionRegexET = formConditionRegexET;
    this.formConditionValueRV = formConditionValueRV;
    this.formConditionValueTV = formConditionValueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, so the views held in the fields are
    // its descendants.
    return rootView;
  }

  @NonNull
  public static DialogFormConditionEditConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormConditionEditConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens through parent.addView when asked.
    // As a result the returned root is the inflated view itself rather than the parent, which the
    // cast in bind relies on.
    View root = inflater.inflate(R.layout.dialog_form_condition_edit_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormConditionEditConditionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // All nine lookups search from the same root, so a view nested anywhere under it is found.
      // If two views shared an id, the first match in the tree would be bound.
      id = R.id.formConditionAcceptBTN;
      AppCompatButton formConditionAcceptBTN = rootView.findViewById(id);
      if (formConditionAcceptBTN == null) {
        break missingId;
      }

      id = R.id.formConditionCancelBTN;
      AppCompatButton formConditionCancelBTN = rootView.findViewById(id);
      if (formConditionCancelBTN == null) {
        break missingId;
      }

      id = R.id.formConditionChooseFieldSP;
      AppCompatSpinner formConditionChooseFieldSP = rootView.findViewById(id);
      if (formConditionChooseFieldSP == null) {
        break missingId;
      }

      id = R.id.formConditionChooseOperatorDV;
      DividerView formConditionChooseOperatorDV = rootView.findViewById(id);
      if (formConditionChooseOperatorDV == null) {
        break missingId;
      }

      id = R.id.formConditionChooseOperatorSP;
      AppCompatSpinner formConditionChooseOperatorSP = rootView.findViewById(id);
      if (formConditionChooseOperatorSP == null) {
        break missingId;
      }

      id = R.id.formConditionChooseOperatorTV;
      AppCompatTextView formConditionChooseOperatorTV = rootView.findViewById(id);
      if (formConditionChooseOperatorTV == null) {
        break missingId;
      }

      id = R.id.formConditionRegexET;
      AppCompatEditText formConditionRegexET = rootView.findViewById(id);
      if (formConditionRegexET == null) {
        break missingId;
      }

      id = R.id.formConditionValueRV;
      RecyclerView formConditionValueRV = rootView.findViewById(id);
      if (formConditionValueRV == null) {
        break missingId;
      }

      id = R.id.formConditionValueTV;
      AppCompatTextView formConditionValueTV = rootView.findViewById(id);
      if (formConditionValueTV == null) {
        break missingId;
      }

      // This line is reached only when none of the nine lookups returned null. The cast assumes
      // the layout's root is a LinearLayout and throws ClassCastException otherwise.
      return new DialogFormConditionEditConditionBinding((LinearLayout) rootView,
          formConditionAcceptBTN, formConditionCancelBTN, formConditionChooseFieldSP,
          formConditionChooseOperatorDV, formConditionChooseOperatorSP,
          formConditionChooseOperatorTV, formConditionRegexET, formConditionValueRV,
          formConditionValueTV);
    }
    // id still holds the value set just before the failing check. For example, if only
    // formConditionRegexET is missing, the six earlier lookups succeed and id equals
    // R.id.formConditionRegexET here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
