/*
 * Binds the fragment_audio_notification layout, a LinearLayout root with two image views, a
 * progress bar and a title text. inflate creates the tree and calls bind. bind looks up the four
 * children in a fixed order (close image, progress bar, pause image, title) and builds the holder
 * only if all are present. The first missing one ends the search and is reported by resource name
 * in a NullPointerException, so a layout with several missing ids reveals them one at a time.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentAudioNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AppCompatImageView; the layout element must be that type or a subclass, because
   * the generic findViewById result is cast on assignment.
   */
  @NonNull
  public final AppCompatImageView audioPlayerNotificationCloseIV;

  @NonNull
  public final ProgressBar audioPlayerNotificationPB;

  @NonNull
  public final AppCompatImageView audioPlayerNotificationPauseIV;

  @NonNull
  public final TextView audioPlayerNotificationTitleTV;

  private FragmentAudioNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView audioPlayerNotificationCloseIV,
      @NonNull ProgressBar audioPlayerNotificationPB,
      @NonNull AppCompatImageView audioPlayerNotificationPauseIV,
      @NonNull TextView audioPlayerNotificationTitleTV) {
    this.rootView = rootView;
    this.audioPlayerNotificationCloseIV = audioPlayerNotificationCloseIV;
    this.audioPlayerNotificationPB = audioPlayerNotificationPB;
    this.audioPlayerNotificationPauseIV = audioPlayerNotificationPauseIV;
    this.audioPlayerNotificationTitleTV = audioPlayerNotificationTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The manual addView keeps the inflated root as what bind receives; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_audio_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The close image is checked first, so its id is the one reported when the layout lacks all
      // of these children.
      id = R.id.audioPlayerNotificationCloseIV;
      AppCompatImageView audioPlayerNotificationCloseIV = rootView.findViewById(id);
      if (audioPlayerNotificationCloseIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationPB;
      ProgressBar audioPlayerNotificationPB = rootView.findViewById(id);
      if (audioPlayerNotificationPB == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationPauseIV;
      AppCompatImageView audioPlayerNotificationPauseIV = rootView.findViewById(id);
      if (audioPlayerNotificationPauseIV == null) {
        break missingId;
      }

      id = R.id.audioPlayerNotificationTitleTV;
      TextView audioPlayerNotificationTitleTV = rootView.findViewById(id);
      if (audioPlayerNotificationTitleTV == null) {
        break missingId;
      }

      // All four lookups have passed at this point; the root cast still requires a LinearLayout.
      return new FragmentAudioNotificationBinding((LinearLayout) rootView,
          audioPlayerNotificationCloseIV, audioPlayerNotificationPB, audioPlayerNotificationPauseIV,
          audioPlayerNotificationTitleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
