/*
 * Binds the audio_player_head layout, a FrameLayout root, to twelve child views held in final
 * public fields: four TextViews, seven AppCompatImageViews and one SeekBar. inflate builds the
 * tree and passes it to bind. bind looks up the twelve IDs one by one, in the same order as the
 * field declarations, and stops at the first null, throwing NullPointerException with that ID's
 * resource name. The constructor runs only after all twelve lookups succeed, so a caller that
 * receives an instance can use any field without a null check.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class AudioPlayerHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView audioPlayerFragmentDurationSecondTV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentImageIV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentMenuMoreIV;

  @NonNull
  public final TextView audioPlayerFragmentMusicNameTV;

  @NonNull
  public final TextView audioPlayerFragmentMusicSingerTV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentNextIV;

  @NonNull
  public final TextView audioPlayerFragmentNowSecondTV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentPlayIV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentPreviousIV;

  @NonNull
  public final SeekBar audioPlayerFragmentProgressSB;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentRepeatIV;

  @NonNull
  public final AppCompatImageView audioPlayerFragmentShuffleIV;

  /**
   * Private, so instances come only from bind after every view has been checked. Each argument is
   * stored unchanged in the field of the same name.
   */
  private AudioPlayerHeadBinding(@NonNull FrameLayout rootView,
      @NonNull TextView audioPlayerFragmentDurationSecondTV,
      @NonNull AppCompatImageView audioPlayerFragmentImageIV,
      @NonNull AppCompatImageView audioPlayerFragmentMenuMoreIV,
      @NonNull TextView audioPlayerFragmentMusicNameTV,
      @NonNull TextView audioPlayerFragmentMusicSingerTV,
      @NonNull AppCompatImageView audioPlayerFragmentNextIV,
      @NonNull TextView audioPlayerFragmentNowSecondTV,
      @NonNull AppCompatImageView audioPlayerFragmentPlayIV,
      @NonNull AppCompatImageView audioPlayerFragmentPreviousIV,
      @NonNull SeekBar audioPlayerFragmentProgressSB,
      @NonNull AppCompatImageView audioPlayerFragmentRepeatIV,
      @NonNull AppCompatImageView audioPlayerFragmentShuffleIV) {
    this.rootView = rootView;
    this.audioPlayerFragmentDurationSecondTV = audioPlayerFragmentDurationSecondTV;
    this.audioPlayerFragmentImageIV = audioPlayerFragmentImageIV;
    this.audioPlayerFragmentMenuMoreIV = audioPlayerFragmentMenuMoreIV;
    this.audioPlayerFragmentMusicNameTV = audioPlayerFragmentMusicNameTV;
    this.audioPlayerFragmentMusicSingerTV = audioPlayerFragmentMusicSingerTV;
    this.audioPlayerFragmentNextIV = audioPlayerFragmentNextIV;
    this.audioPlayerFragmentNowSecondTV = audioPlayerFragmentNowSecondTV;
    this.audioPlayerFragmentPlayIV = audioPlayerFragmentPlayIV;
    this.audioPlayerFragmentPreviousIV = audioPlayerFragmentPreviousIV;
    this.audioPlayerFragmentProgressSB = audioPlayerFragmentProgressSB;
    this.audioPlayerFragmentRepeatIV = audioPlayerFragmentRepeatIV;
    this.audioPlayerFragmentShuffleIV = audioPlayerFragmentShuffleIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so it returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the FrameLayout itself rather than parent. attachToParent
    // is applied by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_player_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step assigns id before its lookup, so when a break leaves the block, id is the one
    // whose lookup returned null. For example, if the first eleven views exist and
    // audioPlayerFragmentShuffleIV does not, id equals R.id.audioPlayerFragmentShuffleIV and the
    // message names it.
    missingId: {
      id = R.id.audioPlayerFragmentDurationSecondTV;
      TextView audioPlayerFragmentDurationSecondTV = rootView.findViewById(id);
      if (audioPlayerFragmentDurationSecondTV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentImageIV;
      AppCompatImageView audioPlayerFragmentImageIV = rootView.findViewById(id);
      if (audioPlayerFragmentImageIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentMenuMoreIV;
      AppCompatImageView audioPlayerFragmentMenuMoreIV = rootView.findViewById(id);
      if (audioPlayerFragmentMenuMoreIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentMusicNameTV;
      TextView audioPlayerFragmentMusicNameTV = rootView.findViewById(id);
      if (audioPlayerFragmentMusicNameTV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentMusicSingerTV;
      TextView audioPlayerFragmentMusicSingerTV = rootView.findViewById(id);
      if (audioPlayerFragmentMusicSingerTV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentNextIV;
      AppCompatImageView audioPlayerFragmentNextIV = rootView.findViewById(id);
      if (audioPlayerFragmentNextIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentNowSecondTV;
      TextView audioPlayerFragmentNowSecondTV = rootView.findViewById(id);
      if (audioPlayerFragmentNowSecondTV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentPlayIV;
      AppCompatImageView audioPlayerFragmentPlayIV = rootView.findViewById(id);
      if (audioPlayerFragmentPlayIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentPreviousIV;
      AppCompatImageView audioPlayerFragmentPreviousIV = rootView.findViewById(id);
      if (audioPlayerFragmentPreviousIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentProgressSB;
      // Assigned to SeekBar, so a view of another class under this ID throws ClassCastException,
      // not the missing-view error.
      SeekBar audioPlayerFragmentProgressSB = rootView.findViewById(id);
      if (audioPlayerFragmentProgressSB == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentRepeatIV;
      AppCompatImageView audioPlayerFragmentRepeatIV = rootView.findViewById(id);
      if (audioPlayerFragmentRepeatIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerFragmentShuffleIV;
      AppCompatImageView audioPlayerFragmentShuffleIV = rootView.findViewById(id);
      if (audioPlayerFragmentShuffleIV == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The TextView parameters are
      // interchangeable to the compiler, as are the AppCompatImageView ones, so a swap still
      // compiles but binds fields to the wrong views.
      return new AudioPlayerHeadBinding((FrameLayout) rootView, audioPlayerFragmentDurationSecondTV,
          audioPlayerFragmentImageIV, audioPlayerFragmentMenuMoreIV, audioPlayerFragmentMusicNameTV,
          audioPlayerFragmentMusicSingerTV, audioPlayerFragmentNextIV, audioPlayerFragmentNowSecondTV,
          audioPlayerFragmentPlayIV, audioPlayerFragmentPreviousIV, audioPlayerFragmentProgressSB,
          audioPlayerFragmentRepeatIV, audioPlayerFragmentShuffleIV);
    }
    // The name has the form package:id/entry, so the message identifies the view by its layout ID
    // rather than the raw integer. bind either returns a complete binding or throws, never a
    // partial one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
