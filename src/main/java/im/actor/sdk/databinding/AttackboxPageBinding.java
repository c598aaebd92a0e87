/*
 * Binds the attackbox_page layout, a FrameLayout root holding a single RecyclerView found by ID.
 * inflate builds the tree and passes it to bind. bind returns a binding when the RecyclerView
 * exists under the root, and otherwise throws NullPointerException naming the collection ID.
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

public final class AttackboxPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collection;

  /**
   * Both references come from bind: rootView is the cast root, and collection is the RecyclerView
   * found under it.
   */
  private AttackboxPageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttackboxPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttackboxPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attackbox_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttackboxPageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind has a root type other than
      // FrameLayout.
      return new AttackboxPageBinding((FrameLayout) rootView, collection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
