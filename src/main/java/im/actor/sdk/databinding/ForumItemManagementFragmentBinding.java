/*
 * Binds the forum item management fragment layout, whose LinearLayout root holds a single
 * RecyclerView. bind checks that one id and either returns the binding or throws naming it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * A view binding class for the layout file res/layout/forum_item_management_fragment.xml.
 */
public final class ForumItemManagementFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView forumManagementRV;

  private ForumItemManagementFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView forumManagementRV) {
    this.rootView = rootView;
    this.forumManagementRV = forumManagementRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumItemManagementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added to parent only on request. bind then runs on the
    // inflated root, not on parent.
    View root = inflater.inflate(R.layout.forum_item_management_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumItemManagementFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // With only one lookup, every failure reports R.id.forumManagementRV.
    missingId: {
      id = R.id.forumManagementRV;
      RecyclerView forumManagementRV = rootView.findViewById(id);
      if (forumManagementRV == null) {
        break missingId;
      }

      // The LinearLayout cast follows the lookup, so a root of another type fails with
      // ClassCastException rather than the missing-id message.
      return new ForumItemManagementFragmentBinding((LinearLayout) rootView, forumManagementRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
