/*
 * Binds the voice_item layout, a LinearLayout root that must contain a VoiceView with ID
 * voiceView, which becomes a final field once bind confirms it exists. Inflation and binding
 * happen in two steps, and bind does all of the lookup and checking.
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
import im.actor.sdk.controllers.media.view.VoiceView;

public final class VoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VoiceView voiceView;

  private VoiceItemBinding(@NonNull LinearLayout rootView, @NonNull VoiceView voiceView) {
    this.rootView = rootView;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the new root rather than the parent, and bind needs
    // that root as its search root.
    View root = inflater.inflate(R.layout.voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.voiceView;
      VoiceView voiceView = rootView.findViewById(id);
      if (voiceView == null) {
        break missingId;
      }

      return new VoiceItemBinding((LinearLayout) rootView, voiceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
