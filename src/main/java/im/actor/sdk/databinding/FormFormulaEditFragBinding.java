/*
 * Binds the form_formula_edit_frag layout, whose root must be a ConstraintLayout, to two required
 * children: an AppCompatTextView and a RecyclerView. inflate creates the tree and calls bind,
 * which looks up both by id and throws a NullPointerException that names the first one missing.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormFormulaEditFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is named Hint but is looked up with R.id._hint, so the field name and the resource
   * id differ. Searching the layout by one name will not find the other.
   */
  @NonNull
  public final AppCompatTextView Hint;

  @NonNull
  public final RecyclerView formFormulaRV;

  private FormFormulaEditFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView Hint, @NonNull RecyclerView formFormulaRV) {
    this.rootView = rootView;
    this.Hint = Hint;
    this.formFormulaRV = formFormulaRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFormulaEditFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFormulaEditFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. If attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.form_formula_edit_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFormulaEditFragBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if both children are missing, the message names R.id._hint.
      id = R.id._hint;
      AppCompatTextView Hint = rootView.findViewById(id);
      if (Hint == null) {
        break missingId;
      }

      id = R.id.formFormulaRV;
      RecyclerView formFormulaRV = rootView.findViewById(id);
      if (formFormulaRV == null) {
        break missingId;
      }

      // Both lookups passed. A root that is not a ConstraintLayout throws a ClassCastException
      // here.
      return new FormFormulaEditFragBinding((ConstraintLayout) rootView, Hint, formFormulaRV);
    }
    // id is either R.id._hint or R.id.formFormulaRV, depending on which lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
