/*
 * Binds the media_view_material layout: five child views are found by id and stored in public
 * final fields alongside the ConstraintLayout root, with the image under mediaViewImageIV as an
 * AppCompatImageView. Either inflate overload passes the inflated root to bind, which validates
 * the ids one by one and throws naming the first missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class MediaViewMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mediaViewCenterActionFL;

  @NonNull
  public final AppCompatImageView mediaViewCenterActionIV;

  @NonNull
  public final AppCompatImageView mediaViewImageIV;

  @NonNull
  public final CircularView mediaViewProgressCV;

  @NonNull
  public final TextView mediaViewVideoDurationTV;

  /**
   * Only bind constructs instances, so every field is non-null once the binding exists.
   */
  private MediaViewMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mediaViewCenterActionFL,
      @NonNull AppCompatImageView mediaViewCenterActionIV,
      @NonNull AppCompatImageView mediaViewImageIV, @NonNull CircularView mediaViewProgressCV,
      @NonNull TextView mediaViewVideoDurationTV) {
    this.rootView = rootView;
    this.mediaViewCenterActionFL = mediaViewCenterActionFL;
    this.mediaViewCenterActionIV = mediaViewCenterActionIV;
    this.mediaViewImageIV = mediaViewImageIV;
    this.mediaViewProgressCV = mediaViewProgressCV;
    this.mediaViewVideoDurationTV = mediaViewVideoDurationTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaViewMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the layout root itself. Attaching happens afterwards through
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.media_view_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewMaterialBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out with id on that view. For
    // instance, with only the duration text missing, four lookups pass and
    // R.id.mediaViewVideoDurationTV is reported.
    missingId: {
      id = R.id.mediaViewCenterActionFL;
      FrameLayout mediaViewCenterActionFL = rootView.findViewById(id);
      if (mediaViewCenterActionFL == null) {
        break missingId;
      }

      id = R.id.mediaViewCenterActionIV;
      AppCompatImageView mediaViewCenterActionIV = rootView.findViewById(id);
      if (mediaViewCenterActionIV == null) {
        break missingId;
      }

      id = R.id.mediaViewImageIV;
      // Every lookup searches rootView and all its descendants, so the id may sit at any depth of
      // the layout.
      AppCompatImageView mediaViewImageIV = rootView.findViewById(id);
      if (mediaViewImageIV == null) {
        break missingId;
      }

      id = R.id.mediaViewProgressCV;
      CircularView mediaViewProgressCV = rootView.findViewById(id);
      if (mediaViewProgressCV == null) {
        break missingId;
      }

      id = R.id.mediaViewVideoDurationTV;
      TextView mediaViewVideoDurationTV = rootView.findViewById(id);
      if (mediaViewVideoDurationTV == null) {
        break missingId;
      }

      // Runs only when all five views were found; a root that is not a ConstraintLayout makes the
      // cast throw ClassCastException.
      return new MediaViewMaterialBinding((ConstraintLayout) rootView, mediaViewCenterActionFL,
          mediaViewCenterActionIV, mediaViewImageIV, mediaViewProgressCV,
          mediaViewVideoDurationTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
