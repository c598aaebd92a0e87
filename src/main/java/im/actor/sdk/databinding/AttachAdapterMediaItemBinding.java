/*
 * Binds the attach_adapter_media_item layout to typed fields: a LinearLayout container, a caption
 * text view and a MediaView. The inflate overloads create the tree and hand its root to bind. bind
 * searches the root's subtree for each id in turn and builds the binding only when every lookup
 * succeeds. A failed lookup ends in a NullPointerException that names the resource.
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
import im.actor.sdk.controllers.media.view.MediaView;

public final class AttachAdapterMediaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mediaAttachContainer;

  @NonNull
  public final AppCompatTextView mediaCaption;

  @NonNull
  public final MediaView mediaView;

  /**
   * Only bind calls this, so none of the three fields can be null.
   */
  private AttachAdapterMediaItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mediaAttachContainer, @NonNull AppCompatTextView mediaCaption,
      @NonNull MediaView mediaView) {
    this.rootView = rootView;
    this.mediaAttachContainer = mediaAttachContainer;
    this.mediaCaption = mediaCaption;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachAdapterMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachAdapterMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the inflated root and not the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.attach_adapter_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachAdapterMediaItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The container is checked first, so a layout missing both it and mediaView reports only
      // mediaAttachContainer.
      id = R.id.mediaAttachContainer;
      LinearLayout mediaAttachContainer = rootView.findViewById(id);
      if (mediaAttachContainer == null) {
        break missingId;
      }

      id = R.id.mediaCaption;
      AppCompatTextView mediaCaption = rootView.findViewById(id);
      if (mediaCaption == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaView mediaView = rootView.findViewById(id);
      if (mediaView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException at
      // this point.
      return new AttachAdapterMediaItemBinding((LinearLayout) rootView, mediaAttachContainer,
          mediaCaption, mediaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
