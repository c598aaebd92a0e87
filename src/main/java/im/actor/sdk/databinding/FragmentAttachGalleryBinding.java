/*
 * Binds the fragment_attach_gallery layout, whose root element is itself the RecyclerView, so
 * rootView and attachMediaRV refer to the same object. There is no child lookup; bind only checks
 * for null and casts.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentAttachGalleryBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView attachMediaRV;

  private FragmentAttachGalleryBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView attachMediaRV) {
    this.rootView = rootView;
    this.attachMediaRV = attachMediaRV;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the list detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_attach_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachGalleryBinding bind(@NonNull View rootView) {
    // With no findViewById call there is no id to report, so a null root gets its own message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws a ClassCastException here.
    RecyclerView attachMediaRV = (RecyclerView) rootView;

    return new FragmentAttachGalleryBinding((RecyclerView) rootView, attachMediaRV);
  }
}
