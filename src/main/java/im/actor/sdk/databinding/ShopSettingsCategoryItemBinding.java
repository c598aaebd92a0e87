/*
 * Inflates or wraps the shop_settings_category_item layout and holds typed references to its
 * delete image and title text. The inflate overloads produce a detached root, optionally add it to
 * a parent, and hand it to bind. bind resolves both children in order and returns a holder only if
 * both exist, otherwise it throws with the name of the missing id. The root must be a
 * LinearLayout.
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
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShopSettingsCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView shopCategoryDeleteIV;

  @NonNull
  public final AppCompatTextView shopCategoryTitleTV;

  private ShopSettingsCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView shopCategoryDeleteIV,
      @NonNull AppCompatTextView shopCategoryTitleTV) {
    this.rootView = rootView;
    this.shopCategoryDeleteIV = shopCategoryDeleteIV;
    this.shopCategoryTitleTV = shopCategoryTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSettingsCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form builds a detached root with no parent layout params, and leaves
    // attaching it to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSettingsCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_settings_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSettingsCategoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when both views are absent the error names
      // shopCategoryDeleteIV, the first one checked.
      id = R.id.shopCategoryDeleteIV;
      AppCompatImageView shopCategoryDeleteIV = rootView.findViewById(id);
      if (shopCategoryDeleteIV == null) {
        break missingId;
      }

      id = R.id.shopCategoryTitleTV;
      AppCompatTextView shopCategoryTitleTV = rootView.findViewById(id);
      if (shopCategoryTitleTV == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ShopSettingsCategoryItemBinding((LinearLayout) rootView, shopCategoryDeleteIV,
          shopCategoryTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
