/*
 * Wraps the chat header layout under a ConstraintLayout root and holds typed references to its
 * close icon, icon text, image container, message text, sticker view, thumbnail and divider.
 * Callers either inflate the layout or pass an existing view to bind. bind checks seven child ids
 * in a fixed order and builds the binding only when all of them resolve, so no field is ever null.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.emoji.stickers.StickerView;

public final class ChatHeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chatHeaderCloseIV;

  @NonNull
  public final AppCompatTextView chatHeaderIconTV;

  @NonNull
  public final ConstraintLayout chatHeaderImageContainerCL;

  @NonNull
  public final AppCompatTextView chatHeaderMessageTV;

  @NonNull
  public final StickerView chatHeaderStickerView;

  @NonNull
  public final AppCompatImageView chatHeaderThumbIV;

  /**
   * A DividerView from the SDK view package, not a plain View, so the layout must declare that
   * class under this id.
   */
  @NonNull
  public final DividerView divider;

  private ChatHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chatHeaderCloseIV, @NonNull AppCompatTextView chatHeaderIconTV,
      @NonNull ConstraintLayout chatHeaderImageContainerCL,
      @NonNull AppCompatTextView chatHeaderMessageTV, @NonNull StickerView chatHeaderStickerView,
      @NonNull AppCompatImageView chatHeaderThumbIV, @NonNull DividerView divider) {
    this.rootView = rootView;
    this.chatHeaderCloseIV = chatHeaderCloseIV;
    this.chatHeaderIconTV = chatHeaderIconTV;
    this.chatHeaderImageContainerCL = chatHeaderImageContainerCL;
    this.chatHeaderMessageTV = chatHeaderMessageTV;
    this.chatHeaderStickerView = chatHeaderStickerView;
    this.chatHeaderThumbIV = chatHeaderThumbIV;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; when attachToParent is true the view is added
    // afterwards with addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.chat_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHeaderViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so the break path below can name the view that failed.
    int id;
    missingId: {
      id = R.id.chatHeaderCloseIV;
      // findViewById infers its return type from this variable, so a view of another class under
      // this id fails with ClassCastException here rather than with the missing-view error.
      AppCompatImageView chatHeaderCloseIV = rootView.findViewById(id);
      if (chatHeaderCloseIV == null) {
        break missingId;
      }

      id = R.id.chatHeaderIconTV;
      AppCompatTextView chatHeaderIconTV = rootView.findViewById(id);
      if (chatHeaderIconTV == null) {
        break missingId;
      }

      id = R.id.chatHeaderImageContainerCL;
      ConstraintLayout chatHeaderImageContainerCL = rootView.findViewById(id);
      if (chatHeaderImageContainerCL == null) {
        break missingId;
      }

      id = R.id.chatHeaderMessageTV;
      AppCompatTextView chatHeaderMessageTV = rootView.findViewById(id);
      if (chatHeaderMessageTV == null) {
        break missingId;
      }

      // The sticker view is checked after the message text and before the thumbnail; this order
      // decides which id appears in the error when several are absent.
      id = R.id.chatHeaderStickerView;
      StickerView chatHeaderStickerView = rootView.findViewById(id);
      if (chatHeaderStickerView == null) {
        break missingId;
      }

      id = R.id.chatHeaderThumbIV;
      AppCompatImageView chatHeaderThumbIV = rootView.findViewById(id);
      if (chatHeaderThumbIV == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      return new ChatHeaderViewBinding((ConstraintLayout) rootView, chatHeaderCloseIV,
          chatHeaderIconTV, chatHeaderImageContainerCL, chatHeaderMessageTV, chatHeaderStickerView,
          chatHeaderThumbIV, divider);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable; it throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
