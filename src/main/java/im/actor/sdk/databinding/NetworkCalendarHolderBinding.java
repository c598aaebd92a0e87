/*
 * Wraps the network_calendar_holder layout so callers reach its views without searching for them.
 * inflate builds the view tree and passes its root to bind. bind looks up six descendants by id
 * and stores them in final fields, and getRoot returns the LinearLayout at the top. Both ways of
 * getting a binding end in bind, so the same checks apply. After construction the fields never
 * change and no further lookups happen.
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

public final class NetworkCalendarHolderBinding implements ViewBinding {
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

  private NetworkCalendarHolderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout body,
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
  public static NetworkCalendarHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkCalendarHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent still supplies layout params
    // for the root, and the inflater returns the new root rather than the parent, which is the
    // view bind must cast.
    View root = inflater.inflate(R.layout.network_calendar_holder, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkCalendarHolderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.body;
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

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new NetworkCalendarHolderBinding((LinearLayout) rootView, body, day, dayWeekName,
          empty, emptyText, tasks);
    }
    // id still holds the last id tried. For a tree that has body but lacks day, the message names
    // R.id.day's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
