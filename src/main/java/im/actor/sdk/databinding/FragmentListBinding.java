/*
 * Binds fragment_list, a FrameLayout root holding an empty-state TextView and a RecyclerListView
 * under listView; bind requires both ids and returns the binding or throws naming whichever lookup
 * failed first.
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

import im.actor.sdk.R;
import im.actor.sdk.view.adapters.RecyclerListView;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  /**
   * Typed as RecyclerListView, so the view found under R.id.listView must be that class; a
   * different type fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final RecyclerListView listView;

  private FragmentListBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView,
      @NonNull RecyclerListView listView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // emptyView is resolved first, so with both children missing the reported id is emptyView.
      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // Both children are non-null at this point; the FrameLayout cast is the last check before
      // the binding is built.
      return new FragmentListBinding((FrameLayout) rootView, emptyView, listView);
    }
    // Builds the message from the resource name of the lookup that broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
