/*
 * Binds the meeting_agenda_fragment layout: a floating action button, a text view and a
 * RecyclerView are found by id and held next to the ConstraintLayout root. Inflation routes
 * through bind, which checks the three ids in order and throws a NullPointerException naming the
 * first that is absent.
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

public final class MeetingAgendaFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton meetingAddAgendaFAB;

  @NonNull
  public final TextView meetingAgendaEmptyTV;

  @NonNull
  public final RecyclerView meetingAgendaItems;

  /**
   * Private; reached only from bind once all three views were found.
   */
  private MeetingAgendaFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton meetingAddAgendaFAB, @NonNull TextView meetingAgendaEmptyTV,
      @NonNull RecyclerView meetingAgendaItems) {
    this.rootView = rootView;
    this.meetingAddAgendaFAB = meetingAddAgendaFAB;
    this.meetingAgendaEmptyTV = meetingAgendaEmptyTV;
    this.meetingAgendaItems = meetingAgendaItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingAgendaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingAgendaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not the parent, reaches bind; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_agenda_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingAgendaFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // With the button present but the text view missing, id has moved to R.id.meetingAgendaEmptyTV
    // when the break fires, so that name is reported.
    missingId: {
      id = R.id.meetingAddAgendaFAB;
      FloatingActionButton meetingAddAgendaFAB = rootView.findViewById(id);
      if (meetingAddAgendaFAB == null) {
        break missingId;
      }

      id = R.id.meetingAgendaEmptyTV;
      TextView meetingAgendaEmptyTV = rootView.findViewById(id);
      if (meetingAgendaEmptyTV == null) {
        break missingId;
      }

      id = R.id.meetingAgendaItems;
      RecyclerView meetingAgendaItems = rootView.findViewById(id);
      if (meetingAgendaItems == null) {
        break missingId;
      }

      // Throws ClassCastException instead of returning when the root is not a ConstraintLayout.
      return new MeetingAgendaFragmentBinding((ConstraintLayout) rootView, meetingAddAgendaFAB,
          meetingAgendaEmptyTV, meetingAgendaItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
