/*
 * Binds the meeting_attendees_item layout: an AvatarView and two text views are resolved by id and
 * kept next to the LinearLayout root. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first missing id instead of returning a partial binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class MeetingAttendeesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView meetingAttendeeAV;

  @NonNull
  public final TextView meetingAttendeePositionTV;

  @NonNull
  public final TextView meetingAttendeeTitleTV;

  /**
   * Private; bind calls it only once all three views are found.
   */
  private MeetingAttendeesItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView meetingAttendeeAV, @NonNull TextView meetingAttendeePositionTV,
      @NonNull TextView meetingAttendeeTitleTV) {
    this.rootView = rootView;
    this.meetingAttendeeAV = meetingAttendeeAV;
    this.meetingAttendeePositionTV = meetingAttendeePositionTV;
    this.meetingAttendeeTitleTV = meetingAttendeeTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingAttendeesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingAttendeesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off so bind sees the layout root; the manual addView requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_attendees_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingAttendeesItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run avatar, position, title. If only the title view is absent, id is
    // R.id.meetingAttendeeTitleTV at the break and that name is reported.
    missingId: {
      id = R.id.meetingAttendeeAV;
      AvatarView meetingAttendeeAV = rootView.findViewById(id);
      if (meetingAttendeeAV == null) {
        break missingId;
      }

      id = R.id.meetingAttendeePositionTV;
      TextView meetingAttendeePositionTV = rootView.findViewById(id);
      if (meetingAttendeePositionTV == null) {
        break missingId;
      }

      id = R.id.meetingAttendeeTitleTV;
      TextView meetingAttendeeTitleTV = rootView.findViewById(id);
      if (meetingAttendeeTitleTV == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new MeetingAttendeesItemBinding((LinearLayout) rootView, meetingAttendeeAV,
          meetingAttendeePositionTV, meetingAttendeeTitleTV);
    }
    // The message carries the full package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
