/*
 * Binds the fragment_video_trimmer layout: two image views, a VideoTimeLine, and an included
 * indicator layout that gets its own nested binding. bind looks up each child in order and
 * delegates the indicator's root to FragmentVideoTrimmerIndicatorBinding.bind. The result exposes
 * that nested binding instead of a raw view.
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
import im.actor.sdk.controllers.conversation.attach.video.VideoTimeLine;

public final class FragmentVideoTrimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView videoTrimmerEnd;

  @NonNull
  public final VideoTimeLine videoTrimmerFrames;

  /**
   * This field is a nested binding, not a view. Its bar child is reached through it, and its root
   * is the view found under video_trimmer_indicator.
   */
  @NonNull
  public final FragmentVideoTrimmerIndicatorBinding videoTrimmerIndicator;

  @NonNull
  public final AppCompatImageView videoTrimmerStart;

  private FragmentVideoTrimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView videoTrimmerEnd, @NonNull VideoTimeLine videoTrimmerFrames,
      @NonNull FragmentVideoTrimmerIndicatorBinding videoTrimmerIndicator,
      @NonNull AppCompatImageView videoTrimmerStart) {
    this.rootView = rootView;
    this.videoTrimmerEnd = videoTrimmerEnd;
    this.videoTrimmerFrames = videoTrimmerFrames;
    this.videoTrimmerIndicator = videoTrimmerIndicator;
    this.videoTrimmerStart = videoTrimmerStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTrimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTrimmerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.video_trimmer_end;
      AppCompatImageView videoTrimmerEnd = rootView.findViewById(id);
      if (videoTrimmerEnd == null) {
        break missingId;
      }

      id = R.id.video_trimmer_frames;
      VideoTimeLine videoTrimmerFrames = rootView.findViewById(id);
      if (videoTrimmerFrames == null) {
        break missingId;
      }

      id = R.id.video_trimmer_indicator;
      // The view is read as a plain View because it is only handed to the nested bind, which
      // performs its own ConstraintLayout cast.
      View videoTrimmerIndicator = rootView.findViewById(id);
      if (videoTrimmerIndicator == null) {
        break missingId;
      }
      // The nested bind runs before video_trimmer_start is looked up. So a missing bar inside the
      // indicator raises the nested binding's exception even when the start view is also absent. A
      // non-ConstraintLayout indicator root raises a ClassCastException here.
      FragmentVideoTrimmerIndicatorBinding binding_videoTrimmerIndicator = FragmentVideoTrimmerIndicatorBinding.bind(videoTrimmerIndicator);

      id = R.id.video_trimmer_start;
      AppCompatImageView videoTrimmerStart = rootView.findViewById(id);
      if (videoTrimmerStart == null) {
        break missingId;
      }

      // The nested binding is stored in place of the raw indicator view, matching the
      // constructor's fourth parameter.
      return new FragmentVideoTrimmerBinding((ConstraintLayout) rootView, videoTrimmerEnd,
          videoTrimmerFrames, binding_videoTrimmerIndicator, videoTrimmerStart);
    }
    // For example, if video_trimmer_end is absent, the search stops at the first lookup and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
