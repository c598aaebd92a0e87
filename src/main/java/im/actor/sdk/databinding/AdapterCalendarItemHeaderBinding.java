/*
 * Gives typed access to the adapter_calendar_item_header resource: a FrameLayout root holding two
 * LinearLayouts and two AppCompatTextViews, named for a day's event title and occasion
 * description. bind resolves the four children by id. It takes calendarItemHeaderContainerLL as
 * the root itself, so that field and getRoot() are the same view. The first missing child stops
 * binding with its resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class AdapterCalendarItemHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView calendarAgendaDayEventTitleTV;

  @NonNull
  public final AppCompatTextView calendarAgendaDayOccasionDescTV;

  @NonNull
  public final LinearLayout calendarDayEventTitleLL;

  @NonNull
  public final LinearLayout calendarDayOccasionDescLL;

  @NonNull
  public final FrameLayout calendarItemHeaderContainerLL;

  private AdapterCalendarItemHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView calendarAgendaDayEventTitleTV,
      @NonNull AppCompatTextView calendarAgendaDayOccasionDescTV,
      @NonNull LinearLayout calendarDayEventTitleLL,
      @NonNull LinearLayout calendarDayOccasionDescLL,
      @NonNull FrameLayout calendarItemHeaderContainerLL) {
    this.rootView = rootView;
    this.calendarAgendaDayEventTitleTV = calendarAgendaDayEventTitleTV;
    this.calendarAgendaDayOccasionDescTV = calendarAgendaDayOccasionDescTV;
    this.calendarDayEventTitleLL = calendarDayEventTitleLL;
    this.calendarDayOccasionDescLL = calendarDayOccasionDescLL;
    this.calendarItemHeaderContainerLL = calendarItemHeaderContainerLL;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCalendarItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent only decides whether addView runs after inflation. The inflater is told not to
   * attach in both cases, and a true flag needs a non-null parent.
   */
  @NonNull
  public static AdapterCalendarItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_calendar_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is event title text, occasion text, event title layout, occasion layout. For
   * example, a header lacking calendarDayEventTitleLL breaks with id =
   * R.id.calendarDayEventTitleLL, even if calendarDayOccasionDescLL is also absent.
   */
  @NonNull
  public static AdapterCalendarItemHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.calendarAgendaDayEventTitleTV;
      AppCompatTextView calendarAgendaDayEventTitleTV = rootView.findViewById(id);
      if (calendarAgendaDayEventTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarAgendaDayOccasionDescTV;
      AppCompatTextView calendarAgendaDayOccasionDescTV = rootView.findViewById(id);
      if (calendarAgendaDayOccasionDescTV == null) {
        break missingId;
      }

      id = R.id.calendarDayEventTitleLL;
      LinearLayout calendarDayEventTitleLL = rootView.findViewById(id);
      if (calendarDayEventTitleLL == null) {
        break missingId;
      }

      id = R.id.calendarDayOccasionDescLL;
      LinearLayout calendarDayOccasionDescLL = rootView.findViewById(id);
      if (calendarDayOccasionDescLL == null) {
        break missingId;
      }

      // This is not looked up: the root itself serves as the container, so it cannot be missing. A
      // root that is not a FrameLayout throws ClassCastException here, after all four lookups
      // succeed.
      FrameLayout calendarItemHeaderContainerLL = (FrameLayout) rootView;

      // A second cast of the same root fills the rootView field.
      return new AdapterCalendarItemHeaderBinding((FrameLayout) rootView,
          calendarAgendaDayEventTitleTV, calendarAgendaDayOccasionDescTV, calendarDayEventTitleLL,
          calendarDayOccasionDescLL, calendarItemHeaderContainerLL);
    }
    // id keeps whichever lookup broke out. The container never sets id, so it never appears in
    // this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
