/*
 * Binds one board-list header row: a LinearLayout root holding a TaskListProgress view, an option
 * icon and two text views. bind resolves the four children under the root and builds the binding
 * only if every lookup succeeds. On the first null it throws a NullPointerException carrying that
 * view's resource name. The inflate overloads only produce the view tree and pass it to bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.project.view.TaskListProgress;
import im.actor.sdk.R;

public final class ProjectBoardListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The element with id progress must be a TaskListProgress or a subclass; otherwise the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TaskListProgress progress;

  @NonNull
  public final AppCompatImageView projectListHeaderOptionIV;

  /**
   * Bound from R.id.task_counter; the field name is the camel-case form of that id.
   */
  @NonNull
  public final TextView taskCounter;

  @NonNull
  public final TextView title;

  private ProjectBoardListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TaskListProgress progress, @NonNull AppCompatImageView projectListHeaderOptionIV,
      @NonNull TextView taskCounter, @NonNull TextView title) {
    this.rootView = rootView;
    this.progress = progress;
    this.projectListHeaderOptionIV = projectListHeaderOptionIV;
    this.taskCounter = taskCounter;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectBoardListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectBoardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the header's own LinearLayout root,
    // which bind expects.
    View root = inflater.inflate(R.layout.project_board_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectBoardListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // For example, if only title is missing, the first three lookups succeed, and the error names
    // the id title.
    missingId: {
      id = R.id.progress;
      TaskListProgress progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.projectListHeaderOptionIV;
      AppCompatImageView projectListHeaderOptionIV = rootView.findViewById(id);
      if (projectListHeaderOptionIV == null) {
        break missingId;
      }

      id = R.id.task_counter;
      TextView taskCounter = rootView.findViewById(id);
      if (taskCounter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The header layout's top element must be a LinearLayout, or this cast throws.
      return new ProjectBoardListHeaderBinding((LinearLayout) rootView, progress,
          projectListHeaderOptionIV, taskCounter, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
