/*
 * Binds the form_cascade_level_item layout, whose root ConstraintLayout holds a delete icon and a
 * title text. bind looks up the two children by ID and reuses the root as formCascadeLevelRootCL.
 * It throws with the missing ID's name if a child is absent. Both inflate overloads end in bind.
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

public final class FormCascadeLevelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView formCascadeLevelDeleteIV;

  /**
   * The same object as the root returned by getRoot; bind assigns it without a lookup.
   */
  @NonNull
  public final ConstraintLayout formCascadeLevelRootCL;

  @NonNull
  public final AppCompatTextView formCascadeLevelTitleTV;

  private FormCascadeLevelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formCascadeLevelDeleteIV,
      @NonNull ConstraintLayout formCascadeLevelRootCL,
      @NonNull AppCompatTextView formCascadeLevelTitleTV) {
    this.rootView = rootView;
    this.formCascadeLevelDeleteIV = formCascadeLevelDeleteIV;
    this.formCascadeLevelRootCL = formCascadeLevelRootCL;
    this.formCascadeLevelTitleTV = formCascadeLevelTitleTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormCascadeLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent only if attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static FormCascadeLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_cascade_level_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root field is assigned between the two lookups but cannot trigger the break, since it is
   * the root itself. Only the delete icon and title IDs can be reported. A root that is not a
   * ConstraintLayout fails at the cast instead.
   */
  @NonNull
  public static FormCascadeLevelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formCascadeLevelDeleteIV;
      AppCompatImageView formCascadeLevelDeleteIV = (AppCompatImageView) rootView.findViewById(id);
      if (formCascadeLevelDeleteIV == null) {
        break missingId;
      }

      ConstraintLayout formCascadeLevelRootCL = (ConstraintLayout) rootView;

      id = R.id.formCascadeLevelTitleTV;
      AppCompatTextView formCascadeLevelTitleTV = (AppCompatTextView) rootView.findViewById(id);
      if (formCascadeLevelTitleTV == null) {
        break missingId;
      }

      return new FormCascadeLevelItemBinding((ConstraintLayout) rootView,
          formCascadeLevelDeleteIV, formCascadeLevelRootCL, formCascadeLevelTitleTV);
    }
    // id here is the ID of the last lookup that ran, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
