/*
 * Binds the bar_conversation layout, a LinearLayout bar with a home image and its frame, an avatar
 * preview, a counter, a title and subtitle in their containers, a typing text and image in their
 * container, and two FrameLayout slots for audio and voice player notifications. inflate creates
 * the hierarchy and hands its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind resolves all thirteen children by id before constructing, so a returned binding
 * never has a null field.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class BarConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final AvatarView avatarPreview;

  @NonNull
  public final TextView counter;

  @NonNull
  public final AppCompatImageView homeImage;

  @NonNull
  public final FrameLayout homeImageRoot;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FrameLayout subtitleContainer;

  /**
   * title is an AppCompatTextView, while subtitle and typing are plain TextViews; the view under
   * the title id must be of that type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView typing;

  @NonNull
  public final LinearLayout typingContainer;

  @NonNull
  public final ImageView typingImage;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  private BarConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull AvatarView avatarPreview,
      @NonNull TextView counter, @NonNull AppCompatImageView homeImage,
      @NonNull FrameLayout homeImageRoot, @NonNull TextView subtitle,
      @NonNull FrameLayout subtitleContainer, @NonNull AppCompatTextView title,
      @NonNull LinearLayout titleContainer, @NonNull TextView typing,
      @NonNull LinearLayout typingContainer, @NonNull ImageView typingImage,
      @NonNull FrameLayout voicePlayerNotificationContainer) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.avatarPreview = avatarPreview;
    this.counter = counter;
    this.homeImage = homeImage;
    this.homeImageRoot = homeImageRoot;
    this.subtitle = subtitle;
    this.subtitleContainer = subtitleContainer;
    this.title = title;
    this.titleContainer = titleContainer;
    this.typing = typing;
    this.typingContainer = typingContainer;
    this.typingImage = typingImage;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root LinearLayout comes back detached and its layout_
    // attributes have no parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it; the addView below is the only place the root gets attached.
    View root = inflater.inflate(R.layout.bar_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarConversationBinding bind(@NonNull View rootView) {
    int id;
    // Checks run alphabetically by field name; if several views are missing, the exception names
    // only the first one found absent, for example counter before typing.
    missingId: {
      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = rootView.findViewById(id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.avatarPreview;
      AvatarView avatarPreview = rootView.findViewById(id);
      if (avatarPreview == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = rootView.findViewById(id);
      if (counter == null) {
        break missingId;
      }

      // The resource ids for homeImage and homeImageRoot use underscores while the fields use
      // camel case, so these two references do not follow the field names the way the others do.
      id = R.id.home_image;
      AppCompatImageView homeImage = rootView.findViewById(id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.home_image_root;
      FrameLayout homeImageRoot = rootView.findViewById(id);
      if (homeImageRoot == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.subtitleContainer;
      FrameLayout subtitleContainer = rootView.findViewById(id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.typing;
      TextView typing = rootView.findViewById(id);
      if (typing == null) {
        break missingId;
      }

      id = R.id.typingContainer;
      LinearLayout typingContainer = rootView.findViewById(id);
      if (typingContainer == null) {
        break missingId;
      }

      id = R.id.typingImage;
      ImageView typingImage = rootView.findViewById(id);
      if (typingImage == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationContainer;
      FrameLayout voicePlayerNotificationContainer = rootView.findViewById(id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root cast requires a LinearLayout.
      return new BarConversationBinding((LinearLayout) rootView, audioPlayerNotificationContainer,
          avatarPreview, counter, homeImage, homeImageRoot, subtitle, subtitleContainer, title,
          titleContainer, typing, typingContainer, typingImage,
          voicePlayerNotificationContainer);
    }
    // id still holds the failing lookup's id at this point, and getResourceName maps it back to a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
