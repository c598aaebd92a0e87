/*
 * Gives typed access to the views of the adapter_dialog_contact layout, whose root is a
 * BubbleContainer. Both inflate overloads end in bind. bind finds ten children by ID in a fixed
 * order, stops at the first one absent, and reports its resource name in a NullPointerException.
 * The root itself fills both rootView and mainContainer, so a built binding holds only non-null
 * views.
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

public final class AdapterDialogContactBinding implements ViewBinding {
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
  public final TextView tvText;

  /**
   * Private; every instance comes from bind with arguments already checked against null.
   */
  private AdapterDialogContactBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull ImageView contactAvatar,
      @NonNull LinearLayout flBubble, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer,
      @NonNull QuoteView quote, @NonNull AppCompatImageView stateIcon, @NonNull TextView time,
      @NonNull TextView tvName, @NonNull TextView tvText) {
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
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the new root its LayoutParams even when it is not attached. Attaching with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.adapter_dialog_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogContactBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing child. For example, a
    // layout without R.id.tv_name gets through eight lookups and reports tv_name.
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

      // Cast from the root with no lookup, so id is unchanged. A root of another type throws
      // ClassCastException, not the missing-ID exception.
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

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast again and passed as both rootView and mainContainer.
      return new AdapterDialogContactBinding((BubbleContainer) rootView, badgeContainerFBL,
          contactAvatar, flBubble, forwardLine, forwardTv, mainContainer, quote, stateIcon, time,
          tvName, tvText);
    }
    // The numeric ID left in id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
