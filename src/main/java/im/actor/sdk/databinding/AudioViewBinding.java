/*
 * Gives typed access to the audio_view layout: a ConstraintLayout root with cover and action
 * images, name, singer and timer texts, a seek bar, a circular progress view and an inner
 * ConstraintLayout. Both inflate overloads end in bind, which can also take a root inflated
 * elsewhere. bind looks up every child by id and only then calls the private constructor, so a
 * returned binding has no null field. The binding only holds references to views that stay owned
 * by their hierarchy.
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

public final class AudioViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView musicActionIV;

  @NonNull
  public final AppCompatImageView musicCover;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final CircularView musicProgressBar;

  @NonNull
  public final SeekBar musicSB;

  @NonNull
  public final TextView musicTimer;

  @NonNull
  public final TextView singerName;

  @NonNull
  public final ConstraintLayout tempLayout;

  private AudioViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView musicActionIV, @NonNull AppCompatImageView musicCover,
      @NonNull TextView musicName, @NonNull CircularView musicProgressBar,
      @NonNull SeekBar musicSB, @NonNull TextView musicTimer, @NonNull TextView singerName,
      @NonNull ConstraintLayout tempLayout) {
    this.rootView = rootView;
    this.musicActionIV = musicActionIV;
    this.musicCover = musicCover;
    this.musicName = musicName;
    this.musicProgressBar = musicProgressBar;
    this.musicSB = musicSB;
    this.musicTimer = musicTimer;
    this.singerName = singerName;
    this.tempLayout = tempLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and never attaches the root; the
    // addView below does that, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.audio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioViewBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this labeled block to the throw, with id still set to the id
    // just searched. Lookups go in field order, so if musicCover and singerName are both absent
    // only musicCover is reported.
    missingId: {
      id = R.id.musicActionIV;
      AppCompatImageView musicActionIV = rootView.findViewById(id);
      if (musicActionIV == null) {
        break missingId;
      }

      id = R.id.musicCover;
      AppCompatImageView musicCover = rootView.findViewById(id);
      if (musicCover == null) {
        break missingId;
      }

      id = R.id.musicName;
      TextView musicName = rootView.findViewById(id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.musicProgressBar;
      CircularView musicProgressBar = rootView.findViewById(id);
      if (musicProgressBar == null) {
        break missingId;
      }

      id = R.id.musicSB;
      SeekBar musicSB = rootView.findViewById(id);
      if (musicSB == null) {
        break missingId;
      }

      id = R.id.musicTimer;
      TextView musicTimer = rootView.findViewById(id);
      if (musicTimer == null) {
        break missingId;
      }

      id = R.id.singerName;
      TextView singerName = rootView.findViewById(id);
      if (singerName == null) {
        break missingId;
      }

      id = R.id.tempLayout;
      ConstraintLayout tempLayout = rootView.findViewById(id);
      if (tempLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new AudioViewBinding((ConstraintLayout) rootView, musicActionIV, musicCover,
          musicName, musicProgressBar, musicSB, musicTimer, singerName, tempLayout);
    }
    // getResourceName turns the numeric id back into its resource name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
