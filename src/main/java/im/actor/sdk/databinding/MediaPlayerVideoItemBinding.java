/*
 * Gives typed, non-null access to the five child views of the media_player_video_item layout,
 * whose root is a ConstraintLayout. These are an action image, a FrameLayout holding centre
 * actions, a StyledPlayerView for playback, a circular progress view and a scalable thumbnail
 * image. Both inflate methods lead into bind, which finds the five by id in a fixed order and
 * hands them to the private constructor. If any is absent, bind throws with the first absent id's
 * resource name.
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
import com.google.android.exoplayer2.ui.StyledPlayerView;

import im.actor.sdk.R;

public final class MediaPlayerVideoItemBinding implements ViewBinding {
  /**
   * The inflated ConstraintLayout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView mediaPlayerVideoItemActionBtnIV;

  @NonNull
  public final FrameLayout mediaPlayerVideoItemCenterActionsFL;

  /**
   * An ExoPlayer StyledPlayerView; bind casts the view under this id to that class, so the layout
   * must declare it or a subclass.
   */
  @NonNull
  public final StyledPlayerView mediaPlayerVideoItemPlayerViewSPV;

  @NonNull
  public final CircularView mediaPlayerVideoItemProgressBarCV;

  /**
   * The thumbnail uses SubsamplingScaleImageView, the same type the photo item uses for its image,
   * not a plain ImageView.
   */
  @NonNull
  public final SubsamplingScaleImageView mediaPlayerVideoItemThumbnailIV;

  /**
   * Reached only from bind after all five lookups succeed, so every field is non-null and assigned
   * once.
   */
  private MediaPlayerVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mediaPlayerVideoItemActionBtnIV,
      @NonNull FrameLayout mediaPlayerVideoItemCenterActionsFL,
      @NonNull StyledPlayerView mediaPlayerVideoItemPlayerViewSPV,
      @NonNull CircularView mediaPlayerVideoItemProgressBarCV,
      @NonNull SubsamplingScaleImageView mediaPlayerVideoItemThumbnailIV) {
    this.rootView = rootView;
    this.mediaPlayerVideoItemActionBtnIV = mediaPlayerVideoItemActionBtnIV;
    this.mediaPlayerVideoItemCenterActionsFL = mediaPlayerVideoItemCenterActionsFL;
    this.mediaPlayerVideoItemPlayerViewSPV = mediaPlayerVideoItemPlayerViewSPV;
    this.mediaPlayerVideoItemProgressBarCV = mediaPlayerVideoItemProgressBarCV;
    this.mediaPlayerVideoItemThumbnailIV = mediaPlayerVideoItemThumbnailIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for its layout params and attached separately, so the
   * binding wraps the item root; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static MediaPlayerVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root that bind casts to ConstraintLayout, not the
    // parent.
    View root = inflater.inflate(R.layout.media_player_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the action button, centre-actions frame, player view, progress view and thumbnail in
   * that order, stopping at the first one absent. Example: if only the thumbnail were absent, four
   * lookups succeed before the fifth breaks out.
   */
  @NonNull
  public static MediaPlayerVideoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.mediaPlayerVideoItemActionBtnIV;
      AppCompatImageView mediaPlayerVideoItemActionBtnIV = (AppCompatImageView) rootView.findViewById(id);
      if (mediaPlayerVideoItemActionBtnIV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerVideoItemCenterActionsFL;
      FrameLayout mediaPlayerVideoItemCenterActionsFL = (FrameLayout) rootView.findViewById(id);
      if (mediaPlayerVideoItemCenterActionsFL == null) {
        break missingId;
      }

      id = R.id.mediaPlayerVideoItemPlayerViewSPV;
      StyledPlayerView mediaPlayerVideoItemPlayerViewSPV = (StyledPlayerView) rootView.findViewById(id);
      if (mediaPlayerVideoItemPlayerViewSPV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerVideoItemProgressBarCV;
      CircularView mediaPlayerVideoItemProgressBarCV = (CircularView) rootView.findViewById(id);
      if (mediaPlayerVideoItemProgressBarCV == null) {
        break missingId;
      }

      id = R.id.mediaPlayerVideoItemThumbnailIV;
      SubsamplingScaleImageView mediaPlayerVideoItemThumbnailIV = (SubsamplingScaleImageView) rootView.findViewById(id);
      if (mediaPlayerVideoItemThumbnailIV == null) {
        break missingId;
      }

      // Reached only once all five views were found; rootView is cast to ConstraintLayout here.
      return new MediaPlayerVideoItemBinding((ConstraintLayout) rootView,
          mediaPlayerVideoItemActionBtnIV, mediaPlayerVideoItemCenterActionsFL,
          mediaPlayerVideoItemPlayerViewSPV, mediaPlayerVideoItemProgressBarCV,
          mediaPlayerVideoItemThumbnailIV);
    }
    // After a break, id holds the resource id that was not found, turned into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
