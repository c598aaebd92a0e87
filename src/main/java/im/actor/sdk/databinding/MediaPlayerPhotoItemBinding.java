/*
 * Gives typed, non-null access to the four child views of the media_player_photo_item layout,
 * whose root is a ConstraintLayout. These are an action image, a FrameLayout holding centre
 * actions, a scalable image view and a circular progress view. Both inflate methods lead into
 * bind, which finds the four by id in a fixed order and passes them to the private constructor. If
 * any is absent, bind throws a NullPointerException naming the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class MediaPlayerPhotoItemBinding implements ViewBinding {
  /**
   * The inflated ConstraintLayout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView mediaPlayerPhotoItemActionBtnIV;

  @NonNull
  public final FrameLayout mediaPlayerPhotoItemCenterActionsFL;

  /**
   * A SubsamplingScaleImageView rather than an ImageView, so the layout must declare that
   * library's view type under this id or bind's cast fails.
   */
  @NonNull
  public final SubsamplingScaleImageView mediaPlayerPhotoItemImageIV;

  /**
   * A CircularView from the droidkit progress library; bind casts to this type as well.
   */
  @NonNull
  public final CircularView mediaPlayerPhotoItemProgressBarCV;

  /**
   * Called only from bind once every lookup has returned a view, so all four fields are non-null
   * and set once.
   */
  private MediaPlayerPhotoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mediaPlayerPhotoItemActionBtnIV,
      @NonNull FrameLayout mediaPlayerPhotoItemCenterActionsFL,
      @NonNull SubsamplingScaleImageView mediaPlayerPhotoItemImageIV,
      @NonNull CircularView mediaPlayerPhotoItemProgressBarCV) {
    this.rootView = rootView;
    this.mediaPlayerPhotoItemActionBtnIV = mediaPlayerPhotoItemActionBtnIV;
    this.mediaPlayerPhotoItemCenterActionsFL = mediaPlayerPhotoItemCenterActionsFL;
    this.mediaPlayerPhotoItemImageIV = mediaPlayerPhotoItemImageIV;
    this.mediaPlayerPhotoItemProgressBarCV = mediaPlayerPhotoItemProgressBarCV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only so the root gets suitable layout params, then attaches separately
   * so bind always receives the item root; parent must not be null when attachToParent is true.
   */
  @NonNull
  public static MediaPlayerPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind casts to ConstraintLayout;
    // with true it would be the parent.
    View root = inflater.inflate(R.layout.media_player_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the action button, centre-actions frame, image and progress view in that order,
   * stopping at the first absent one. Example: if the image and progress views were both absent,
   * only the image's id is reported.
   */
  @NonNull
  public static MediaPlayerPhotoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.mediaPlayerPhotoItemActionBtnIV;
      AppCompatImageView mediaPlayerPhotoItemActionBtnIV = (AppCompatImageView) rootView.findViewById(id);
      if (mediaPlayerPhotoItemActionBtnIV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerPhotoItemCenterActionsFL;
      FrameLayout mediaPlayerPhotoItemCenterActionsFL = (FrameLayout) rootView.findViewById(id);
      if (mediaPlayerPhotoItemCenterActionsFL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerPhotoItemImageIV;
      SubsamplingScaleImageView mediaPlayerPhotoItemImageIV = (SubsamplingScaleImageView) rootView.findViewById(id);
      if (mediaPlayerPhotoItemImageIV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerPhotoItemProgressBarCV;
      CircularView mediaPlayerPhotoItemProgressBarCV = (CircularView) rootView.findViewById(id);
      if (mediaPlayerPhotoItemProgressBarCV == null) {
        break missingId;
      }

      // Reached only once all four lookups succeeded; rootView is cast here and must be a
      // ConstraintLayout.
      return new MediaPlayerPhotoItemBinding((ConstraintLayout) rootView,
          mediaPlayerPhotoItemActionBtnIV, mediaPlayerPhotoItemCenterActionsFL,
          mediaPlayerPhotoItemImageIV, mediaPlayerPhotoItemProgressBarCV);
    }
    // Only reached through a break, so id is the one whose lookup failed; its resource name is
    // placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
