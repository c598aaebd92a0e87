/*
 * Wraps the project_admin_activity layout so callers reach its eight FrameLayout containers
 * through typed fields instead of repeated id lookups. Both inflate overloads build the view tree
 * detached and pass it to bind. bind looks up each container under the root and is the only caller
 * of the private constructor. A binding therefore exists only when every container was found;
 * otherwise bind throws a NullPointerException naming the first absent id, so callers need no null
 * checks on the fields.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ProjectAdminActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout projectBlockedMembersPickerFL;

  @NonNull
  public final FrameLayout projectClonePickerFL;

  @NonNull
  public final FrameLayout projectExportPickerFL;

  @NonNull
  public final FrameLayout projectManagementFragmentFL;

  @NonNull
  public final FrameLayout projectOwnershipPickerFL;

  @NonNull
  public final FrameLayout projectSchedulingPickerFL;

  @NonNull
  public final FrameLayout projectStatusPickerFL;

  @NonNull
  public final FrameLayout projectTypePickerFL;

  /**
   * Private so that bind, after checking every lookup, is the only caller; the fields are final,
   * so each one keeps the same view for the binding's lifetime.
   */
  private ProjectAdminActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout projectBlockedMembersPickerFL,
      @NonNull FrameLayout projectClonePickerFL, @NonNull FrameLayout projectExportPickerFL,
      @NonNull FrameLayout projectManagementFragmentFL,
      @NonNull FrameLayout projectOwnershipPickerFL,
      @NonNull FrameLayout projectSchedulingPickerFL, @NonNull FrameLayout projectStatusPickerFL,
      @NonNull FrameLayout projectTypePickerFL) {
    this.rootView = rootView;
    this.projectBlockedMembersPickerFL = projectBlockedMembersPickerFL;
    this.projectClonePickerFL = projectClonePickerFL;
    this.projectExportPickerFL = projectExportPickerFL;
    this.projectManagementFragmentFL = projectManagementFragmentFL;
    this.projectOwnershipPickerFL = projectOwnershipPickerFL;
    this.projectSchedulingPickerFL = projectSchedulingPickerFL;
    this.projectStatusPickerFL = projectStatusPickerFL;
    this.projectTypePickerFL = projectTypePickerFL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectAdminActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for the root, so
    // the root's XML width and height are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectAdminActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root, and bind must receive the layout root; attachment is done by
    // hand below.
    View root = inflater.inflate(R.layout.project_admin_activity, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectAdminActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A break leaves the labeled block at the first failed lookup, with id still holding that
    // view's id; the return inside runs only when all eight succeed. For example, if
    // projectExportPickerFL is absent, the first two lookups succeed, id then holds
    // R.id.projectExportPickerFL, and the last five are never tried.
    missingId: {
      id = R.id.projectBlockedMembersPickerFL;
      FrameLayout projectBlockedMembersPickerFL = rootView.findViewById(id);
      if (projectBlockedMembersPickerFL == null) {
        break missingId;
      }

      id = R.id.projectClonePickerFL;
      FrameLayout projectClonePickerFL = rootView.findViewById(id);
      if (projectClonePickerFL == null) {
        break missingId;
      }

      id = R.id.projectExportPickerFL;
      FrameLayout projectExportPickerFL = rootView.findViewById(id);
      if (projectExportPickerFL == null) {
        break missingId;
      }

      id = R.id.projectManagementFragmentFL;
      FrameLayout projectManagementFragmentFL = rootView.findViewById(id);
      if (projectManagementFragmentFL == null) {
        break missingId;
      }

      id = R.id.projectOwnershipPickerFL;
      FrameLayout projectOwnershipPickerFL = rootView.findViewById(id);
      if (projectOwnershipPickerFL == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerFL;
      FrameLayout projectSchedulingPickerFL = rootView.findViewById(id);
      if (projectSchedulingPickerFL == null) {
        break missingId;
      }

      id = R.id.projectStatusPickerFL;
      FrameLayout projectStatusPickerFL = rootView.findViewById(id);
      if (projectStatusPickerFL == null) {
        break missingId;
      }

      id = R.id.projectTypePickerFL;
      FrameLayout projectTypePickerFL = rootView.findViewById(id);
      if (projectTypePickerFL == null) {
        break missingId;
      }

      // The layout's root element must be a RelativeLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new ProjectAdminActivityBinding((RelativeLayout) rootView, projectBlockedMembersPickerFL,
          projectClonePickerFL, projectExportPickerFL, projectManagementFragmentFL,
          projectOwnershipPickerFL, projectSchedulingPickerFL, projectStatusPickerFL,
          projectTypePickerFL);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
