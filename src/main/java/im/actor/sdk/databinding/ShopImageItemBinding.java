/*
 * Binds the R.layout.shop_image_item tree to typed fields in the same flow as the other bindings.
 * inflate hands the new root to bind, which looks up each required view in a fixed order, throws
 * naming the first absent id, and passes a complete set to the private constructor. Unlike the
 * other fields, shopEditRowRoot is not looked up but is the root view itself, so it and getRoot()
 * refer to the same object.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class ShopImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView shopBannerFL;

  @NonNull
  public final AppCompatImageView shopBannerIV;

  @NonNull
  public final AppCompatImageButton shopDeleteRowIB;

  @NonNull
  public final FrameLayout shopEditRowFL;

  @NonNull
  public final AppCompatImageView shopEditRowHandle;

  /**
   * The same object as rootView; it needs no null check of its own, since it is the view passed to
   * bind.
   */
  @NonNull
  public final ConstraintLayout shopEditRowRoot;

  @NonNull
  public final AppCompatImageView shopHolderIV;

  @NonNull
  public final CircularView shopProgress;

  /**
   * Called only from bind, after every looked-up argument has passed its null check.
   */
  private ShopImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView shopBannerFL,
      @NonNull AppCompatImageView shopBannerIV, @NonNull AppCompatImageButton shopDeleteRowIB,
      @NonNull FrameLayout shopEditRowFL, @NonNull AppCompatImageView shopEditRowHandle,
      @NonNull ConstraintLayout shopEditRowRoot, @NonNull AppCompatImageView shopHolderIV,
      @NonNull CircularView shopProgress) {
    this.rootView = rootView;
    this.shopBannerFL = shopBannerFL;
    this.shopBannerIV = shopBannerIV;
    this.shopDeleteRowIB = shopDeleteRowIB;
    this.shopEditRowFL = shopEditRowFL;
    this.shopEditRowHandle = shopEditRowHandle;
    this.shopEditRowRoot = shopEditRowRoot;
    this.shopHolderIV = shopHolderIV;
    this.shopProgress = shopProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ShopImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the item root rather than parent, and that
    // root is the view bind must receive.
    View root = inflater.inflate(R.layout.shop_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each search, so after a break it holds the id of the first missing view;
    // the views after it are not searched.
    missingId: {
      id = R.id.shopBannerFL;
      CardView shopBannerFL = rootView.findViewById(id);
      if (shopBannerFL == null) {
        break missingId;
      }

      id = R.id.shopBannerIV;
      AppCompatImageView shopBannerIV = rootView.findViewById(id);
      if (shopBannerIV == null) {
        break missingId;
      }

      id = R.id.shopDeleteRowIB;
      AppCompatImageButton shopDeleteRowIB = rootView.findViewById(id);
      if (shopDeleteRowIB == null) {
        break missingId;
      }

      id = R.id.shopEditRowFL;
      FrameLayout shopEditRowFL = rootView.findViewById(id);
      if (shopEditRowFL == null) {
        break missingId;
      }

      id = R.id.shopEditRowHandle;
      AppCompatImageView shopEditRowHandle = rootView.findViewById(id);
      if (shopEditRowHandle == null) {
        break missingId;
      }

      // Taken straight from the root by a cast rather than by findViewById, so this step cannot
      // break out; a root that is not a ConstraintLayout throws ClassCastException here, before
      // shopHolderIV is searched.
      ConstraintLayout shopEditRowRoot = (ConstraintLayout) rootView;

      id = R.id.shopHolderIV;
      AppCompatImageView shopHolderIV = rootView.findViewById(id);
      if (shopHolderIV == null) {
        break missingId;
      }

      id = R.id.shopProgress;
      CircularView shopProgress = rootView.findViewById(id);
      if (shopProgress == null) {
        break missingId;
      }

      return new ShopImageItemBinding((ConstraintLayout) rootView, shopBannerFL, shopBannerIV,
          shopDeleteRowIB, shopEditRowFL, shopEditRowHandle, shopEditRowRoot, shopHolderIV,
          shopProgress);
    }
    // For example, a tree lacking only shopProgress leaves id at R.id.shopProgress, and the
    // message ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
