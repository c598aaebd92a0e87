/*
 * Gives typed access to the adapter_calendar_item resource: a LinearLayout root holding an
 * AvatarView, a type icon, and time and title text views. bind resolves the four children by id.
 * Unlike them, calendarItemContainerLL is taken as the root itself, so getRoot() and that field
 * are the same view. A missing child throws with its resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.avatar.AvatarView;

public final class AdapterCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView calendarItemAvatarAV;

  @NonNull
  public final LinearLayout calendarItemContainerLL;

  @NonNull
  public final AppCompatTextView calendarItemTimeTV;

  @NonNull
  public final AppCompatTextView calendarItemTitleTV;

  @NonNull
  public final AppCompatImageView calendarItemTypeIconIM;

  private AdapterCalendarItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView calendarItemAvatarAV,
      @NonNull LinearLayout calendarItemContainerLL,
      @NonNull AppCompatTextView calendarItemTimeTV,
      @NonNull AppCompatTextView calendarItemTitleTV,
      @NonNull AppCompatImageView calendarItemTypeIconIM) {
    this.rootView = rootView;
    this.calendarItemAvatarAV = calendarItemAvatarAV;
    this.calendarItemContainerLL = calendarItemContainerLL;
    this.calendarItemTimeTV = calendarItemTimeTV;
    this.calendarItemTitleTV = calendarItemTitleTV;
    this.calendarItemTypeIconIM = calendarItemTypeIconIM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own. With attachToParent true, parent.addView follows, so
   * parent must then be non-null.
   */
  @NonNull
  public static AdapterCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The avatar is checked first and the container cast sits between lookups, so a missing avatar
   * throws NullPointerException before any cast is tried.
   */
  @NonNull
  public static AdapterCalendarItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.calendarItemAvatarAV;
      AvatarView calendarItemAvatarAV = rootView.findViewById(id);
      if (calendarItemAvatarAV == null) {
        break missingId;
      }

      // This is taken from rootView without a lookup, so it can never be reported missing. A root
      // that is not a LinearLayout throws ClassCastException here, before the time and title
      // checks.
      LinearLayout calendarItemContainerLL = (LinearLayout) rootView;

      // id is reassigned only for real lookups, so after a break it never refers to the container.
      id = R.id.calendarItemTimeTV;
      AppCompatTextView calendarItemTimeTV = rootView.findViewById(id);
      if (calendarItemTimeTV == null) {
        break missingId;
      }

      id = R.id.calendarItemTitleTV;
      AppCompatTextView calendarItemTitleTV = rootView.findViewById(id);
      if (calendarItemTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarItemTypeIconIM;
      AppCompatImageView calendarItemTypeIconIM = rootView.findViewById(id);
      if (calendarItemTypeIconIM == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, and both casts yield the same object as
      // calendarItemContainerLL.
      return new AdapterCalendarItemBinding((LinearLayout) rootView, calendarItemAvatarAV,
          calendarItemContainerLL, calendarItemTimeTV, calendarItemTitleTV, calendarItemTypeIconIM);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
