/*
 * Gives typed access to the form_element_cascade_combo_box layout, a ConstraintLayout row with a
 * title, a hint, a required marker, an add icon, a selection checkbox, an edit button, a row
 * handle and a ValueItem for the value. inflate creates the tree and delegates to bind. bind
 * resolves all eight children in a fixed order and throws on the first missing one, so a binding
 * always has every field set.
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

public final class FormElementCascadeComboBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  /**
   * formElementAdd is an image view bound under its own id. Any click handling for it is set up by
   * whoever holds the binding.
   */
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

  /**
   * In this layout formElementTitle is an AppCompatTextView, while in form_element the same id
   * belongs to a TextInputLayout. Code shared between the two rows cannot treat the title field as
   * one type.
   */
  @NonNull
  public final AppCompatTextView formElementTitle;

  /**
   * This is the project's ValueItem type. bind's typed assignment throws a ClassCastException if
   * the layout puts another view class under formElementValue.
   */
  @NonNull
  public final ValueItem formElementValue;

  /**
   * Only bind calls this constructor, so every field it sets has already been confirmed non-null.
   */
  private FormElementCascadeComboBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView formEditRowHandle, @NonNull AppCompatImageView formElementAdd,
      @NonNull FloatingActionButton formElementEditFAB, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatTextView formElementReq,
      @NonNull AppCompatCheckBox formElementSelectItemCB, @NonNull AppCompatTextView formElementTitle,
      @NonNull ValueItem formElementValue) {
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
  public static FormElementCascadeComboBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementCascadeComboBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView performs the attachment instead. This
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_element_cascade_combo_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementCascadeComboBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block collects every missing-view case into the single throw after it.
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

      // The ValueItem is checked last. A layout missing both it and formEditRowHandle reports
      // formEditRowHandle, since that lookup runs first.
      id = R.id.formElementValue;
      ValueItem formElementValue = rootView.findViewById(id);
      if (formElementValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight views are found.
      return new FormElementCascadeComboBoxBinding((ConstraintLayout) rootView, formEditRowHandle,
          formElementAdd, formElementEditFAB, formElementHint, formElementReq,
          formElementSelectItemCB, formElementTitle, formElementValue);
    }
    // id holds the id of the failing lookup, and the message carries its full package:id/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
