/*
 * Binds the voice_view layout, a ConstraintLayout root holding two image views, a nested
 * ConstraintLayout, two text views, a CircularView, a WaveFormSeekBar and a plain SeekBar. bind
 * resolves the eight IDs in declaration order and throws a NullPointerException naming the first
 * absent one. The inflate overloads only create or attach the tree before calling bind. Keeping
 * these references avoids a findViewById call each time a view is updated.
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
import im.actor.sdk.controllers.media.view.WaveFormSeekBar;

public final class VoiceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionBg;

  /**
   * This is a ConstraintLayout nested inside the root. findViewById searches the whole subtree, so
   * the children below may sit inside it or beside it.
   */
  @NonNull
  public final ConstraintLayout tempLayout;

  @NonNull
  public final AppCompatImageView voiceActionBTN;

  @NonNull
  public final TextView voiceDate;

  @NonNull
  public final CircularView voiceProgressBar;

  /**
   * Both seek bars are required, and bind throws if either voiceSB or voiceSB2 is missing from the
   * layout.
   */
  @NonNull
  public final WaveFormSeekBar voiceSB;

  @NonNull
  public final SeekBar voiceSB2;

  @NonNull
  public final TextView voiceTimer;

  private VoiceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionBg, @NonNull ConstraintLayout tempLayout,
      @NonNull AppCompatImageView voiceActionBTN, @NonNull TextView voiceDate,
      @NonNull CircularView voiceProgressBar, @NonNull WaveFormSeekBar voiceSB,
      @NonNull SeekBar voiceSB2, @NonNull TextView voiceTimer) {
    this.rootView = rootView;
    this.actionBg = actionBg;
    this.tempLayout = tempLayout;
    this.voiceActionBTN = voiceActionBTN;
    this.voiceDate = voiceDate;
    this.voiceProgressBar = voiceProgressBar;
    this.voiceSB = voiceSB;
    this.voiceSB2 = voiceSB2;
    this.voiceTimer = voiceTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws a NullPointerException after
    // inflation has already run.
    View root = inflater.inflate(R.layout.voice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionBg;
      AppCompatImageView actionBg = rootView.findViewById(id);
      if (actionBg == null) {
        break missingId;
      }

      id = R.id.tempLayout;
      ConstraintLayout tempLayout = rootView.findViewById(id);
      if (tempLayout == null) {
        break missingId;
      }

      id = R.id.voiceActionBTN;
      AppCompatImageView voiceActionBTN = rootView.findViewById(id);
      if (voiceActionBTN == null) {
        break missingId;
      }

      id = R.id.voiceDate;
      TextView voiceDate = rootView.findViewById(id);
      if (voiceDate == null) {
        break missingId;
      }

      id = R.id.voiceProgressBar;
      CircularView voiceProgressBar = rootView.findViewById(id);
      if (voiceProgressBar == null) {
        break missingId;
      }

      id = R.id.voiceSB;
      // The declared type drives the cast that findViewById performs. A view with this ID that is
      // not a WaveFormSeekBar raises a ClassCastException here, not the missing-ID error.
      WaveFormSeekBar voiceSB = rootView.findViewById(id);
      if (voiceSB == null) {
        break missingId;
      }

      id = R.id.voiceSB2;
      SeekBar voiceSB2 = rootView.findViewById(id);
      if (voiceSB2 == null) {
        break missingId;
      }

      id = R.id.voiceTimer;
      TextView voiceTimer = rootView.findViewById(id);
      if (voiceTimer == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups returned non-null views, so every public
      // field is set.
      return new VoiceViewBinding((ConstraintLayout) rootView, actionBg, tempLayout, voiceActionBTN,
          voiceDate, voiceProgressBar, voiceSB, voiceSB2, voiceTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
