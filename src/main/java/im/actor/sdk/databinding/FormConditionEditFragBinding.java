/*
 * Binds a layout whose ConstraintLayout root holds two text views, a button and a Material text
 * input pair, a TextInputLayout plus its TextInputEditText. Either inflate overload builds the
 * tree and passes it to bind, which resolves all five views by id. bind then either returns the
 * binding or throws naming the first id not found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FormConditionEditFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field Hint is looked up under R.id._hint; the field and id names differ, so searching the
   * layout for the field name will not find it.
   */
  @NonNull
  public final AppCompatTextView Hint;

  @NonNull
  public final AppCompatButton formConditionAddFieldBTN;

  @NonNull
  public final AppCompatTextView formConditionEmptyTV;

  /**
   * The edit text and its TextInputLayout are separate fields; bind searches for the edit text
   * first, so if both are missing the error names formConditionFormulaTIET.
   */
  @NonNull
  public final TextInputEditText formConditionFormulaTIET;

  @NonNull
  public final TextInputLayout formConditionFormulaTIL;

  private FormConditionEditFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView Hint, @NonNull AppCompatButton formConditionAddFieldBTN,
      @NonNull AppCompatTextView formConditionEmptyTV,
      @NonNull TextInputEditText formConditionFormulaTIET,
      @NonNull TextInputLayout formConditionFormulaTIL) {
    this.rootView = rootView;
    this.Hint = Hint;
    this.formConditionAddFieldBTN = formConditionAddFieldBTN;
    this.formConditionEmptyTV = formConditionEmptyTV;
    this.formConditionFormulaTIET = formConditionFormulaTIET;
    this.formConditionFormulaTIL = formConditionFormulaTIL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormConditionEditFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormConditionEditFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the new view as the return value and leaves attaching to addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_condition_edit_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormConditionEditFragBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first; a break exits with id set to the missing view, and only
    // reaching the return shows all five exist.
    missingId: {
      id = R.id._hint;
      AppCompatTextView Hint = rootView.findViewById(id);
      if (Hint == null) {
        break missingId;
      }

      id = R.id.formConditionAddFieldBTN;
      AppCompatButton formConditionAddFieldBTN = rootView.findViewById(id);
      if (formConditionAddFieldBTN == null) {
        break missingId;
      }

      id = R.id.formConditionEmptyTV;
      AppCompatTextView formConditionEmptyTV = rootView.findViewById(id);
      if (formConditionEmptyTV == null) {
        break missingId;
      }

      id = R.id.formConditionFormulaTIET;
      TextInputEditText formConditionFormulaTIET = rootView.findViewById(id);
      if (formConditionFormulaTIET == null) {
        break missingId;
      }

      id = R.id.formConditionFormulaTIL;
      TextInputLayout formConditionFormulaTIL = rootView.findViewById(id);
      if (formConditionFormulaTIL == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown after all lookups succeeded.
      return new FormConditionEditFragBinding((ConstraintLayout) rootView, Hint,
          formConditionAddFieldBTN, formConditionEmptyTV, formConditionFormulaTIET,
          formConditionFormulaTIL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
