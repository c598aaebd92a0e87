/*
 * Binds the adapter_dialog_locaton layout, whose root is a BubbleContainer, to typed fields for
 * its image, time, state icon, quote, forward line and badge views. Both inflate overloads end in
 * bind, which finds each child by id, reuses the root as mainContainer and builds the binding only
 * after all lookups succeed. A missing child stops binding with a NullPointerException that
 * carries the resource name of the first id not found.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

public final class AdapterDialogLocatonBinding implements ViewBinding {
  /**
   * Shares its object with mainContainer; getRoot exposes it as a BubbleContainer.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  /**
   * Typed as ConstraintLayout here, unlike the LinearLayout of the same name in
   * AdapterDialogDocBinding, so code handling both bindings cannot treat this field as one type.
   */
  @NonNull
  public final ConstraintLayout bubbleContainer;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  private AdapterDialogLocatonBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull ConstraintLayout bubbleContainer,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull SimpleDraweeView image, @NonNull BubbleContainer mainContainer,
      @NonNull QuoteView quote, @NonNull AppCompatImageView stateIcon, @NonNull TextView time) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.bubbleContainer = bubbleContainer;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.image = image;
    this.mainContainer = mainContainer;
    this.quote = quote;
    this.stateIcon = stateIcon;
    this.time = time;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogLocatonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogLocatonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation; attaching happens below, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.adapter_dialog_locaton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogLocatonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and reaches the throw with id still set to the
    // failing lookup; e.g. with image absent, the lookups before it succeed and the message names
    // image.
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

      id = R.id.image;
      SimpleDraweeView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The cast root needs no id, so it is not checked for null and cannot appear in the error
      // message.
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

      return new AdapterDialogLocatonBinding((BubbleContainer) rootView, badgeContainerFBL,
          bubbleContainer, forwardLine, forwardTv, image, mainContainer, quote, stateIcon, time);
    }
    // Converts the numeric id into package:type/entry form so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
