/*
 * Binds the audio_item layout: a LinearLayout root containing one AudioView. inflate creates the
 * tree and delegates to bind. bind finds audioView by ID and throws NullPointerException naming
 * that ID when the lookup returns null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.AudioView;

public final class AudioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioView audioView;

  private AudioItemBinding(@NonNull LinearLayout rootView, @NonNull AudioView audioView) {
    this.rootView = rootView;
    this.audioView = audioView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached, and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.audioView;
      // The result is assigned to AudioView, so a view of another class with this ID fails here
      // with ClassCastException instead of at the null check.
      AudioView audioView = rootView.findViewById(id);
      if (audioView == null) {
        break missingId;
      }

      return new AudioItemBinding((LinearLayout) rootView, audioView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
