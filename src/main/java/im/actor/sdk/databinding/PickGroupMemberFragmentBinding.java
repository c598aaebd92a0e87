/*
 * Wraps a member-picking screen rooted in a CoordinatorLayout that holds a bottom sheet, a member
 * RecyclerView, a progress bar and two sets of controls. One set has cancel, next and a selected
 * counter; the top- set adds its own cancel, next, counter and a select-all checkbox. Both inflate
 * methods hand the new tree to bind, which finds all thirteen child views by ID and builds the
 * instance only when each is present. Callers then reach every view through the final public
 * fields, which never change after construction.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class PickGroupMemberFragmentBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the incoming view to CoordinatorLayout, so only a layout
   * with that root type can be bound.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatImageView cancelBtn;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final AppCompatImageView nextBtn;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final AppCompatTextView selectedCounter;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  /**
   * The top- views are found and stored separately from cancelBtn, nextBtn and selectedCounter, so
   * the layout must contain both sets for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView topCancelBtn;

  @NonNull
  public final AppCompatImageView topNextBtn;

  @NonNull
  public final CheckBox topSelectAll;

  @NonNull
  public final AppCompatTextView topSelectedCounter;

  private PickGroupMemberFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatImageView cancelBtn,
      @NonNull RecyclerView memberList, @NonNull AppCompatImageView nextBtn,
      @NonNull ProgressBar progressbar, @NonNull AppCompatTextView selectedCounter,
      @NonNull FrameLayout sheetCancel, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop, @NonNull AppCompatImageView topCancelBtn,
      @NonNull AppCompatImageView topNextBtn, @NonNull CheckBox topSelectAll,
      @NonNull AppCompatTextView topSelectedCounter) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelBtn = cancelBtn;
    this.memberList = memberList;
    this.nextBtn = nextBtn;
    this.progressbar = progressbar;
    this.selectedCounter = selectedCounter;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
    this.topCancelBtn = topCancelBtn;
    this.topNextBtn = topNextBtn;
    this.topSelectAll = topSelectAll;
    this.topSelectedCounter = topSelectedCounter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; without a parent the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickGroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attachment is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.pick_group_member_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickGroupMemberFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The thirteen lookups run in field order, bottomSheet first and topSelectedCounter last; a
    // missing bottomSheet ends the search at once, while a missing topSelectedCounter is found
    // only after twelve successful lookups.
    missingId: {
      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      AppCompatImageView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.memberList;
      RecyclerView memberList = rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      AppCompatImageView nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.selectedCounter;
      AppCompatTextView selectedCounter = rootView.findViewById(id);
      if (selectedCounter == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = rootView.findViewById(id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      LinearLayout toolbarTop = rootView.findViewById(id);
      if (toolbarTop == null) {
        break missingId;
      }

      id = R.id.topCancelBtn;
      AppCompatImageView topCancelBtn = rootView.findViewById(id);
      if (topCancelBtn == null) {
        break missingId;
      }

      id = R.id.topNextBtn;
      AppCompatImageView topNextBtn = rootView.findViewById(id);
      if (topNextBtn == null) {
        break missingId;
      }

      id = R.id.topSelectAll;
      CheckBox topSelectAll = rootView.findViewById(id);
      if (topSelectAll == null) {
        break missingId;
      }

      id = R.id.topSelectedCounter;
      AppCompatTextView topSelectedCounter = rootView.findViewById(id);
      if (topSelectedCounter == null) {
        break missingId;
      }

      // At this point every lookup returned a view, so all @NonNull fields are filled; the cast
      // throws ClassCastException for any root other than a CoordinatorLayout.
      return new PickGroupMemberFragmentBinding((CoordinatorLayout) rootView, bottomSheet, cancelBtn,
          memberList, nextBtn, progressbar, selectedCounter, sheetCancel, toolbar, toolbarTop,
          topCancelBtn, topNextBtn, topSelectAll, topSelectedCounter);
    }
    // id was reassigned before each lookup, so after a break it names the view that was missing;
    // getResourceName turns it into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
