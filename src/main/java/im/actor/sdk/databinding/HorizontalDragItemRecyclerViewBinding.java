/*
 * Binds R.layout.horizontal_drag_item_recycler_view, whose root is a
 * HorizontalDragItemRecyclerView, exposing that one view both as getRoot() and as a public field.
 * bind performs no id lookups; it only checks for null and casts the given root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragItemRecyclerView;

public final class HorizontalDragItemRecyclerViewBinding implements ViewBinding {

  @NonNull
  private final HorizontalDragItemRecyclerView rootView;

  @NonNull
  public final HorizontalDragItemRecyclerView horizontalDragItemRecyclerView;

  private HorizontalDragItemRecyclerViewBinding(@NonNull HorizontalDragItemRecyclerView rootView,
      @NonNull HorizontalDragItemRecyclerView horizontalDragItemRecyclerView) {
    this.rootView = rootView;
    this.horizontalDragItemRecyclerView = horizontalDragItemRecyclerView;
  }

  @NonNull
  @Override
  public HorizontalDragItemRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalDragItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalDragItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the recycler view itself rather than the parent, and attaching
    // with a null parent would throw in addView.
    View root = inflater.inflate(R.layout.horizontal_drag_item_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalDragItemRecyclerViewBinding bind(@NonNull View rootView) {
    // There is no id to report, so a null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException. The same object becomes both rootView
    // and horizontalDragItemRecyclerView.
    HorizontalDragItemRecyclerView view = (HorizontalDragItemRecyclerView) rootView;
    return new HorizontalDragItemRecyclerViewBinding((HorizontalDragItemRecyclerView) rootView, view);
  }
}
