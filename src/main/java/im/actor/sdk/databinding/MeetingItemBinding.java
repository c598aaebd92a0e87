/*
 * Holds typed references to the views of the meeting_item layout, whose root is a
 * MaterialCardView. Callers either inflate the layout with one of the two inflate methods or pass
 * an already inflated view to bind. Both routes end in bind, which looks up all twelve child views
 * by ID and throws an exception naming the first one it cannot find. Once built, the object
 * exposes only the views it found, and its fields never change.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import im.actor.sdk.R;

public final class MeetingItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView meetingItemBadgeTV;

  @NonNull
  public final AppCompatTextView meetingItemDateTimeTV;

  @NonNull
  public final TextView meetingItemDurationTV;

  @NonNull
  public final AppCompatTextView meetingItemGuestTV;

  @NonNull
  public final TextView meetingItemLastEventTV;

  @NonNull
  public final AppCompatTextView meetingItemOfficialTV;

  @NonNull
  public final TextView meetingItemPlaceTV;

  @NonNull
  public final LinearLayout meetingItemRootLL;

  @NonNull
  public final LinearLayout meetingItemTagsLL;

  @NonNull
  public final ImageView meetingStatusIV;

  @NonNull
  public final TextView meetingsTitle;

  @NonNull
  public final RecyclerView tagContainer;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after
   * finding that view.
   */
  private MeetingItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView meetingItemBadgeTV, @NonNull AppCompatTextView meetingItemDateTimeTV,
      @NonNull TextView meetingItemDurationTV, @NonNull AppCompatTextView meetingItemGuestTV,
      @NonNull TextView meetingItemLastEventTV, @NonNull AppCompatTextView meetingItemOfficialTV,
      @NonNull TextView meetingItemPlaceTV, @NonNull LinearLayout meetingItemRootLL,
      @NonNull LinearLayout meetingItemTagsLL, @NonNull ImageView meetingStatusIV,
      @NonNull TextView meetingsTitle, @NonNull RecyclerView tagContainer) {
    this.rootView = rootView;
    this.meetingItemBadgeTV = meetingItemBadgeTV;
    this.meetingItemDateTimeTV = meetingItemDateTimeTV;
    this.meetingItemDurationTV = meetingItemDurationTV;
    this.meetingItemGuestTV = meetingItemGuestTV;
    this.meetingItemLastEventTV = meetingItemLastEventTV;
    this.meetingItemOfficialTV = meetingItemOfficialTV;
    this.meetingItemPlaceTV = meetingItemPlaceTV;
    this.meetingItemRootLL = meetingItemRootLL;
    this.meetingItemTagsLL = meetingItemTagsLL;
    this.meetingStatusIV = meetingStatusIV;
    this.meetingsTitle = meetingsTitle;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than the parent. A
    // non-null parent still lets the inflater build layout parameters of that parent's type.
    View root = inflater.inflate(R.layout.meeting_item, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true requires a non-null
    // parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a shared exit. Each lookup stores its ID in id before searching, so a
    // break leaves id naming the missing view and control falls to the error path after the block.
    missingId: {
      id = R.id.meetingItemBadgeTV;
      // findViewById searches rootView and its descendants. The result is cast on assignment, so a
      // view with this ID but an unrelated type throws ClassCastException here.
      TextView meetingItemBadgeTV = rootView.findViewById(id);
      if (meetingItemBadgeTV == null) {
        break missingId;
      }

      id = R.id.meetingItemDateTimeTV;
      AppCompatTextView meetingItemDateTimeTV = rootView.findViewById(id);
      if (meetingItemDateTimeTV == null) {
        break missingId;
      }

      id = R.id.meetingItemDurationTV;
      TextView meetingItemDurationTV = rootView.findViewById(id);
      if (meetingItemDurationTV == null) {
        break missingId;
      }

      id = R.id.meetingItemGuestTV;
      AppCompatTextView meetingItemGuestTV = rootView.findViewById(id);
      if (meetingItemGuestTV == null) {
        break missingId;
      }

      id = R.id.meetingItemLastEventTV;
      TextView meetingItemLastEventTV = rootView.findViewById(id);
      if (meetingItemLastEventTV == null) {
        break missingId;
      }

      id = R.id.meetingItemOfficialTV;
      AppCompatTextView meetingItemOfficialTV = rootView.findViewById(id);
      if (meetingItemOfficialTV == null) {
        break missingId;
      }

      id = R.id.meetingItemPlaceTV;
      TextView meetingItemPlaceTV = rootView.findViewById(id);
      if (meetingItemPlaceTV == null) {
        break missingId;
      }

      id = R.id.meetingItemRootLL;
      LinearLayout meetingItemRootLL = rootView.findViewById(id);
      if (meetingItemRootLL == null) {
        break missingId;
      }

      id = R.id.meetingItemTagsLL;
      LinearLayout meetingItemTagsLL = rootView.findViewById(id);
      if (meetingItemTagsLL == null) {
        break missingId;
      }

      id = R.id.meetingStatusIV;
      ImageView meetingStatusIV = rootView.findViewById(id);
      if (meetingStatusIV == null) {
        break missingId;
      }

      id = R.id.meetingsTitle;
      TextView meetingsTitle = rootView.findViewById(id);
      if (meetingsTitle == null) {
        break missingId;
      }

      id = R.id.tagContainer;
      RecyclerView tagContainer = rootView.findViewById(id);
      if (tagContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root passed to bind must be a
      // MaterialCardView, or the cast throws.
      return new MeetingItemBinding((MaterialCardView) rootView, meetingItemBadgeTV,
          meetingItemDateTimeTV, meetingItemDurationTV, meetingItemGuestTV, meetingItemLastEventTV,
          meetingItemOfficialTV, meetingItemPlaceTV, meetingItemRootLL, meetingItemTagsLL,
          meetingStatusIV, meetingsTitle, tagContainer);
    }
    // getResourceName turns the numeric ID into its package:id/entry name for the message. Lookups
    // run in field order, so if both meetingItemBadgeTV and meetingsTitle are missing, only
    // meetingItemBadgeTV is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException keeps bind's @NonNull promise: no binding is ever returned with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
