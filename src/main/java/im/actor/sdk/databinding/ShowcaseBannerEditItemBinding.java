/*
 * Inflates or wraps the showcase_banner_edit_item layout and holds typed references to its six
 * children: an AudioViewMini, two image buttons, a card, an image and a pending indicator. Both
 * inflate overloads pass the inflated root to bind. bind searches the six ids one after another
 * and creates the holder only after all are found. The first absent id stops the search and is
 * reported in a NullPointerException. The root must be a ConstraintLayout for the final cast to
 * succeed.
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

public final class ShowcaseBannerEditItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioViewMini showcaseBannerAV;

  @NonNull
  public final AppCompatImageButton showcaseBannerEditIB;

  @NonNull
  public final CardView showcaseBannerFL;

  @NonNull
  public final ImageView showcaseBannerIV;

  @NonNull
  public final AppCompatImageButton showcaseInternalIB;

  @NonNull
  public final AppCompatImageView showcasePendingIV;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after its
   * lookup returned non-null.
   */
  private ShowcaseBannerEditItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioViewMini showcaseBannerAV,
      @NonNull AppCompatImageButton showcaseBannerEditIB, @NonNull CardView showcaseBannerFL,
      @NonNull ImageView showcaseBannerIV, @NonNull AppCompatImageButton showcaseInternalIB,
      @NonNull AppCompatImageView showcasePendingIV) {
    this.rootView = rootView;
    this.showcaseBannerAV = showcaseBannerAV;
    this.showcaseBannerEditIB = showcaseBannerEditIB;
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
  public static ShowcaseBannerEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseBannerEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, then added by hand; a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.showcase_banner_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseBannerEditItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // Six required lookups run in declaration order; each assigns id before searching, so the
      // labeled break leaves with the first absent view's id.
      id = R.id.showcaseBannerAV;
      AudioViewMini showcaseBannerAV = rootView.findViewById(id);
      if (showcaseBannerAV == null) {
        break missingId;
      }

      id = R.id.showcaseBannerEditIB;
      AppCompatImageButton showcaseBannerEditIB = rootView.findViewById(id);
      if (showcaseBannerEditIB == null) {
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

      // Reached only when all six children were found; a root that is not a ConstraintLayout
      // throws ClassCastException here instead.
      return new ShowcaseBannerEditItemBinding((ConstraintLayout) rootView, showcaseBannerAV,
          showcaseBannerEditIB, showcaseBannerFL, showcaseBannerIV, showcaseInternalIB,
          showcasePendingIV);
    }
    // For example, a layout lacking only showcasePendingIV passes five lookups and reports that
    // id's resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
