/*
 * Binds the network_calendar_task_header layout, whose only tracked view is its FrameLayout root.
 * No child lookups happen, so the missing-id error cannot occur.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class NetworkCalendarTaskHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentHolder;

  private NetworkCalendarTaskHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentHolder) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkCalendarTaskHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkCalendarTaskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.network_calendar_task_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkCalendarTaskHeaderBinding bind(@NonNull View rootView) {
    // A null root fails at once with the message rootView instead of failing later inside the
    // casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The holder is the root view itself, so fragmentHolder and getRoot() return the same
    // FrameLayout. A root of another type throws ClassCastException here.
    FrameLayout fragmentHolder = (FrameLayout) rootView;

    return new NetworkCalendarTaskHeaderBinding((FrameLayout) rootView, fragmentHolder);
  }
}
