/*
 * Binds the deprecated_voice_view layout, rooted at a ConstraintLayout, to five required child
 * views: two image views, a CircularView progress indicator, a SeekBar and a timer TextView.
 * inflate builds the layout and hands the root to bind. bind looks up the children in a fixed
 * order and builds the binding only when all five exist, otherwise it throws naming the first
 * missing id. All references are final.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

/**
 * The fields are public so callers can drive playback controls directly, while getRoot() gives the
 * container.
 */
public final class DeprecatedVoiceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Listed separately from voiceActionBTN because the two are distinct views with their own ids,
   * so both are required.
   */
  @NonNull
  public final AppCompatImageView actionBg;

  @NonNull
  public final AppCompatImageView voiceActionBTN;

  /**
   * Uses CircularView from the droidkit progress library, so the layout must declare that exact
   * class at this id.
   */
  @NonNull
  public final CircularView voiceProgressBar;

  @NonNull
  public final SeekBar voiceSB;

  @NonNull
  public final TextView voiceTimer;

  /**
   * Private; only bind calls this, after checking that each of the five views is non-null.
   */
  private DeprecatedVoiceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionBg, @NonNull AppCompatImageView voiceActionBTN,
      @NonNull CircularView voiceProgressBar, @NonNull SeekBar voiceSB,
      @NonNull TextView voiceTimer) {
    this.rootView = rootView;
    this.actionBg = actionBg;
    this.voiceActionBTN = voiceActionBTN;
    this.voiceProgressBar = voiceProgressBar;
    this.voiceSB = voiceSB;
    this.voiceTimer = voiceTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeprecatedVoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeprecatedVoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns the layout's own root; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.deprecated_voice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeprecatedVoiceViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run in field order; if several views are missing, the error names the earliest in
      // this sequence, such as actionBg when both actionBg and voiceTimer are absent.
      id = R.id.actionBg;
      AppCompatImageView actionBg = rootView.findViewById(id);
      if (actionBg == null) {
        break missingId;
      }

      id = R.id.voiceActionBTN;
      AppCompatImageView voiceActionBTN = rootView.findViewById(id);
      if (voiceActionBTN == null) {
        break missingId;
      }

      id = R.id.voiceProgressBar;
      CircularView voiceProgressBar = rootView.findViewById(id);
      if (voiceProgressBar == null) {
        break missingId;
      }

      id = R.id.voiceSB;
      SeekBar voiceSB = rootView.findViewById(id);
      if (voiceSB == null) {
        break missingId;
      }

      id = R.id.voiceTimer;
      TextView voiceTimer = rootView.findViewById(id);
      if (voiceTimer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws even after every child lookup
      // succeeded.
      return new DeprecatedVoiceViewBinding((ConstraintLayout) rootView, actionBg, voiceActionBTN,
          voiceProgressBar, voiceSB, voiceTimer);
    }
    // The resource name reported is of the form package:id/entry, e.g. ending in id/voiceSB when
    // the seek bar is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
