/*
 * Binds the network_calendar_fragment layout: a LinearLayout root containing one FrameLayout,
 * calendar. Callers reach bind either through inflate, which creates the root, or directly with an
 * existing view. bind returns a binding only when calendar is found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class NetworkCalendarFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout calendar;

  private NetworkCalendarFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout calendar) {
    this.rootView = rootView;
    this.calendar = calendar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root itself is returned and bound. Adding it to parent is a
    // separate step.
    View root = inflater.inflate(R.layout.network_calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkCalendarFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is a single lookup, so the only failure this block can report is a missing calendar
    // view.
    missingId: {
      id = R.id.calendar;
      FrameLayout calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new NetworkCalendarFragmentBinding((LinearLayout) rootView, calendar);
    }
    // The resource name of the missing ID makes the exception say which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
