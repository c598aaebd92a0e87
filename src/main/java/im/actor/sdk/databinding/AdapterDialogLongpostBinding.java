/*
 * Keeps direct references to the views of the adapter_dialog_longpost layout, whose root is a
 * BubbleContainer. Both inflate overloads create the layout and end in bind, and bind can also be
 * called on a root inflated elsewhere. bind searches the tree once for every required child, in a
 * fixed order, and hands the results to the private constructor, so callers afterwards read the
 * final fields instead of calling findViewById. If any required view is absent, no binding is
 * created and an exception names the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Every instance comes from bind, because the constructor is private; all fields are final and set
 * exactly once.
 */
public final class AdapterDialogLongpostBinding implements ViewBinding {
  /**
   * Same object as mainContainer; getRoot returns it typed as BubbleContainer, so callers need no
   * cast.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final TextView editedLabel;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  @NonNull
  public final AppCompatImageView longpostFirstImageIV;

  @NonNull
  public final TextView longpostHolderBodyTV;

  @NonNull
  public final TextView longpostHolderTitleTV;

  @NonNull
  public final Button longpostShowFullBT;

  @NonNull
  public final TextView longpostSourceTitleLinkTV;

  /**
   * Not found by id: bind stores the root itself here.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument is non-null.
   */
  private AdapterDialogLongpostBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull TextView editedLabel,
      @NonNull LinearLayout flBubble, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull AppCompatImageView longpostFirstImageIV,
      @NonNull TextView longpostHolderBodyTV, @NonNull TextView longpostHolderTitleTV,
      @NonNull Button longpostShowFullBT, @NonNull TextView longpostSourceTitleLinkTV,
      @NonNull BubbleContainer mainContainer, @NonNull QuoteView quote,
      @NonNull AppCompatImageView stateIcon, @NonNull TextView time) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.editedLabel = editedLabel;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.longpostFirstImageIV = longpostFirstImageIV;
    this.longpostHolderBodyTV = longpostHolderBodyTV;
    this.longpostHolderTitleTV = longpostHolderTitleTV;
    this.longpostShowFullBT = longpostShowFullBT;
    this.longpostSourceTitleLinkTV = longpostSourceTitleLinkTV;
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
  public static AdapterDialogLongpostBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogLongpostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent rather
    // than the inflated view, and bind needs the layout's own root. The parent is still passed so
    // the root gets matching layout params.
    View root = inflater.inflate(R.layout.adapter_dialog_longpost, parent, false);
    // When attachToParent is true, parent has to be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogLongpostBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // id is set before each search so that a break leaves it holding the id that was not found;
    // for example, if badgeContainerFBL is found but editedLabel is not, the block exits with id
    // equal to R.id.editedLabel and no later view is searched.
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = rootView.findViewById(id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.editedLabel;
      TextView editedLabel = rootView.findViewById(id);
      if (editedLabel == null) {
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

      id = R.id.longpostFirstImageIV;
      AppCompatImageView longpostFirstImageIV = rootView.findViewById(id);
      if (longpostFirstImageIV == null) {
        break missingId;
      }

      id = R.id.longpostHolderBodyTV;
      TextView longpostHolderBodyTV = rootView.findViewById(id);
      if (longpostHolderBodyTV == null) {
        break missingId;
      }

      id = R.id.longpostHolderTitleTV;
      TextView longpostHolderTitleTV = rootView.findViewById(id);
      if (longpostHolderTitleTV == null) {
        break missingId;
      }

      id = R.id.longpostShowFullBT;
      Button longpostShowFullBT = rootView.findViewById(id);
      if (longpostShowFullBT == null) {
        break missingId;
      }

      id = R.id.longpostSourceTitleLinkTV;
      TextView longpostSourceTitleLinkTV = rootView.findViewById(id);
      if (longpostSourceTitleLinkTV == null) {
        break missingId;
      }

      // The root itself fills mainContainer; if the root is not a BubbleContainer, this cast
      // throws ClassCastException rather than the missing-view error, but only after the ten views
      // above were found.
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

      return new AdapterDialogLongpostBinding((BubbleContainer) rootView, badgeContainerFBL,
          editedLabel, flBubble, forwardLine, forwardTv, longpostFirstImageIV,
          longpostHolderBodyTV, longpostHolderTitleTV, longpostShowFullBT,
          longpostSourceTitleLinkTV, mainContainer, quote, stateIcon, time);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so the case
    // above would report a name ending in id/editedLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
