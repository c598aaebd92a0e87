/*
 * Wraps the delivery settings layout so a screen can reach its views through typed final fields
 * instead of repeated lookups. A caller gets an instance from one of the inflate methods or from
 * bind. Inflate builds the view tree from the layout resource and hands the root to bind. Bind
 * looks up every required ID in a fixed order and builds the object only when all of them are
 * found; otherwise it throws at the first absent ID. The root must be a ScrollView, and getRoot
 * returns it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Fulfils the ViewBinding contract through getRoot. Every public field is final and set once in
 * the private constructor, so a maintainer who adds a view to the layout must add a field, a
 * constructor parameter, a lookup in bind and an argument in the constructor call.
 */
public final class ShopDeliverySettingFragmentBinding implements ViewBinding {
  /**
   * Private, unlike the child views, and reachable only through getRoot; bind casts the passed
   * root to ScrollView before storing it here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatSpinner shopCitySP;

  @NonNull
  public final AppCompatCheckBox shopCourierDeliveryCB;

  @NonNull
  public final ConstraintLayout shopCourierDeliveryContainerCL;

  @NonNull
  public final AppCompatCheckBox shopCourierDeliveryPayAfterCB;

  @NonNull
  public final ConstraintLayout shopCourierDeliveryPayAfterContainerCL;

  @NonNull
  public final AppCompatTextView shopCourierDeliveryPayAfterTV;

  @NonNull
  public final AppCompatTextView shopCourierDeliveryTV;

  @NonNull
  public final LinearLayout shopCourierShippingCostContainerLL;

  /**
   * Typed as the project's own DecimalEditText, so the layout must declare this ID with that class
   * or a subclass, or the lookup in bind fails on the cast.
   */
  @NonNull
  public final DecimalEditText shopCourierShippingCostDET;

  @NonNull
  public final AppCompatTextView shopCourierShippingCostTV;

  @NonNull
  public final AppCompatTextView shopDeliveryCurrencyTV;

  @NonNull
  public final LinearLayout shopDeliveryShippingCostsContainerLL;

  @NonNull
  public final AppCompatCheckBox shopInStoreDeliveryCB;

  @NonNull
  public final ConstraintLayout shopInStoreDeliveryContainerCL;

  @NonNull
  public final AppCompatTextView shopInStoreDeliveryTV;

  @NonNull
  public final AppCompatCheckBox shopPostDeliveryCB;

  @NonNull
  public final ConstraintLayout shopPostDeliveryContainerCL;

  @NonNull
  public final AppCompatCheckBox shopPostDeliveryPayAfterCB;

  @NonNull
  public final ConstraintLayout shopPostDeliveryPayAfterContainerCL;

  @NonNull
  public final AppCompatTextView shopPostDeliveryPayAfterTV;

  @NonNull
  public final AppCompatTextView shopPostDeliveryTV;

  @NonNull
  public final LinearLayout shopPostShippingCostContainerLL;

  @NonNull
  public final AppCompatImageView shopPostShippingCostIV;

  @NonNull
  public final AppCompatTextView shopPostShippingCostTV;

  @NonNull
  public final AppCompatSpinner shopProvinceSP;

  /**
   * Only the reference is held here; no adapter or layout manager is attached by this class, so
   * the caller must set them before items can be shown.
   */
  @NonNull
  public final RecyclerView shopShippingCostRV;

  /**
   * Private, so the only way to get an instance is through bind, which passes views it has already
   * checked for null; that is what lets every field carry the NonNull annotation.
   */
  private ShopDeliverySettingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatSpinner shopCitySP, @NonNull AppCompatCheckBox shopCourierDeliveryCB,
      @NonNull ConstraintLayout shopCourierDeliveryContainerCL,
      @NonNull AppCompatCheckBox shopCourierDeliveryPayAfterCB,
      @NonNull ConstraintLayout shopCourierDeliveryPayAfterContainerCL,
      @NonNull AppCompatTextView shopCourierDeliveryPayAfterTV,
      @NonNull AppCompatTextView shopCourierDeliveryTV,
      @NonNull LinearLayout shopCourierShippingCostContainerLL,
      @NonNull DecimalEditText shopCourierShippingCostDET,
      @NonNull AppCompatTextView shopCourierShippingCostTV,
      @NonNull AppCompatTextView shopDeliveryCurrencyTV,
      @NonNull LinearLayout shopDeliveryShippingCostsContainerLL,
      @NonNull AppCompatCheckBox shopInStoreDeliveryCB,
      @NonNull ConstraintLayout shopInStoreDeliveryContainerCL,
      @NonNull AppCompatTextView shopInStoreDeliveryTV, @NonNull AppCompatCheckBox shopPostDeliveryCB,
      @NonNull ConstraintLayout shopPostDeliveryContainerCL,
      @NonNull AppCompatCheckBox shopPostDeliveryPayAfterCB,
      @NonNull ConstraintLayout shopPostDeliveryPayAfterContainerCL,
      @NonNull AppCompatTextView shopPostDeliveryPayAfterTV,
      @NonNull AppCompatTextView shopPostDeliveryTV,
      @NonNull LinearLayout shopPostShippingCostContainerLL,
      @NonNull AppCompatImageView shopPostShippingCostIV,
      @NonNull AppCompatTextView shopPostShippingCostTV,
      @NonNull AppCompatSpinner shopProvinceSP, @NonNull RecyclerView shopShippingCostRV) {
    this.rootView = rootView;
    this.shopCitySP = shopCitySP;
    this.shopCourierDeliveryCB = shopCourierDeliveryCB;
    this.shopCourierDeliveryContainerCL = shopCourierDeliveryContainerCL;
    this.shopCourierDeliveryPayAfterCB = shopCourierDeliveryPayAfterCB;
    this.shopCourierDeliveryPayAfterContainerCL = shopCourierDeliveryPayAfterContainerCL;
    this.shopCourierDeliveryPayAfterTV = shopCourierDeliveryPayAfterTV;
    this.shopCourierDeliveryTV = shopCourierDeliveryTV;
    this.shopCourierShippingCostContainerLL = shopCourierShippingCostContainerLL;
    this.shopCourierShippingCostDET = shopCourierShippingCostDET;
    this.shopCourierShippingCostTV = shopCourierShippingCostTV;
    this.shopDeliveryCurrencyTV = shopDeliveryCurrencyTV;
    this.shopDeliveryShippingCostsContainerLL = shopDeliveryShippingCostsContainerLL;
    this.shopInStoreDeliveryCB = shopInStoreDeliveryCB;
    this.shopInStoreDeliveryContainerCL = shopInStoreDeliveryContainerCL;
    this.shopInStoreDeliveryTV = shopInStoreDeliveryTV;
    this.shopPostDeliveryCB = shopPostDeliveryCB;
    this.shopPostDeliveryContainerCL = shopPostDeliveryContainerCL;
    this.shopPostDeliveryPayAfterCB = shopPostDeliveryPayAfterCB;
    this.shopPostDeliveryPayAfterContainerCL = shopPostDeliveryPayAfterContainerCL;
    this.shopPostDeliveryPayAfterTV = shopPostDeliveryPayAfterTV;
    this.shopPostDeliveryTV = shopPostDeliveryTV;
    this.shopPostShippingCostContainerLL = shopPostShippingCostContainerLL;
    this.shopPostShippingCostIV = shopPostShippingCostIV;
    this.shopPostShippingCostTV = shopPostShippingCostTV;
    this.shopProvinceSP = shopProvinceSP;
    this.shopShippingCostRV = shopShippingCostRV;
  }

  /**
   * Returns the same ScrollView that bind received, not a copy, so changes made through it affect
   * the live layout.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to build layout params from, so the root's XML
   * layout attributes are not turned into params until the view is added somewhere.
   */
  @NonNull
  public static ShopDeliverySettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDeliverySettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here because inflating with true returns the parent rather
    // than the new root, and bind needs the root itself; the parent is still passed so its type
    // can produce matching layout params.
    View root = inflater.inflate(R.layout.shop_delivery_setting_fragment, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDeliverySettingFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being tried, so when a check breaks out of the block, the code
    // after it knows which view was absent.
    int id;
    // The labeled block lets any failed lookup skip the constructor call with one break and fall
    // through to the error path. For example, if shopCitySP is found but shopCourierDeliveryCB is
    // not, id still holds R.id.shopCourierDeliveryCB when the break runs, and the exception names
    // that ID.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so when several views are
      // absent only the earliest one in this sequence is reported.
      id = R.id.shopCitySP;
      // findViewById searches the whole subtree under rootView, including rootView itself, and
      // returns null when nothing carries the ID.
      AppCompatSpinner shopCitySP = rootView.findViewById(id);
      if (shopCitySP == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryCB;
      AppCompatCheckBox shopCourierDeliveryCB = rootView.findViewById(id);
      if (shopCourierDeliveryCB == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryContainerCL;
      ConstraintLayout shopCourierDeliveryContainerCL = rootView.findViewById(id);
      if (shopCourierDeliveryContainerCL == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryPayAfterCB;
      AppCompatCheckBox shopCourierDeliveryPayAfterCB = rootView.findViewById(id);
      if (shopCourierDeliveryPayAfterCB == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryPayAfterContainerCL;
      ConstraintLayout shopCourierDeliveryPayAfterContainerCL = rootView.findViewById(id);
      if (shopCourierDeliveryPayAfterContainerCL == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryPayAfterTV;
      AppCompatTextView shopCourierDeliveryPayAfterTV = rootView.findViewById(id);
      if (shopCourierDeliveryPayAfterTV == null) {
        break missingId;
      }

      id = R.id.shopCourierDeliveryTV;
      AppCompatTextView shopCourierDeliveryTV = rootView.findViewById(id);
      if (shopCourierDeliveryTV == null) {
        break missingId;
      }

      id = R.id.shopCourierShippingCostContainerLL;
      LinearLayout shopCourierShippingCostContainerLL = rootView.findViewById(id);
      if (shopCourierShippingCostContainerLL == null) {
        break missingId;
      }

      id = R.id.shopCourierShippingCostDET;
      // The typed local forces a cast of the found view, so a view that exists under this ID but
      // has another class fails with a ClassCastException rather than the missing-ID error below.
      DecimalEditText shopCourierShippingCostDET = rootView.findViewById(id);
      if (shopCourierShippingCostDET == null) {
        break missingId;
      }

      id = R.id.shopCourierShippingCostTV;
      AppCompatTextView shopCourierShippingCostTV = rootView.findViewById(id);
      if (shopCourierShippingCostTV == null) {
        break missingId;
      }

      id = R.id.shopDeliveryCurrencyTV;
      AppCompatTextView shopDeliveryCurrencyTV = rootView.findViewById(id);
      if (shopDeliveryCurrencyTV == null) {
        break missingId;
      }

      id = R.id.shopDeliveryShippingCostsContainerLL;
      LinearLayout shopDeliveryShippingCostsContainerLL = rootView.findViewById(id);
      if (shopDeliveryShippingCostsContainerLL == null) {
        break missingId;
      }

      id = R.id.shopInStoreDeliveryCB;
      AppCompatCheckBox shopInStoreDeliveryCB = rootView.findViewById(id);
      if (shopInStoreDeliveryCB == null) {
        break missingId;
      }

      id = R.id.shopInStoreDeliveryContainerCL;
      ConstraintLayout shopInStoreDeliveryContainerCL = rootView.findViewById(id);
      if (shopInStoreDeliveryContainerCL == null) {
        break missingId;
      }

      id = R.id.shopInStoreDeliveryTV;
      AppCompatTextView shopInStoreDeliveryTV = rootView.findViewById(id);
      if (shopInStoreDeliveryTV == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryCB;
      AppCompatCheckBox shopPostDeliveryCB = rootView.findViewById(id);
      if (shopPostDeliveryCB == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryContainerCL;
      ConstraintLayout shopPostDeliveryContainerCL = rootView.findViewById(id);
      if (shopPostDeliveryContainerCL == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryPayAfterCB;
      AppCompatCheckBox shopPostDeliveryPayAfterCB = rootView.findViewById(id);
      if (shopPostDeliveryPayAfterCB == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryPayAfterContainerCL;
      ConstraintLayout shopPostDeliveryPayAfterContainerCL = rootView.findViewById(id);
      if (shopPostDeliveryPayAfterContainerCL == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryPayAfterTV;
      AppCompatTextView shopPostDeliveryPayAfterTV = rootView.findViewById(id);
      if (shopPostDeliveryPayAfterTV == null) {
        break missingId;
      }

      id = R.id.shopPostDeliveryTV;
      AppCompatTextView shopPostDeliveryTV = rootView.findViewById(id);
      if (shopPostDeliveryTV == null) {
        break missingId;
      }

      id = R.id.shopPostShippingCostContainerLL;
      LinearLayout shopPostShippingCostContainerLL = rootView.findViewById(id);
      if (shopPostShippingCostContainerLL == null) {
        break missingId;
      }

      id = R.id.shopPostShippingCostIV;
      AppCompatImageView shopPostShippingCostIV = rootView.findViewById(id);
      if (shopPostShippingCostIV == null) {
        break missingId;
      }

      id = R.id.shopPostShippingCostTV;
      AppCompatTextView shopPostShippingCostTV = rootView.findViewById(id);
      if (shopPostShippingCostTV == null) {
        break missingId;
      }

      id = R.id.shopProvinceSP;
      AppCompatSpinner shopProvinceSP = rootView.findViewById(id);
      if (shopProvinceSP == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all twenty-six child views were found under
      // the given root.
      id = R.id.shopShippingCostRV;
      RecyclerView shopShippingCostRV = rootView.findViewById(id);
      if (shopShippingCostRV == null) {
        break missingId;
      }

      // rootView is cast only after every child lookup has passed, so a layout whose root is not a
      // ScrollView fails here with a ClassCastException even though all IDs were found.
      return new ShopDeliverySettingFragmentBinding((ScrollView) rootView, shopCitySP,
          shopCourierDeliveryCB, shopCourierDeliveryContainerCL, shopCourierDeliveryPayAfterCB,
          shopCourierDeliveryPayAfterContainerCL, shopCourierDeliveryPayAfterTV, shopCourierDeliveryTV,
          shopCourierShippingCostContainerLL, shopCourierShippingCostDET, shopCourierShippingCostTV,
          shopDeliveryCurrencyTV, shopDeliveryShippingCostsContainerLL, shopInStoreDeliveryCB,
          shopInStoreDeliveryContainerCL, shopInStoreDeliveryTV, shopPostDeliveryCB,
          shopPostDeliveryContainerCL, shopPostDeliveryPayAfterCB, shopPostDeliveryPayAfterContainerCL,
          shopPostDeliveryPayAfterTV, shopPostDeliveryTV, shopPostShippingCostContainerLL,
          shopPostShippingCostIV, shopPostShippingCostTV, shopProvinceSP, shopShippingCostRV);
    }
    // Reached only through a break, with id set to the failed lookup; getResourceName turns the
    // integer into the full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying the resource name, and no
    // partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
