/*
 * Binds the fragment_form_user_selector layout, a CoordinatorLayout root, to nine typed child
 * views. inflate builds the tree from the layout, attaches it to a parent only on request, and
 * hands the root to bind. bind finds each child by id in the declared order and builds the
 * instance from the root and all nine views. The first id that findViewById cannot resolve ends
 * the search and is reported through NullPointerException. The fields are final, so a binding
 * always reflects the views found at bind time.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentFormUserSelectorBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object given to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Public fields are set once in the constructor and are non-null, since bind rejects any failed
   * lookup.
   */
  @NonNull
  public final ConstraintLayout formUserSelectorBottomSheet;

  @NonNull
  public final AppCompatImageView formUserSelectorCancelIV;

  @NonNull
  public final FrameLayout formUserSelectorContactContainer;

  @NonNull
  public final AppCompatImageView formUserSelectorDoneIV;

  @NonNull
  public final FrameLayout formUserSelectorSheetCancel;

  @NonNull
  public final LinearLayout formUserSelectorToolbar;

  @NonNull
  public final LinearLayout formUserSelectorToolbarTop;

  @NonNull
  public final AppCompatImageView formUserSelectorTopCancelIV;

  @NonNull
  public final AppCompatImageView formUserSelectorTopDoneIV;

  /**
   * Private, so the only way in is bind, after all nine views have been found.
   */
  private FragmentFormUserSelectorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout formUserSelectorBottomSheet,
      @NonNull AppCompatImageView formUserSelectorCancelIV,
      @NonNull FrameLayout formUserSelectorContactContainer,
      @NonNull AppCompatImageView formUserSelectorDoneIV,
      @NonNull FrameLayout formUserSelectorSheetCancel,
      @NonNull LinearLayout formUserSelectorToolbar,
      @NonNull LinearLayout formUserSelectorToolbarTop,
      @NonNull AppCompatImageView formUserSelectorTopCancelIV,
      @NonNull AppCompatImageView formUserSelectorTopDoneIV) {
    this.rootView = rootView;
    this.formUserSelectorBottomSheet = formUserSelectorBottomSheet;
    this.formUserSelectorCancelIV = formUserSelectorCancelIV;
    this.formUserSelectorContactContainer = formUserSelectorContactContainer;
    this.formUserSelectorDoneIV = formUserSelectorDoneIV;
    this.formUserSelectorSheetCancel = formUserSelectorSheetCancel;
    this.formUserSelectorToolbar = formUserSelectorToolbar;
    this.formUserSelectorToolbarTop = formUserSelectorToolbarTop;
    this.formUserSelectorTopCancelIV = formUserSelectorTopCancelIV;
    this.formUserSelectorTopDoneIV = formUserSelectorTopDoneIV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormUserSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormUserSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root rather than the parent. A parent, if given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_form_user_selector, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormUserSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // findViewById searches rootView and its descendants. A break leaves this block with id set to
    // the view just searched.
    missingId: {
      id = R.id.formUserSelectorBottomSheet;
      ConstraintLayout formUserSelectorBottomSheet = rootView.findViewById(id);
      if (formUserSelectorBottomSheet == null) {
        break missingId;
      }

      id = R.id.formUserSelectorCancelIV;
      AppCompatImageView formUserSelectorCancelIV = rootView.findViewById(id);
      if (formUserSelectorCancelIV == null) {
        break missingId;
      }

      id = R.id.formUserSelectorContactContainer;
      FrameLayout formUserSelectorContactContainer = rootView.findViewById(id);
      if (formUserSelectorContactContainer == null) {
        break missingId;
      }

      // Example: if this view is absent, the lookups stop after the fourth and the message names
      // formUserSelectorDoneIV, even if later views are also missing.
      id = R.id.formUserSelectorDoneIV;
      AppCompatImageView formUserSelectorDoneIV = rootView.findViewById(id);
      if (formUserSelectorDoneIV == null) {
        break missingId;
      }

      id = R.id.formUserSelectorSheetCancel;
      FrameLayout formUserSelectorSheetCancel = rootView.findViewById(id);
      if (formUserSelectorSheetCancel == null) {
        break missingId;
      }

      id = R.id.formUserSelectorToolbar;
      LinearLayout formUserSelectorToolbar = rootView.findViewById(id);
      if (formUserSelectorToolbar == null) {
        break missingId;
      }

      id = R.id.formUserSelectorToolbarTop;
      LinearLayout formUserSelectorToolbarTop = rootView.findViewById(id);
      if (formUserSelectorToolbarTop == null) {
        break missingId;
      }

      id = R.id.formUserSelectorTopCancelIV;
      AppCompatImageView formUserSelectorTopCancelIV = rootView.findViewById(id);
      if (formUserSelectorTopCancelIV == null) {
        break missingId;
      }

      id = R.id.formUserSelectorTopDoneIV;
      AppCompatImageView formUserSelectorTopDoneIV = rootView.findViewById(id);
      if (formUserSelectorTopDoneIV == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The argument order must match the
      // constructor's parameter order, and the cast needs a CoordinatorLayout root.
      return new FragmentFormUserSelectorBinding((CoordinatorLayout) rootView,
          formUserSelectorBottomSheet, formUserSelectorCancelIV, formUserSelectorContactContainer,
          formUserSelectorDoneIV, formUserSelectorSheetCancel, formUserSelectorToolbar,
          formUserSelectorToolbarTop, formUserSelectorTopCancelIV, formUserSelectorTopDoneIV);
    }
    // Converts the numeric id to its resource name so the error shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
