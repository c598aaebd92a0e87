/*
 * Binds a layout made of a single CardView with no child views exposed, so the binding holds only
 * the root and bind has nothing to look up.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class TaskTagColorItemBinding implements ViewBinding {

  @NonNull
  private final CardView rootView;

  private TaskTagColorItemBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskTagColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskTagColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView. Either way, the inflated
    // CardView is what bind receives and wraps.
    View root = inflater.inflate(R.layout.task_tag_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rejects only a null root, with a NullPointerException naming rootView. Any non-null root that
   * is not a CardView fails the cast below with ClassCastException.
   */
  @NonNull
  public static TaskTagColorItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TaskTagColorItemBinding((CardView) rootView);
  }
}
