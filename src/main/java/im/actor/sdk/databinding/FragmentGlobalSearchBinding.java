/*
 * Gives typed access to the global search layout's root container, two lists and two text views.
 * inflate builds the layout and passes its root to bind, which checks each child by ID in order
 * and throws naming the first one missing, so a returned binding has every field set.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

/**
 * Same shape as the settings binding: final fields, a private constructor, and instances only from
 * bind.
 */
public final class FragmentGlobalSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not found by ID: bind assigns the root view itself, so this is the same object as getRoot().
   */
  @NonNull
  public final FrameLayout globalSearchContainerFL;

  @NonNull
  public final TextView globalSearchEmptyTV;

  @NonNull
  public final RecyclerView globalSearchFiltersRV;

  @NonNull
  public final TextView globalSearchHintTV;

  @NonNull
  public final RecyclerView globalSearchListRV;

  private FragmentGlobalSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout globalSearchContainerFL, @NonNull TextView globalSearchEmptyTV,
      @NonNull RecyclerView globalSearchFiltersRV, @NonNull TextView globalSearchHintTV,
      @NonNull RecyclerView globalSearchListRV) {
    this.rootView = rootView;
    this.globalSearchContainerFL = globalSearchContainerFL;
    this.globalSearchEmptyTV = globalSearchEmptyTV;
    this.globalSearchFiltersRV = globalSearchFiltersRV;
    this.globalSearchHintTV = globalSearchHintTV;
    this.globalSearchListRV = globalSearchListRV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the result is the layout's own root rather than parent, which
    // bind's FrameLayout cast needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_global_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as the container, so rootView must be a FrameLayout or this cast throws
      // ClassCastException before any lookup. id is still unassigned here, which is allowed
      // because nothing can break out before the first lookup sets it.
      FrameLayout globalSearchContainerFL = (FrameLayout) rootView;

      id = R.id.globalSearchEmptyTV;
      TextView globalSearchEmptyTV = rootView.findViewById(id);
      if (globalSearchEmptyTV == null) {
        break missingId;
      }

      id = R.id.globalSearchFiltersRV;
      RecyclerView globalSearchFiltersRV = rootView.findViewById(id);
      if (globalSearchFiltersRV == null) {
        break missingId;
      }

      id = R.id.globalSearchHintTV;
      TextView globalSearchHintTV = rootView.findViewById(id);
      if (globalSearchHintTV == null) {
        break missingId;
      }

      id = R.id.globalSearchListRV;
      RecyclerView globalSearchListRV = rootView.findViewById(id);
      if (globalSearchListRV == null) {
        break missingId;
      }

      return new FragmentGlobalSearchBinding((FrameLayout) rootView, globalSearchContainerFL,
          globalSearchEmptyTV, globalSearchFiltersRV, globalSearchHintTV, globalSearchListRV);
    }
    // Reached only through a break, so id names the view whose lookup returned null. For example,
    // it is globalSearchHintTV when the first two lookups succeeded and that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
