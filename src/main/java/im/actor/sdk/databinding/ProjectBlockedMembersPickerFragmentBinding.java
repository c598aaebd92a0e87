/*
 * Binds the project_blocked_members_picker_fragment layout, whose CoordinatorLayout root holds two
 * FrameLayouts, a ConstraintLayout and a LinearLayout reachable through typed fields. The inflate
 * overloads produce the view tree, and bind resolves the four children in declaration order. The
 * binding is built only if all four are found; otherwise bind throws a NullPointerException naming
 * the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ProjectBlockedMembersPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout projectBlockedMemberPickerMemberFragmentFL;

  @NonNull
  public final ConstraintLayout projectBlockedMembersPickerBottomSheetCL;

  @NonNull
  public final FrameLayout projectBlockedMembersPickerSheetCancelFL;

  @NonNull
  public final LinearLayout projectBlockedMembersPickerToolbarLL;

  /**
   * Reachable only from bind, which has already checked that none of the four views is null.
   */
  private ProjectBlockedMembersPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout projectBlockedMemberPickerMemberFragmentFL,
      @NonNull ConstraintLayout projectBlockedMembersPickerBottomSheetCL,
      @NonNull FrameLayout projectBlockedMembersPickerSheetCancelFL,
      @NonNull LinearLayout projectBlockedMembersPickerToolbarLL) {
    this.rootView = rootView;
    this.projectBlockedMemberPickerMemberFragmentFL = projectBlockedMemberPickerMemberFragmentFL;
    this.projectBlockedMembersPickerBottomSheetCL = projectBlockedMembersPickerBottomSheetCL;
    this.projectBlockedMembersPickerSheetCancelFL = projectBlockedMembersPickerSheetCancelFL;
    this.projectBlockedMembersPickerToolbarLL = projectBlockedMembersPickerToolbarLL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectBlockedMembersPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectBlockedMembersPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout's own root; bind needs that
    // root and not the parent.
    View root = inflater.inflate(R.layout.project_blocked_members_picker_fragment, parent, false);
    // If this is true, parent must not be null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the given view and all of its descendants, so each id may sit at any
   * depth under the root. If an element has the right id but a different type, the assignment
   * fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ProjectBlockedMembersPickerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order. If both the bottom sheet and the toolbar are missing, only the
    // bottom sheet id is reported, because the block is left at that first failure.
    missingId: {
      id = R.id.projectBlockedMemberPickerMemberFragmentFL;
      FrameLayout projectBlockedMemberPickerMemberFragmentFL = rootView.findViewById(id);
      if (projectBlockedMemberPickerMemberFragmentFL == null) {
        break missingId;
      }

      id = R.id.projectBlockedMembersPickerBottomSheetCL;
      ConstraintLayout projectBlockedMembersPickerBottomSheetCL = rootView.findViewById(id);
      if (projectBlockedMembersPickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.projectBlockedMembersPickerSheetCancelFL;
      FrameLayout projectBlockedMembersPickerSheetCancelFL = rootView.findViewById(id);
      if (projectBlockedMembersPickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.projectBlockedMembersPickerToolbarLL;
      LinearLayout projectBlockedMembersPickerToolbarLL = rootView.findViewById(id);
      if (projectBlockedMembersPickerToolbarLL == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CoordinatorLayout.
      return new ProjectBlockedMembersPickerFragmentBinding((CoordinatorLayout) rootView,
          projectBlockedMemberPickerMemberFragmentFL, projectBlockedMembersPickerBottomSheetCL,
          projectBlockedMembersPickerSheetCancelFL, projectBlockedMembersPickerToolbarLL);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
