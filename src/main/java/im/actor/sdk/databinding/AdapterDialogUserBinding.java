/*
 * Binds the views of the adapter_dialog_user layout to typed, non-null fields, including the quote
 * view, the avatar views and the name and time texts. inflate inflates the layout and calls bind.
 * bind finds each of ten children by id, takes the root itself as a BubbleContainer, and passes
 * the set to the private constructor. If a child is absent, bind throws a NullPointerException
 * that names it, and no binding is created.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;
import im.actor.sdk.view.avatar.AvatarView;

public final class AdapterDialogUserBinding implements ViewBinding {
  /**
   * The root of the layout, cast to BubbleContainer in bind. The same object is exposed again as
   * mainContainer.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final ImageView contactAvatar;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Assigned from the root view, not looked up by id, so it always equals getRoot().
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AvatarView userAvatar;

  private AdapterDialogUserBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull ImageView contactAvatar,
      @NonNull LinearLayout flBubble, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer,
      @NonNull QuoteView quote, @NonNull AppCompatImageView stateIcon, @NonNull TextView time,
      @NonNull TextView tvName, @NonNull AvatarView userAvatar) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.contactAvatar = contactAvatar;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.quote = quote;
    this.stateIcon = stateIcon;
    this.time = time;
    this.tvName = tvName;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not applied until the caller
   * adds the view with its own params.
   */
  @NonNull
  public static AdapterDialogUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so the returned view is the layout root. When
   * attachToParent is true, the root is added to parent by hand, and parent must be non-null then.
   */
  @NonNull
  public static AdapterDialogUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_dialog_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if every lookup below finds its view. Otherwise the labeled block is left, and
   * the id of the first missing view is turned into the error message.
   */
  @NonNull
  public static AdapterDialogUserBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is written before each lookup, so after a break it names the absent view. If
    // contact_avatar and userAvatar are both missing, only contact_avatar is reported because it
    // is checked first.
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = rootView.findViewById(id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.contact_avatar;
      ImageView contactAvatar = rootView.findViewById(id);
      if (contactAvatar == null) {
        break missingId;
      }

      id = R.id.fl_bubble;
      LinearLayout flBubble = rootView.findViewById(id);
      if (flBubble == null) {
        break missingId;
      }

      id = R.id.forwardLine;
      AppCompatImageView forwardLine = rootView.findViewById(id);
      if (forwardLine == null) {
        break missingId;
      }

      id = R.id.forwardTv;
      TextView forwardTv = rootView.findViewById(id);
      if (forwardTv == null) {
        break missingId;
      }

      // The root is cast here without a lookup. A root of another type throws a
      // ClassCastException, not the missing-id NullPointerException.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.quote;
      QuoteView quote = rootView.findViewById(id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      AppCompatImageView stateIcon = rootView.findViewById(id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      AvatarView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      return new AdapterDialogUserBinding((BubbleContainer) rootView, badgeContainerFBL,
          contactAvatar, flBubble, forwardLine, forwardTv, mainContainer, quote, stateIcon, time,
          tvName, userAvatar);
    }
    // Resolves the numeric id to its "package:type/entry" name for the message. An id unknown to
    // these resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
