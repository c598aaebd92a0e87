/*
 * Wraps one inflated fragment_picture_with_caption layout and exposes its nine required views as
 * typed fields, among them the image, video, media controller and progress views. Inflating always
 * goes through bind, which looks up each id in field order and, only when all nine resolve, builds
 * the binding around the ConstraintLayout root. The first missing id is named in a
 * NullPointerException. Nothing here chooses between showing the image or the video; both fields
 * are set on every binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class FragmentPictureWithCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final EditText caption;

  @NonNull
  public final AppCompatImageView ibEmoji;

  @NonNull
  public final ImageView image;

  /**
   * The MediaController is taken from the layout rather than created in code, and bind stores it
   * without connecting it to video.
   */
  @NonNull
  public final MediaController mediaWithCaptionMC;

  /**
   * A ConstraintLayout found under the root and distinct from rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout ownerContainer;

  /**
   * A layout that declares a class other than CircularView under progress makes bind throw
   * ClassCastException at this lookup.
   */
  @NonNull
  public final CircularView progress;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final VideoView video;

  private FragmentPictureWithCaptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull EditText caption, @NonNull AppCompatImageView ibEmoji,
      @NonNull ImageView image, @NonNull MediaController mediaWithCaptionMC,
      @NonNull ConstraintLayout ownerContainer, @NonNull CircularView progress,
      @NonNull AppCompatImageView send, @NonNull VideoView video) {
    this.rootView = rootView;
    this.background = background;
    this.caption = caption;
    this.ibEmoji = ibEmoji;
    this.image = image;
    this.mediaWithCaptionMC = mediaWithCaptionMC;
    this.ownerContainer = ownerContainer;
    this.progress = progress;
    this.send = send;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureWithCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureWithCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attaching, when requested, goes through addView, so the
    // view bound is the inflated ConstraintLayout, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_picture_with_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureWithCaptionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the error below.
    int id;
    missingId: {
      // Lookups stop at the first null, so if both background and caption were absent only
      // background would be reported.
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.caption;
      EditText caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      // The id ib_emoji maps to the field ibEmoji; the error message uses resource names, so it
      // would name ib_emoji.
      id = R.id.ib_emoji;
      AppCompatImageView ibEmoji = rootView.findViewById(id);
      if (ibEmoji == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mediaWithCaptionMC;
      MediaController mediaWithCaptionMC = rootView.findViewById(id);
      if (mediaWithCaptionMC == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      ConstraintLayout ownerContainer = rootView.findViewById(id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups succeed; a root of
      // another class throws ClassCastException here.
      return new FragmentPictureWithCaptionBinding((ConstraintLayout) rootView, background, caption,
          ibEmoji, image, mediaWithCaptionMC, ownerContainer, progress, send, video);
    }
    // getResourceName gives the full package:id/entry name of the id held at the failed lookup, so
    // the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
