/*
 * Binds the R.layout.shop_manage_products_fragment tree to typed fields. inflate passes the new
 * root to bind, which looks up each required view by id in a fixed order, throws naming the first
 * absent one, and otherwise hands all the views to the private constructor. Several names match
 * fields of the home binding and resolve to the same R.id constants, but each binding searches
 * only its own tree. Here shopHomeProductsCL is the root itself rather than a looked-up child, and
 * both lists are RecyclerViews.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;

public final class ShopManageProductsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton shopHomeAddItemFAB;

  @NonNull
  public final AppCompatImageView shopHomeEmptyPanelIV;

  @NonNull
  public final RecyclerView shopHomeFilterRV;

  @NonNull
  public final NestedScrollView shopHomeFiltersContainerNSV;

  /**
   * The same object as rootView, taken in bind by a cast rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout shopHomeProductsCL;

  @NonNull
  public final RecyclerView shopHomeProductsRV;

  private ShopManageProductsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton shopHomeAddItemFAB,
      @NonNull AppCompatImageView shopHomeEmptyPanelIV, @NonNull RecyclerView shopHomeFilterRV,
      @NonNull NestedScrollView shopHomeFiltersContainerNSV,
      @NonNull ConstraintLayout shopHomeProductsCL, @NonNull RecyclerView shopHomeProductsRV) {
    this.rootView = rootView;
    this.shopHomeAddItemFAB = shopHomeAddItemFAB;
    this.shopHomeEmptyPanelIV = shopHomeEmptyPanelIV;
    this.shopHomeFilterRV = shopHomeFilterRV;
    this.shopHomeFiltersContainerNSV = shopHomeFiltersContainerNSV;
    this.shopHomeProductsCL = shopHomeProductsCL;
    this.shopHomeProductsRV = shopHomeProductsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopManageProductsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ShopManageProductsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes inflate return this layout's root rather than parent.
    View root = inflater.inflate(R.layout.shop_manage_products_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopManageProductsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id on the first missing view and
    // skips the rest.
    missingId: {
      id = R.id.shopHomeAddItemFAB;
      ExtendedFloatingActionButton shopHomeAddItemFAB = rootView.findViewById(id);
      if (shopHomeAddItemFAB == null) {
        break missingId;
      }

      id = R.id.shopHomeEmptyPanelIV;
      AppCompatImageView shopHomeEmptyPanelIV = rootView.findViewById(id);
      if (shopHomeEmptyPanelIV == null) {
        break missingId;
      }

      id = R.id.shopHomeFilterRV;
      RecyclerView shopHomeFilterRV = rootView.findViewById(id);
      if (shopHomeFilterRV == null) {
        break missingId;
      }

      id = R.id.shopHomeFiltersContainerNSV;
      NestedScrollView shopHomeFiltersContainerNSV = rootView.findViewById(id);
      if (shopHomeFiltersContainerNSV == null) {
        break missingId;
      }

      // This step cannot break out of the block; a root that is not a ConstraintLayout fails this
      // cast with ClassCastException before shopHomeProductsRV is searched.
      ConstraintLayout shopHomeProductsCL = (ConstraintLayout) rootView;

      id = R.id.shopHomeProductsRV;
      RecyclerView shopHomeProductsRV = rootView.findViewById(id);
      if (shopHomeProductsRV == null) {
        break missingId;
      }

      return new ShopManageProductsFragmentBinding((ConstraintLayout) rootView,
          shopHomeAddItemFAB, shopHomeEmptyPanelIV, shopHomeFilterRV, shopHomeFiltersContainerNSV,
          shopHomeProductsCL, shopHomeProductsRV);
    }
    // For example, if only shopHomeFilterRV is absent, two lookups succeed, id stays at
    // R.id.shopHomeFilterRV, and the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
