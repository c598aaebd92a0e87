/*
 * Binds the views of the adapter_dialog_time_track layout to typed, non-null final fields, so
 * callers reach each child without their own findViewById calls. Either inflate overload inflates
 * the layout and hands the root to bind. bind looks up every child by id, casts the root to
 * BubbleContainer, and passes everything to the private constructor. If any child is absent, no
 * instance is built; bind throws a NullPointerException that names the missing id. The result only
 * holds references to the views; it keeps no other state and does no further work.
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

public final class AdapterDialogTimeTrackBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts it to BubbleContainer, so a layout
   * whose root is another type fails with a ClassCastException rather than the missing-id message.
   */
  @NonNull
  private final BubbleContainer rootView;

  @NonNull
  public final FlexboxLayout badgeContainerFBL;

  @NonNull
  public final AppCompatImageView dashLine1;

  @NonNull
  public final AppCompatImageView dashLine2;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView entranceTextView;

  @NonNull
  public final TextView exitTextView;

  @NonNull
  public final LinearLayout flBubble;

  @NonNull
  public final AppCompatImageView forwardLine;

  @NonNull
  public final TextView forwardTv;

  /**
   * Not found by id: bind assigns the root view itself here, so mainContainer and getRoot() are
   * the same object.
   */
  @NonNull
  public final BubbleContainer mainContainer;

  @NonNull
  public final TextView miscellaneousTextView;

  @NonNull
  public final AppCompatImageView netTimeTrackIcon;

  @NonNull
  public final TextView netTimeTrackText;

  @NonNull
  public final QuoteView quote;

  @NonNull
  public final AppCompatImageView stateIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeTrackTextView;

  /**
   * Private, so instances come only from bind, after every argument has been checked to be
   * non-null.
   */
  private AdapterDialogTimeTrackBinding(@NonNull BubbleContainer rootView,
      @NonNull FlexboxLayout badgeContainerFBL, @NonNull AppCompatImageView dashLine1,
      @NonNull AppCompatImageView dashLine2, @NonNull TextView dateTextView,
      @NonNull TextView descriptionTextView, @NonNull View divider,
      @NonNull TextView entranceTextView, @NonNull TextView exitTextView,
      @NonNull LinearLayout flBubble, @NonNull AppCompatImageView forwardLine,
      @NonNull TextView forwardTv, @NonNull BubbleContainer mainContainer,
      @NonNull TextView miscellaneousTextView, @NonNull AppCompatImageView netTimeTrackIcon,
      @NonNull TextView netTimeTrackText, @NonNull QuoteView quote,
      @NonNull AppCompatImageView stateIcon, @NonNull TextView time,
      @NonNull TextView timeTrackTextView) {
    this.rootView = rootView;
    this.badgeContainerFBL = badgeContainerFBL;
    this.dashLine1 = dashLine1;
    this.dashLine2 = dashLine2;
    this.dateTextView = dateTextView;
    this.descriptionTextView = descriptionTextView;
    this.divider = divider;
    this.entranceTextView = entranceTextView;
    this.exitTextView = exitTextView;
    this.flBubble = flBubble;
    this.forwardLine = forwardLine;
    this.forwardTv = forwardTv;
    this.mainContainer = mainContainer;
    this.miscellaneousTextView = miscellaneousTextView;
    this.netTimeTrackIcon = netTimeTrackIcon;
    this.netTimeTrackText = netTimeTrackText;
    this.quote = quote;
    this.stateIcon = stateIcon;
    this.time = time;
    this.timeTrackTextView = timeTrackTextView;
  }

  @Override
  @NonNull
  public BubbleContainer getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have nothing to be resolved against. A
   * caller that adds the root to a container later may need to set its layout params.
   */
  @NonNull
  public static AdapterDialogTimeTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate so that the root's layout params are built for it. If
   * attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static AdapterDialogTimeTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_dialog_time_track, parent, false);
    // The root is added here instead of passing attachToParent to inflate. inflate with
    // attachToRoot true returns the parent rather than the inflated view, and bind needs the
    // inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks all 18 child lookups before building anything, so a returned binding never holds a null
   * field. findViewById searches rootView and its descendants and returns the first match for each
   * id.
   */
  @NonNull
  public static AdapterDialogTimeTrackBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found. Only the first absence in this order is reported. For example, if both dashLine1 and
    // time are absent, the message names only dashLine1.
    missingId: {
      id = R.id.badgeContainerFBL;
      FlexboxLayout badgeContainerFBL = rootView.findViewById(id);
      if (badgeContainerFBL == null) {
        break missingId;
      }

      id = R.id.dashLine1;
      AppCompatImageView dashLine1 = rootView.findViewById(id);
      if (dashLine1 == null) {
        break missingId;
      }

      id = R.id.dashLine2;
      AppCompatImageView dashLine2 = rootView.findViewById(id);
      if (dashLine2 == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.entranceTextView;
      TextView entranceTextView = rootView.findViewById(id);
      if (entranceTextView == null) {
        break missingId;
      }

      id = R.id.exitTextView;
      TextView exitTextView = rootView.findViewById(id);
      if (exitTextView == null) {
        break missingId;
      }

      // Field names follow the ids in camel case, for example fl_bubble becomes flBubble and
      // net_time_track_icon becomes netTimeTrackIcon. Renaming an id in the layout changes both
      // the R constant and the field.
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

      // No lookup and no id assignment here. A wrong root type throws a ClassCastException at this
      // point instead of reaching the missing-id message.
      BubbleContainer mainContainer = (BubbleContainer) rootView;

      id = R.id.miscellaneousTextView;
      TextView miscellaneousTextView = rootView.findViewById(id);
      if (miscellaneousTextView == null) {
        break missingId;
      }

      id = R.id.net_time_track_icon;
      AppCompatImageView netTimeTrackIcon = rootView.findViewById(id);
      if (netTimeTrackIcon == null) {
        break missingId;
      }

      id = R.id.net_time_track_text;
      TextView netTimeTrackText = rootView.findViewById(id);
      if (netTimeTrackText == null) {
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

      id = R.id.timeTrackTextView;
      TextView timeTrackTextView = rootView.findViewById(id);
      if (timeTrackTextView == null) {
        break missingId;
      }

      return new AdapterDialogTimeTrackBinding((BubbleContainer) rootView, badgeContainerFBL,
          dashLine1, dashLine2, dateTextView, descriptionTextView, divider, entranceTextView,
          exitTextView, flBubble, forwardLine, forwardTv, mainContainer, miscellaneousTextView,
          netTimeTrackIcon, netTimeTrackText, quote, stateIcon, time, timeTrackTextView);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form, which makes the
    // message readable. It throws Resources.NotFoundException if the id is unknown to rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
