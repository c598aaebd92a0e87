/*
 * Binds the network_bar_conversation layout, a LinearLayout root, to fifteen typed child views:
 * frame and linear layouts, text views, image views and an AvatarView. Both inflate methods create
 * the root and delegate to bind. bind resolves every child in a fixed order and stops at the first
 * one that is missing. A returned binding never changes the views it holds, so callers can keep it
 * as long as the view tree lives.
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

public final class NetworkBarConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final AvatarView avatarPreview;

  @NonNull
  public final TextView counter;

  /**
   * The layout IDs for this field and homeImageRoot use underscores, home_image and
   * home_image_root, and bind maps them to these camelCase names.
   */
  @NonNull
  public final AppCompatImageView homeImage;

  @NonNull
  public final FrameLayout homeImageRoot;

  @NonNull
  public final FrameLayout networkMoreOptionsFL;

  @NonNull
  public final LinearLayout networkToolbarRootLL;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FrameLayout subtitleContainer;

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

  /**
   * Private, so only bind constructs this object, and only after all fifteen lookups have
   * succeeded.
   */
  private NetworkBarConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull AvatarView avatarPreview,
      @NonNull TextView counter, @NonNull AppCompatImageView homeImage,
      @NonNull FrameLayout homeImageRoot, @NonNull FrameLayout networkMoreOptionsFL,
      @NonNull LinearLayout networkToolbarRootLL, @NonNull TextView subtitle,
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
    this.networkMoreOptionsFL = networkMoreOptionsFL;
    this.networkToolbarRootLL = networkToolbarRootLL;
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
  public static NetworkBarConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkBarConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the return value is this layout's root and can
    // go straight to bind.
    View root = inflater.inflate(R.layout.network_bar_conversation, parent, false);
    // Adding to the parent is done by hand, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkBarConversationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every failed lookup one exit. id is assigned before each search, so
    // after a break it identifies the missing view.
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

      // The ID searched is R.id.home_image. Renaming the field does not change which view is
      // found.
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

      id = R.id.networkMoreOptionsFL;
      FrameLayout networkMoreOptionsFL = rootView.findViewById(id);
      if (networkMoreOptionsFL == null) {
        break missingId;
      }

      id = R.id.networkToolbarRootLL;
      LinearLayout networkToolbarRootLL = rootView.findViewById(id);
      if (networkToolbarRootLL == null) {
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
      // title is declared as AppCompatTextView. If the view with this ID is a plain TextView, the
      // cast on assignment throws ClassCastException.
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

      // Reached only when all fifteen lookups found a view. The root must be a LinearLayout for
      // the cast to succeed.
      return new NetworkBarConversationBinding((LinearLayout) rootView,
          audioPlayerNotificationContainer, avatarPreview, counter, homeImage, homeImageRoot,
          networkMoreOptionsFL, networkToolbarRootLL, subtitle, subtitleContainer, title,
          titleContainer, typing, typingContainer, typingImage, voicePlayerNotificationContainer);
    }
    // Lookups follow field order, so if both title and typing are missing, the message names
    // title, the earlier one. getResourceName gives the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException keeps the promise that no field of a returned binding is null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
