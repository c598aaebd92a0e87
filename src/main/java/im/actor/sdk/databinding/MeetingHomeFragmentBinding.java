/*
 * Binds the meeting_home_fragment layout to a ConstraintLayout root and five typed children: a
 * floating action button, an image view, a LinearLayout, a text view and a RecyclerView. Callers
 * either inflate, which passes the new tree to bind, or call bind on an existing tree. bind finds
 * each child by ID in a fixed order and builds the holder only when every lookup succeeds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.sdk.R;

public final class MeetingHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton meetingAdd;

  @NonNull
  public final AppCompatImageView meetingEmptyImageIV;

  @NonNull
  public final LinearLayout meetingEmptyLL;

  @NonNull
  public final TextView meetingEmptyTV;

  @NonNull
  public final RecyclerView meetingItems;

  /**
   * Private so that each instance comes from bind with references already checked against null;
   * nothing here validates them again.
   */
  private MeetingHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton meetingAdd,
      @NonNull AppCompatImageView meetingEmptyImageIV, @NonNull LinearLayout meetingEmptyLL,
      @NonNull TextView meetingEmptyTV, @NonNull RecyclerView meetingItems) {
    this.rootView = rootView;
    this.meetingAdd = meetingAdd;
    this.meetingEmptyImageIV = meetingEmptyImageIV;
    this.meetingEmptyLL = meetingEmptyLL;
    this.meetingEmptyTV = meetingEmptyTV;
    this.meetingItems = meetingItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and carries no layout parameters derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ConstraintLayout root that bind casts; the
    // separate addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view, and none of the
    // later IDs are checked.
    missingId: {
      id = R.id.meetingAdd;
      FloatingActionButton meetingAdd = rootView.findViewById(id);
      if (meetingAdd == null) {
        break missingId;
      }

      id = R.id.meetingEmptyImageIV;
      AppCompatImageView meetingEmptyImageIV = rootView.findViewById(id);
      if (meetingEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.meetingEmptyLL;
      LinearLayout meetingEmptyLL = rootView.findViewById(id);
      if (meetingEmptyLL == null) {
        break missingId;
      }

      id = R.id.meetingEmptyTV;
      TextView meetingEmptyTV = rootView.findViewById(id);
      if (meetingEmptyTV == null) {
        break missingId;
      }

      id = R.id.meetingItems;
      RecyclerView meetingItems = rootView.findViewById(id);
      if (meetingItems == null) {
        break missingId;
      }

      // Reached only when all five lookups are non-null; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new MeetingHomeFragmentBinding((ConstraintLayout) rootView, meetingAdd,
          meetingEmptyImageIV, meetingEmptyLL, meetingEmptyTV, meetingItems);
    }
    // The ID is turned into its resource name, in the form package:id/entry, so the
    // NullPointerException message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
