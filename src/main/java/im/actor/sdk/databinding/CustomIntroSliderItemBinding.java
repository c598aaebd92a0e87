/*
 * Binds one intro slider page: a ConstraintLayout root with a single image view. inflate produces
 * the view tree and bind checks that the image is present.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class CustomIntroSliderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView customIntroSlidePageIV;

  private CustomIntroSliderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView customIntroSlidePageIV) {
    this.rootView = rootView;
    this.customIntroSlidePageIV = customIntroSlidePageIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomIntroSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomIntroSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so getRoot is the inflated page and not the parent.
    View root = inflater.inflate(R.layout.custom_intro_slider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomIntroSliderItemBinding bind(@NonNull View rootView) {
    // With one required child, the missing-id error is thrown inline without a labeled block.
    int id = R.id.customIntroSlidePageIV;
    AppCompatImageView customIntroSlidePageIV = rootView.findViewById(id);
    if (customIntroSlidePageIV == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new CustomIntroSliderItemBinding((ConstraintLayout) rootView, customIntroSlidePageIV);
  }
}
