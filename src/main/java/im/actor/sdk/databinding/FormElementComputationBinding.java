/*
 * Wraps an inflated form_element_computation layout, whose root is a LinearLayout, and exposes its
 * six required children as typed final fields: an image view, three text views, a
 * FloatingActionButton and a checkbox. Both inflate overloads build the view tree from the layout
 * and hand its root to bind, and bind can also be called on a tree inflated elsewhere. bind finds
 * every child before the private constructor runs, so an instance exists only with all fields set,
 * and a missing child ends in an exception that names its resource ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class FormElementComputationBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  @NonNull
  public final AppCompatTextView formElementComputationValue;

  @NonNull
  public final FloatingActionButton formElementEditFAB;

  @NonNull
  public final AppCompatTextView formElementHint;

  @NonNull
  public final AppCompatCheckBox formElementSelectItemCB;

  @NonNull
  public final AppCompatTextView formElementTitle;

  private FormElementComputationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle,
      @NonNull AppCompatTextView formElementComputationValue,
      @NonNull FloatingActionButton formElementEditFAB, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle) {
    this.rootView = rootView;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementComputationValue = formElementComputationValue;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementComputationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementComputationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; when
    // attachToParent is true the root is added explicitly below, which requires a non-null parent
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.form_element_computation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementComputationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // came back null.
    int id;
    // Lookups run in declaration order and the first null breaks out, so only the first missing
    // view is reported: with formElementHint absent, the first three lookups succeed and the
    // message names formElementHint even if formElementTitle is missing too.
    missingId: {
      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = rootView.findViewById(id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formElementComputationValue;
      AppCompatTextView formElementComputationValue = rootView.findViewById(id);
      if (formElementComputationValue == null) {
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

      // Throws ClassCastException if the root is not a LinearLayout, even when all six IDs were
      // found beneath it.
      return new FormElementComputationBinding((LinearLayout) rootView, formEditRowHandle,
          formElementComputationValue, formElementEditFAB, formElementHint, formElementSelectItemCB,
          formElementTitle);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the view
    // by name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
