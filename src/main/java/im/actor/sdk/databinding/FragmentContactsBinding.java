/*
 * Binds the contacts layout, a FrameLayout root that contains one RecyclerView. bind looks up only
 * the list by ID. The container field is the root view itself, so getRoot() and container return
 * the same object. Both inflate overloads defer to bind after inflating.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final FrameLayout container;

  private FragmentContactsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView collection, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.collection = collection;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    // The view is attached by hand after a detached inflate, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = (RecyclerView) rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      // container is taken from the root rather than looked up, so it can never be missing and
      // adds no error case. The cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      return new FragmentContactsBinding((FrameLayout) rootView, collection, container);
    }
    // Control reaches here only when collection was not found, so id is always R.id.collection at
    // this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
