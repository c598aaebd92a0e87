/*
 * Wraps a layout whose root is itself a ViewPager, exposing it both as the root and as
 * calendarPager. bind does no child lookup, so it only requires that the root be a non-null
 * ViewPager.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import im.actor.sdk.R;

public final class PersianCalendarFragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  /**
   * Refers to the same object as rootView, since the pager is the root of the layout.
   */
  @NonNull
  public final ViewPager calendarPager;

  private PersianCalendarFragmentCalendarBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager calendarPager) {
    this.rootView = rootView;
    this.calendarPager = calendarPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static PersianCalendarFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersianCalendarFragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.persian_calendar_fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersianCalendarFragmentCalendarBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would yield a binding with null
    // fields; it is rejected here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ViewPager.
    ViewPager calendarPager = (ViewPager) rootView;

    return new PersianCalendarFragmentCalendarBinding((ViewPager) rootView, calendarPager);
  }
}
