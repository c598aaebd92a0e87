/*
 * Holds typed references to the children of the adapter_dialog_task layout, from the title, status
 * and progress views to the tag list, member row, quote and forward views, all under a
 * BubbleContainer root. inflate produces the layout and hands it to bind, and bind may also be
 * called on a root the caller inflated. bind searches for fifteen children by id in a fixed order,
 * casts the root to BubbleContainer, and only then calls the private constructor. Each field is
 * final, so a binding always points at the views of a single tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;
import im.actor.sdk.view.DividerView;

public final class AdapterDialogTaskBinding implements ViewBinding {
  /**
   * The value getRoot returns; it is the same object as mainContainer.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final AppCompatImageView descIcon;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final LinearLayout memberContainer;

  @NonNull
  public final TextView progress;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final ImageView status;

  /**
   * bind only finds this list by id; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView tagContainer;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind can build an instance, and only after each view has been found;
   * arguments arrive in the same order as the fields.
   */
  private AdapterDialogTaskBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull AppCompatImageView descIcon,
      @NonNull DividerView divider, @NonNull LinearLayout flBubble, @NonNull LinearLayout footer,
      @NonNull AppCompatImageView forwardLine, @NonNull TextView forwardTv,
      @NonNull BubbleContainer mainContainer, @NonNull LinearLayout memberContainer,
      @NonNull TextView progress, @NonNull QuoteView quote,
      @NonNull AppCompatImageView stateIcon, @NonNull ImageView status,
      @NonNull RecyclerView tagContainer, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.descIcon = descIcon;
    this.divider = divider;
    this.flBubble = flBubble;
    this.footer = footer;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.memberContainer = memberContainer;
    this.progress = progress;
    this.quote = quote;
    this.stateIcon = stateIcon;
    this.status = status;
    this.tagContainer = tagContainer;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the caller must add getRoot
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is always the layout root; the
    // parent, if any, is used only to build its layout params.
    View view = inflater.inflate(R.layout.adapter_dialog_task, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AdapterDialogTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which goes into the error message.
    int id;
    // Each lookup first records its id, so a break leaves id holding the one not found. For
    // example, with tag_container absent, the checks up to status pass, the tag_container lookup
    // returns null, the break leaves id = R.id.tag_container, and time and title are never
    // searched.
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = rootView.findViewById(id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.desc_icon;
      AppCompatImageView descIcon = rootView.findViewById(id);
      if (descIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_bubble;
      LinearLayout flBubble = rootView.findViewById(id);
      if (flBubble == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = rootView.findViewById(id);
      if (footer == null) {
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

      // No id is recorded here because the root is cast rather than searched for; a root of
      // another type throws ClassCastException at this point, not the missing-view exception.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.member_container;
      LinearLayout memberContainer = rootView.findViewById(id);
      if (memberContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = rootView.findViewById(id);
      if (progress == null) {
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

      id = R.id.status;
      ImageView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tag_container;
      RecyclerView tagContainer = rootView.findViewById(id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AdapterDialogTaskBinding((BubbleContainer) rootView, badgeContainerFBL, descIcon,
          divider, flBubble, footer, forwardLine, forwardTv, mainContainer, memberContainer,
          progress, quote, stateIcon, status, tagContainer, time, title);
    }
    // Converts the recorded id to its package:type/entry resource name for the message; an id the
    // resources do not know makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
