/*
 * Binds the views of the adapter_dialog_doc layout, whose root is a BubbleContainer, to typed
 * final fields so callers can reach them without repeated lookups. Both inflate overloads end in
 * bind, which looks up each child by id, casts the root for mainContainer and passes every
 * reference to the private constructor. If a lookup yields null, bind throws a
 * NullPointerException naming that resource, so no instance is built with a field left unset.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.view.FileView;

public final class AdapterDialogDocBinding implements ViewBinding {
  /**
   * Holds the same object as mainContainer and is returned by getRoot with the narrower
   * BubbleContainer type.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final LinearLayout bubbleContainer;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout captionTimeContainer;

  @NonNull
  public final AppCompatImageView cpStateIcon;

  @NonNull
  public final TextView cpTime;

  @NonNull
  public final AudioView dialogAudioFV;

  @NonNull
  public final FileView dialogDocFV;

  @NonNull
  public final LinearLayout docContainer;

  @NonNull
  public final TextView editedLabel;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Filled by casting the root itself rather than by an id lookup, so it and getRoot() are one
   * object.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final QuoteView quote;

  private AdapterDialogDocBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout bubbleContainer,
      @NonNull TextView caption, @NonNull LinearLayout captionTimeContainer,
      @NonNull AppCompatImageView cpStateIcon, @NonNull TextView cpTime,
      @NonNull AudioView dialogAudioFV, @NonNull FileView dialogDocFV,
      @NonNull LinearLayout docContainer, @NonNull TextView editedLabel,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull BubbleContainer mainContainer, @NonNull QuoteView quote) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.bubbleContainer = bubbleContainer;
    this.caption = caption;
    this.captionTimeContainer = captionTimeContainer;
    this.cpStateIcon = cpStateIcon;
    this.cpTime = cpTime;
    this.dialogAudioFV = dialogAudioFV;
    this.dialogDocFV = dialogDocFV;
    this.docContainer = docContainer;
    this.editedLabel = editedLabel;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.quote = quote;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no LayoutParams from a container;
   * whoever adds it later supplies them or gets that container's defaults.
   */
  @NonNull
  public static AdapterDialogDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the parent only supplies LayoutParams for the root, and the
   * next lines attach it explicitly; attachToParent true with a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static AdapterDialogDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_dialog_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated root, such as a recycled item view; the root must itself be a
   * BubbleContainer, or the casts below throw ClassCastException.
   */
  @NonNull
  public static AdapterDialogDocBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed check breaks straight to the throw after the block, and only passing every check
    // reaches the return, so the first null in lookup order is the one reported: if caption and
    // quote are both absent, the message names caption.
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = rootView.findViewById(id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.bubbleContainer;
      LinearLayout bubbleContainer = rootView.findViewById(id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.captionTimeContainer;
      LinearLayout captionTimeContainer = rootView.findViewById(id);
      if (captionTimeContainer == null) {
        break missingId;
      }

      id = R.id.cp_stateIcon;
      AppCompatImageView cpStateIcon = rootView.findViewById(id);
      if (cpStateIcon == null) {
        break missingId;
      }

      id = R.id.cp_time;
      TextView cpTime = rootView.findViewById(id);
      if (cpTime == null) {
        break missingId;
      }

      id = R.id.dialogAudioFV;
      AudioView dialogAudioFV = rootView.findViewById(id);
      if (dialogAudioFV == null) {
        break missingId;
      }

      id = R.id.dialogDocFV;
      FileView dialogDocFV = rootView.findViewById(id);
      if (dialogDocFV == null) {
        break missingId;
      }

      id = R.id.docContainer;
      LinearLayout docContainer = rootView.findViewById(id);
      if (docContainer == null) {
        break missingId;
      }

      id = R.id.editedLabel;
      TextView editedLabel = rootView.findViewById(id);
      if (editedLabel == null) {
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

      // No id is recorded here, so mainContainer can never be the view named in the exception.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.quote;
      QuoteView quote = rootView.findViewById(id);
      if (quote == null) {
        break missingId;
      }

      return new AdapterDialogDocBinding((BubbleContainer) rootView, badgeContainerFBL,
          bubbleContainer, caption, captionTimeContainer, cpStateIcon, cpTime, dialogAudioFV,
          dialogDocFV, docContainer, editedLabel, forwardLine, forwardTv, mainContainer, quote);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
