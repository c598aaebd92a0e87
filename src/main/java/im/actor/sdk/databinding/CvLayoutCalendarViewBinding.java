/*
 * Binds the calendar layout's content frame and its year, month and week view pagers. The layout
 * is inflated straight into a caller-supplied parent, and that parent then becomes the binding's
 * root. bind searches the root for the four pagers and content frame and throws, naming the first
 * missing id, if any is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.workspace.calendar.view.MonthViewPager;
import im.actor.core.modules.workspace.calendar.view.WeekViewPager;
import im.actor.core.modules.workspace.calendar.view.YearViewPager;
import im.actor.sdk.R;

public final class CvLayoutCalendarViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent or view was given to bind, not a fixed
   * layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final YearViewPager selectLayout;

  @NonNull
  public final MonthViewPager vpMonth;

  @NonNull
  public final WeekViewPager vpWeek;

  private CvLayoutCalendarViewBinding(@NonNull View rootView, @NonNull FrameLayout frameContent,
      @NonNull YearViewPager selectLayout, @NonNull MonthViewPager vpMonth,
      @NonNull WeekViewPager vpWeek) {
    this.rootView = rootView;
    this.frameContent = frameContent;
    this.selectLayout = selectLayout;
    this.vpMonth = vpMonth;
    this.vpWeek = vpWeek;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvLayoutCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at run time, so a null parent is rejected here, before
    // the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated content to parent when parent is non-null, and
    // parent is non-null by this point; bind therefore searches the parent for the children.
    inflater.inflate(R.layout.cv_layout_calendar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CvLayoutCalendarViewBinding bind(@NonNull View rootView) {
    // Lookups run frameContent, selectLayout, vp_month, vp_week, and id ends on whichever one
    // failed.
    int id;
    missingId: {
      id = R.id.frameContent;
      FrameLayout frameContent = rootView.findViewById(id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      YearViewPager selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.vp_month;
      MonthViewPager vpMonth = rootView.findViewById(id);
      if (vpMonth == null) {
        break missingId;
      }

      id = R.id.vp_week;
      WeekViewPager vpWeek = rootView.findViewById(id);
      if (vpWeek == null) {
        break missingId;
      }

      // No cast is needed, because the root is kept as a plain View.
      return new CvLayoutCalendarViewBinding(rootView, frameContent, selectLayout, vpMonth, vpWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
