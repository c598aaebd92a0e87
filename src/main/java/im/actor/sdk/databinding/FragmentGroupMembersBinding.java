/*
 * Wraps an inflated group members layout whose root is a LinearLayout, and exposes three views as
 * non-null fields: a ProgressBar, a RecyclerView and a SearchView. inflate builds
 * R.layout.fragment_group_members and passes the root to bind. bind creates the object only after
 * finding all three views by ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentGroupMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final SearchView searchMemberFragSV;

  private FragmentGroupMembersBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loading,
      @NonNull RecyclerView memberList, @NonNull SearchView searchMemberFragSV) {
    this.rootView = rootView;
    this.loading = loading;
    this.memberList = memberList;
    this.searchMemberFragSV = searchMemberFragSV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only for LayoutParams. Adding the root to it happens below, so that
    // bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupMembersBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.memberList;
      RecyclerView memberList = rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      // This SearchView is the androidx.appcompat type, so a platform android.widget.SearchView
      // with this ID would fail at this assignment with ClassCastException.
      id = R.id.searchMemberFragSV;
      SearchView searchMemberFragSV = rootView.findViewById(id);
      if (searchMemberFragSV == null) {
        break missingId;
      }

      return new FragmentGroupMembersBinding((LinearLayout) rootView, loading, memberList,
          searchMemberFragSV);
    }
    // If, say, memberList is absent, id still holds R.id.memberList, and its resource name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
