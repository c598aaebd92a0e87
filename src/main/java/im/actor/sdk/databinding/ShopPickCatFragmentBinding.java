/*
 * Binds the shop_pick_cat_fragment layout, rooted in a CoordinatorLayout, to fifteen typed view
 * fields. These cover a bottom sheet with its cancel frame, a category name field, a radio group
 * and scroll view, add icons and layout, and two toolbars, each paired with its own cancel, done
 * and edit icons. inflate produces the root view and passes it to bind, which resolves every child
 * with findViewById in field order and stops at the first absent one. All fields are final, so a
 * binding stays tied to the one view tree it was built from, and a re-inflated tree needs a new
 * binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShopPickCatFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final AppCompatImageView shopCatAddBT;

  @NonNull
  public final NestedScrollView shopCatNSV;

  @NonNull
  public final AppCompatEditText shopCatNameET;

  @NonNull
  public final RadioGroup shopCatRG;

  @NonNull
  public final LinearLayout shopTagAddLL;

  @NonNull
  public final AppCompatImageView shopTagCancelBT;

  @NonNull
  public final AppCompatImageView shopTagDoneBT;

  @NonNull
  public final AppCompatImageView shopTagEditBT;

  /**
   * The shopTopTag icons mirror the shopTag trio under separate ids, and bind looks up all six one
   * by one, so the layout must contain each of them.
   */
  @NonNull
  public final AppCompatImageView shopTopTagCancelBT;

  @NonNull
  public final AppCompatImageView shopTopTagDoneBT;

  @NonNull
  public final AppCompatImageView shopTopTagEditBT;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  private ShopPickCatFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull FrameLayout sheetCancel,
      @NonNull AppCompatImageView shopCatAddBT, @NonNull NestedScrollView shopCatNSV,
      @NonNull AppCompatEditText shopCatNameET, @NonNull RadioGroup shopCatRG,
      @NonNull LinearLayout shopTagAddLL, @NonNull AppCompatImageView shopTagCancelBT,
      @NonNull AppCompatImageView shopTagDoneBT, @NonNull AppCompatImageView shopTagEditBT,
      @NonNull AppCompatImageView shopTopTagCancelBT, @NonNull AppCompatImageView shopTopTagDoneBT,
      @NonNull AppCompatImageView shopTopTagEditBT, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.sheetCancel = sheetCancel;
    this.shopCatAddBT = shopCatAddBT;
    this.shopCatNSV = shopCatNSV;
    this.shopCatNameET = shopCatNameET;
    this.shopCatRG = shopCatRG;
    this.shopTagAddLL = shopTagAddLL;
    this.shopTagCancelBT = shopTagCancelBT;
    this.shopTagDoneBT = shopTagDoneBT;
    this.shopTagEditBT = shopTagEditBT;
    this.shopTopTagCancelBT = shopTopTagCancelBT;
    this.shopTopTagDoneBT = shopTopTagDoneBT;
    this.shopTopTagEditBT = shopTopTagEditBT;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes get no LayoutParams from a container, and
   * the caller must attach the view itself.
   */
  @NonNull
  public static ShopPickCatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopPickCatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root rather than the parent, which is what bind
    // expects. The parent, if given, is used only to build layout params.
    View root = inflater.inflate(R.layout.shop_pick_cat_fragment, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopPickCatFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error reports the
      // earliest. For example, a layout lacking both sheetCancel and toolbar reports sheetCancel.
      id = R.id.bottomSheet;
      // findViewById searches the whole subtree under the root, so a view may sit at any depth,
      // for example inside bottomSheet.
      ConstraintLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = rootView.findViewById(id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.shopCatAddBT;
      AppCompatImageView shopCatAddBT = rootView.findViewById(id);
      if (shopCatAddBT == null) {
        break missingId;
      }

      id = R.id.shopCatNSV;
      NestedScrollView shopCatNSV = rootView.findViewById(id);
      if (shopCatNSV == null) {
        break missingId;
      }

      id = R.id.shopCatNameET;
      AppCompatEditText shopCatNameET = rootView.findViewById(id);
      if (shopCatNameET == null) {
        break missingId;
      }

      id = R.id.shopCatRG;
      RadioGroup shopCatRG = rootView.findViewById(id);
      if (shopCatRG == null) {
        break missingId;
      }

      id = R.id.shopTagAddLL;
      LinearLayout shopTagAddLL = rootView.findViewById(id);
      if (shopTagAddLL == null) {
        break missingId;
      }

      id = R.id.shopTagCancelBT;
      AppCompatImageView shopTagCancelBT = rootView.findViewById(id);
      if (shopTagCancelBT == null) {
        break missingId;
      }

      id = R.id.shopTagDoneBT;
      AppCompatImageView shopTagDoneBT = rootView.findViewById(id);
      if (shopTagDoneBT == null) {
        break missingId;
      }

      id = R.id.shopTagEditBT;
      AppCompatImageView shopTagEditBT = rootView.findViewById(id);
      if (shopTagEditBT == null) {
        break missingId;
      }

      id = R.id.shopTopTagCancelBT;
      AppCompatImageView shopTopTagCancelBT = rootView.findViewById(id);
      if (shopTopTagCancelBT == null) {
        break missingId;
      }

      id = R.id.shopTopTagDoneBT;
      AppCompatImageView shopTopTagDoneBT = rootView.findViewById(id);
      if (shopTopTagDoneBT == null) {
        break missingId;
      }

      id = R.id.shopTopTagEditBT;
      AppCompatImageView shopTopTagEditBT = rootView.findViewById(id);
      if (shopTopTagEditBT == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      LinearLayout toolbarTop = rootView.findViewById(id);
      if (toolbarTop == null) {
        break missingId;
      }

      // Only the root is cast here. Each child is typed by the generic findViewById at its
      // assignment above, so a child whose class does not match its field fails there with
      // ClassCastException.
      return new ShopPickCatFragmentBinding((CoordinatorLayout) rootView, bottomSheet, sheetCancel,
          shopCatAddBT, shopCatNSV, shopCatNameET, shopCatRG, shopTagAddLL, shopTagCancelBT,
          shopTagDoneBT, shopTagEditBT, shopTopTagCancelBT, shopTopTagDoneBT, shopTopTagEditBT,
          toolbar, toolbarTop);
    }
    // The message carries the full resource name of the first id that could not be found, for
    // example the sheetCancel entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
