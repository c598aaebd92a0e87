/*
 * Binds the views of the shop_edit_product_fragment layout to typed final fields, so callers reach
 * each view without doing their own lookups. Both inflate overloads inflate the layout and hand
 * its root to bind, and a caller can also call bind directly on a view tree it already has. bind
 * looks up each child id in a fixed order under the root and builds the object only when all of
 * them are found. Otherwise it throws, naming the first id that was absent. The root must be a
 * NestedScrollView, which getRoot returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field refers
 * to a view that was actually found in the tree.
 */
public final class ShopEditProductFragmentBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root class, so getRoot hands it out as a
   * NestedScrollView rather than a plain View and callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView emptyTag;

  @NonNull
  public final AppCompatTextView shopCatTV;

  @NonNull
  public final AppCompatRadioButton shopPrdAmountDiscountTypeRB;

  @NonNull
  public final FrameLayout shopPrdAvatarFL;

  @NonNull
  public final AppCompatImageView shopPrdCamIV;

  @NonNull
  public final AppCompatTextView shopPrdCurrencyTV;

  @NonNull
  public final AppCompatEditText shopPrdDescET;

  @NonNull
  public final AppCompatTextView shopPrdDiscountCurrencyTV;

  @NonNull
  public final LinearLayout shopPrdDiscountLL;

  @NonNull
  public final AppCompatEditText shopPrdDiscountPercentET;

  @NonNull
  public final AppCompatEditText shopPrdDiscountPriceET;

  @NonNull
  public final SwitchCompat shopPrdDiscountSW;

  @NonNull
  public final AppCompatTextView shopPrdFinalPriceTV;

  /**
   * Declared as DragListView even though the name ends in RV. The assignment in bind casts
   * findViewById's result to this type, so the view with this id must be a DragListView or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final DragListView shopPrdImageRV;

  @NonNull
  public final CardView shopPrdImgCV;

  @NonNull
  public final ImageView shopPrdImgIV;

  @NonNull
  public final AppCompatEditText shopPrdNameET;

  @NonNull
  public final AppCompatRadioButton shopPrdPercentDiscountTypeRB;

  @NonNull
  public final AppCompatEditText shopPrdPrepTimeET;

  @NonNull
  public final AppCompatEditText shopPrdPriceET;

  @NonNull
  public final SwitchCompat shopPrdShowcaseSW;

  @NonNull
  public final AppCompatEditText shopPrdStockQtyET;

  @NonNull
  public final SwitchCompat shopPrdVisibleSW;

  @NonNull
  public final AppCompatEditText shopPrdWeightET;

  /**
   * Only a reference is held here, and nothing in this class sets an adapter, layout manager or
   * listener on it or on any other view.
   */
  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final LinearLayout tagsNotEmptyContainer;

  /**
   * Stores views that bind has already checked and does no checks of its own, so it relies on bind
   * having rejected every null.
   */
  private ShopEditProductFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView emptyTag, @NonNull AppCompatTextView shopCatTV,
      @NonNull AppCompatRadioButton shopPrdAmountDiscountTypeRB,
      @NonNull FrameLayout shopPrdAvatarFL, @NonNull AppCompatImageView shopPrdCamIV,
      @NonNull AppCompatTextView shopPrdCurrencyTV, @NonNull AppCompatEditText shopPrdDescET,
      @NonNull AppCompatTextView shopPrdDiscountCurrencyTV, @NonNull LinearLayout shopPrdDiscountLL,
      @NonNull AppCompatEditText shopPrdDiscountPercentET,
      @NonNull AppCompatEditText shopPrdDiscountPriceET, @NonNull SwitchCompat shopPrdDiscountSW,
      @NonNull AppCompatTextView shopPrdFinalPriceTV, @NonNull DragListView shopPrdImageRV,
      @NonNull CardView shopPrdImgCV, @NonNull ImageView shopPrdImgIV,
      @NonNull AppCompatEditText shopPrdNameET,
      @NonNull AppCompatRadioButton shopPrdPercentDiscountTypeRB,
      @NonNull AppCompatEditText shopPrdPrepTimeET, @NonNull AppCompatEditText shopPrdPriceET,
      @NonNull SwitchCompat shopPrdShowcaseSW, @NonNull AppCompatEditText shopPrdStockQtyET,
      @NonNull SwitchCompat shopPrdVisibleSW, @NonNull AppCompatEditText shopPrdWeightET,
      @NonNull RecyclerView tags, @NonNull LinearLayout tagsContainer,
      @NonNull LinearLayout tagsNotEmptyContainer) {
    this.rootView = rootView;
    this.emptyTag = emptyTag;
    this.shopCatTV = shopCatTV;
    this.shopPrdAmountDiscountTypeRB = shopPrdAmountDiscountTypeRB;
    this.shopPrdAvatarFL = shopPrdAvatarFL;
    this.shopPrdCamIV = shopPrdCamIV;
    this.shopPrdCurrencyTV = shopPrdCurrencyTV;
    this.shopPrdDescET = shopPrdDescET;
    this.shopPrdDiscountCurrencyTV = shopPrdDiscountCurrencyTV;
    this.shopPrdDiscountLL = shopPrdDiscountLL;
    this.shopPrdDiscountPercentET = shopPrdDiscountPercentET;
    this.shopPrdDiscountPriceET = shopPrdDiscountPriceET;
    this.shopPrdDiscountSW = shopPrdDiscountSW;
    this.shopPrdFinalPriceTV = shopPrdFinalPriceTV;
    this.shopPrdImageRV = shopPrdImageRV;
    this.shopPrdImgCV = shopPrdImgCV;
    this.shopPrdImgIV = shopPrdImgIV;
    this.shopPrdNameET = shopPrdNameET;
    this.shopPrdPercentDiscountTypeRB = shopPrdPercentDiscountTypeRB;
    this.shopPrdPrepTimeET = shopPrdPrepTimeET;
    this.shopPrdPriceET = shopPrdPriceET;
    this.shopPrdShowcaseSW = shopPrdShowcaseSW;
    this.shopPrdStockQtyET = shopPrdStockQtyET;
    this.shopPrdVisibleSW = shopPrdVisibleSW;
    this.shopPrdWeightET = shopPrdWeightET;
    this.tags = tags;
    this.tagsContainer = tagsContainer;
    this.tagsNotEmptyContainer = tagsNotEmptyContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The root therefore gets no layout params from a
   * container and is attached nowhere, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ShopEditProductFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because addView is then called on
   * it directly; a null parent with true throws NullPointerException.
   */
  @NonNull
  public static ShopEditProductFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params. With true, inflate
    // would return the parent instead of the layout root, which bind needs, so attaching is left
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.shop_edit_product_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is this layout's root, whether freshly inflated or obtained
   * elsewhere. Each id is searched with findViewById from rootView, so the views may sit at any
   * depth under it.
   */
  @NonNull
  public static ShopEditProductFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block, and its id is reported below.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so when a lookup returns null, id still names
      // the view that failed. Because the order is fixed, if both emptyTag and tags are absent,
      // only emptyTag is reported.
      id = R.id.emptyTag;
      AppCompatTextView emptyTag = rootView.findViewById(id);
      if (emptyTag == null) {
        break missingId;
      }

      id = R.id.shopCatTV;
      AppCompatTextView shopCatTV = rootView.findViewById(id);
      if (shopCatTV == null) {
        break missingId;
      }

      id = R.id.shopPrdAmountDiscountTypeRB;
      AppCompatRadioButton shopPrdAmountDiscountTypeRB = rootView.findViewById(id);
      if (shopPrdAmountDiscountTypeRB == null) {
        break missingId;
      }

      id = R.id.shopPrdAvatarFL;
      FrameLayout shopPrdAvatarFL = rootView.findViewById(id);
      if (shopPrdAvatarFL == null) {
        break missingId;
      }

      id = R.id.shopPrdCamIV;
      AppCompatImageView shopPrdCamIV = rootView.findViewById(id);
      if (shopPrdCamIV == null) {
        break missingId;
      }

      id = R.id.shopPrdCurrencyTV;
      AppCompatTextView shopPrdCurrencyTV = rootView.findViewById(id);
      if (shopPrdCurrencyTV == null) {
        break missingId;
      }

      id = R.id.shopPrdDescET;
      AppCompatEditText shopPrdDescET = rootView.findViewById(id);
      if (shopPrdDescET == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountCurrencyTV;
      AppCompatTextView shopPrdDiscountCurrencyTV = rootView.findViewById(id);
      if (shopPrdDiscountCurrencyTV == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountLL;
      LinearLayout shopPrdDiscountLL = rootView.findViewById(id);
      if (shopPrdDiscountLL == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountPercentET;
      AppCompatEditText shopPrdDiscountPercentET = rootView.findViewById(id);
      if (shopPrdDiscountPercentET == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountPriceET;
      AppCompatEditText shopPrdDiscountPriceET = rootView.findViewById(id);
      if (shopPrdDiscountPriceET == null) {
        break missingId;
      }

      id = R.id.shopPrdDiscountSW;
      SwitchCompat shopPrdDiscountSW = rootView.findViewById(id);
      if (shopPrdDiscountSW == null) {
        break missingId;
      }

      id = R.id.shopPrdFinalPriceTV;
      AppCompatTextView shopPrdFinalPriceTV = rootView.findViewById(id);
      if (shopPrdFinalPriceTV == null) {
        break missingId;
      }

      id = R.id.shopPrdImageRV;
      DragListView shopPrdImageRV = rootView.findViewById(id);
      if (shopPrdImageRV == null) {
        break missingId;
      }

      id = R.id.shopPrdImgCV;
      CardView shopPrdImgCV = rootView.findViewById(id);
      if (shopPrdImgCV == null) {
        break missingId;
      }

      id = R.id.shopPrdImgIV;
      ImageView shopPrdImgIV = rootView.findViewById(id);
      if (shopPrdImgIV == null) {
        break missingId;
      }

      id = R.id.shopPrdNameET;
      AppCompatEditText shopPrdNameET = rootView.findViewById(id);
      if (shopPrdNameET == null) {
        break missingId;
      }

      id = R.id.shopPrdPercentDiscountTypeRB;
      AppCompatRadioButton shopPrdPercentDiscountTypeRB = rootView.findViewById(id);
      if (shopPrdPercentDiscountTypeRB == null) {
        break missingId;
      }

      id = R.id.shopPrdPrepTimeET;
      AppCompatEditText shopPrdPrepTimeET = rootView.findViewById(id);
      if (shopPrdPrepTimeET == null) {
        break missingId;
      }

      id = R.id.shopPrdPriceET;
      AppCompatEditText shopPrdPriceET = rootView.findViewById(id);
      if (shopPrdPriceET == null) {
        break missingId;
      }

      id = R.id.shopPrdShowcaseSW;
      SwitchCompat shopPrdShowcaseSW = rootView.findViewById(id);
      if (shopPrdShowcaseSW == null) {
        break missingId;
      }

      id = R.id.shopPrdStockQtyET;
      AppCompatEditText shopPrdStockQtyET = rootView.findViewById(id);
      if (shopPrdStockQtyET == null) {
        break missingId;
      }

      id = R.id.shopPrdVisibleSW;
      SwitchCompat shopPrdVisibleSW = rootView.findViewById(id);
      if (shopPrdVisibleSW == null) {
        break missingId;
      }

      id = R.id.shopPrdWeightET;
      AppCompatEditText shopPrdWeightET = rootView.findViewById(id);
      if (shopPrdWeightET == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = rootView.findViewById(id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tagsNotEmptyContainer;
      LinearLayout tagsNotEmptyContainer = rootView.findViewById(id);
      if (tagsNotEmptyContainer == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeded, so a missing child is reported
      // before a root of the wrong type would raise ClassCastException.
      return new ShopEditProductFragmentBinding((NestedScrollView) rootView, emptyTag, shopCatTV,
          shopPrdAmountDiscountTypeRB, shopPrdAvatarFL, shopPrdCamIV, shopPrdCurrencyTV,
          shopPrdDescET, shopPrdDiscountCurrencyTV, shopPrdDiscountLL, shopPrdDiscountPercentET,
          shopPrdDiscountPriceET, shopPrdDiscountSW, shopPrdFinalPriceTV, shopPrdImageRV,
          shopPrdImgCV, shopPrdImgIV, shopPrdNameET, shopPrdPercentDiscountTypeRB,
          shopPrdPrepTimeET, shopPrdPriceET, shopPrdShowcaseSW, shopPrdStockQtyET, shopPrdVisibleSW,
          shopPrdWeightET, tags, tagsContainer, tagsNotEmptyContainer);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name, so an absent shopPrdNameET yields a message ending in id/shopPrdNameET instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so the caller sees the failure at bind time rather than
    // finding a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
