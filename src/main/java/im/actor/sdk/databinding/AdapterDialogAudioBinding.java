/*
 * Gives typed access to the views of the adapter_dialog_audio layout, whose root is a
 * BubbleContainer. inflate builds the tree and passes it to bind. bind looks up twelve children by
 * ID in a fixed order, and the first one missing aborts the bind with an exception naming it. The
 * root fills both rootView and mainContainer. Every field is guaranteed non-null once the object
 * exists.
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
import im.actor.sdk.controllers.media.view.DeprecatedVoiceView;
import im.actor.sdk.controllers.media.view.VoiceView;

public final class AdapterDialogAudioBinding implements ViewBinding {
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
  public final DeprecatedVoiceView deprecatedVoiceView;

  @NonNull
  public final TextView editedLabel;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final VoiceView voiceView;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private AdapterDialogAudioBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout bubbleContainer,
      @NonNull TextView caption, @NonNull LinearLayout captionTimeContainer,
      @NonNull AppCompatImageView cpStateIcon, @NonNull TextView cpTime,
      @NonNull DeprecatedVoiceView deprecatedVoiceView, @NonNull TextView editedLabel,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull BubbleContainer mainContainer, @NonNull QuoteView quote,
      @NonNull VoiceView voiceView) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.bubbleContainer = bubbleContainer;
    this.caption = caption;
    this.captionTimeContainer = captionTimeContainer;
    this.cpStateIcon = cpStateIcon;
    this.cpTime = cpTime;
    this.deprecatedVoiceView = deprecatedVoiceView;
    this.editedLabel = editedLabel;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.quote = quote;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the returned root is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams without being attached here. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.adapter_dialog_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogAudioBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each lookup records its ID in id first. Falling out of this block therefore reports the
    // specific view that is missing, and later lookups are skipped.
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

      id = R.id.deprecatedVoiceView;
      // findViewById casts to the declared type. A view with this ID but another class causes
      // ClassCastException rather than the missing-ID message.
      DeprecatedVoiceView deprecatedVoiceView = rootView.findViewById(id);
      if (deprecatedVoiceView == null) {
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

      // A cast of the root, not a lookup: id stays at R.id.forwardTv, and a wrong root type throws
      // ClassCastException instead of the missing-ID exception.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.quote;
      QuoteView quote = rootView.findViewById(id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.voiceView;
      VoiceView voiceView = rootView.findViewById(id);
      if (voiceView == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mainContainer, after a second cast of the
      // same object.
      return new AdapterDialogAudioBinding((BubbleContainer) rootView, badgeContainerFBL,
          bubbleContainer, caption, captionTimeContainer, cpStateIcon, cpTime, deprecatedVoiceView,
          editedLabel, forwardLine, forwardTv, mainContainer, quote, voiceView);
    }
    // The failed numeric ID is turned into a resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
