/*
 * Binds the network_header layout. bind looks up ten descendants of the LinearLayout root by id
 * (layouts, image views, a DividerView and a TextView) and stores them in final fields. inflate
 * creates the tree and passes it to bind. Any missing view aborts the whole binding, so callers
 * get either every field set or an exception. getRoot returns the root given to bind.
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

public final class NetworkHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final AppCompatImageView calendarIcon;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final AppCompatImageView inboxIcon;

  @NonNull
  public final LinearLayout mailbox;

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

  private NetworkHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout calendar,
      @NonNull AppCompatImageView calendarIcon, @NonNull DividerView divider,
      @NonNull AppCompatImageView inboxIcon, @NonNull LinearLayout mailbox,
      @NonNull TextView mailboxCounter, @NonNull LinearLayout notifications,
      @NonNull AppCompatImageView notificationsIcon, @NonNull LinearLayout performance,
      @NonNull AppCompatImageView reportIcon) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.calendarIcon = calendarIcon;
    this.divider = divider;
    this.inboxIcon = inboxIcon;
    this.mailbox = mailbox;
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
  public static NetworkHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the caller must add getRoot() to a parent itself, and without a parent
    // the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new LinearLayout, not the parent; the
    // optional addView below does any attaching.
    View root = inflater.inflate(R.layout.network_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in alphabetical id order, matching the field order. The first null breaks out of
    // the labelled block with id naming the view that was not found.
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
      // The assignment casts the found view to DividerView. A view with this id of another type
      // throws ClassCastException instead of reaching the missing-id path.
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.inbox_icon;
      AppCompatImageView inboxIcon = rootView.findViewById(id);
      if (inboxIcon == null) {
        break missingId;
      }

      id = R.id.mailbox;
      LinearLayout mailbox = rootView.findViewById(id);
      if (mailbox == null) {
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

      // The cast requires the root to be a LinearLayout. The constructor only stores the
      // references; it does not copy or check them.
      return new NetworkHeaderBinding((LinearLayout) rootView, calendar, calendarIcon, divider,
          inboxIcon, mailbox, mailboxCounter, notifications, notificationsIcon, performance,
          reportIcon);
    }
    // For example, if every view up to mailbox exists but mailbox_counter does not, id equals
    // R.id.mailbox_counter and the thrown message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
