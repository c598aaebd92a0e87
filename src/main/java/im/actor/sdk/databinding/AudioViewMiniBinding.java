/*
 * Binds the three views of the audio_view_mini layout, a FrameLayout root with action and cover
 * images and a circular progress view, to typed fields. Both inflate overloads funnel into bind,
 * which finds musicActionIV, musicCover and musicProgressBar by id and throws if any of them is
 * absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;

import im.actor.sdk.R;

public final class AudioViewMiniBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView musicActionIV;

  @NonNull
  public final AppCompatImageView musicCover;

  @NonNull
  public final CircularView musicProgressBar;

  private AudioViewMiniBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView musicActionIV, @NonNull AppCompatImageView musicCover,
      @NonNull CircularView musicProgressBar) {
    this.rootView = rootView;
    this.musicActionIV = musicActionIV;
    this.musicCover = musicCover;
    this.musicProgressBar = musicProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioViewMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioViewMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attachToParent true requires a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.audio_view_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioViewMiniBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out of this block with id still holding
    // that view's id.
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

      id = R.id.musicProgressBar;
      CircularView musicProgressBar = rootView.findViewById(id);
      if (musicProgressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new AudioViewMiniBinding((FrameLayout) rootView, musicActionIV, musicCover,
          musicProgressBar);
    }
    // Converts the failing id into its resource name so the exception names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
