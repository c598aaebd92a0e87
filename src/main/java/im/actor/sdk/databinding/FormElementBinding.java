/*
 * Gives typed access to the form_element layout, a ConstraintLayout row with a title, a hint, a
 * required marker, a value field with an auto-complete alternative, a password toggle, a selection
 * checkbox, an edit button and a row handle. inflate builds the tree and passes it to bind. bind
 * looks up all twelve child views in declaration order and builds the binding only when every one
 * of them is present. Callers then read the public fields and choose which of the alternative
 * widgets to use.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import im.actor.sdk.R;

public final class FormElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is named Divider, but bind looks it up under R.id._divider. Renaming either the
   * field or the id must keep bind's lookup consistent with the layout.
   */
  @NonNull
  public final View Divider;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

  /**
   * Both formElementAutoTitle and formElementTitle are TextInputLayouts. The two are bound side by
   * side so that either can be used for the row, and neither one replaces the other.
   */
  @NonNull
  public final TextInputLayout formElementAutoTitle;

  @NonNull
  public final FloatingActionButton formElementEditFAB;

  @NonNull
  public final AppCompatTextView formElementHint;

  @NonNull
  public final AppCompatImageView formElementPasswordToggle;

  @NonNull
  public final AppCompatTextView formElementReq;

  @NonNull
  public final AppCompatCheckBox formElementSelectItemCB;

  @NonNull
  public final TextInputLayout formElementTitle;

  /**
   * formElementValue is a TextInputEditText, while formElementValueAutoACT is a separate
   * AutoCompleteTextView. They are different widgets, so text written to one does not reach the
   * other through this binding.
   */
  @NonNull
  public final TextInputEditText formElementValue;

  @NonNull
  public final AutoCompleteTextView formElementValueAutoACT;

  /**
   * The value container is a FrameLayout, so code can add or swap child views inside it without
   * touching the rest of the row.
   */
  @NonNull
  public final FrameLayout formElementValueContainerFL;

  /**
   * The constructor is private and is called only from bind, after all twelve arguments have been
   * checked non-null.
   */
  private FormElementBinding(@NonNull ConstraintLayout rootView, @NonNull View Divider,
      @NonNull AppCompatImageView formEditRowHandle,
      @NonNull TextInputLayout formElementAutoTitle,
      @NonNull FloatingActionButton formElementEditFAB, @NonNull AppCompatTextView formElementHint,
      @NonNull AppCompatImageView formElementPasswordToggle,
      @NonNull AppCompatTextView formElementReq,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull TextInputLayout formElementTitle, @NonNull TextInputEditText formElementValue,
      @NonNull AutoCompleteTextView formElementValueAutoACT,
      @NonNull FrameLayout formElementValueContainerFL) {
    this.rootView = rootView;
    this.Divider = Divider;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementAutoTitle = formElementAutoTitle;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementPasswordToggle = formElementPasswordToggle;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formElementValue = formElementValue;
    this.formElementValueAutoACT = formElementValueAutoACT;
    this.formElementValueContainerFL = formElementValueContainerFL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As with the other bindings, the inflater never attaches the view. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.form_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of the block to the shared error path. The constructor runs
    // only when all twelve checks pass.
    missingId: {
      // This first lookup uses the _divider id, so a layout missing the divider is reported before
      // any of the form views.
      id = R.id._divider;
      View Divider = rootView.findViewById(id);
      if (Divider == null) {
        break missingId;
      }

      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = rootView.findViewById(id);
      if (formEditRowHandle == null) {
        break missingId;
      }

      id = R.id.formElementAutoTitle;
      TextInputLayout formElementAutoTitle = rootView.findViewById(id);
      if (formElementAutoTitle == null) {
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

      id = R.id.formElementPasswordToggle;
      AppCompatImageView formElementPasswordToggle = rootView.findViewById(id);
      if (formElementPasswordToggle == null) {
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
      TextInputLayout formElementTitle = rootView.findViewById(id);
      if (formElementTitle == null) {
        break missingId;
      }

      id = R.id.formElementValue;
      // A view with this id that is not a TextInputEditText causes a ClassCastException on this
      // assignment, not the missing-view error.
      TextInputEditText formElementValue = rootView.findViewById(id);
      if (formElementValue == null) {
        break missingId;
      }

      id = R.id.formElementValueAutoACT;
      AutoCompleteTextView formElementValueAutoACT = rootView.findViewById(id);
      if (formElementValueAutoACT == null) {
        break missingId;
      }

      id = R.id.formElementValueContainerFL;
      FrameLayout formElementValueContainerFL = rootView.findViewById(id);
      if (formElementValueContainerFL == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the last check. A root of another type throws a
      // ClassCastException even though every child was found.
      return new FormElementBinding((ConstraintLayout) rootView, Divider, formEditRowHandle,
          formElementAutoTitle, formElementEditFAB, formElementHint, formElementPasswordToggle,
          formElementReq, formElementSelectItemCB, formElementTitle, formElementValue,
          formElementValueAutoACT, formElementValueContainerFL);
    }
    // id holds the first id whose lookup returned null, and its full resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
