/*
 * Binds the adapter_dialog_forwarded_form layout, whose root is a BubbleContainer, to nineteen
 * public view fields. Eighteen of them come from id lookups in bind, and mainContainer is the root
 * itself. The inflate overloads inflate the layout and delegate to bind, and bind is also usable
 * on a root inflated elsewhere. Lookups run in a fixed order, and the first one returning null
 * stops binding with a NullPointerException carrying that view's resource name. A returned binding
 * therefore has every field non-null.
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
import im.actor.sdk.view.DividerView;
import im.actor.sdk.view.avatar.AvatarView;

public final class AdapterDialogForwardedFormBinding implements ViewBinding {
  /**
   * Same object as mainContainer; kept so getRoot can satisfy ViewBinding with the BubbleContainer
   * type.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout descContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final TextView formEntryFormName;

  @NonNull
  public final TextView formEntryItemDraftTV;

  @NonNull
  public final LinearLayout formEntryItemPendingLL;

  @NonNull
  public final LinearLayout formEntryItemRootLL;

  @NonNull
  public final LinearLayout formEntrySenderInfoLL;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Assigned from the cast root, not from findViewById, so it needs no id in the layout.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final TextView owner;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has succeeded; it
   * stores each argument as given.
   */
  private AdapterDialogForwardedFormBinding(@NonNull BubbleContainer rootView,
      @NonNull AvatarView avatar, @NonNull FlexboxLayout badgeContainerFBL, @NonNull TextView date,
      @NonNull LinearLayout descContainer, @NonNull TextView description,
      @NonNull DividerView divider, @NonNull LinearLayout flBubble,
      @NonNull TextView formEntryFormName, @NonNull TextView formEntryItemDraftTV,
      @NonNull LinearLayout formEntryItemPendingLL, @NonNull LinearLayout formEntryItemRootLL,
      @NonNull LinearLayout formEntrySenderInfoLL, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer, @NonNull TextView owner,
      @NonNull QuoteView quote, @NonNull AppCompatImageView stateIcon, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badgeContainerFBL = badgeContainerFBL;
    this.date = date;
    this.descContainer = descContainer;
    this.description = description;
    this.divider = divider;
    this.flBubble = flBubble;
    this.formEntryFormName = formEntryFormName;
    this.formEntryItemDraftTV = formEntryItemDraftTV;
    this.formEntryItemPendingLL = formEntryItemPendingLL;
    this.formEntryItemRootLL = formEntryItemRootLL;
    this.formEntrySenderInfoLL = formEntrySenderInfoLL;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.owner = owner;
    this.quote = quote;
    this.stateIcon = stateIcon;
    this.time = time;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the root is inflated without LayoutParams
   * from any container.
   */
  @NonNull
  public static AdapterDialogForwardedFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogForwardedFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to
    // parent; attaching is left to the check below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_dialog_forwarded_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the root and its descendants, so each id must occur somewhere in the
   * inflated tree; the root must be a BubbleContainer for the cast at the end to succeed.
   */
  @NonNull
  public static AdapterDialogForwardedFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each lookup overwrites id before checking, so when a break leaves the block, id still holds
    // the failing lookup's id; e.g. if divider and owner are both absent, divider is checked first
    // and its name is the one reported.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = rootView.findViewById(id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.descContainer;
      LinearLayout descContainer = rootView.findViewById(id);
      if (descContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The resource is fl_bubble while the field is flBubble; a failure here names fl_bubble, the
      // resource entry name.
      id = R.id.fl_bubble;
      LinearLayout flBubble = rootView.findViewById(id);
      if (flBubble == null) {
        break missingId;
      }

      id = R.id.formEntryFormName;
      TextView formEntryFormName = rootView.findViewById(id);
      if (formEntryFormName == null) {
        break missingId;
      }

      id = R.id.formEntryItemDraftTV;
      TextView formEntryItemDraftTV = rootView.findViewById(id);
      if (formEntryItemDraftTV == null) {
        break missingId;
      }

      id = R.id.formEntryItemPendingLL;
      LinearLayout formEntryItemPendingLL = rootView.findViewById(id);
      if (formEntryItemPendingLL == null) {
        break missingId;
      }

      id = R.id.formEntryItemRootLL;
      LinearLayout formEntryItemRootLL = rootView.findViewById(id);
      if (formEntryItemRootLL == null) {
        break missingId;
      }

      id = R.id.formEntrySenderInfoLL;
      LinearLayout formEntrySenderInfoLL = rootView.findViewById(id);
      if (formEntrySenderInfoLL == null) {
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

      // No id is set for this step, so the cast cannot be named in the missing-view message; a
      // non-BubbleContainer root throws ClassCastException instead.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.owner;
      TextView owner = rootView.findViewById(id);
      if (owner == null) {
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

      return new AdapterDialogForwardedFormBinding((BubbleContainer) rootView, avatar,
          badgeContainerFBL, date, descContainer, description, divider, flBubble, formEntryFormName,
          formEntryItemDraftTV, formEntryItemPendingLL, formEntryItemRootLL, formEntrySenderInfoLL,
          forwardLine, forwardTv, mainContainer, owner, quote, stateIcon, time);
    }
    // getResourceName gives package:type/entry, so the message pinpoints the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
