/*
 * Binds the fragment_autocomplete layout, whose root element is itself a RecyclerListView, so
 * rootView and mentionsList are the same object. bind does no child lookup, only a null check and
 * a cast.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.adapters.RecyclerListView;

public final class FragmentAutocompleteBinding implements ViewBinding {
  @NonNull
  private final RecyclerListView rootView;

  @NonNull
  public final RecyclerListView mentionsList;

  private FragmentAutocompleteBinding(@NonNull RecyclerListView rootView,
      @NonNull RecyclerListView mentionsList) {
    this.rootView = rootView;
    this.mentionsList = mentionsList;
  }

  @Override
  @NonNull
  public RecyclerListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the list detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutocompleteBinding bind(@NonNull View rootView) {
    // No id is involved, so a null root gets its own NullPointerException message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type throws a ClassCastException here, before the holder is built.
    RecyclerListView mentionsList = (RecyclerListView) rootView;

    return new FragmentAutocompleteBinding((RecyclerListView) rootView, mentionsList);
  }
}
