/*
 * Binds the showcase_old_view_slider_row layout, whose only view is a Slider root, so the private
 * root and the public showcaseSlider field are the same object. No child lookups are made, so
 * binding fails only on a null root or on a root that is not a Slider.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

import ss.com.bannerslider.Slider;

public final class ShowcaseOldViewSliderRowBinding implements ViewBinding {
  @NonNull
  private final Slider rootView;

  @NonNull
  public final Slider showcaseSlider;

  private ShowcaseOldViewSliderRowBinding(@NonNull Slider rootView,
      @NonNull Slider showcaseSlider) {
    this.rootView = rootView;
    this.showcaseSlider = showcaseSlider;
  }

  @Override
  @NonNull
  public Slider getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseOldViewSliderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseOldViewSliderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.showcase_old_view_slider_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseOldViewSliderRowBinding bind(@NonNull View rootView) {
    // This explicit check is needed because no id lookup exists to fail first; a null root yields
    // a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Slider showcaseSlider = (Slider) rootView;

    return new ShowcaseOldViewSliderRowBinding((Slider) rootView, showcaseSlider);
  }
}
