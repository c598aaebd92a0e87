/*
 * Binds the filters_edit_subset_fragment layout, exposing a RecyclerView named collection and a
 * HorizontalDragListView named filters under a LinearLayout root. inflate produces the tree and
 * hands it to bind. bind resolves both ids in that order and throws a NullPointerException naming
 * whichever is missing first.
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
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView;

public final class FiltersEditSubsetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final HorizontalDragListView filters;

  private FiltersEditSubsetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView collection, @NonNull HorizontalDragListView filters) {
    this.rootView = rootView;
    this.collection = collection;
    this.filters = filters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiltersEditSubsetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersEditSubsetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added by hand afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.filters_edit_subset_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersEditSubsetFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = (RecyclerView) rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.filters;
      // A view under this id of another type makes the cast throw ClassCastException, while a null
      // result reports the id as missing.
      HorizontalDragListView filters = (HorizontalDragListView) rootView.findViewById(id);
      if (filters == null) {
        break missingId;
      }

      // Both children are known to be non-null here; the root must be a LinearLayout, or this cast
      // throws.
      return new FiltersEditSubsetFragmentBinding((LinearLayout) rootView, collection, filters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
