/*
 * Inflates or wraps the showcase_banner_view_item layout and exposes its audio mini view, card,
 * image, internal button and pending image as typed fields. Unlike ShowcaseBannerEditItemBinding,
 * it has no edit button. Both inflate overloads pass the inflated root to bind. bind searches the
 * five ids in order and constructs the holder only after all are found. The first missing id ends
 * the search and is named in a NullPointerException. The root view must be a ConstraintLayout.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioViewMini;

public final class ShowcaseBannerViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioViewMini showcaseBannerAV;

  @NonNull
  public final CardView showcaseBannerFL;

  @NonNull
  public final ImageView showcaseBannerIV;

  @NonNull
  public final AppCompatImageButton showcaseInternalIB;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  /**
   * Private, so every instance comes from bind, after each argument has been confirmed non-null.
   */
  private ShowcaseBannerViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioViewMini showcaseBannerAV, @NonNull CardView showcaseBannerFL,
      @NonNull ImageView showcaseBannerIV, @NonNull AppCompatImageButton showcaseInternalIB,
      @NonNull AppCompatImageView showcasePendingIV) {
    this.rootView = rootView;
    this.showcaseBannerAV = showcaseBannerAV;
    this.showcaseBannerFL = showcaseBannerFL;
    this.showcaseBannerIV = showcaseBannerIV;
    this.showcaseInternalIB = showcaseInternalIB;
    this.showcasePendingIV = showcasePendingIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseBannerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params matching the parent;
    // the optional attach happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.showcase_banner_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerViewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // Five lookups follow in order; the first null result breaks out with id set to that view,
      // and later views are never searched.
      id = R.id.showcaseBannerAV;
      AudioViewMini showcaseBannerAV = rootView.findViewById(id);
      if (showcaseBannerAV == null) {
        break missingId;
      }

      id = R.id.showcaseBannerFL;
      CardView showcaseBannerFL = rootView.findViewById(id);
      if (showcaseBannerFL == null) {
        break missingId;
      }

      id = R.id.showcaseBannerIV;
      ImageView showcaseBannerIV = rootView.findViewById(id);
      if (showcaseBannerIV == null) {
        break missingId;
      }

      id = R.id.showcaseInternalIB;
      AppCompatImageButton showcaseInternalIB = rootView.findViewById(id);
      if (showcaseInternalIB == null) {
        break missingId;
      }

      id = R.id.showcasePendingIV;
      AppCompatImageView showcasePendingIV = rootView.findViewById(id);
      if (showcasePendingIV == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast fails if the root is not a
      // ConstraintLayout.
      return new ShowcaseBannerViewItemBinding((ConstraintLayout) rootView, showcaseBannerAV,
          showcaseBannerFL, showcaseBannerIV, showcaseInternalIB, showcasePendingIV);
    }
    // The message carries the full resource name of the missing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
