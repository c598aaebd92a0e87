/*
 * Binds the network_calendar_item layout, whose views match the holder layout's. inflate turns the
 * layout into views and hands the root to bind. bind resolves every required descendant once by
 * id, fails on the first one absent, and otherwise stores them in final fields for whoever fills
 * in a calendar day. getRoot returns the same root view bind received.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class NetworkCalendarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView dayWeekName;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView tasks;

  private NetworkCalendarItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout body,
      @NonNull TextView day, @NonNull TextView dayWeekName, @NonNull LinearLayout empty,
      @NonNull TextView emptyText, @NonNull RecyclerView tasks) {
    this.rootView = rootView;
    this.body = body;
    this.day = day;
    this.dayWeekName = dayWeekName;
    this.empty = empty;
    this.emptyText = emptyText;
    this.tasks = tasks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes from the XML are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the parent shape the root's layout params while
    // still returning the inflated root itself. Attaching inside inflate would return the parent
    // instead.
    View root = inflater.inflate(R.layout.network_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkCalendarItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.body;
      // findViewById searches rootView and all its descendants, so these views can sit at any
      // depth in the layout.
      LinearLayout body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_week_name;
      TextView dayWeekName = rootView.findViewById(id);
      if (dayWeekName == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tasks;
      RecyclerView tasks = rootView.findViewById(id);
      if (tasks == null) {
        break missingId;
      }

      return new NetworkCalendarItemBinding((LinearLayout) rootView, body, day, dayWeekName, empty,
          emptyText, tasks);
    }
    // Only the first absent view is reported. If both empty and tasks are missing, the message
    // names empty, and tasks surfaces only after that is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
