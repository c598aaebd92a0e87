/*
 * Binds the activity_audio_player layout: a RelativeLayout root with two FrameLayout children,
 * AudioPlayerActivityBottomSheetFL and AudioPlayerActivityFastForwardContainer. inflate creates
 * the view tree and bind looks up both children, so the fields are ready to use once either
 * returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ActivityAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field keeps the capitalised spelling of its view id,
   * R.id.AudioPlayerActivityBottomSheetFL, which bind uses to find it.
   */
  @NonNull
  public final FrameLayout AudioPlayerActivityBottomSheetFL;

  @NonNull
  public final FrameLayout AudioPlayerActivityFastForwardContainer;

  private ActivityAudioPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout AudioPlayerActivityBottomSheetFL,
      @NonNull FrameLayout AudioPlayerActivityFastForwardContainer) {
    this.rootView = rootView;
    this.AudioPlayerActivityBottomSheetFL = AudioPlayerActivityBottomSheetFL;
    this.AudioPlayerActivityFastForwardContainer = AudioPlayerActivityFastForwardContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only informs the layout params. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Both FrameLayouts must exist. The bottom sheet container is checked first, so if both are
    // missing the exception names only that one.
    missingId: {
      id = R.id.AudioPlayerActivityBottomSheetFL;
      FrameLayout AudioPlayerActivityBottomSheetFL = rootView.findViewById(id);
      if (AudioPlayerActivityBottomSheetFL == null) {
        break missingId;
      }

      id = R.id.AudioPlayerActivityFastForwardContainer;
      FrameLayout AudioPlayerActivityFastForwardContainer = rootView.findViewById(id);
      if (AudioPlayerActivityFastForwardContainer == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, even though both
      // children were found.
      return new ActivityAudioPlayerBinding((RelativeLayout) rootView,
          AudioPlayerActivityBottomSheetFL, AudioPlayerActivityFastForwardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
