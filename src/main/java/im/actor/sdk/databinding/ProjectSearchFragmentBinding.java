/*
 * Holds typed references to the views of the project_search_fragment layout, whose top view is a
 * FrameLayout. Both inflate methods end in bind, which looks up three children by ID. It fails
 * with a NullPointerException naming the first one missing, and otherwise builds the instance.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.BoardView;

import im.actor.sdk.R;

public final class ProjectSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BoardView projectSearchBV;

  @NonNull
  public final TextView projectSearchEmptyTV;

  @NonNull
  public final TextView projectSearchHintTV;

  @NonNull
  public final FrameLayout projectSearchRootFL;

  private ProjectSearchFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BoardView projectSearchBV, @NonNull TextView projectSearchEmptyTV,
      @NonNull TextView projectSearchHintTV, @NonNull FrameLayout projectSearchRootFL) {
    this.rootView = rootView;
    this.projectSearchBV = projectSearchBV;
    this.projectSearchEmptyTV = projectSearchEmptyTV;
    this.projectSearchHintTV = projectSearchHintTV;
    this.projectSearchRootFL = projectSearchRootFL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached separately when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.project_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.projectSearchBV;
      BoardView projectSearchBV = rootView.findViewById(id);
      if (projectSearchBV == null) {
        break missingId;
      }

      id = R.id.projectSearchEmptyTV;
      TextView projectSearchEmptyTV = rootView.findViewById(id);
      if (projectSearchEmptyTV == null) {
        break missingId;
      }

      id = R.id.projectSearchHintTV;
      TextView projectSearchHintTV = rootView.findViewById(id);
      if (projectSearchHintTV == null) {
        break missingId;
      }

      // Not looked up: this field is the root itself, so it and rootView refer to the same object.
      // The cast throws ClassCastException for a root that is not a FrameLayout.
      FrameLayout projectSearchRootFL = (FrameLayout) rootView;

      return new ProjectSearchFragmentBinding((FrameLayout) rootView, projectSearchBV,
          projectSearchEmptyTV, projectSearchHintTV, projectSearchRootFL);
    }
    // id still holds the last ID tried, which is the missing one, e.g. projectSearchHintTV if the
    // first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
