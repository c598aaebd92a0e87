/*
 * Binds the project_clone_picker_fragment layout: a CoordinatorLayout root holding a bottom-sheet
 * ConstraintLayout, a next-button image, four SwitchCompat toggles, a cancel FrameLayout and a
 * toolbar LinearLayout. The inflate overloads produce the view tree and pass it to bind. bind
 * resolves the eight children in declaration order and builds the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first id that returned null. The fields
 * hold view references, so reading a switch through them gives its state at the moment of reading.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ProjectClonePickerFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout projectClonePickerBottomSheetCL;

  @NonNull
  public final AppCompatImageView projectClonePickerNextBtnIV;

  /**
   * The four SwitchCompat fields share one type, so swapped ids in the layout would still bind
   * without error; only the id used at each lookup ties a field to its element.
   */
  @NonNull
  public final SwitchCompat projectClonePickerResetTaskChecklistSW;

  @NonNull
  public final SwitchCompat projectClonePickerResetTaskStatusSW;

  @NonNull
  public final FrameLayout projectClonePickerSheetCancelFL;

  @NonNull
  public final SwitchCompat projectClonePickerTagSW;

  @NonNull
  public final SwitchCompat projectClonePickerTaskSW;

  @NonNull
  public final LinearLayout projectClonePickerToolbarLL;

  /**
   * Reachable only from bind, after all eight lookups have returned non-null views.
   */
  private ProjectClonePickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout projectClonePickerBottomSheetCL,
      @NonNull AppCompatImageView projectClonePickerNextBtnIV,
      @NonNull SwitchCompat projectClonePickerResetTaskChecklistSW,
      @NonNull SwitchCompat projectClonePickerResetTaskStatusSW,
      @NonNull FrameLayout projectClonePickerSheetCancelFL,
      @NonNull SwitchCompat projectClonePickerTagSW, @NonNull SwitchCompat projectClonePickerTaskSW,
      @NonNull LinearLayout projectClonePickerToolbarLL) {
    this.rootView = rootView;
    this.projectClonePickerBottomSheetCL = projectClonePickerBottomSheetCL;
    this.projectClonePickerNextBtnIV = projectClonePickerNextBtnIV;
    this.projectClonePickerResetTaskChecklistSW = projectClonePickerResetTaskChecklistSW;
    this.projectClonePickerResetTaskStatusSW = projectClonePickerResetTaskStatusSW;
    this.projectClonePickerSheetCancelFL = projectClonePickerSheetCancelFL;
    this.projectClonePickerTagSW = projectClonePickerTagSW;
    this.projectClonePickerTaskSW = projectClonePickerTaskSW;
    this.projectClonePickerToolbarLL = projectClonePickerToolbarLL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectClonePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectClonePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the CoordinatorLayout root rather
    // than the parent; bind relies on receiving that root.
    View root = inflater.inflate(R.layout.project_clone_picker_fragment, parent, false);
    // A true flag with a null parent fails at addView, since parent is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and every descendant, so each view may be nested at any depth.
   * An element whose type does not match its field fails at the assignment with a
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static ProjectClonePickerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The break at the first null leaves id holding that lookup's id. For example, if
    // projectClonePickerTagSW is missing, five lookups succeed, the sixth breaks, and the toggle
    // and toolbar after it are never looked up.
    missingId: {
      id = R.id.projectClonePickerBottomSheetCL;
      ConstraintLayout projectClonePickerBottomSheetCL = rootView.findViewById(id);
      if (projectClonePickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.projectClonePickerNextBtnIV;
      AppCompatImageView projectClonePickerNextBtnIV = rootView.findViewById(id);
      if (projectClonePickerNextBtnIV == null) {
        break missingId;
      }

      id = R.id.projectClonePickerResetTaskChecklistSW;
      SwitchCompat projectClonePickerResetTaskChecklistSW = rootView.findViewById(id);
      if (projectClonePickerResetTaskChecklistSW == null) {
        break missingId;
      }

      id = R.id.projectClonePickerResetTaskStatusSW;
      SwitchCompat projectClonePickerResetTaskStatusSW = rootView.findViewById(id);
      if (projectClonePickerResetTaskStatusSW == null) {
        break missingId;
      }

      id = R.id.projectClonePickerSheetCancelFL;
      FrameLayout projectClonePickerSheetCancelFL = rootView.findViewById(id);
      if (projectClonePickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.projectClonePickerTagSW;
      SwitchCompat projectClonePickerTagSW = rootView.findViewById(id);
      if (projectClonePickerTagSW == null) {
        break missingId;
      }

      id = R.id.projectClonePickerTaskSW;
      SwitchCompat projectClonePickerTaskSW = rootView.findViewById(id);
      if (projectClonePickerTaskSW == null) {
        break missingId;
      }

      id = R.id.projectClonePickerToolbarLL;
      LinearLayout projectClonePickerToolbarLL = rootView.findViewById(id);
      if (projectClonePickerToolbarLL == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CoordinatorLayout; any other root
      // throws a ClassCastException here.
      return new ProjectClonePickerFragmentBinding((CoordinatorLayout) rootView,
          projectClonePickerBottomSheetCL, projectClonePickerNextBtnIV,
          projectClonePickerResetTaskChecklistSW, projectClonePickerResetTaskStatusSW,
          projectClonePickerSheetCancelFL, projectClonePickerTagSW, projectClonePickerTaskSW,
          projectClonePickerToolbarLL);
    }
    // The resource name, not the raw integer, goes into the message, so the failure names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
