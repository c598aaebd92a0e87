/*
 * Connects the meeting_create_fragment layout to thirteen typed view references and a
 * NestedScrollView root. Callers either inflate the layout, which passes the new tree to bind, or
 * call bind on a tree they already hold. bind looks up each required view by ID and stops at the
 * first one it cannot find; if all are found, it builds the holder through the private
 * constructor. Every field is final and set once, so a holder always refers to the tree it was
 * bound to and must be rebuilt if that tree is replaced.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.core.modules.meeting.view.TagInput;
import im.actor.sdk.R;

public final class MeetingCreateFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button meetingAddAttendeesBT;

  @NonNull
  public final LinearLayout meetingAttendeeContainer;

  @NonNull
  public final RecyclerView meetingAttendeesRV;

  @NonNull
  public final Button meetingDateBT;

  @NonNull
  public final LinearLayout meetingDummyViewForFocus;

  @NonNull
  public final Button meetingDurationBT;

  @NonNull
  public final TextInputEditText meetingLocationET;

  @NonNull
  public final TextInputEditText meetingNoteET;

  @NonNull
  public final AppCompatSpinner meetingStatusSP;

  @NonNull
  public final Button meetingTimeBT;

  @NonNull
  public final TextInputEditText meetingTitleET;

  @NonNull
  public final TagInput tags;

  @NonNull
  public final LinearLayout tagsContainer;

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null; the constructor only stores the references.
   */
  private MeetingCreateFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull Button meetingAddAttendeesBT, @NonNull LinearLayout meetingAttendeeContainer,
      @NonNull RecyclerView meetingAttendeesRV, @NonNull Button meetingDateBT,
      @NonNull LinearLayout meetingDummyViewForFocus, @NonNull Button meetingDurationBT,
      @NonNull TextInputEditText meetingLocationET, @NonNull TextInputEditText meetingNoteET,
      @NonNull AppCompatSpinner meetingStatusSP, @NonNull Button meetingTimeBT,
      @NonNull TextInputEditText meetingTitleET, @NonNull TagInput tags,
      @NonNull LinearLayout tagsContainer) {
    this.rootView = rootView;
    this.meetingAddAttendeesBT = meetingAddAttendeesBT;
    this.meetingAttendeeContainer = meetingAttendeeContainer;
    this.meetingAttendeesRV = meetingAttendeesRV;
    this.meetingDateBT = meetingDateBT;
    this.meetingDummyViewForFocus = meetingDummyViewForFocus;
    this.meetingDurationBT = meetingDurationBT;
    this.meetingLocationET = meetingLocationET;
    this.meetingNoteET = meetingNoteET;
    this.meetingStatusSP = meetingStatusSP;
    this.meetingTimeBT = meetingTimeBT;
    this.meetingTitleET = meetingTitleET;
    this.tags = tags;
    this.tagsContainer = tagsContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingCreateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated detached and its declared layout parameters
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCreateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and the
    // inflater returns the layout's own root instead of the parent, which the cast in bind depends
    // on.
    View root = inflater.inflate(R.layout.meeting_create_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCreateFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and the block is left, id still holds the
    // view that was not found.
    int id;
    // Breaking out of this block skips the return and falls through to the error path; lookups run
    // in the order listed, so only the first missing ID is reported even when several are absent.
    missingId: {
      id = R.id.meetingAddAttendeesBT;
      Button meetingAddAttendeesBT = rootView.findViewById(id);
      if (meetingAddAttendeesBT == null) {
        break missingId;
      }

      id = R.id.meetingAttendeeContainer;
      LinearLayout meetingAttendeeContainer = rootView.findViewById(id);
      if (meetingAttendeeContainer == null) {
        break missingId;
      }

      id = R.id.meetingAttendeesRV;
      RecyclerView meetingAttendeesRV = rootView.findViewById(id);
      if (meetingAttendeesRV == null) {
        break missingId;
      }

      id = R.id.meetingDateBT;
      Button meetingDateBT = rootView.findViewById(id);
      if (meetingDateBT == null) {
        break missingId;
      }

      id = R.id.meetingDummyViewForFocus;
      LinearLayout meetingDummyViewForFocus = rootView.findViewById(id);
      if (meetingDummyViewForFocus == null) {
        break missingId;
      }

      id = R.id.meetingDurationBT;
      Button meetingDurationBT = rootView.findViewById(id);
      if (meetingDurationBT == null) {
        break missingId;
      }

      id = R.id.meetingLocationET;
      TextInputEditText meetingLocationET = rootView.findViewById(id);
      if (meetingLocationET == null) {
        break missingId;
      }

      id = R.id.meetingNoteET;
      TextInputEditText meetingNoteET = rootView.findViewById(id);
      if (meetingNoteET == null) {
        break missingId;
      }

      id = R.id.meetingStatusSP;
      AppCompatSpinner meetingStatusSP = rootView.findViewById(id);
      if (meetingStatusSP == null) {
        break missingId;
      }

      id = R.id.meetingTimeBT;
      Button meetingTimeBT = rootView.findViewById(id);
      if (meetingTimeBT == null) {
        break missingId;
      }

      id = R.id.meetingTitleET;
      TextInputEditText meetingTitleET = rootView.findViewById(id);
      if (meetingTitleET == null) {
        break missingId;
      }

      id = R.id.tags;
      TagInput tags = rootView.findViewById(id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = rootView.findViewById(id);
      if (tagsContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a NestedScrollView, even when it contains every ID.
      return new MeetingCreateFragmentBinding((NestedScrollView) rootView, meetingAddAttendeesBT,
          meetingAttendeeContainer, meetingAttendeesRV, meetingDateBT, meetingDummyViewForFocus,
          meetingDurationBT, meetingLocationET, meetingNoteET, meetingStatusSP, meetingTimeBT,
          meetingTitleET, tags, tagsContainer);
    }
    // Turns the numeric ID back into its resource name, in the form package:id/entry, so the
    // message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, in line with the @NonNull fields; bind
    // never returns a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
