package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import im.actor.sdk.R;
import im.actor.sdk.view.adapters.RecyclerListView;

public final class FragmentMembersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView items;

  /**
   * The field name differs from its id: bind finds this view under R.id.items_list, not
   * R.id.itemsList.
   */
  @NonNull
  public final RecyclerListView itemsList;

  @NonNull
  public final CircularProgressBar loadingProgress;

  private FragmentMembersBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView items,
      @NonNull RecyclerListView itemsList, @NonNull CircularProgressBar loadingProgress) {
    this.rootView = rootView;
    this.items = items;
    this.itemsList = itemsList;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving placement and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembersBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in 'id'.
    int id;
    missingId: {
      // Lookups run items, items_list, loadingProgress; with several missing, only the first in
      // this order is reported.
      id = R.id.items;
      RecyclerView items = rootView.findViewById(id);
      if (items == null) {
        break missingId;
      }

      id = R.id.items_list;
      // The result is cast to RecyclerListView, so a view with this id of another class raises
      // ClassCastException instead of the missing-id error.
      RecyclerListView itemsList = rootView.findViewById(id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      CircularProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Reached only when all three children were found; the cast needs the layout's root to be a
      // FrameLayout.
      return new FragmentMembersBinding((FrameLayout) rootView, items, itemsList, loadingProgress);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
