/*
 * Binds the shop_pick_tag_fragment layout, rooted in a CoordinatorLayout, to thirteen view fields.
 * These are a bottom sheet with a cancel frame, a RecyclerView of tags, two toolbars, and two sets
 * of add, cancel, done and edit icons (shopTag and shopTopTag). Callers either use inflate to
 * build and bind in one step, or use bind to wrap a tree inflated elsewhere. Both paths end in the
 * private constructor, so every field is non-null once an instance exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShopPickTagFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final AppCompatImageView shopTagAddBT;

  @NonNull
  public final AppCompatImageView shopTagCancelBT;

  @NonNull
  public final AppCompatImageView shopTagDoneBT;

  @NonNull
  public final AppCompatImageView shopTagEditBT;

  /**
   * bind only locates this list. It sets no adapter or layout manager, so the caller must supply
   * both before items appear.
   */
  @NonNull
  public final RecyclerView shopTagRV;

  @NonNull
  public final AppCompatImageView shopTopTagAddBT;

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

  /**
   * The constructor is private, so instances come only from bind, after every argument has passed
   * its null check.
   */
  private ShopPickTagFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull FrameLayout sheetCancel,
      @NonNull AppCompatImageView shopTagAddBT, @NonNull AppCompatImageView shopTagCancelBT,
      @NonNull AppCompatImageView shopTagDoneBT, @NonNull AppCompatImageView shopTagEditBT,
      @NonNull RecyclerView shopTagRV, @NonNull AppCompatImageView shopTopTagAddBT,
      @NonNull AppCompatImageView shopTopTagCancelBT, @NonNull AppCompatImageView shopTopTagDoneBT,
      @NonNull AppCompatImageView shopTopTagEditBT, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.sheetCancel = sheetCancel;
    this.shopTagAddBT = shopTagAddBT;
    this.shopTagCancelBT = shopTagCancelBT;
    this.shopTagDoneBT = shopTagDoneBT;
    this.shopTagEditBT = shopTagEditBT;
    this.shopTagRV = shopTagRV;
    this.shopTopTagAddBT = shopTopTagAddBT;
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

  @NonNull
  public static ShopPickTagFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must attach the returned root itself, and the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopPickTagFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the layout root instead of the parent, which bind needs.
    // Attaching happens by hand below.
    View root = inflater.inflate(R.layout.shop_pick_tag_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopPickTagFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      // Lookups follow field order, so with several ids absent the error names the first. For
      // example, a layout missing shopTagRV and toolbar reports shopTagRV.
      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = rootView.findViewById(id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.shopTagAddBT;
      AppCompatImageView shopTagAddBT = rootView.findViewById(id);
      if (shopTagAddBT == null) {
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

      id = R.id.shopTagRV;
      RecyclerView shopTagRV = rootView.findViewById(id);
      if (shopTagRV == null) {
        break missingId;
      }

      id = R.id.shopTopTagAddBT;
      AppCompatImageView shopTopTagAddBT = rootView.findViewById(id);
      if (shopTopTagAddBT == null) {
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

      // Reaching this point means all thirteen lookups succeeded. The root must be a
      // CoordinatorLayout or this cast throws ClassCastException.
      return new ShopPickTagFragmentBinding((CoordinatorLayout) rootView, bottomSheet, sheetCancel,
          shopTagAddBT, shopTagCancelBT, shopTagDoneBT, shopTagEditBT, shopTagRV,
          shopTopTagAddBT, shopTopTagCancelBT, shopTopTagDoneBT, shopTopTagEditBT, toolbar,
          toolbarTop);
    }
    // The error names the absent view through its full resource name rather than the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
