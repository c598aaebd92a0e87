/*
 * Binds the fragment_audio_recorder layout, a LinearLayout root containing one VoiceRecorderView
 * exposed as recordBtn. inflate delegates to bind, which looks up that single child and throws a
 * NullPointerException naming the id if it is absent.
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
import im.actor.sdk.controllers.conversation.inputbar.VoiceRecorderView;

public final class FragmentAudioRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.record_btn; the field name is the camel-case form of that id.
   */
  @NonNull
  public final VoiceRecorderView recordBtn;

  private FragmentAudioRecorderBinding(@NonNull LinearLayout rootView,
      @NonNull VoiceRecorderView recordBtn) {
    this.rootView = rootView;
    this.recordBtn = recordBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_audio_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioRecorderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports record_btn's resource name.
      id = R.id.record_btn;
      VoiceRecorderView recordBtn = rootView.findViewById(id);
      if (recordBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new FragmentAudioRecorderBinding((LinearLayout) rootView, recordBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
