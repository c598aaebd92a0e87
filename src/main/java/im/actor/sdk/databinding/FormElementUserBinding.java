/*
 * Binds the form_element_user layout to ten typed child views under a ConstraintLayout root. These
 * include a ProgressBar and a RecyclerView for the values. The inflate overloads build the tree
 * and hand it to bind. bind looks up each id in a fixed order and builds the binding only when
 * every one resolves; otherwise it throws for the first id not found. The binding holds the tree's
 * own views, so state set through a field is the state on screen.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class FormElementUserBinding implements ViewBinding {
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
  public final AppCompatTextView formElementLimitationHint;

  /**
   * The only ProgressBar among the element bindings shown. Like every field, it is guaranteed
   * present once bind returns.
   */
  @NonNull
  public final ProgressBar formElementProgress;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final AppCompatCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  /**
   * A RecyclerView here, while the picker binding's field of the same name is a text view. Code
   * shared between element types cannot treat the two as one type.
   */
  @NonNull
  public final RecyclerView formElementValue;

  private FormElementUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull AppCompatImageView formElementAdd,
      @NonNull FloatingActionButton formElementEditFAB, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementLimitationHint,
      @NonNull ProgressBar formElementProgress, @NonNull AppCompatTextView formElementReq,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull RecyclerView formElementValue) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementAdd = formElementAdd;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementLimitationHint = formElementLimitationHint;
    this.formElementProgress = formElementProgress;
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

  /**
   * With no parent, the root's layout params are left unset by the inflater, and the returned root
   * is attached to nothing.
   */
  @NonNull
  public static FormElementUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to the parent by addView only when attachToParent is true, and then parent
   * must not be null. In both cases the layout root, not the parent, goes to bind.
   */
  @NonNull
  public static FormElementUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_element_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementUserBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Ten lookups guard this block. The first null breaks out with id naming that view, and the
    // remaining lookups are skipped.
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

      id = R.id.formElementLimitationHint;
      AppCompatTextView formElementLimitationHint = rootView.findViewById(id);
      if (formElementLimitationHint == null) {
        break missingId;
      }

      // Checked between formElementLimitationHint and formElementReq. A layout missing both the
      // progress bar and the title reports only the progress bar.
      id = R.id.formElementProgress;
      ProgressBar formElementProgress = rootView.findViewById(id);
      if (formElementProgress == null) {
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
      RecyclerView formElementValue = rootView.findViewById(id);
      if (formElementValue == null) {
        break missingId;
      }

      // Runs only when none of the ten lookups broke out. The cast then requires the root to be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new FormElementUserBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditFAB, formElementHint, formElementLimitationHint,
          formElementProgress, formElementReq, formElementSelectItemCB, formElementTitle,
          formElementValue);
    }
    // Example: if formElementProgress is absent, id is R.id.formElementProgress at the break. The
    // message ends with a name in the form package:id/formElementProgress. The
    // NullPointerException is thrown from bind, so both inflate overloads raise it too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
