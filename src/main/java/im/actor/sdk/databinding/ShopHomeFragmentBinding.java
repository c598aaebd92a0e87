/*
 * Binds the view tree of the R.layout.shop_home_fragment layout to typed, non-null fields, so
 * callers reach each view without doing their own lookups. Either inflate overload inflates the
 * layout and hands the new root to bind. bind finds every required view by id, stops at the first
 * one that is absent and throws with its resource name; otherwise it passes all of them to the
 * private constructor. A binding therefore exists only when every field holds a view, and each
 * field points into the one tree returned by getRoot. The fields are final, so the object does not
 * follow later changes to the tree.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;
import com.woxthebox.draglistview.DragListView;

import im.actor.core.modules.project.view.ExtendedFloatingActionButton;
import im.actor.sdk.R;
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView;

public final class ShopHomeFragmentBinding implements ViewBinding {
  /**
   * The outermost view of the inflated tree; bind casts it to ConstraintLayout, so a root of
   * another type fails with a ClassCastException instead of reaching this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name and its R.id constant both use the shopHme spelling, so any code that refers to
   * this view must match it exactly.
   */
  @NonNull
  public final AppBarLayout shopHmeAppBarLayout;

  @NonNull
  public final AppCompatTextView shopHomeAcceptTermErrorTV;

  @NonNull
  public final ExtendedFloatingActionButton shopHomeAddItemFAB;

  @NonNull
  public final CollapsingToolbarLayout shopHomeCollapsingToolbarLayout;

  /**
   * Distinct from shopHomeSliderEditIV further down: the two fields use separate ids and are
   * checked separately in bind.
   */
  @NonNull
  public final AppCompatImageView shopHomeEditSliderIV;

  @NonNull
  public final AppCompatImageView shopHomeEmptyPanelIV;

  @NonNull
  public final HorizontalDragListView shopHomeFilterHDLV;

  @NonNull
  public final NestedScrollView shopHomeFiltersContainerNSV;

  @NonNull
  public final LinearLayout shopHomeGroupDescLL;

  @NonNull
  public final AppCompatImageView shopHomeGroupDescShowMoreIV;

  @NonNull
  public final AppCompatTextView shopHomeGroupDescTV;

  /**
   * Typed as plain View, so bind accepts any kind of view that carries this id.
   */
  @NonNull
  public final View shopHomeGroupInfoDivider;

  @NonNull
  public final CoordinatorLayout shopHomeMainContainerCOL;

  @NonNull
  public final LinearLayout shopHomeOrdersLL;

  @NonNull
  public final ConstraintLayout shopHomeProductsCL;

  @NonNull
  public final DragListView shopHomeProductsDLV;

  @NonNull
  public final FrameLayout shopHomeSearchFL;

  @NonNull
  public final ConstraintLayout shopHomeSliderCL;

  @NonNull
  public final AppCompatImageView shopHomeSliderEditIV;

  @NonNull
  public final IndefinitePagerIndicator shopHomeSliderPI;

  @NonNull
  public final RecyclerView shopHomeSliderRV;

  @NonNull
  public final FrameLayout shopHomeTermsConditionsFL;

  @NonNull
  public final AppCompatTextView shopOrdersBadgeCount;

  private ShopHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout shopHmeAppBarLayout, @NonNull AppCompatTextView shopHomeAcceptTermErrorTV,
      @NonNull ExtendedFloatingActionButton shopHomeAddItemFAB,
      @NonNull CollapsingToolbarLayout shopHomeCollapsingToolbarLayout,
      @NonNull AppCompatImageView shopHomeEditSliderIV,
      @NonNull AppCompatImageView shopHomeEmptyPanelIV,
      @NonNull HorizontalDragListView shopHomeFilterHDLV,
      @NonNull NestedScrollView shopHomeFiltersContainerNSV,
      @NonNull LinearLayout shopHomeGroupDescLL,
      @NonNull AppCompatImageView shopHomeGroupDescShowMoreIV,
      @NonNull AppCompatTextView shopHomeGroupDescTV, @NonNull View shopHomeGroupInfoDivider,
      @NonNull CoordinatorLayout shopHomeMainContainerCOL, @NonNull LinearLayout shopHomeOrdersLL,
      @NonNull ConstraintLayout shopHomeProductsCL, @NonNull DragListView shopHomeProductsDLV,
      @NonNull FrameLayout shopHomeSearchFL, @NonNull ConstraintLayout shopHomeSliderCL,
      @NonNull AppCompatImageView shopHomeSliderEditIV,
      @NonNull IndefinitePagerIndicator shopHomeSliderPI, @NonNull RecyclerView shopHomeSliderRV,
      @NonNull FrameLayout shopHomeTermsConditionsFL,
      @NonNull AppCompatTextView shopOrdersBadgeCount) {
    this.rootView = rootView;
    this.shopHmeAppBarLayout = shopHmeAppBarLayout;
    this.shopHomeAcceptTermErrorTV = shopHomeAcceptTermErrorTV;
    this.shopHomeAddItemFAB = shopHomeAddItemFAB;
    this.shopHomeCollapsingToolbarLayout = shopHomeCollapsingToolbarLayout;
    this.shopHomeEditSliderIV = shopHomeEditSliderIV;
    this.shopHomeEmptyPanelIV = shopHomeEmptyPanelIV;
    this.shopHomeFilterHDLV = shopHomeFilterHDLV;
    this.shopHomeFiltersContainerNSV = shopHomeFiltersContainerNSV;
    this.shopHomeGroupDescLL = shopHomeGroupDescLL;
    this.shopHomeGroupDescShowMoreIV = shopHomeGroupDescShowMoreIV;
    this.shopHomeGroupDescTV = shopHomeGroupDescTV;
    this.shopHomeGroupInfoDivider = shopHomeGroupInfoDivider;
    this.shopHomeMainContainerCOL = shopHomeMainContainerCOL;
    this.shopHomeOrdersLL = shopHomeOrdersLL;
    this.shopHomeProductsCL = shopHomeProductsCL;
    this.shopHomeProductsDLV = shopHomeProductsDLV;
    this.shopHomeSearchFL = shopHomeSearchFL;
    this.shopHomeSliderCL = shopHomeSliderCL;
    this.shopHomeSliderEditIV = shopHomeSliderEditIV;
    this.shopHomeSliderPI = shopHomeSliderPI;
    this.shopHomeSliderRV = shopHomeSliderRV;
    this.shopHomeTermsConditionsFL = shopHomeTermsConditionsFL;
    this.shopOrdersBadgeCount = shopOrdersBadgeCount;
  }

  /**
   * Returns the same root view that was passed to bind or created by inflate, as the ViewBinding
   * contract requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to build layout
   * params from, and the root is left detached for the caller to add.
   */
  @NonNull
  public static ShopHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ShopHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot false
    // makes inflate return the new root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.shop_home_fragment, parent, false);
    // Attaching by hand after inflation keeps the value handed to bind the binding's own root,
    // whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes straight to bind, so a missing view surfaces here as the
    // exception bind throws.
    return bind(root);
  }

  /**
   * Works on an already inflated view; rootView must be a ConstraintLayout, since it is cast once
   * every lookup has succeeded.
   */
  @NonNull
  public static ShopHomeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id naming the view
    // that was missing; only the first absent view is reported, even if several are gone.
    missingId: {
      id = R.id.shopHmeAppBarLayout;
      // findViewById searches rootView and its descendants, so a required view may sit at any
      // depth under the root.
      AppBarLayout shopHmeAppBarLayout = rootView.findViewById(id);
      if (shopHmeAppBarLayout == null) {
        break missingId;
      }

      id = R.id.shopHomeAcceptTermErrorTV;
      AppCompatTextView shopHomeAcceptTermErrorTV = rootView.findViewById(id);
      if (shopHomeAcceptTermErrorTV == null) {
        break missingId;
      }

      id = R.id.shopHomeAddItemFAB;
      ExtendedFloatingActionButton shopHomeAddItemFAB = rootView.findViewById(id);
      if (shopHomeAddItemFAB == null) {
        break missingId;
      }

      id = R.id.shopHomeCollapsingToolbarLayout;
      CollapsingToolbarLayout shopHomeCollapsingToolbarLayout = rootView.findViewById(id);
      if (shopHomeCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.shopHomeEditSliderIV;
      AppCompatImageView shopHomeEditSliderIV = rootView.findViewById(id);
      if (shopHomeEditSliderIV == null) {
        break missingId;
      }

      id = R.id.shopHomeEmptyPanelIV;
      AppCompatImageView shopHomeEmptyPanelIV = rootView.findViewById(id);
      if (shopHomeEmptyPanelIV == null) {
        break missingId;
      }

      // Example of the order: if this view is absent while every earlier one exists, six lookups
      // succeed, id holds R.id.shopHomeFilterHDLV at the break, and the later views are never
      // searched.
      id = R.id.shopHomeFilterHDLV;
      HorizontalDragListView shopHomeFilterHDLV = rootView.findViewById(id);
      if (shopHomeFilterHDLV == null) {
        break missingId;
      }

      id = R.id.shopHomeFiltersContainerNSV;
      NestedScrollView shopHomeFiltersContainerNSV = rootView.findViewById(id);
      if (shopHomeFiltersContainerNSV == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupDescLL;
      LinearLayout shopHomeGroupDescLL = rootView.findViewById(id);
      if (shopHomeGroupDescLL == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupDescShowMoreIV;
      AppCompatImageView shopHomeGroupDescShowMoreIV = rootView.findViewById(id);
      if (shopHomeGroupDescShowMoreIV == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupDescTV;
      AppCompatTextView shopHomeGroupDescTV = rootView.findViewById(id);
      if (shopHomeGroupDescTV == null) {
        break missingId;
      }

      id = R.id.shopHomeGroupInfoDivider;
      View shopHomeGroupInfoDivider = rootView.findViewById(id);
      if (shopHomeGroupInfoDivider == null) {
        break missingId;
      }

      id = R.id.shopHomeMainContainerCOL;
      CoordinatorLayout shopHomeMainContainerCOL = rootView.findViewById(id);
      if (shopHomeMainContainerCOL == null) {
        break missingId;
      }

      id = R.id.shopHomeOrdersLL;
      LinearLayout shopHomeOrdersLL = rootView.findViewById(id);
      if (shopHomeOrdersLL == null) {
        break missingId;
      }

      id = R.id.shopHomeProductsCL;
      ConstraintLayout shopHomeProductsCL = rootView.findViewById(id);
      if (shopHomeProductsCL == null) {
        break missingId;
      }

      id = R.id.shopHomeProductsDLV;
      DragListView shopHomeProductsDLV = rootView.findViewById(id);
      if (shopHomeProductsDLV == null) {
        break missingId;
      }

      id = R.id.shopHomeSearchFL;
      FrameLayout shopHomeSearchFL = rootView.findViewById(id);
      if (shopHomeSearchFL == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderCL;
      ConstraintLayout shopHomeSliderCL = rootView.findViewById(id);
      if (shopHomeSliderCL == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderEditIV;
      AppCompatImageView shopHomeSliderEditIV = rootView.findViewById(id);
      if (shopHomeSliderEditIV == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderPI;
      IndefinitePagerIndicator shopHomeSliderPI = rootView.findViewById(id);
      if (shopHomeSliderPI == null) {
        break missingId;
      }

      id = R.id.shopHomeSliderRV;
      RecyclerView shopHomeSliderRV = rootView.findViewById(id);
      if (shopHomeSliderRV == null) {
        break missingId;
      }

      id = R.id.shopHomeTermsConditionsFL;
      FrameLayout shopHomeTermsConditionsFL = rootView.findViewById(id);
      if (shopHomeTermsConditionsFL == null) {
        break missingId;
      }

      id = R.id.shopOrdersBadgeCount;
      AppCompatTextView shopOrdersBadgeCount = rootView.findViewById(id);
      if (shopOrdersBadgeCount == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned a view; the cast of rootView to ConstraintLayout
      // happens here, after the lookups.
      return new ShopHomeFragmentBinding((ConstraintLayout) rootView, shopHmeAppBarLayout,
          shopHomeAcceptTermErrorTV, shopHomeAddItemFAB, shopHomeCollapsingToolbarLayout,
          shopHomeEditSliderIV, shopHomeEmptyPanelIV, shopHomeFilterHDLV,
          shopHomeFiltersContainerNSV, shopHomeGroupDescLL, shopHomeGroupDescShowMoreIV,
          shopHomeGroupDescTV, shopHomeGroupInfoDivider, shopHomeMainContainerCOL,
          shopHomeOrdersLL, shopHomeProductsCL, shopHomeProductsDLV, shopHomeSearchFL,
          shopHomeSliderCL, shopHomeSliderEditIV, shopHomeSliderPI, shopHomeSliderRV,
          shopHomeTermsConditionsFL, shopOrdersBadgeCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message names
    // the view; an id unknown to the resources makes this call throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers of bind and inflate get either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
