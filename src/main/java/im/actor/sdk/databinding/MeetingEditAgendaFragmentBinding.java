/*
 * Binds the meeting_edit_agenda_fragment layout to a ScrollView root and six typed children: two
 * text inputs, a button, a text view, a RecyclerView and a LinearLayout container. Inflation
 * passes the new tree to bind. bind looks up the children in a fixed order, and the first missing
 * one ends the binding with an exception. The holder's references are final, so it stays tied to
 * the one tree it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class MeetingEditAgendaFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the ViewBinding return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText agendaDescriptionET;

  @NonNull
  public final Button agendaDurationBT;

  @NonNull
  public final TextInputEditText agendaTitleET;

  @NonNull
  public final AppCompatTextView emptyMembers;

  @NonNull
  public final RecyclerView members;

  @NonNull
  public final LinearLayout membersContainer;

  /**
   * Only bind reaches this constructor, and it stores the already-checked references unchanged.
   */
  private MeetingEditAgendaFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText agendaDescriptionET, @NonNull Button agendaDurationBT,
      @NonNull TextInputEditText agendaTitleET, @NonNull AppCompatTextView emptyMembers,
      @NonNull RecyclerView members, @NonNull LinearLayout membersContainer) {
    this.rootView = rootView;
    this.agendaDescriptionET = agendaDescriptionET;
    this.agendaDurationBT = agendaDurationBT;
    this.agendaTitleET = agendaTitleET;
    this.emptyMembers = emptyMembers;
    this.members = members;
    this.membersContainer = membersContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingEditAgendaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingEditAgendaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attachToRoot false keeps the returned
    // view the ScrollView root, not the parent.
    View root = inflater.inflate(R.layout.meeting_edit_agenda_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingEditAgendaFragmentBinding bind(@NonNull View rootView) {
    // Assigned ahead of each findViewById, so after a failed lookup it holds that view's ID for
    // the message.
    int id;
    missingId: {
      id = R.id.agendaDescriptionET;
      TextInputEditText agendaDescriptionET = rootView.findViewById(id);
      if (agendaDescriptionET == null) {
        break missingId;
      }

      id = R.id.agendaDurationBT;
      Button agendaDurationBT = rootView.findViewById(id);
      if (agendaDurationBT == null) {
        break missingId;
      }

      id = R.id.agendaTitleET;
      TextInputEditText agendaTitleET = rootView.findViewById(id);
      if (agendaTitleET == null) {
        break missingId;
      }

      id = R.id.emptyMembers;
      AppCompatTextView emptyMembers = rootView.findViewById(id);
      if (emptyMembers == null) {
        break missingId;
      }

      id = R.id.members;
      RecyclerView members = rootView.findViewById(id);
      if (members == null) {
        break missingId;
      }

      id = R.id.membersContainer;
      LinearLayout membersContainer = rootView.findViewById(id);
      if (membersContainer == null) {
        break missingId;
      }

      // Reached once all six lookups succeed; the cast requires the bound tree's root to be a
      // ScrollView, or ClassCastException is thrown.
      return new MeetingEditAgendaFragmentBinding((ScrollView) rootView, agendaDescriptionET,
          agendaDurationBT, agendaTitleET, emptyMembers, members, membersContainer);
    }
    // Names the first absent view by its resource name, in the form package:id/entry; the lookups
    // that would follow it are not run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
