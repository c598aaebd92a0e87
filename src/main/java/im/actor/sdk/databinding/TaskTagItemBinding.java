/*
 * Holds direct references to the check box, card and text view of the task_tag_item layout, whose
 * root must be a LinearLayout. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up each child by ID and fails at once if any is absent. Callers then read the
 * public fields instead of calling findViewById themselves.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class TaskTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox projectTagCB;

  @NonNull
  public final CardView projectTagCV;

  @NonNull
  public final TextView projectTagTV;

  private TaskTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox projectTagCB, @NonNull CardView projectTagCV,
      @NonNull TextView projectTagTV) {
    this.rootView = rootView;
    this.projectTagCB = projectTagCB;
    this.projectTagCV = projectTagCV;
    this.projectTagTV = projectTagTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done separately below, so one
    // path serves both flag values. If attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.task_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskTagItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a check breaks out of this block it still
    // holds the ID of the first view that was not found. Any lookups after that one are skipped.
    missingId: {
      id = R.id.projectTagCB;
      AppCompatCheckBox projectTagCB = rootView.findViewById(id);
      if (projectTagCB == null) {
        break missingId;
      }

      id = R.id.projectTagCV;
      CardView projectTagCV = rootView.findViewById(id);
      if (projectTagCV == null) {
        break missingId;
      }

      id = R.id.projectTagTV;
      TextView projectTagTV = rootView.findViewById(id);
      if (projectTagTV == null) {
        break missingId;
      }

      return new TaskTagItemBinding((LinearLayout) rootView, projectTagCB, projectTagCV,
          projectTagTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
