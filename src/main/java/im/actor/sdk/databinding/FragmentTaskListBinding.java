/*
 * Binds the fragment_task_list layout, a FrameLayout root holding a DragListView from the
 * draglistview library and a Material FloatingActionButton, to typed fields. Callers inflate
 * through either overload or call bind on an existing tree. bind finds both views before
 * constructing, so a returned binding never holds null, and a missing id ends in a
 * NullPointerException that names it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class FragmentTaskListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DragListView collection;

  @NonNull
  public final FloatingActionButton fabButton;

  private FragmentTaskListBinding(@NonNull FrameLayout rootView, @NonNull DragListView collection,
      @NonNull FloatingActionButton fabButton) {
    this.rootView = rootView;
    this.collection = collection;
    this.fabButton = fabButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView applies the parent's layout params without implicit
    // attachment. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.collection;
      DragListView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.fabButton;
      FloatingActionButton fabButton = rootView.findViewById(id);
      if (fabButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree is not rooted in a FrameLayout.
      return new FragmentTaskListBinding((FrameLayout) rootView, collection, fabButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
