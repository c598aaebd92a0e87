/*
 * Binds a screen rooted in a FrameLayout that holds a status row (text, divider and checkbox
 * inside a ConstraintLayout container) and a RecyclerView. inflate builds the tree and passes it
 * to bind, which resolves all five children by ID in a fixed order and throws naming the first one
 * absent. The private constructor then stores them. The fields TaskStatusAcceptedTv and
 * TaskStatusDivider map to the IDs _task_status_accepted_tv and _task_status_divider, so searching
 * the layout for the field names will not find them.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class TaskPickStatusFragmentBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView TaskStatusAcceptedTv;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View TaskStatusDivider;

  @NonNull
  public final ConstraintLayout projectTaskStatusAcceptContainerCL;

  @NonNull
  public final AppCompatCheckBox projectTaskStatusAcceptedCB;

  @NonNull
  public final RecyclerView projectTaskStatusRV;

  private TaskPickStatusFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView TaskStatusAcceptedTv, @NonNull View TaskStatusDivider,
      @NonNull ConstraintLayout projectTaskStatusAcceptContainerCL,
      @NonNull AppCompatCheckBox projectTaskStatusAcceptedCB,
      @NonNull RecyclerView projectTaskStatusRV) {
    this.rootView = rootView;
    this.TaskStatusAcceptedTv = TaskStatusAcceptedTv;
    this.TaskStatusDivider = TaskStatusDivider;
    this.projectTaskStatusAcceptContainerCL = projectTaskStatusAcceptContainerCL;
    this.projectTaskStatusAcceptedCB = projectTaskStatusAcceptedCB;
    this.projectTaskStatusRV = projectTaskStatusRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskPickStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskPickStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root itself. The parent, if given,
    // supplies only layout params, and attachToParent true requires it to be non-null for addView.
    View root = inflater.inflate(R.layout.task_pick_status_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskPickStatusFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    // Lookups run in field order, so a missing _task_status_accepted_tv is reported ahead of any
    // other missing view.
    missingId: {
      // The resource ID keeps the leading underscore and snake case, while the field uses the
      // camel-case form without the underscore.
      id = R.id._task_status_accepted_tv;
      AppCompatTextView TaskStatusAcceptedTv = rootView.findViewById(id);
      if (TaskStatusAcceptedTv == null) {
        break missingId;
      }

      id = R.id._task_status_divider;
      View TaskStatusDivider = rootView.findViewById(id);
      if (TaskStatusDivider == null) {
        break missingId;
      }

      id = R.id.projectTaskStatusAcceptContainerCL;
      ConstraintLayout projectTaskStatusAcceptContainerCL = rootView.findViewById(id);
      if (projectTaskStatusAcceptContainerCL == null) {
        break missingId;
      }

      id = R.id.projectTaskStatusAcceptedCB;
      AppCompatCheckBox projectTaskStatusAcceptedCB = rootView.findViewById(id);
      if (projectTaskStatusAcceptedCB == null) {
        break missingId;
      }

      id = R.id.projectTaskStatusRV;
      RecyclerView projectTaskStatusRV = rootView.findViewById(id);
      if (projectTaskStatusRV == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all five lookups succeed, so a wrong root type
      // surfaces as ClassCastException, never as the missing-ID error.
      return new TaskPickStatusFragmentBinding((FrameLayout) rootView, TaskStatusAcceptedTv,
          TaskStatusDivider, projectTaskStatusAcceptContainerCL, projectTaskStatusAcceptedCB,
          projectTaskStatusRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
