/*
 * Binds the shop_product_item layout, rooted in a LinearLayout, to eleven views. These are a drag
 * handle, avatar and empty-avatar images, a pending icon, text views for name, description, price,
 * previous price, quantity and finish, and a RecyclerView of tags. Calling inflate with a parent
 * and attachToParent false gives the row its parent's layout params without adding it, which suits
 * adapters that attach rows themselves. bind can also wrap an existing row. Every lookup happens
 * once in bind, so holding the binding avoids repeated subtree searches.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShopProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView dragHandle;

  @NonNull
  public final AppCompatImageView shopProductItemAvatarIV;

  @NonNull
  public final AppCompatTextView shopProductItemDescTV;

  @NonNull
  public final AppCompatImageView shopProductItemEmptyAvatarIV;

  @NonNull
  public final AppCompatTextView shopProductItemFinishTV;

  @NonNull
  public final AppCompatTextView shopProductItemNameTV;

  @NonNull
  public final AppCompatImageView shopProductItemPendingIV;

  @NonNull
  public final AppCompatTextView shopProductItemPreviousPriceTV;

  @NonNull
  public final AppCompatTextView shopProductItemPriceTV;

  @NonNull
  public final AppCompatTextView shopProductItemQtyTV;

  /**
   * A nested list inside each item. bind only finds it, and setting its adapter and layout manager
   * is left to the caller.
   */
  @NonNull
  public final RecyclerView shopProductItemTagsRV;

  private ShopProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView dragHandle, @NonNull AppCompatImageView shopProductItemAvatarIV,
      @NonNull AppCompatTextView shopProductItemDescTV,
      @NonNull AppCompatImageView shopProductItemEmptyAvatarIV,
      @NonNull AppCompatTextView shopProductItemFinishTV,
      @NonNull AppCompatTextView shopProductItemNameTV,
      @NonNull AppCompatImageView shopProductItemPendingIV,
      @NonNull AppCompatTextView shopProductItemPreviousPriceTV,
      @NonNull AppCompatTextView shopProductItemPriceTV,
      @NonNull AppCompatTextView shopProductItemQtyTV,
      @NonNull RecyclerView shopProductItemTagsRV) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.shopProductItemAvatarIV = shopProductItemAvatarIV;
    this.shopProductItemDescTV = shopProductItemDescTV;
    this.shopProductItemEmptyAvatarIV = shopProductItemEmptyAvatarIV;
    this.shopProductItemFinishTV = shopProductItemFinishTV;
    this.shopProductItemNameTV = shopProductItemNameTV;
    this.shopProductItemPendingIV = shopProductItemPendingIV;
    this.shopProductItemPreviousPriceTV = shopProductItemPreviousPriceTV;
    this.shopProductItemPriceTV = shopProductItemPriceTV;
    this.shopProductItemQtyTV = shopProductItemQtyTV;
    this.shopProductItemTagsRV = shopProductItemTagsRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the row gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the row root rather than the parent, so bind receives the LinearLayout it
    // casts below.
    View root = inflater.inflate(R.layout.shop_product_item, parent, false);
    if (attachToParent) {
      // Adds the row at once, and requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopProductItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // Lookup order follows field order, so with several ids absent the error names the earliest.
      // For example, a row lacking both dragHandle and shopProductItemQtyTV reports dragHandle.
      id = R.id.dragHandle;
      AppCompatImageView dragHandle = rootView.findViewById(id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.shopProductItemAvatarIV;
      AppCompatImageView shopProductItemAvatarIV = rootView.findViewById(id);
      if (shopProductItemAvatarIV == null) {
        break missingId;
      }

      id = R.id.shopProductItemDescTV;
      AppCompatTextView shopProductItemDescTV = rootView.findViewById(id);
      if (shopProductItemDescTV == null) {
        break missingId;
      }

      // Both avatar images are required, so bind fails if either id is absent from the layout.
      id = R.id.shopProductItemEmptyAvatarIV;
      AppCompatImageView shopProductItemEmptyAvatarIV = rootView.findViewById(id);
      if (shopProductItemEmptyAvatarIV == null) {
        break missingId;
      }

      id = R.id.shopProductItemFinishTV;
      AppCompatTextView shopProductItemFinishTV = rootView.findViewById(id);
      if (shopProductItemFinishTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemNameTV;
      AppCompatTextView shopProductItemNameTV = rootView.findViewById(id);
      if (shopProductItemNameTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemPendingIV;
      AppCompatImageView shopProductItemPendingIV = rootView.findViewById(id);
      if (shopProductItemPendingIV == null) {
        break missingId;
      }

      id = R.id.shopProductItemPreviousPriceTV;
      AppCompatTextView shopProductItemPreviousPriceTV = rootView.findViewById(id);
      if (shopProductItemPreviousPriceTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemPriceTV;
      AppCompatTextView shopProductItemPriceTV = rootView.findViewById(id);
      if (shopProductItemPriceTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemQtyTV;
      AppCompatTextView shopProductItemQtyTV = rootView.findViewById(id);
      if (shopProductItemQtyTV == null) {
        break missingId;
      }

      id = R.id.shopProductItemTagsRV;
      // This is the last lookup, so passing it means all eleven child views were found.
      RecyclerView shopProductItemTagsRV = rootView.findViewById(id);
      if (shopProductItemTagsRV == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ShopProductItemBinding((LinearLayout) rootView, dragHandle, shopProductItemAvatarIV,
          shopProductItemDescTV, shopProductItemEmptyAvatarIV, shopProductItemFinishTV,
          shopProductItemNameTV, shopProductItemPendingIV, shopProductItemPreviousPriceTV,
          shopProductItemPriceTV, shopProductItemQtyTV, shopProductItemTagsRV);
    }
    // getResourceName maps the failing id to its full resource name for the NPE message, for
    // example the shopProductItemTagsRV entry when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
