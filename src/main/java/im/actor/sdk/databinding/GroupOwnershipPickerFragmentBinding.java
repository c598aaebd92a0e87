/*
 * Binds the group_ownership_picker_fragment layout: a CoordinatorLayout root holding a
 * bottom-sheet ConstraintLayout, a cancel FrameLayout, two title text views and three LinearLayout
 * containers. inflate builds the view tree without attaching it, adds the root to the parent only
 * on request, and then hands it to bind. bind resolves the seven children in a fixed order and
 * constructs the binding only after all of them are found. A missing child ends the search at once
 * and its resource name goes into a NullPointerException, so callers get a fully populated binding
 * or none.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class GroupOwnershipPickerFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the inflated root to CoordinatorLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Set once by the constructor and never reassigned; each of the seven public fields refers to a
   * view inside rootView's tree.
   */
  @NonNull
  public final ConstraintLayout groupOwnershipPickerBottomSheetCL;

  @NonNull
  public final FrameLayout groupOwnershipPickerSheetCancelFL;

  @NonNull
  public final AppCompatTextView groupOwnershipPickerTitleTV;

  @NonNull
  public final LinearLayout groupOwnershipPickerToolbarContainerLL;

  @NonNull
  public final AppCompatTextView groupOwnershipPickerToolbarTitleTV;

  @NonNull
  public final LinearLayout groupOwnershipPickerTopToolbarContainerLL;

  /**
   * Typed as LinearLayout, so the element with this id must be a LinearLayout or subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout groupOwnershipTabsContainerFL;

  private GroupOwnershipPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout groupOwnershipPickerBottomSheetCL,
      @NonNull FrameLayout groupOwnershipPickerSheetCancelFL,
      @NonNull AppCompatTextView groupOwnershipPickerTitleTV,
      @NonNull LinearLayout groupOwnershipPickerToolbarContainerLL,
      @NonNull AppCompatTextView groupOwnershipPickerToolbarTitleTV,
      @NonNull LinearLayout groupOwnershipPickerTopToolbarContainerLL,
      @NonNull LinearLayout groupOwnershipTabsContainerFL) {
    this.rootView = rootView;
    this.groupOwnershipPickerBottomSheetCL = groupOwnershipPickerBottomSheetCL;
    this.groupOwnershipPickerSheetCancelFL = groupOwnershipPickerSheetCancelFL;
    this.groupOwnershipPickerTitleTV = groupOwnershipPickerTitleTV;
    this.groupOwnershipPickerToolbarContainerLL = groupOwnershipPickerToolbarContainerLL;
    this.groupOwnershipPickerToolbarTitleTV = groupOwnershipPickerToolbarTitleTV;
    this.groupOwnershipPickerTopToolbarContainerLL = groupOwnershipPickerTopToolbarContainerLL;
    this.groupOwnershipTabsContainerFL = groupOwnershipTabsContainerFL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupOwnershipPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupOwnershipPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is left to the step below, so the
    // returned root is always the layout's own top view.
    View root = inflater.inflate(R.layout.group_ownership_picker_fragment, parent, false);
    // With attachToParent true the root is added to the end of the parent's children, so a
    // non-null parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupOwnershipPickerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Seven lookups share this block; any null jumps straight past the constructor call. For
    // example, if both groupOwnershipPickerToolbarTitleTV (fifth) and
    // groupOwnershipTabsContainerFL (seventh) are absent, only the toolbar title id is reported,
    // because the search stops at the first gap.
    missingId: {
      id = R.id.groupOwnershipPickerBottomSheetCL;
      // findViewById searches rootView and all of its descendants, so these ids may sit at any
      // depth inside the layout.
      ConstraintLayout groupOwnershipPickerBottomSheetCL = rootView.findViewById(id);
      if (groupOwnershipPickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.groupOwnershipPickerSheetCancelFL;
      FrameLayout groupOwnershipPickerSheetCancelFL = rootView.findViewById(id);
      if (groupOwnershipPickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.groupOwnershipPickerTitleTV;
      AppCompatTextView groupOwnershipPickerTitleTV = rootView.findViewById(id);
      if (groupOwnershipPickerTitleTV == null) {
        break missingId;
      }

      id = R.id.groupOwnershipPickerToolbarContainerLL;
      LinearLayout groupOwnershipPickerToolbarContainerLL = rootView.findViewById(id);
      if (groupOwnershipPickerToolbarContainerLL == null) {
        break missingId;
      }

      id = R.id.groupOwnershipPickerToolbarTitleTV;
      AppCompatTextView groupOwnershipPickerToolbarTitleTV = rootView.findViewById(id);
      if (groupOwnershipPickerToolbarTitleTV == null) {
        break missingId;
      }

      id = R.id.groupOwnershipPickerTopToolbarContainerLL;
      LinearLayout groupOwnershipPickerTopToolbarContainerLL = rootView.findViewById(id);
      if (groupOwnershipPickerTopToolbarContainerLL == null) {
        break missingId;
      }

      id = R.id.groupOwnershipTabsContainerFL;
      LinearLayout groupOwnershipTabsContainerFL = rootView.findViewById(id);
      if (groupOwnershipTabsContainerFL == null) {
        break missingId;
      }

      // The cast succeeds only when the inflated root is a CoordinatorLayout, matching the type
      // getRoot declares.
      return new GroupOwnershipPickerFragmentBinding((CoordinatorLayout) rootView,
          groupOwnershipPickerBottomSheetCL, groupOwnershipPickerSheetCancelFL,
          groupOwnershipPickerTitleTV, groupOwnershipPickerToolbarContainerLL,
          groupOwnershipPickerToolbarTitleTV, groupOwnershipPickerTopToolbarContainerLL,
          groupOwnershipTabsContainerFL);
    }
    // The id holds the lookup that failed, so the message names the exact missing view in
    // package:id/entry form, e.g. one ending in id/groupOwnershipPickerTitleTV when the title view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
