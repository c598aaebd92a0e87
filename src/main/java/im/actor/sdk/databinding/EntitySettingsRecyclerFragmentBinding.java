/*
 * Wraps the entity settings recycler layout, keeping its LinearLayout root and the RecyclerView
 * found under the collection id. Every inflation path ends in bind, so a binding exists only once
 * that RecyclerView has been found. getRoot hands the root back so the caller can display it.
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

public final class EntitySettingsRecyclerFragmentBinding
    implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView collection;

  private EntitySettingsRecyclerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView collection) {
    this.rootView = rootView;
    this.collection = collection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntitySettingsRecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container. It stays
    // detached until the caller adds getRoot to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntitySettingsRecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.entity_settings_recycler_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntitySettingsRecyclerFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      // The cast assumes the supplied root is a LinearLayout. Any other root type ends in
      // ClassCastException here rather than in the missing-id exception below.
      return new EntitySettingsRecyclerFragmentBinding((LinearLayout) rootView, collection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
