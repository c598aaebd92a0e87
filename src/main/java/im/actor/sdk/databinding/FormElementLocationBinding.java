/*
 * Binds the form_element_location layout, a LinearLayout whose ten children include add and remove
 * image views, an edit FloatingActionButton, text views for title, hint and formElementReq, a
 * selection check box, and a CardView holding a Fresco SimpleDraweeView, to public final fields.
 * Instances come from either inflate overload or from bind on an existing view, and every path
 * goes through bind. bind finds each child by id in a fixed order and throws at the first one
 * absent, so a returned binding has all ten fields non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class FormElementLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addBtn;

  @NonNull
  public final AppCompatImageView formEditRowHandle;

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
  public final CardView formLocationContainerCV;

  /**
   * Fresco's image view; loading an image into it is left to the code that holds this binding.
   */
  @NonNull
  public final SimpleDraweeView formLocationSDV;

  @NonNull
  public final AppCompatImageView removeBtn;

  private FormElementLocationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addBtn, @NonNull AppCompatImageView formEditRowHandle,
      @NonNull FloatingActionButton formElementEditFAB,
      @NonNull AppCompatTextView formElementHint, @NonNull AppCompatTextView formElementReq,
      @NonNull AppCompatCheckBox formElementSelectItemCB,
      @NonNull AppCompatTextView formElementTitle, @NonNull CardView formLocationContainerCV,
      @NonNull SimpleDraweeView formLocationSDV, @NonNull AppCompatImageView removeBtn) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.formEditRowHandle = formEditRowHandle;
    this.formElementEditFAB = formElementEditFAB;
    this.formElementHint = formElementHint;
    this.formElementReq = formElementReq;
    this.formElementSelectItemCB = formElementSelectItemCB;
    this.formElementTitle = formElementTitle;
    this.formLocationContainerCV = formLocationContainerCV;
    this.formLocationSDV = formLocationSDV;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received as its root.
    return rootView;
  }

  @NonNull
  public static FormElementLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormElementLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; attaching is done by the addView below,
    // which throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.form_element_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormElementLocationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A null lookup breaks out with id naming that view, so the message reports the first missing
    // view in the order addBtn, formEditRowHandle, formElementEditFAB, formElementHint,
    // formElementReq, formElementSelectItemCB, formElementTitle, formLocationContainerCV,
    // formLocationSDV, removeBtn.
    missingId: {
      id = R.id.addBtn;
      // The generic findViewById result is cast to the declared type here, so a view of another
      // class under this id throws ClassCastException.
      AppCompatImageView addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.formEditRowHandle;
      AppCompatImageView formEditRowHandle = rootView.findViewById(id);
      if (formEditRowHandle == null) {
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

      id = R.id.formLocationContainerCV;
      CardView formLocationContainerCV = rootView.findViewById(id);
      if (formLocationContainerCV == null) {
        break missingId;
      }

      id = R.id.formLocationSDV;
      // Searches from the root down, so this view is found even though it may sit inside the card
      // container looked up just before.
      SimpleDraweeView formLocationSDV = rootView.findViewById(id);
      if (formLocationSDV == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      AppCompatImageView removeBtn = rootView.findViewById(id);
      if (removeBtn == null) {
        break missingId;
      }

      // The root is cast last, after all ten lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new FormElementLocationBinding((LinearLayout) rootView, addBtn, formEditRowHandle,
          formElementEditFAB, formElementHint, formElementReq, formElementSelectItemCB,
          formElementTitle, formLocationContainerCV, formLocationSDV, removeBtn);
    }
    // getResourceName turns the numeric id back into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
