/*
 * Wraps the pinned_container layout, a ConstraintLayout with ten required children: a close image,
 * two nested ConstraintLayouts for content and image, a divider, header, loading and message
 * texts, a sticker view, a thumbnail image and a plain View named line. inflate builds the tree
 * and passes it to bind. bind finds each child in alphabetical order of id and builds the binding
 * only when all ten exist. Every public field is therefore non-null on any instance. Visibility
 * and content of these views are left to callers.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.emoji.stickers.StickerView;

public final class PinnedContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  /**
   * contentContainer and imageContainer are nested inside the root, and both are found through the
   * root's findViewById, which searches the whole subtree.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final TextView header;

  @NonNull
  public final ConstraintLayout imageContainer;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView loading;

  @NonNull
  public final TextView message;

  /**
   * Must be a StickerView or a subclass of it; a view of another class under this id makes the
   * assignment in bind throw ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final AppCompatImageView thumb;

  private PinnedContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull ConstraintLayout contentContainer,
      @NonNull DividerView divider, @NonNull TextView header,
      @NonNull ConstraintLayout imageContainer, @NonNull View line, @NonNull TextView loading,
      @NonNull TextView message, @NonNull StickerView stickerView,
      @NonNull AppCompatImageView thumb) {
    this.rootView = rootView;
    this.close = close;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.header = header;
    this.imageContainer = imageContainer;
    this.line = line;
    this.loading = loading;
    this.message = message;
    this.stickerView = stickerView;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinnedContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinnedContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only supplies layout parameters, and
    // attachToParent true needs it non-null for addView.
    View root = inflater.inflate(R.layout.pinned_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // A null result breaks out of this block with id left at that view's id, and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.thumb;
      AppCompatImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException; the
      // ten views are passed in field order.
      return new PinnedContainerBinding((ConstraintLayout) rootView, close, contentContainer,
          divider, header, imageContainer, line, loading, message, stickerView, thumb);
    }
    // If, say, stickerView and thumb are both absent, only R.id.stickerView is named, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
