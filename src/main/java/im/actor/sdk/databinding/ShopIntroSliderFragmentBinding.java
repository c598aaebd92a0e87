/*
 * Binds the R.layout.shop_intro_slider_fragment tree, whose root must be a LinearLayout, to its
 * single required child, a DragListView found by id. inflate passes the fresh root to bind, which
 * either builds the binding or throws a NullPointerException naming the missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.woxthebox.draglistview.DragListView;

import im.actor.sdk.R;

public final class ShopIntroSliderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DragListView introSliderSettingFragImagesLV;

  private ShopIntroSliderFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull DragListView introSliderSettingFragImagesLV) {
    this.rootView = rootView;
    this.introSliderSettingFragImagesLV = introSliderSettingFragImagesLV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopIntroSliderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the root is inflated detached so that
   * inflate returns it, and is then added by hand.
   */
  @NonNull
  public static ShopIntroSliderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_intro_slider_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopIntroSliderFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With a single lookup, a break here always reports R.id.introSliderSettingFragImagesLV.
    missingId: {
      id = R.id.introSliderSettingFragImagesLV;
      DragListView introSliderSettingFragImagesLV = rootView.findViewById(id);
      if (introSliderSettingFragImagesLV == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the lookup succeeds, so a root of another type
      // throws ClassCastException here.
      return new ShopIntroSliderFragmentBinding((LinearLayout) rootView,
          introSliderSettingFragImagesLV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
