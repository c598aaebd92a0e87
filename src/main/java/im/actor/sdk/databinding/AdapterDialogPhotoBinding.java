/*
 * Keeps direct references to the views of the adapter_dialog_photo layout, whose root is a
 * BubbleContainer. The inflate overloads create the layout and pass its root to bind, and bind may
 * also take a root inflated by other code. bind looks up all required children once, in a fixed
 * order, and only then builds the binding, so callers work with the public fields rather than
 * searching the tree. The first absent view stops the lookups and is reported by its resource name
 * in an exception.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;

/**
 * Built only by bind through the private constructor; the twenty-three view fields are final and
 * never reassigned.
 */
public final class AdapterDialogPhotoBinding implements ViewBinding {
  /**
   * Holds the same object as mainContainer; getRoot exposes it typed as BubbleContainer.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final ConstraintLayout bubbleContainer;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout captionTimeContainer;

  @NonNull
  public final AppCompatImageView contentIcon;

  /**
   * cpEditedLabel, cpStateIcon and cpTime come from the ids cp_editedLabel, cp_stateIcon and
   * cp_time, so they are separate views from editedLabel, stateIcon and time, which bind looks up
   * under their own ids.
   */
  @NonNull
  public final TextView cpEditedLabel;

  @NonNull
  public final AppCompatImageView cpStateIcon;

  @NonNull
  public final TextView cpTime;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView editedLabel;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  @NonNull
  public final TextView gifDuration;

  @NonNull
  public final SimpleDraweeView image;

  /**
   * Not looked up: bind casts the root into this field.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final FrameLayout photoContainer;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View photoOverlay;

  @NonNull
  public final LinearLayout photoTimeContainer;

  @NonNull
  public final FrameLayout progressBg;

  @NonNull
  public final CircularView progressView;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  /**
   * Reached only from bind after every lookup returned non-null.
   */
  private AdapterDialogPhotoBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull ConstraintLayout bubbleContainer,
      @NonNull TextView caption, @NonNull LinearLayout captionTimeContainer,
      @NonNull AppCompatImageView contentIcon, @NonNull TextView cpEditedLabel,
      @NonNull AppCompatImageView cpStateIcon, @NonNull TextView cpTime,
      @NonNull TextView duration, @NonNull TextView editedLabel,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull TextView gifDuration, @NonNull SimpleDraweeView image,
      @NonNull BubbleContainer mainContainer, @NonNull FrameLayout photoContainer,
      @NonNull View photoOverlay, @NonNull LinearLayout photoTimeContainer,
      @NonNull FrameLayout progressBg, @NonNull CircularView progressView,
      @NonNull QuoteView quote, @NonNull AppCompatImageView stateIcon, @NonNull TextView time) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.bubbleContainer = bubbleContainer;
    this.caption = caption;
    this.captionTimeContainer = captionTimeContainer;
    this.contentIcon = contentIcon;
    this.cpEditedLabel = cpEditedLabel;
    this.cpStateIcon = cpStateIcon;
    this.cpTime = cpTime;
    this.duration = duration;
    this.editedLabel = editedLabel;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.gifDuration = gifDuration;
    this.image = image;
    this.mainContainer = mainContainer;
    this.photoContainer = photoContainer;
    this.photoOverlay = photoOverlay;
    this.photoTimeContainer = photoTimeContainer;
    this.progressBg = progressBg;
    this.progressView = progressView;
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
  public static AdapterDialogPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
    // parent when it attaches, while bind must receive the layout root; passing parent still lets
    // the root take layout params from it.
    View root = inflater.inflate(R.layout.adapter_dialog_photo, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogPhotoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // Each id is stored before its search, so on a break id names the view that was missing.
    // Example: if caption and all views before it are found but captionTimeContainer is not, id is
    // R.id.captionTimeContainer and contentIcon onward is never searched.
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

      id = R.id.contentIcon;
      AppCompatImageView contentIcon = rootView.findViewById(id);
      if (contentIcon == null) {
        break missingId;
      }

      // The cp_ ids map to the cp-prefixed fields; a view missing here is reported under its cp_
      // resource name.
      id = R.id.cp_editedLabel;
      TextView cpEditedLabel = rootView.findViewById(id);
      if (cpEditedLabel == null) {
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

      id = R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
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

      id = R.id.gifDuration;
      TextView gifDuration = rootView.findViewById(id);
      if (gifDuration == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // mainContainer is the root itself. This cast comes after fourteen lookups, so a missing
      // view among them is reported before a root of the wrong type would throw
      // ClassCastException.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.photoContainer;
      FrameLayout photoContainer = rootView.findViewById(id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.photoOverlay;
      // Searched by id like the others even though the field is only a View, so any view type
      // carrying this id satisfies the lookup.
      View photoOverlay = rootView.findViewById(id);
      if (photoOverlay == null) {
        break missingId;
      }

      id = R.id.photoTimeContainer;
      LinearLayout photoTimeContainer = rootView.findViewById(id);
      if (photoTimeContainer == null) {
        break missingId;
      }

      id = R.id.progressBg;
      FrameLayout progressBg = rootView.findViewById(id);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircularView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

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

      // rootView and mainContainer receive the same object.
      return new AdapterDialogPhotoBinding((BubbleContainer) rootView, badgeContainerFBL,
          bubbleContainer, caption, captionTimeContainer, contentIcon, cpEditedLabel, cpStateIcon,
          cpTime, duration, editedLabel, forwardLine, forwardTv, gifDuration, image, mainContainer,
          photoContainer, photoOverlay, photoTimeContainer, progressBg, progressView, quote,
          stateIcon, time);
    }
    // Reached only by a break. getResourceName returns the package:type/entry form, so the example
    // above gives a message ending in id/captionTimeContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
