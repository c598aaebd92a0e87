/*
 * Holds typed references to the fourteen id-bearing children of the adapter_dialog_text layout
 * plus its BubbleContainer root, covering the text views, the edited label, the parent row, the
 * quote, the link preview and the forward, badge and status views. The inflate overloads inflate
 * that layout and pass it to bind, which can also wrap a tree inflated elsewhere. bind checks each
 * child in a fixed order and throws on the first one missing, so a binding is built only when all
 * fourteen are present. Fields are final and set once by the private constructor.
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
import im.actor.sdk.view.link.LinkPreview;

public final class AdapterDialogTextBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; mainContainer refers to the same object.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView editedLabel;

  @NonNull
  public final ConstraintLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  @NonNull
  public final BubbleContainer mainContainer;

  /**
   * The TextView with id R.id.parent; it has nothing to do with the ViewGroup parent parameter of
   * inflate.
   */
  @NonNull
  public final TextView parent;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final LinkPreview richLinkView;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvText;

  /**
   * Private, reached only from bind once each argument has been found; arguments follow the field
   * order.
   */
  private AdapterDialogTextBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull LinearLayout contentContainer,
      @NonNull TextView editedLabel, @NonNull ConstraintLayout flBubble,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull BubbleContainer mainContainer, @NonNull TextView parent,
      @NonNull LinearLayout parentLayout, @NonNull QuoteView quote,
      @NonNull LinkPreview richLinkView, @NonNull AppCompatImageView stateIcon,
      @NonNull TextView time, @NonNull TextView tvName, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.contentContainer = contentContainer;
    this.editedLabel = editedLabel;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.parent = parent;
    this.parentLayout = parentLayout;
    this.quote = quote;
    this.richLinkView = richLinkView;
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
  public static AdapterDialogTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller places getRoot in a container, and the root's layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout root rather than the parent; a non-null
    // parent still lets it build the root's layout params before the addView below.
    View view = inflater.inflate(R.layout.adapter_dialog_text, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AdapterDialogTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which goes into the error message.
    int id;
    // id is set before each lookup, so a break leaves it naming the view not found. Lookups stop
    // at the first miss: if editedLabel and tv_text are both absent, only editedLabel is reported,
    // and fl_bubble onward is never searched.
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = rootView.findViewById(id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.editedLabel;
      TextView editedLabel = rootView.findViewById(id);
      if (editedLabel == null) {
        break missingId;
      }

      id = R.id.fl_bubble;
      ConstraintLayout flBubble = rootView.findViewById(id);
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

      // Cast from the root, not found by id, so this step cannot break out; a root that is not a
      // BubbleContainer throws ClassCastException here.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.parent;
      // A local TextView; in this static method it shares only a name with the field and with the
      // ViewGroup parameter of inflate.
      TextView parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = rootView.findViewById(id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.quote;
      QuoteView quote = rootView.findViewById(id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.richLinkView;
      LinkPreview richLinkView = rootView.findViewById(id);
      if (richLinkView == null) {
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

      return new AdapterDialogTextBinding((BubbleContainer) rootView, badgeContainerFBL, contentContainer, editedLabel, flBubble, forwardLine, forwardTv, mainContainer, parent, parentLayout, quote, richLinkView, stateIcon, time, tvName, tvText);
    }
    // Builds the package:type/entry name of the missing id for the message; an id unknown to the
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
