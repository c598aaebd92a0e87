/*
 * Binds the fragment_video_editor layout, a LinearLayout root holding twelve required children, to
 * typed fields. These include an ExoPlayer PlayerView, a CircularView, a SeekBar and an EditText.
 * The inflate overloads inflate the layout and call bind, and bind resolves every child by id
 * before building the instance. If any child is absent, no binding is returned and a
 * NullPointerException names the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;
import com.google.android.exoplayer2.ui.PlayerView;

import im.actor.sdk.R;

public final class FragmentVideoEditorBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must keep a LinearLayout as its top
   * element, or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText caption;

  @NonNull
  public final TextView higherQuality;

  @NonNull
  public final AppCompatImageView ibEmoji;

  @NonNull
  public final TextView lowerSize;

  @NonNull
  public final ConstraintLayout ownerContainer;

  @NonNull
  public final AppCompatImageView playIV;

  /**
   * This progress indicator comes from the droidkit library. Its lookup sits between playIV and
   * properties in bind's fixed order.
   */
  @NonNull
  public final CircularView progress;

  @NonNull
  public final TextView properties;

  @NonNull
  public final SeekBar quality;

  @NonNull
  public final AppCompatImageView send;

  /**
   * This is ExoPlayer's UI view. The binding only holds the reference; attaching a player to it is
   * left to the caller.
   */
  @NonNull
  public final PlayerView video;

  @NonNull
  public final FrameLayout videoTrimmer;

  /**
   * The constructor is private, so instances come only from bind, after every one of the twelve
   * lookups has returned a non-null view.
   */
  private FragmentVideoEditorBinding(@NonNull LinearLayout rootView, @NonNull EditText caption,
      @NonNull TextView higherQuality, @NonNull AppCompatImageView ibEmoji,
      @NonNull TextView lowerSize, @NonNull ConstraintLayout ownerContainer,
      @NonNull AppCompatImageView playIV, @NonNull CircularView progress,
      @NonNull TextView properties, @NonNull SeekBar quality, @NonNull AppCompatImageView send,
      @NonNull PlayerView video, @NonNull FrameLayout videoTrimmer) {
    this.rootView = rootView;
    this.caption = caption;
    this.higherQuality = higherQuality;
    this.ibEmoji = ibEmoji;
    this.lowerSize = lowerSize;
    this.ownerContainer = ownerContainer;
    this.playIV = playIV;
    this.progress = progress;
    this.properties = properties;
    this.quality = quality;
    this.send = send;
    this.video = video;
    this.videoTrimmer = videoTrimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the inflated root gets no container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attaching it would return the parent
    // instead of the inflated root that bind needs. A non-null parent is still used for layout
    // params.
    View root = inflater.inflate(R.layout.fragment_video_editor, parent, false);
    // A true flag with a null parent fails at addView, so callers asking to attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoEditorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow the constructor's parameter order, caption first and video_trimmer last. The
    // first lookup that returns null decides which id the error reports.
    missingId: {
      id = R.id.caption;
      EditText caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.higher_quality;
      TextView higherQuality = rootView.findViewById(id);
      if (higherQuality == null) {
        break missingId;
      }

      id = R.id.ib_emoji;
      AppCompatImageView ibEmoji = rootView.findViewById(id);
      if (ibEmoji == null) {
        break missingId;
      }

      id = R.id.lower_size;
      TextView lowerSize = rootView.findViewById(id);
      if (lowerSize == null) {
        break missingId;
      }

      id = R.id.ownerContainer;
      ConstraintLayout ownerContainer = rootView.findViewById(id);
      if (ownerContainer == null) {
        break missingId;
      }

      id = R.id.playIV;
      AppCompatImageView playIV = rootView.findViewById(id);
      if (playIV == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.properties;
      TextView properties = rootView.findViewById(id);
      if (properties == null) {
        break missingId;
      }

      id = R.id.quality;
      SeekBar quality = rootView.findViewById(id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.video;
      PlayerView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_trimmer;
      FrameLayout videoTrimmer = rootView.findViewById(id);
      if (videoTrimmer == null) {
        break missingId;
      }

      // This point is reached only when all twelve locals are non-null. Each is passed in the same
      // position the constructor declares.
      return new FragmentVideoEditorBinding((LinearLayout) rootView, caption, higherQuality, ibEmoji,
          lowerSize, ownerContainer, playIV, progress, properties, quality, send, video,
          videoTrimmer);
    }
    // For example, with caption and higher_quality present but ib_emoji absent, id holds
    // R.id.ib_emoji and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
