/*
 * Holds direct, typed references to the children of the adapter_dialog_sticker layout, whose root
 * is a BubbleContainer, so callers reach the sticker, quote, forward, badge and time views without
 * repeated lookups. Both inflate overloads inflate that layout and pass it to bind, and bind can
 * also wrap a tree the caller inflated. bind looks up ten children by id in a fixed order and
 * fails on the first one absent, so a binding exists only when every required view is present. The
 * fields are final and set once, so a binding stays tied to the one tree it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;
import im.actor.sdk.view.emoji.stickers.StickerView;

public final class AdapterDialogStickerBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; bind stores the same object in mainContainer,
   * so both names refer to one view.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final ConstraintLayout bubbleContainer;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final LinearLayout quoteContainer;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final StickerView sticker;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeContainer;

  /**
   * Private, so instances come only from bind, which has already found every argument non-null.
   */
  private AdapterDialogStickerBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull ConstraintLayout bubbleContainer,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull BubbleContainer mainContainer, @NonNull QuoteView quote,
      @NonNull LinearLayout quoteContainer, @NonNull AppCompatImageView stateIcon,
      @NonNull StickerView sticker, @NonNull TextView time, @NonNull LinearLayout timeContainer) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.bubbleContainer = bubbleContainer;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.quote = quote;
    this.quoteContainer = quoteContainer;
    this.stateIcon = stateIcon;
    this.sticker = sticker;
    this.time = time;
    this.timeContainer = timeContainer;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller adds getRoot to a container itself,
   * and the root's layout_ attributes have no parent to build layout params from.
   */
  @NonNull
  public static AdapterDialogStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root rather than the parent, while a
    // non-null parent still supplies the root's layout params; attaching is done by the addView
    // below instead.
    View view = inflater.inflate(R.layout.adapter_dialog_sticker, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AdapterDialogStickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which goes into the error message.
    int id;
    // Each step stores the id before its lookup, so after a break id names the view that failed.
    // The order is fixed, so only the first missing view is reported: with both quote and time
    // absent, the message names quote and time is never searched.
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = rootView.findViewById(id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.bubbleContainer;
      ConstraintLayout bubbleContainer = rootView.findViewById(id);
      if (bubbleContainer == null) {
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

      // Taken from the root by cast, not by id, so it cannot trigger the break; a root that is not
      // a BubbleContainer throws ClassCastException here, after the first four lookups have
      // passed.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.quote;
      QuoteView quote = rootView.findViewById(id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.quoteContainer;
      LinearLayout quoteContainer = rootView.findViewById(id);
      if (quoteContainer == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      AppCompatImageView stateIcon = rootView.findViewById(id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.sticker;
      StickerView sticker = rootView.findViewById(id);
      if (sticker == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      LinearLayout timeContainer = rootView.findViewById(id);
      if (timeContainer == null) {
        break missingId;
      }

      return new AdapterDialogStickerBinding((BubbleContainer) rootView, badgeContainerFBL,
          bubbleContainer, forwardLine, forwardTv, mainContainer, quote, quoteContainer, stateIcon,
          sticker, time, timeContainer);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // shows which id was absent; an id unknown to the resources makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
