/*
 * Binds a dialog layout with a ConstraintLayout root and exposes a LinearLayout, a
 * MaxHeightNestedScrollView and a skip text view as final fields. inflate turns
 * R.layout.form_require_element_error_dialog into views and hands the root to bind. bind looks up
 * each child by id in a fixed order and returns a full binding, or throws on the first child it
 * cannot find. Apart from these view references, which the constructor sets once, there is no
 * state.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.MaxHeightNestedScrollView;

public final class FormRequireElementErrorDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout reqEleErItemsContainerLL;

  @NonNull
  public final MaxHeightNestedScrollView reqEleErItemsContainerMHNSV;

  @NonNull
  public final AppCompatTextView reqEleErSkipTV;

  private FormRequireElementErrorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout reqEleErItemsContainerLL,
      @NonNull MaxHeightNestedScrollView reqEleErItemsContainerMHNSV,
      @NonNull AppCompatTextView reqEleErSkipTV) {
    this.rootView = rootView;
    this.reqEleErItemsContainerLL = reqEleErItemsContainerLL;
    this.reqEleErItemsContainerMHNSV = reqEleErItemsContainerMHNSV;
    this.reqEleErSkipTV = reqEleErSkipTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRequireElementErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRequireElementErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.form_require_element_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRequireElementErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Any null result breaks out with id still holding the failed lookup, skipping
    // the return. If the scroll view is missing, for instance, the LinearLayout was found, the
    // skip text view is never searched for, and the exception names reqEleErItemsContainerMHNSV.
    missingId: {
      id = R.id.reqEleErItemsContainerLL;
      // findViewById infers its return type from the variable. A view with this id but of another
      // class throws ClassCastException here, not the missing-view error.
      LinearLayout reqEleErItemsContainerLL = rootView.findViewById(id);
      if (reqEleErItemsContainerLL == null) {
        break missingId;
      }

      id = R.id.reqEleErItemsContainerMHNSV;
      MaxHeightNestedScrollView reqEleErItemsContainerMHNSV = rootView.findViewById(id);
      if (reqEleErItemsContainerMHNSV == null) {
        break missingId;
      }

      id = R.id.reqEleErSkipTV;
      AppCompatTextView reqEleErSkipTV = rootView.findViewById(id);
      if (reqEleErSkipTV == null) {
        break missingId;
      }

      return new FormRequireElementErrorDialogBinding((ConstraintLayout) rootView,
          reqEleErItemsContainerLL, reqEleErItemsContainerMHNSV, reqEleErSkipTV);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
