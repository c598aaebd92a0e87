/*
 * Binds the shop_filter_item layout, whose root is a LinearLayout, to an object exposing that root
 * and its title TextView; bind needs only one lookup.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShopFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, because bind casts the root instead of looking it
   * up.
   */
  @NonNull
  public final LinearLayout shopFilterItemMainContainer;

  @NonNull
  public final TextView shopFilterItemTitle;

  private ShopFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shopFilterItemMainContainer, @NonNull TextView shopFilterItemTitle) {
    this.rootView = rootView;
    this.shopFilterItemMainContainer = shopFilterItemMainContainer;
    this.shopFilterItemTitle = shopFilterItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and leaves attaching to addView, as in the other bindings, so bind receives the
    // item root and not the parent.
    View root = inflater.inflate(R.layout.shop_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopFilterItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block, and its id is reported below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException here, ahead of the missing-id check. The root itself can never be
      // reported as missing.
      LinearLayout shopFilterItemMainContainer = (LinearLayout) rootView;

      id = R.id.shopFilterItemTitle;
      TextView shopFilterItemTitle = rootView.findViewById(id);
      if (shopFilterItemTitle == null) {
        break missingId;
      }

      return new ShopFilterItemBinding((LinearLayout) rootView, shopFilterItemMainContainer,
          shopFilterItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
