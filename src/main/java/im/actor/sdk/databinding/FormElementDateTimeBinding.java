/*
 * Gives typed access to the eight required child views of the form_element_date_time layout, whose
 * root is a ConstraintLayout. A caller either uses inflate, which inflates the layout and then
 * calls bind, or passes an existing tree to bind directly. bind fills a local for each child and
 * calls the private constructor only when all were found; otherwise it throws NullPointerException
 * naming the first absent ID.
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

public final class FormElementDateTimeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind is what makes it a ConstraintLayout.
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

  private FormElementDateTimeBinding(@NonNull ConstraintLayout rootView,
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
  public static FormElementDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and from returning parent instead of the new
    // root; with attachToParent true the root is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.form_element_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so inflated and pre-existing trees are checked the same way.
    return bind(root);
  }

  @NonNull
  public static FormElementDateTimeBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path after the block knows which ID failed.
    int id;
    // Any null lookup breaks to the code after the labeled block and skips the return; if
    // formEditRowHandle alone is missing, the block exits at the first check and no other view is
    // looked up.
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
      // ValueItem is looked up like the platform widgets; the layout must declare this ID on a
      // view of that type.
      ValueItem formElementValue = rootView.findViewById(id);
      if (formElementValue == null) {
        break missingId;
      }

      // Reached only when all eight locals are non-null; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FormElementDateTimeBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditFAB, formElementHint, formElementReq,
          formElementSelectItemCB, formElementTitle, formElementValue);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
