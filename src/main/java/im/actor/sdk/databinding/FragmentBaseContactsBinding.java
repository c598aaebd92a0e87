/*
 * Binds the fragment_base_contacts layout: a FrameLayout root holding a list, an empty-state group
 * with an image and text, and a search frame. inflate builds the tree and calls bind. bind looks
 * up collection, empty, empty_image, empty_text and search in that order, and stops with a
 * NullPointerException naming the first absent id. emptyCollectionBg is not looked up at all; it
 * is the root view itself.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentBaseContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final LinearLayout empty;

  /**
   * Same object as rootView, so changes made through it apply to the layout's root.
   */
  @NonNull
  public final FrameLayout emptyCollectionBg;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout search;

  private FragmentBaseContactsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView collection, @NonNull LinearLayout empty,
      @NonNull FrameLayout emptyCollectionBg, @NonNull AppCompatImageView emptyImage,
      @NonNull TextView emptyText, @NonNull FrameLayout search) {
    this.rootView = rootView;
    this.collection = collection;
    this.empty = empty;
    this.emptyCollectionBg = emptyCollectionBg;
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.search = search;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand so bind always receives the inflated root; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_base_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseContactsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.collection;
      RecyclerView collection = rootView.findViewById(id);
      if (collection == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      // No lookup and no id update here, because the root is reused. This step cannot trigger the
      // missing-id error; it can only throw a ClassCastException for a root that is not a
      // FrameLayout.
      FrameLayout emptyCollectionBg = (FrameLayout) rootView;

      // Layout id empty_image maps to the camel-case field emptyImage; the same holds for
      // empty_text below.
      id = R.id.empty_image;
      AppCompatImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.search;
      FrameLayout search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      // rootView and emptyCollectionBg are passed as the same reference.
      return new FragmentBaseContactsBinding((FrameLayout) rootView, collection, empty,
          emptyCollectionBg, emptyImage, emptyText, search);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
