/*
 * Binds the meeting_agenda_item layout, whose root is a LinearLayout, to six child views: three
 * text views, a nested LinearLayout, a FlexboxLayout and an ImageView, each stored in a public
 * final field. Both inflate overloads hand the root to bind, which looks the ids up in order and
 * throws a NullPointerException naming the first one missing.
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

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;

public final class MeetingAgendaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView AgendaDescriptionTV;

  @NonNull
  public final TextView agendaDurationTV;

  @NonNull
  public final LinearLayout agendaItemRootLL;

  @NonNull
  public final TextView agendaTitleTV;

  @NonNull
  public final FlexboxLayout meetingAgendaMemberFlex;

  @NonNull
  public final ImageView meetingAgendaPendingIV;

  /**
   * Private, so only bind creates instances, after all six lookups have returned non-null views.
   */
  private MeetingAgendaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView AgendaDescriptionTV, @NonNull TextView agendaDurationTV,
      @NonNull LinearLayout agendaItemRootLL, @NonNull TextView agendaTitleTV,
      @NonNull FlexboxLayout meetingAgendaMemberFlex,
      @NonNull ImageView meetingAgendaPendingIV) {
    this.rootView = rootView;
    this.AgendaDescriptionTV = AgendaDescriptionTV;
    this.agendaDurationTV = agendaDurationTV;
    this.agendaItemRootLL = agendaItemRootLL;
    this.agendaTitleTV = agendaTitleTV;
    this.meetingAgendaMemberFlex = meetingAgendaMemberFlex;
    this.meetingAgendaPendingIV = meetingAgendaPendingIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingAgendaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingAgendaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off so bind receives the LinearLayout root. Attaching is a separate addView
    // that requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_agenda_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingAgendaItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The break leaves id on the view that failed. For example, if the flexbox is missing, four
    // lookups pass and R.id.meetingAgendaMemberFlex reaches the message.
    missingId: {
      id = R.id.AgendaDescriptionTV;
      TextView AgendaDescriptionTV = rootView.findViewById(id);
      if (AgendaDescriptionTV == null) {
        break missingId;
      }

      id = R.id.agendaDurationTV;
      TextView agendaDurationTV = rootView.findViewById(id);
      if (agendaDurationTV == null) {
        break missingId;
      }

      id = R.id.agendaItemRootLL;
      // findViewById also matches rootView itself, so if the root carries this id, this field and
      // getRoot refer to the same view.
      LinearLayout agendaItemRootLL = rootView.findViewById(id);
      if (agendaItemRootLL == null) {
        break missingId;
      }

      id = R.id.agendaTitleTV;
      TextView agendaTitleTV = rootView.findViewById(id);
      if (agendaTitleTV == null) {
        break missingId;
      }

      id = R.id.meetingAgendaMemberFlex;
      FlexboxLayout meetingAgendaMemberFlex = rootView.findViewById(id);
      if (meetingAgendaMemberFlex == null) {
        break missingId;
      }

      id = R.id.meetingAgendaPendingIV;
      ImageView meetingAgendaPendingIV = rootView.findViewById(id);
      if (meetingAgendaPendingIV == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed; a root that is not a LinearLayout makes the
      // cast throw ClassCastException.
      return new MeetingAgendaItemBinding((LinearLayout) rootView, AgendaDescriptionTV,
          agendaDurationTV, agendaItemRootLL, agendaTitleTV, meetingAgendaMemberFlex,
          meetingAgendaPendingIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
