/*
 * Holds typed references to the views of the project_scheduling_picker_fragment layout, whose top
 * view is a CoordinatorLayout. Callers can get an instance through either inflate method, since
 * both end in bind. They can also call bind directly on a view tree they already have. bind looks
 * up each child by resource ID in a fixed order and passes them to the private constructor, so an
 * instance exists only when every referenced view was found. The first missing ID aborts with a
 * NullPointerException that names it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ProjectSchedulingPickerFragmentBinding implements ViewBinding {
  /**
   * The layout's top view, kept as CoordinatorLayout so getRoot returns it already typed and the
   * caller needs no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout projectSchedulingPickerBottomSheetCL;

  @NonNull
  public final Button projectSchedulingPickerDueDateBT;

  @NonNull
  public final AppCompatImageView projectSchedulingPickerNextBtnIV;

  @NonNull
  public final FrameLayout projectSchedulingPickerSheetCancelFL;

  @NonNull
  public final Button projectSchedulingPickerStartDateBT;

  @NonNull
  public final LinearLayout projectSchedulingPickerToolbarLL;

  /**
   * Private so that instances come only from bind, after every view has been checked non-null.
   */
  private ProjectSchedulingPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout projectSchedulingPickerBottomSheetCL,
      @NonNull Button projectSchedulingPickerDueDateBT,
      @NonNull AppCompatImageView projectSchedulingPickerNextBtnIV,
      @NonNull FrameLayout projectSchedulingPickerSheetCancelFL,
      @NonNull Button projectSchedulingPickerStartDateBT,
      @NonNull LinearLayout projectSchedulingPickerToolbarLL) {
    this.rootView = rootView;
    this.projectSchedulingPickerBottomSheetCL = projectSchedulingPickerBottomSheetCL;
    this.projectSchedulingPickerDueDateBT = projectSchedulingPickerDueDateBT;
    this.projectSchedulingPickerNextBtnIV = projectSchedulingPickerNextBtnIV;
    this.projectSchedulingPickerSheetCancelFL = projectSchedulingPickerSheetCancelFL;
    this.projectSchedulingPickerStartDateBT = projectSchedulingPickerStartDateBT;
    this.projectSchedulingPickerToolbarLL = projectSchedulingPickerToolbarLL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSchedulingPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSchedulingPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false, so the parent only supplies layout parameters;
    // attaching is done below by addView when asked. A true flag with a null parent fails in
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.project_scheduling_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSchedulingPickerFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the view currently being looked up, so that after a break it names the first
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; reaching the
    // return inside it means all six views were found.
    missingId: {
      id = R.id.projectSchedulingPickerBottomSheetCL;
      ConstraintLayout projectSchedulingPickerBottomSheetCL = rootView.findViewById(id);
      if (projectSchedulingPickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerDueDateBT;
      Button projectSchedulingPickerDueDateBT = rootView.findViewById(id);
      if (projectSchedulingPickerDueDateBT == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerNextBtnIV;
      AppCompatImageView projectSchedulingPickerNextBtnIV = rootView.findViewById(id);
      if (projectSchedulingPickerNextBtnIV == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerSheetCancelFL;
      FrameLayout projectSchedulingPickerSheetCancelFL = rootView.findViewById(id);
      if (projectSchedulingPickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerStartDateBT;
      Button projectSchedulingPickerStartDateBT = rootView.findViewById(id);
      if (projectSchedulingPickerStartDateBT == null) {
        break missingId;
      }

      id = R.id.projectSchedulingPickerToolbarLL;
      LinearLayout projectSchedulingPickerToolbarLL = rootView.findViewById(id);
      if (projectSchedulingPickerToolbarLL == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a CoordinatorLayout.
      return new ProjectSchedulingPickerFragmentBinding((CoordinatorLayout) rootView,
          projectSchedulingPickerBottomSheetCL, projectSchedulingPickerDueDateBT,
          projectSchedulingPickerNextBtnIV, projectSchedulingPickerSheetCancelFL,
          projectSchedulingPickerStartDateBT, projectSchedulingPickerToolbarLL);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; the local
    // variable shares the label's name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
