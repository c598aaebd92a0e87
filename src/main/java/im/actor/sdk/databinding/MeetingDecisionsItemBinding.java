/*
 * Binds the meeting_decisions_item layout, whose root is a LinearLayout, to four typed children:
 * two TextViews, a nested LinearLayout and an ImageView. inflate produces the tree and passes it
 * to bind, which resolves each ID in turn and constructs the holder only when every view exists.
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
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class MeetingDecisionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView decisionDescriptionTV;

  @NonNull
  public final LinearLayout decisionItemRootLL;

  @NonNull
  public final TextView decisionTitleTV;

  @NonNull
  public final ImageView meetingDecisionPendingIV;

  /**
   * Private, so a holder can only be obtained through bind with references already checked against
   * null.
   */
  private MeetingDecisionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView decisionDescriptionTV, @NonNull LinearLayout decisionItemRootLL,
      @NonNull TextView decisionTitleTV, @NonNull ImageView meetingDecisionPendingIV) {
    this.rootView = rootView;
    this.decisionDescriptionTV = decisionDescriptionTV;
    this.decisionItemRootLL = decisionItemRootLL;
    this.decisionTitleTV = decisionTitleTV;
    this.meetingDecisionPendingIV = meetingDecisionPendingIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDecisionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any container
    // until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDecisionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the item's own root; adding it to
    // parent happens only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.meeting_decisions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDecisionsItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so a break out of the block below leaves it naming
    // the absent view.
    int id;
    missingId: {
      id = R.id.decisionDescriptionTV;
      TextView decisionDescriptionTV = rootView.findViewById(id);
      if (decisionDescriptionTV == null) {
        break missingId;
      }

      id = R.id.decisionItemRootLL;
      LinearLayout decisionItemRootLL = rootView.findViewById(id);
      if (decisionItemRootLL == null) {
        break missingId;
      }

      id = R.id.decisionTitleTV;
      TextView decisionTitleTV = rootView.findViewById(id);
      if (decisionTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionPendingIV;
      ImageView meetingDecisionPendingIV = rootView.findViewById(id);
      if (meetingDecisionPendingIV == null) {
        break missingId;
      }

      // Runs only after all four lookups returned non-null; casting the root throws
      // ClassCastException if it is not a LinearLayout.
      return new MeetingDecisionsItemBinding((LinearLayout) rootView, decisionDescriptionTV,
          decisionItemRootLL, decisionTitleTV, meetingDecisionPendingIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name, in the form package:id/entry, identifies the first missing view; later
    // IDs are not checked once one fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
