/*
 * Inflates or wraps the shop_settings_categories_frag layout and exposes its floating action
 * button and recycler view as typed fields. Both inflate overloads lead into bind. bind looks up
 * each required child by id in a fixed order and builds the holder only when every lookup
 * succeeds; otherwise it throws an exception that names the first absent id. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class ShopSettingsCategoriesFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton shopAddCategoryFAB;

  @NonNull
  public final RecyclerView shopCategoriesRV;

  private ShopSettingsCategoriesFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton shopAddCategoryFAB, @NonNull RecyclerView shopCategoriesRV) {
    this.rootView = rootView;
    this.shopAddCategoryFAB = shopAddCategoryFAB;
    this.shopCategoriesRV = shopCategoriesRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSettingsCategoriesFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSettingsCategoriesFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, and
    // the attach is done separately below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.shop_settings_categories_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSettingsCategoriesFragBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.shopAddCategoryFAB;
      FloatingActionButton shopAddCategoryFAB = rootView.findViewById(id);
      if (shopAddCategoryFAB == null) {
        break missingId;
      }

      id = R.id.shopCategoriesRV;
      RecyclerView shopCategoriesRV = rootView.findViewById(id);
      if (shopCategoriesRV == null) {
        break missingId;
      }

      return new ShopSettingsCategoriesFragBinding((ConstraintLayout) rootView, shopAddCategoryFAB,
          shopCategoriesRV);
    }
    // id still holds the lookup that failed. For example, a layout that has the FAB but no
    // shopCategoriesRV ends here with a message built from the resource name of shopCategoriesRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
