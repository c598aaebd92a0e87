/*
 * Binds the dialog_formula_summary layout, a ConstraintLayout root with two AppCompatTextViews,
 * one for the summary title and one for the summary text. inflate and bind produce an instance
 * only after both views are found by id. Otherwise bind throws a NullPointerException that names
 * the missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class DialogFormulaSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView formulaSummeryTV;

  @NonNull
  public final AppCompatTextView formulaSummeryTitleTV;

  private DialogFormulaSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView formulaSummeryTV,
      @NonNull AppCompatTextView formulaSummeryTitleTV) {
    this.rootView = rootView;
    this.formulaSummeryTV = formulaSummeryTV;
    this.formulaSummeryTitleTV = formulaSummeryTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormulaSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are ignored, since there is no
    // container to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormulaSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_formula_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormulaSummaryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The title view is looked up after the summary view, so if both are missing the error names
      // formulaSummeryTV.
      id = R.id.formulaSummeryTV;
      AppCompatTextView formulaSummeryTV = rootView.findViewById(id);
      if (formulaSummeryTV == null) {
        break missingId;
      }

      id = R.id.formulaSummeryTitleTV;
      AppCompatTextView formulaSummeryTitleTV = rootView.findViewById(id);
      if (formulaSummeryTitleTV == null) {
        break missingId;
      }

      return new DialogFormulaSummaryBinding((ConstraintLayout) rootView, formulaSummeryTV,
          formulaSummeryTitleTV);
    }
    // Only the break paths reach this line; a successful lookup returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
