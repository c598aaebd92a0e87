/*
 * Wraps one inflated searchable spinner row, holding typed references to its checkbox and text
 * view so callers need not look them up again. Callers get an instance from inflate, which
 * inflates the layout and hands the root to bind, or they call bind directly on an existing root.
 * bind finds each child, and the private constructor only stores what it found. Nothing is
 * reassigned after construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SearchableSpinnerItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox searchableSpinnerItemCheckboxCB;

  @NonNull
  public final AppCompatTextView searchableSpinnerItemTV;

  private SearchableSpinnerItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox searchableSpinnerItemCheckboxCB,
      @NonNull AppCompatTextView searchableSpinnerItemTV) {
    this.rootView = rootView;
    this.searchableSpinnerItemCheckboxCB = searchableSpinnerItemCheckboxCB;
    this.searchableSpinnerItemTV = searchableSpinnerItemTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchableSpinnerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchableSpinnerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching happens separately below, and only when it is requested.
    View root = inflater.inflate(R.layout.searchable_spinner_item_view, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, and in that case parent must be non-null
      // or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchableSpinnerItemViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any failed lookup breaks out of this block to the throw below, so the message names the
    // first missing id in lookup order. The final cast assumes the root is a ConstraintLayout.
    missingId: {
      id = R.id.searchableSpinnerItemCheckboxCB;
      AppCompatCheckBox searchableSpinnerItemCheckboxCB = rootView.findViewById(id);
      if (searchableSpinnerItemCheckboxCB == null) {
        break missingId;
      }

      id = R.id.searchableSpinnerItemTV;
      AppCompatTextView searchableSpinnerItemTV = rootView.findViewById(id);
      if (searchableSpinnerItemTV == null) {
        break missingId;
      }

      return new SearchableSpinnerItemViewBinding((ConstraintLayout) rootView, searchableSpinnerItemCheckboxCB, searchableSpinnerItemTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
