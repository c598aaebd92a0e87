/*
 * Wraps an inflated form_element_country_division layout, whose root is a ConstraintLayout, and
 * exposes eight required children as typed final fields: a ValueItem alongside image views, text
 * views, a FloatingActionButton and a checkbox. inflate builds the tree and passes its root to
 * bind, and bind may also be called on a tree inflated by other means. Construction happens only
 * inside bind after every lookup succeeds, so no field of a returned instance is null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.core.modules.form.view.ValueItem;
import im.actor.sdk.R;

public final class FormElementCountryDivisionBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as a ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final AppCompatImageView formElementAdd;

  @NonNull
  public final FloatingActionButton formElementEditFAB;

  @NonNull
  public final AppCompatTextView formElementHint;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final AppCompatCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  @NonNull
  public final ValueItem formElementValue;

  private FormElementCountryDivisionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull AppCompatImageView formElementAdd,
      @NonNull FloatingActionButton formElementEditFAB, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementReq, @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull ValueItem formElementValue) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementAdd = formElementAdd;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formElementValue = formElementValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementCountryDivisionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementCountryDivisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent; attaching,
    // if requested, is done by addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.form_element_country_division, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementCountryDivisionBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a break leaves the block it is the ID that was
    // not found.
    int id;
    // Eight lookups run in fixed order, and the first null jumps past the return to the error
    // path, so later views are never searched; for example, if only formElementReq is missing, the
    // first four lookups succeed and the exception names formElementReq.
    missingId: {
      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = rootView.findViewById(id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formElementAdd;
      AppCompatImageView formElementAdd = rootView.findViewById(id);
      if (formElementAdd == null) {
        break missingId;
      }

      id = R.id.formElementEditFAB;
      FloatingActionButton formElementEditFAB = rootView.findViewById(id);
      if (formElementEditFAB == null) {
        break missingId;
      }

      id = R.id.formElementHint;
      AppCompatTextView formElementHint = rootView.findViewById(id);
      if (formElementHint == null) {
        break missingId;
      }

      id = R.id.formElementReq;
      AppCompatTextView formElementReq = rootView.findViewById(id);
      if (formElementReq == null) {
        break missingId;
      }

      id = R.id.formElementSelectItemCB;
      AppCompatCheckBox formElementSelectItemCB = rootView.findViewById(id);
      if (formElementSelectItemCB == null) {
        break missingId;
      }

      id = R.id.formElementTitle;
      AppCompatTextView formElementTitle = rootView.findViewById(id);
      if (formElementTitle == null) {
        break missingId;
      }

      id = R.id.formElementValue;
      // findViewById casts on assignment, so a view with this ID that is not a ValueItem throws
      // ClassCastException here rather than taking the missing-ID path.
      ValueItem formElementValue = rootView.findViewById(id);
      if (formElementValue == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when bind receives a root that is not a
      // ConstraintLayout.
      return new FormElementCountryDivisionBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditFAB, formElementHint, formElementReq,
          formElementSelectItemCB, formElementTitle, formElementValue);
    }
    // Converts the failing int ID into its resource name so the exception text identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
