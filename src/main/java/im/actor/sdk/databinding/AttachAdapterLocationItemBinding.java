/*
 * Binds the attach_adapter_location_item layout: a Fresco SimpleDraweeView and the LinearLayout
 * container around it. inflate builds the tree and passes its root to bind. bind requires both
 * views and throws a NullPointerException naming whichever id it fails to find first.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;

public final class AttachAdapterLocationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView attachLocation;

  @NonNull
  public final LinearLayout locationAttachContainer;

  /**
   * Private, so callers must go through bind, which has already checked both views for null.
   */
  private AttachAdapterLocationItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView attachLocation, @NonNull LinearLayout locationAttachContainer) {
    this.rootView = rootView;
    this.attachLocation = attachLocation;
    this.locationAttachContainer = locationAttachContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the inflated root can be bound directly. The manual
    // addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.attach_adapter_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterLocationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The field attachLocation is looked up under the id attach_location. Renaming either the id
      // or the field leaves the other unchanged.
      id = R.id.attach_location;
      SimpleDraweeView attachLocation = rootView.findViewById(id);
      if (attachLocation == null) {
        break missingId;
      }

      id = R.id.locationAttachContainer;
      LinearLayout locationAttachContainer = rootView.findViewById(id);
      if (locationAttachContainer == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException after both
      // lookups have succeeded.
      return new AttachAdapterLocationItemBinding((LinearLayout) rootView, attachLocation,
          locationAttachContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
