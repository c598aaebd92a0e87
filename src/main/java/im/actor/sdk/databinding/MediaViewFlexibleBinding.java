/*
 * Binds the media_view_flexible layout, resolving five child views by id into public final fields
 * next to its ConstraintLayout root; the view under the mediaViewImageDV id is taken as a plain
 * AppCompatImageView here. Inflation always ends in bind, which checks the ids in order and throws
 * on the first one that is absent.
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

public final class MediaViewFlexibleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mediaViewCenterActionFL;

  @NonNull
  public final AppCompatImageView mediaViewCenterActionIV;

  @NonNull
  public final AppCompatImageView mediaViewImageDV;

  @NonNull
  public final CircularView mediaViewProgressCV;

  @NonNull
  public final TextView mediaViewVideoDurationTV;

  private MediaViewFlexibleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mediaViewCenterActionFL,
      @NonNull AppCompatImageView mediaViewCenterActionIV,
      @NonNull AppCompatImageView mediaViewImageDV, @NonNull CircularView mediaViewProgressCV,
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
  public static MediaViewFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the inflated root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaViewFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root rather than the parent.
    // A non-null parent still sets layout params, and attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.media_view_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaViewFlexibleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw below with id still holding the lookup that
    // failed. If only the progress view is missing, three lookups pass and
    // R.id.mediaViewProgressCV is reported.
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
      // The mediaViewImageDV id is read as an AppCompatImageView, so a view of another type at
      // that id makes the assignment throw ClassCastException.
      AppCompatImageView mediaViewImageDV = rootView.findViewById(id);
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

      // Only reached when no lookup failed; rootView must be a ConstraintLayout for the cast to
      // succeed.
      return new MediaViewFlexibleBinding((ConstraintLayout) rootView, mediaViewCenterActionFL,
          mediaViewCenterActionIV, mediaViewImageDV, mediaViewProgressCV,
          mediaViewVideoDurationTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
