/*
 * Inflates or wraps the shop_tag_item layout and exposes its card container and tag text as typed
 * fields. Inflation always goes through bind, which checks both ids in order and throws with the
 * first missing id's resource name. A successful result is returned only when the LinearLayout
 * root holds both children.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShopTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView shopTagMainContainerCV;

  @NonNull
  public final TextView shopTagTV;

  private ShopTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView shopTagMainContainerCV, @NonNull TextView shopTagTV) {
    this.rootView = rootView;
    this.shopTagMainContainerCV = shopTagMainContainerCV;
    this.shopTagTV = shopTagTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true it is added here,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.shop_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTagItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.shopTagMainContainerCV;
      CardView shopTagMainContainerCV = rootView.findViewById(id);
      if (shopTagMainContainerCV == null) {
        break missingId;
      }

      // The card lookup has already passed at this point; if only the text view is absent, id now
      // names shopTagTV in the thrown message.
      id = R.id.shopTagTV;
      TextView shopTagTV = rootView.findViewById(id);
      if (shopTagTV == null) {
        break missingId;
      }

      // Reached only when both lookups found views; the cast fails with a ClassCastException if
      // the root is not a LinearLayout.
      return new ShopTagItemBinding((LinearLayout) rootView, shopTagMainContainerCV, shopTagTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
