/*
 * Wraps one inflated R.layout.wg_trans_adapter hierarchy and holds its child views in final fields
 * so callers avoid repeated lookups. Both inflate overloads inflate the layout unattached,
 * optionally add it to a parent, then pass it to bind. bind resolves thirteen children by id in a
 * fixed order and reuses the root itself as mainContainer. It then either builds the binding or
 * throws naming the first id it could not find.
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

/**
 * Use the {@link #inflate} or
 * {@link #bind} static methods to get a valid instance of {@link WgTransAdapterBinding}.
 */
public final class WgTransAdapterBinding implements ViewBinding {
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Not looked up by id: bind casts the root view and passes it here, so mainContainer and
   * getRoot() are the same object for every instance.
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

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView transActionIv;

  /**
   * Arguments are positional and several share a type (five TextViews, four AppCompatImageViews),
   * so a reordering here or at the call in bind still compiles but wires the wrong views.
   */
  private WgTransAdapterBinding(@NonNull BubbleContainer rootView, @NonNull TextView amount,
      @NonNull AppCompatImageView arrow, @NonNull FlexboxLayout badgeContainerFBL,
      @NonNull TextView date, @NonNull LinearLayout flBubble, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer,
      @NonNull TextView owner, @NonNull QuoteView quote, @NonNull AppCompatImageView stateIcon,
      @NonNull TextView time, @NonNull TextView title, @NonNull AppCompatImageView transActionIv) {
    this.rootView = rootView;
    this.amount = amount;
    this.arrow = arrow;
    this.badgeContainerFBL = badgeContainerFBL;
    this.date = date;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.owner = owner;
    this.quote = quote;
    this.stateIcon = stateIcon;
    this.time = time;
    this.title = title;
    this.transActionIv = transActionIv;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link WgTransAdapterBinding} from the given {@link LayoutInflater}.
   */
  @NonNull
  public static WgTransAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of {@link WgTransAdapterBinding} from the given {@link LayoutInflater}.
   * Automatically attaches the new view to the {@code root} if {@code attachToRoot} is
   * {@code true}.
   */
  @NonNull
  public static WgTransAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflater is always told not to attach. root only supplies layout params, and attaching
    // is done by addView below. With attach on, the inflater would return the parent and bind
    // would then search the wrong view.
    View root_ = inflater.inflate(R.layout.wg_trans_adapter, root, false);
    // Attaching requires a non-null root; with root null and attachToRoot true, addView is called
    // on null and throws NullPointerException.
    if(attachToRoot) {
      root.addView(root_);
    }
    return WgTransAdapterBinding.bind(root_);
  }

  /**
   * Binds the provided {@code rootView} to a new instance of {@link WgTransAdapterBinding}.
   *
   * @throws NullPointerException if any required view has a null value.
   */
  @NonNull
  public static WgTransAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before every lookup so that after a break it still names the failed one.
      // For example, if amount, arrow and badgeContainerFBL resolve but date is absent, id equals
      // R.id.date, the later lookups are skipped, and the message names date.
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.arrow;
      AppCompatImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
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

      // A cast of the root rather than a search; a root that is not a BubbleContainer throws
      // ClassCastException here, before owner and the later views are checked.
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transActionIv;
      AppCompatImageView transActionIv = rootView.findViewById(id);
      if (transActionIv == null) {
        break missingId;
      }

      return new WgTransAdapterBinding((BubbleContainer) rootView, amount, arrow, badgeContainerFBL,
          date, flBubble, forwardLine, forwardTv, mainContainer, owner, quote, stateIcon, time,
          title, transActionIv);
    }
    // Converts the failing numeric id into its resource name for the message; getResourceName
    // itself throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
