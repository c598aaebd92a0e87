/*
 * Binds the views of the shop_edit_post_price_fragment layout to typed fields, so callers can
 * reach each child without making their own findViewById calls. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up twenty-six children by ID in a fixed order and stops at the
 * first one that is absent, reporting its resource name in a NullPointerException. Only when every
 * child is found does it build the holder through the private constructor. The root must be a
 * CoordinatorLayout, is kept separately and is returned by getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.DecimalEditText;

/**
 * Implements ViewBinding so it can be used wherever a binding's root view is expected. Every field
 * is final and set once, so a binding always reflects the hierarchy it was created from.
 */
public final class ShopEditPostPriceFragmentBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. It is kept private and exposed only through getRoot, while the
   * child views below are public.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatCheckBox shopEditPostPriceAboveWeightCB;

  @NonNull
  public final AppCompatImageView shopEditPostPriceAddIV;

  /**
   * Held as a ConstraintLayout because bind assigns the lookup result to this type. A view with
   * this ID of another class fails in bind instead of reaching this field.
   */
  @NonNull
  public final ConstraintLayout shopEditPostPriceBottomSheet;

  @NonNull
  public final AppCompatImageView shopEditPostPriceCancelEditIV;

  @NonNull
  public final AppCompatImageView shopEditPostPriceCancelIV;

  /**
   * Typed as the project's DecimalEditText rather than a plain edit text, as are the From and To
   * inputs declared below.
   */
  @NonNull
  public final DecimalEditText shopEditPostPriceDET;

  /**
   * Declared as a plain View, so only View methods are reachable on it without a cast. The same
   * holds for the other two divider fields.
   */
  @NonNull
  public final View shopEditPostPriceDividerV;

  @NonNull
  public final AppCompatImageView shopEditPostPriceDoneIV;

  @NonNull
  public final DecimalEditText shopEditPostPriceFromDET;

  @NonNull
  public final View shopEditPostPriceFromDividerV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceFromTV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceFromUnitTV;

  /**
   * No adapter or layout manager is set here. Whoever holds the binding must attach both before
   * any items appear.
   */
  @NonNull
  public final RecyclerView shopEditPostPriceRV;

  @NonNull
  public final FrameLayout shopEditPostPriceSheetCancel;

  @NonNull
  public final AppCompatTextView shopEditPostPriceTV;

  /**
   * The only AppCompatEditText among the inputs. The remaining text inputs are DecimalEditText.
   */
  @NonNull
  public final AppCompatEditText shopEditPostPriceTitleET;

  @NonNull
  public final DecimalEditText shopEditPostPriceToDET;

  @NonNull
  public final View shopEditPostPriceToDividerV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceToTV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceToUnitTV;

  @NonNull
  public final LinearLayout shopEditPostPriceToolbar;

  @NonNull
  public final LinearLayout shopEditPostPriceToolbarTop;

  @NonNull
  public final AppCompatImageView shopEditPostPriceTopCancelIV;

  @NonNull
  public final AppCompatImageView shopEditPostPriceTopDoneIV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceUnitTV;

  @NonNull
  public final AppCompatTextView shopEditPostPriceWeightRangeTV;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. It stores the references without further checks.
   */
  private ShopEditPostPriceFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatCheckBox shopEditPostPriceAboveWeightCB,
      @NonNull AppCompatImageView shopEditPostPriceAddIV,
      @NonNull ConstraintLayout shopEditPostPriceBottomSheet,
      @NonNull AppCompatImageView shopEditPostPriceCancelEditIV,
      @NonNull AppCompatImageView shopEditPostPriceCancelIV,
      @NonNull DecimalEditText shopEditPostPriceDET, @NonNull View shopEditPostPriceDividerV,
      @NonNull AppCompatImageView shopEditPostPriceDoneIV,
      @NonNull DecimalEditText shopEditPostPriceFromDET,
      @NonNull View shopEditPostPriceFromDividerV, @NonNull AppCompatTextView shopEditPostPriceFromTV,
      @NonNull AppCompatTextView shopEditPostPriceFromUnitTV,
      @NonNull RecyclerView shopEditPostPriceRV, @NonNull FrameLayout shopEditPostPriceSheetCancel,
      @NonNull AppCompatTextView shopEditPostPriceTV,
      @NonNull AppCompatEditText shopEditPostPriceTitleET,
      @NonNull DecimalEditText shopEditPostPriceToDET, @NonNull View shopEditPostPriceToDividerV,
      @NonNull AppCompatTextView shopEditPostPriceToTV,
      @NonNull AppCompatTextView shopEditPostPriceToUnitTV,
      @NonNull LinearLayout shopEditPostPriceToolbar,
      @NonNull LinearLayout shopEditPostPriceToolbarTop,
      @NonNull AppCompatImageView shopEditPostPriceTopCancelIV,
      @NonNull AppCompatImageView shopEditPostPriceTopDoneIV,
      @NonNull AppCompatTextView shopEditPostPriceUnitTV,
      @NonNull AppCompatTextView shopEditPostPriceWeightRangeTV) {
    this.rootView = rootView;
    this.shopEditPostPriceAboveWeightCB = shopEditPostPriceAboveWeightCB;
    this.shopEditPostPriceAddIV = shopEditPostPriceAddIV;
    this.shopEditPostPriceBottomSheet = shopEditPostPriceBottomSheet;
    this.shopEditPostPriceCancelEditIV = shopEditPostPriceCancelEditIV;
    this.shopEditPostPriceCancelIV = shopEditPostPriceCancelIV;
    this.shopEditPostPriceDET = shopEditPostPriceDET;
    this.shopEditPostPriceDividerV = shopEditPostPriceDividerV;
    this.shopEditPostPriceDoneIV = shopEditPostPriceDoneIV;
    this.shopEditPostPriceFromDET = shopEditPostPriceFromDET;
    this.shopEditPostPriceFromDividerV = shopEditPostPriceFromDividerV;
    this.shopEditPostPriceFromTV = shopEditPostPriceFromTV;
    this.shopEditPostPriceFromUnitTV = shopEditPostPriceFromUnitTV;
    this.shopEditPostPriceRV = shopEditPostPriceRV;
    this.shopEditPostPriceSheetCancel = shopEditPostPriceSheetCancel;
    this.shopEditPostPriceTV = shopEditPostPriceTV;
    this.shopEditPostPriceTitleET = shopEditPostPriceTitleET;
    this.shopEditPostPriceToDET = shopEditPostPriceToDET;
    this.shopEditPostPriceToDividerV = shopEditPostPriceToDividerV;
    this.shopEditPostPriceToTV = shopEditPostPriceToTV;
    this.shopEditPostPriceToUnitTV = shopEditPostPriceToUnitTV;
    this.shopEditPostPriceToolbar = shopEditPostPriceToolbar;
    this.shopEditPostPriceToolbarTop = shopEditPostPriceToolbarTop;
    this.shopEditPostPriceTopCancelIV = shopEditPostPriceTopCancelIV;
    this.shopEditPostPriceTopDoneIV = shopEditPostPriceTopDoneIV;
    this.shopEditPostPriceUnitTV = shopEditPostPriceUnitTV;
    this.shopEditPostPriceWeightRangeTV = shopEditPostPriceWeightRangeTV;
  }

  /**
   * Returns the same root that was passed to bind, narrowed to CoordinatorLayout from the View
   * return type of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not resolved against any
   * container. The view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ShopEditPostPriceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopEditPostPriceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller asked for attachment, so inflate
    // returns the layout root itself instead of the parent. Attachment is then done by hand below.
    View root = inflater.inflate(R.layout.shop_edit_post_price_fragment, parent, false);
    // Runs only when attachment is requested. With attachToParent true the parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Children are looked up after attachment, so a missing ID is reported only after the view has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Works for any root that already contains the layout's views, such as one inflated elsewhere.
   * The binding holds the very view objects that findViewById returns.
   */
  @NonNull
  public static ShopEditPostPriceFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the error path after it can still read the last
    // ID that was tried.
    int id;
    // Labeled block that serves as the single exit for all twenty-six failed lookups. Each break
    // jumps past the return to the shared error path, so no throw has to be repeated after every
    // check.
    missingId: {
      id = R.id.shopEditPostPriceAboveWeightCB;
      // findViewById is generic, so its result is cast to the declared type at this assignment. A
      // view with this ID but of another class throws ClassCastException here rather than reaching
      // the null check.
      AppCompatCheckBox shopEditPostPriceAboveWeightCB = rootView.findViewById(id);
      // Null means neither rootView nor any of its descendants carries this ID. The same test
      // follows every lookup below.
      if (shopEditPostPriceAboveWeightCB == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceAddIV;
      AppCompatImageView shopEditPostPriceAddIV = rootView.findViewById(id);
      if (shopEditPostPriceAddIV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceBottomSheet;
      ConstraintLayout shopEditPostPriceBottomSheet = rootView.findViewById(id);
      if (shopEditPostPriceBottomSheet == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceCancelEditIV;
      AppCompatImageView shopEditPostPriceCancelEditIV = rootView.findViewById(id);
      if (shopEditPostPriceCancelEditIV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceCancelIV;
      AppCompatImageView shopEditPostPriceCancelIV = rootView.findViewById(id);
      if (shopEditPostPriceCancelIV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceDET;
      DecimalEditText shopEditPostPriceDET = rootView.findViewById(id);
      if (shopEditPostPriceDET == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceDividerV;
      View shopEditPostPriceDividerV = rootView.findViewById(id);
      if (shopEditPostPriceDividerV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceDoneIV;
      AppCompatImageView shopEditPostPriceDoneIV = rootView.findViewById(id);
      if (shopEditPostPriceDoneIV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceFromDET;
      DecimalEditText shopEditPostPriceFromDET = rootView.findViewById(id);
      if (shopEditPostPriceFromDET == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceFromDividerV;
      View shopEditPostPriceFromDividerV = rootView.findViewById(id);
      if (shopEditPostPriceFromDividerV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceFromTV;
      AppCompatTextView shopEditPostPriceFromTV = rootView.findViewById(id);
      if (shopEditPostPriceFromTV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceFromUnitTV;
      AppCompatTextView shopEditPostPriceFromUnitTV = rootView.findViewById(id);
      if (shopEditPostPriceFromUnitTV == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent the exception names the first
      // one in this sequence. For example, if both the RecyclerView and the title input are
      // missing, the RecyclerView's ID is the one reported.
      id = R.id.shopEditPostPriceRV;
      RecyclerView shopEditPostPriceRV = rootView.findViewById(id);
      if (shopEditPostPriceRV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceSheetCancel;
      FrameLayout shopEditPostPriceSheetCancel = rootView.findViewById(id);
      if (shopEditPostPriceSheetCancel == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceTV;
      AppCompatTextView shopEditPostPriceTV = rootView.findViewById(id);
      if (shopEditPostPriceTV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceTitleET;
      AppCompatEditText shopEditPostPriceTitleET = rootView.findViewById(id);
      if (shopEditPostPriceTitleET == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceToDET;
      DecimalEditText shopEditPostPriceToDET = rootView.findViewById(id);
      if (shopEditPostPriceToDET == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceToDividerV;
      View shopEditPostPriceToDividerV = rootView.findViewById(id);
      if (shopEditPostPriceToDividerV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceToTV;
      AppCompatTextView shopEditPostPriceToTV = rootView.findViewById(id);
      if (shopEditPostPriceToTV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceToUnitTV;
      AppCompatTextView shopEditPostPriceToUnitTV = rootView.findViewById(id);
      if (shopEditPostPriceToUnitTV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceToolbar;
      LinearLayout shopEditPostPriceToolbar = rootView.findViewById(id);
      if (shopEditPostPriceToolbar == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceToolbarTop;
      LinearLayout shopEditPostPriceToolbarTop = rootView.findViewById(id);
      if (shopEditPostPriceToolbarTop == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceTopCancelIV;
      AppCompatImageView shopEditPostPriceTopCancelIV = rootView.findViewById(id);
      if (shopEditPostPriceTopCancelIV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceTopDoneIV;
      AppCompatImageView shopEditPostPriceTopDoneIV = rootView.findViewById(id);
      if (shopEditPostPriceTopDoneIV == null) {
        break missingId;
      }

      id = R.id.shopEditPostPriceUnitTV;
      AppCompatTextView shopEditPostPriceUnitTV = rootView.findViewById(id);
      if (shopEditPostPriceUnitTV == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, id still holds this ID but is never read again, because the
      // return below leaves the method.
      id = R.id.shopEditPostPriceWeightRangeTV;
      AppCompatTextView shopEditPostPriceWeightRangeTV = rootView.findViewById(id);
      if (shopEditPostPriceWeightRangeTV == null) {
        break missingId;
      }

      // Reached only when every lookup has passed. The cast requires the root itself to be a
      // CoordinatorLayout, so any other root type throws ClassCastException here even though all
      // children were found.
      return new ShopEditPostPriceFragmentBinding((CoordinatorLayout) rootView,
          shopEditPostPriceAboveWeightCB, shopEditPostPriceAddIV, shopEditPostPriceBottomSheet,
          shopEditPostPriceCancelEditIV, shopEditPostPriceCancelIV, shopEditPostPriceDET,
          shopEditPostPriceDividerV, shopEditPostPriceDoneIV, shopEditPostPriceFromDET,
          shopEditPostPriceFromDividerV, shopEditPostPriceFromTV, shopEditPostPriceFromUnitTV,
          shopEditPostPriceRV, shopEditPostPriceSheetCancel, shopEditPostPriceTV,
          shopEditPostPriceTitleET, shopEditPostPriceToDET, shopEditPostPriceToDividerV,
          shopEditPostPriceToTV, shopEditPostPriceToUnitTV, shopEditPostPriceToolbar,
          shopEditPostPriceToolbarTop, shopEditPostPriceTopCancelIV, shopEditPostPriceTopDoneIV,
          shopEditPostPriceUnitTV, shopEditPostPriceWeightRangeTV);
    }
    // Reached only through a break, so id holds the first ID that was not found. getResourceName
    // turns that number into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to a fixed prefix. For example, a missing weight range text
    // gives a message ending in that view's ID name. bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
