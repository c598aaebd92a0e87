/*
 * Binds the attach_adapter_voice_item layout to typed fields: a DeprecatedVoiceView and a
 * VoiceView, both required, plus a LinearLayout container and a caption text view. inflate builds
 * the tree and passes its root to bind. bind finds the four views by id and creates the binding
 * only when all four exist. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.DeprecatedVoiceView;
import im.actor.sdk.controllers.media.view.VoiceView;

public final class AttachAdapterVoiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required like the other fields: a layout that contains only voiceView and not this view cannot
   * be bound.
   */
  @NonNull
  public final DeprecatedVoiceView deprecatedVoiceView;

  @NonNull
  public final LinearLayout voiceAttachContainer;

  @NonNull
  public final AppCompatTextView voiceCaption;

  @NonNull
  public final VoiceView voiceView;

  /**
   * Private, so every instance carries four views that bind has already checked for null.
   */
  private AttachAdapterVoiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull DeprecatedVoiceView deprecatedVoiceView,
      @NonNull LinearLayout voiceAttachContainer, @NonNull AppCompatTextView voiceCaption,
      @NonNull VoiceView voiceView) {
    this.rootView = rootView;
    this.deprecatedVoiceView = deprecatedVoiceView;
    this.voiceAttachContainer = voiceAttachContainer;
    this.voiceCaption = voiceCaption;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterVoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the inflated view. Attaching is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.attach_adapter_voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterVoiceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The two voice views are checked before the container and caption. A layout missing
      // deprecatedVoiceView reports that id first, whatever else is absent.
      id = R.id.deprecatedVoiceView;
      DeprecatedVoiceView deprecatedVoiceView = rootView.findViewById(id);
      if (deprecatedVoiceView == null) {
        break missingId;
      }

      id = R.id.voiceAttachContainer;
      LinearLayout voiceAttachContainer = rootView.findViewById(id);
      if (voiceAttachContainer == null) {
        break missingId;
      }

      id = R.id.voiceCaption;
      AppCompatTextView voiceCaption = rootView.findViewById(id);
      if (voiceCaption == null) {
        break missingId;
      }

      id = R.id.voiceView;
      VoiceView voiceView = rootView.findViewById(id);
      if (voiceView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new AttachAdapterVoiceItemBinding((LinearLayout) rootView, deprecatedVoiceView,
          voiceAttachContainer, voiceCaption, voiceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
