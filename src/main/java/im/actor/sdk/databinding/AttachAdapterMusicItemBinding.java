/*
 * Binds the attach_adapter_music_item layout to typed fields: an AudioView, a LinearLayout
 * container and a caption text view. inflate creates the tree and delegates to bind. bind finds
 * the three views by id in the order they are declared and returns a binding only when all three
 * exist. Otherwise it throws a NullPointerException that names the first missing id.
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
import im.actor.sdk.controllers.media.view.AudioView;

public final class AttachAdapterMusicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioView audioView;

  @NonNull
  public final LinearLayout musicAttachContainer;

  @NonNull
  public final AppCompatTextView musicCaption;

  /**
   * Private and unchecked, since bind has already rejected null views before calling it.
   */
  private AttachAdapterMusicItemBinding(@NonNull LinearLayout rootView,
      @NonNull AudioView audioView, @NonNull LinearLayout musicAttachContainer,
      @NonNull AppCompatTextView musicCaption) {
    this.rootView = rootView;
    this.audioView = audioView;
    this.musicAttachContainer = musicAttachContainer;
    this.musicCaption = musicCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root equal to the inflated view, which bind and the cast rely on.
    // A null parent with attachToParent set to true throws in addView.
    View root = inflater.inflate(R.layout.attach_adapter_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterMusicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // audioView is looked up first, so its absence is reported even when later views are also
      // missing.
      id = R.id.audioView;
      AudioView audioView = rootView.findViewById(id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.musicAttachContainer;
      LinearLayout musicAttachContainer = rootView.findViewById(id);
      if (musicAttachContainer == null) {
        break missingId;
      }

      id = R.id.musicCaption;
      AppCompatTextView musicCaption = rootView.findViewById(id);
      if (musicCaption == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. Binding a root of another type fails here with
      // ClassCastException.
      return new AttachAdapterMusicItemBinding((LinearLayout) rootView, audioView,
          musicAttachContainer, musicCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
