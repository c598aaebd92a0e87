/*
 * Wraps a header layout whose root is a ConstraintLayout and exposes three of its child views as
 * final fields, so callers reach them without their own lookups. Both inflate overloads build the
 * view tree from R.layout.form_page_board_header and pass its root to bind. bind resolves every
 * child by id and either returns a complete holder or throws. bind can also be called directly on
 * a tree that was inflated elsewhere, and the references never change once the constructor has set
 * them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormPageBoardHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View Divider;

  @NonNull
  public final AppCompatImageView formPageHeaderMoreIV;

  @NonNull
  public final AppCompatTextView formPageHeaderTitleTV;

  private FormPageBoardHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View Divider,
      @NonNull AppCompatImageView formPageHeaderMoreIV,
      @NonNull AppCompatTextView formPageHeaderTitleTV) {
    this.rootView = rootView;
    this.Divider = Divider;
    this.formPageHeaderMoreIV = formPageHeaderMoreIV;
    this.formPageHeaderTitleTV = formPageHeaderTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPageBoardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPageBoardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root's layout params for
    // that parent while adding it is left to the next step. When attachToParent is true, parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.form_page_board_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPageBoardHeaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was missing. For
    // example, if formPageHeaderMoreIV is absent, id equals R.id.formPageHeaderMoreIV and the
    // title lookup never runs.
    int id;
    missingId: {
      id = R.id._divider;
      View Divider = rootView.findViewById(id);
      if (Divider == null) {
        break missingId;
      }

      id = R.id.formPageHeaderMoreIV;
      AppCompatImageView formPageHeaderMoreIV = rootView.findViewById(id);
      if (formPageHeaderMoreIV == null) {
        break missingId;
      }

      id = R.id.formPageHeaderTitleTV;
      AppCompatTextView formPageHeaderTitleTV = rootView.findViewById(id);
      if (formPageHeaderTitleTV == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new FormPageBoardHeaderBinding((ConstraintLayout) rootView, Divider,
          formPageHeaderMoreIV, formPageHeaderTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
