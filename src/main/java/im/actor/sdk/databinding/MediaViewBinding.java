/*
 * Binds the media_view layout by resolving five child views by id into public final fields beside
 * its ConstraintLayout root. Both inflate overloads end in bind, which checks the ids in a fixed
 * order and either builds the binding or throws a NullPointerException naming the first missing
 * id.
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
import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;

public final class MediaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mediaViewCenterActionFL;

  @NonNull
  public final AppCompatImageView mediaViewCenterActionIV;

  @NonNull
  public final SimpleDraweeView mediaViewImageDV;

  @NonNull
  public final CircularView mediaViewProgressCV;

  @NonNull
  public final TextView mediaViewVideoDurationTV;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private MediaViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mediaViewCenterActionFL,
      @NonNull AppCompatImageView mediaViewCenterActionIV,
      @NonNull SimpleDraweeView mediaViewImageDV, @NonNull CircularView mediaViewProgressCV,
      @NonNull TextView mediaViewVideoDurationTV) {
    this.rootView = rootView;
    this.mediaViewCenterActionFL = mediaViewCenterActionFL;
    this.mediaViewCenterActionIV = mediaViewCenterActionIV;
    this.mediaViewImageDV = mediaViewImageDV;
    this.mediaViewProgressCV = mediaViewProgressCV;
    this.mediaViewVideoDurationTV = mediaViewVideoDurationTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off keeps the returned view as the layout root that bind expects. The
    // parent still supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.media_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view. For example,
    // if the drawee view is absent, the two center-action lookups pass and R.id.mediaViewImageDV
    // is reported.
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

      id = R.id.mediaViewImageDV;
      SimpleDraweeView mediaViewImageDV = rootView.findViewById(id);
      if (mediaViewImageDV == null) {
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

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new MediaViewBinding((ConstraintLayout) rootView, mediaViewCenterActionFL,
          mediaViewCenterActionIV, mediaViewImageDV, mediaViewProgressCV,
          mediaViewVideoDurationTV);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
