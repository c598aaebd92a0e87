/*
 * Binds the meeting_decision_fragment layout to a ConstraintLayout root and three typed children.
 * Inflating hands the tree to bind, which finds each child by ID in a fixed order and either
 * builds the holder or throws for the first ID it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class MeetingDecisionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton meetingAddDecisionFAB;

  @NonNull
  public final TextView meetingDecisionEmptyTV;

  @NonNull
  public final RecyclerView meetingDecisionItems;

  /**
   * Only bind calls this, after every reference has been checked against null.
   */
  private MeetingDecisionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton meetingAddDecisionFAB,
      @NonNull TextView meetingDecisionEmptyTV, @NonNull RecyclerView meetingDecisionItems) {
    this.rootView = rootView;
    this.meetingAddDecisionFAB = meetingAddDecisionFAB;
    this.meetingDecisionEmptyTV = meetingDecisionEmptyTV;
    this.meetingDecisionItems = meetingDecisionItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDecisionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDecisionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, so the later cast to
    // ConstraintLayout holds; attaching to the parent is done separately just after.
    View root = inflater.inflate(R.layout.meeting_decision_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDecisionFragmentBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path below can name whichever view was absent.
    int id;
    missingId: {
      id = R.id.meetingAddDecisionFAB;
      FloatingActionButton meetingAddDecisionFAB = rootView.findViewById(id);
      if (meetingAddDecisionFAB == null) {
        break missingId;
      }

      id = R.id.meetingDecisionEmptyTV;
      TextView meetingDecisionEmptyTV = rootView.findViewById(id);
      if (meetingDecisionEmptyTV == null) {
        break missingId;
      }

      id = R.id.meetingDecisionItems;
      RecyclerView meetingDecisionItems = rootView.findViewById(id);
      if (meetingDecisionItems == null) {
        break missingId;
      }

      // Reached only if all three lookups found a view; the root cast fails with
      // ClassCastException if the tree's root is not a ConstraintLayout.
      return new MeetingDecisionFragmentBinding((ConstraintLayout) rootView, meetingAddDecisionFAB,
          meetingDecisionEmptyTV, meetingDecisionItems);
    }
    // Reports the first missing ID by resource name, in the form package:id/entry, as a
    // NullPointerException; no holder is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
