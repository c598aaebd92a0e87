/*
 * Wraps a header layout rooted in a LinearLayout that holds calendar, inbox, notifications and
 * performance sections, plus a divider and a mailbox counter text; four icon views are bound
 * alongside. The inflate methods create the tree and pass it to bind, which finds all ten child
 * views by ID and builds the instance only if every one is found; otherwise it throws, naming the
 * first missing ID. Callers then reach the views through the final public fields and the root
 * through getRoot.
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
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.DividerView;

public final class OrganHeaderBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the incoming view to LinearLayout, so a layout with another
   * root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final AppCompatImageView calendarIcon;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final LinearLayout inbox;

  @NonNull
  public final AppCompatImageView inboxIcon;

  @NonNull
  public final TextView mailboxCounter;

  @NonNull
  public final LinearLayout notifications;

  @NonNull
  public final AppCompatImageView notificationsIcon;

  @NonNull
  public final LinearLayout performance;

  @NonNull
  public final AppCompatImageView reportIcon;

  private OrganHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout calendar,
      @NonNull AppCompatImageView calendarIcon, @NonNull DividerView divider,
      @NonNull LinearLayout inbox, @NonNull AppCompatImageView inboxIcon,
      @NonNull TextView mailboxCounter, @NonNull LinearLayout notifications,
      @NonNull AppCompatImageView notificationsIcon, @NonNull LinearLayout performance,
      @NonNull AppCompatImageView reportIcon) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.calendarIcon = calendarIcon;
    this.divider = divider;
    this.inbox = inbox;
    this.inboxIcon = inboxIcon;
    this.mailboxCounter = mailboxCounter;
    this.notifications = notifications;
    this.notificationsIcon = notificationsIcon;
    this.performance = performance;
    this.reportIcon = reportIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters; attaching
    // is done by addView below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.organ_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in the order calendar, calendar_icon, divider, inbox, inbox_icon,
    // mailbox_counter, notifications, notifications_icon, performance, report_icon; if both
    // divider and report_icon are absent, only divider is reported because the block is left at
    // the first null.
    missingId: {
      id = R.id.calendar;
      LinearLayout calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendar_icon;
      AppCompatImageView calendarIcon = rootView.findViewById(id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.inbox;
      LinearLayout inbox = rootView.findViewById(id);
      if (inbox == null) {
        break missingId;
      }

      id = R.id.inbox_icon;
      AppCompatImageView inboxIcon = rootView.findViewById(id);
      if (inboxIcon == null) {
        break missingId;
      }

      id = R.id.mailbox_counter;
      TextView mailboxCounter = rootView.findViewById(id);
      if (mailboxCounter == null) {
        break missingId;
      }

      id = R.id.notifications;
      LinearLayout notifications = rootView.findViewById(id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.notifications_icon;
      AppCompatImageView notificationsIcon = rootView.findViewById(id);
      if (notificationsIcon == null) {
        break missingId;
      }

      id = R.id.performance;
      LinearLayout performance = rootView.findViewById(id);
      if (performance == null) {
        break missingId;
      }

      id = R.id.report_icon;
      AppCompatImageView reportIcon = rootView.findViewById(id);
      if (reportIcon == null) {
        break missingId;
      }

      // Only reached when all ten views were found, matching the @NonNull fields.
      return new OrganHeaderBinding((LinearLayout) rootView, calendar, calendarIcon, divider,
          inbox, inboxIcon, mailboxCounter, notifications, notificationsIcon, performance,
          reportIcon);
    }
    // id was set just before the failing lookup, so it names the missing view; getResourceName
    // converts the numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
