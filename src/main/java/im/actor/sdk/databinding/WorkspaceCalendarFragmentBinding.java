/*
 * Wraps the inflated R.layout.workspace_calendar_fragment hierarchy, whose root is a
 * RelativeLayout, and exposes eighteen of its descendant views as final fields. inflate loads the
 * layout detached, optionally adds it to a parent, then calls bind; bind can also be called
 * directly on an already inflated view. bind looks up each id in declaration order and stops at
 * the first one that is absent, throwing with its name. Only when all are present does it cast the
 * root and build the instance. No state is kept besides the captured view references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.workspace.calendar.view.CalendarLayout;
import im.actor.core.modules.workspace.calendar.view.CalendarView;
import im.actor.sdk.R;

/**
 * Use the {@link #inflate} or
 * {@link #bind} static methods to get a valid instance of {@link WorkspaceCalendarFragmentBinding}.
 */
public final class WorkspaceCalendarFragmentBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the passed root to that class; exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendarCurrentDateDescLL;

  @NonNull
  public final TextView calendarCurrentDateTV;

  @NonNull
  public final LinearLayout calendarDayOccasionDescLL;

  @NonNull
  public final AppCompatTextView calendarDayOccasionDescTV;

  @NonNull
  public final AppCompatTextView calendarDayTitleTV;

  @NonNull
  public final AppCompatImageView calendarGoToTodayIV;

  @NonNull
  public final AppCompatImageView calendarGoToYearIV;

  /**
   * Stored as found; nothing in this class sets an adapter or layout manager, so callers must
   * configure it before it shows items.
   */
  @NonNull
  public final RecyclerView calendarItemListRV;

  @NonNull
  public final NestedScrollView calendarItemsNestedSV;

  @NonNull
  public final CalendarLayout calendarLayoutCL;

  @NonNull
  public final AppCompatImageView calendarLoadDataEmptyImageIV;

  @NonNull
  public final AppCompatTextView calendarLoadDataEmptyTV;

  @NonNull
  public final ProgressBar calendarLoadDataPB;

  @NonNull
  public final ProgressBar calendarLoadOccasionsPB;

  @NonNull
  public final Space calendarLoadOccasionsSP;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FrameLayout workspaceCalendarAddAlarmFR;

  @NonNull
  public final FrameLayout workspaceCalendarFabFB;

  /**
   * Arguments are positional, with neighbours of the same type (two LinearLayouts, three
   * AppCompatTextViews, three AppCompatImageViews, two ProgressBars, two FrameLayouts). The order
   * of the arguments in the call in bind must therefore match exactly, or views are silently
   * swapped.
   */
  private WorkspaceCalendarFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout calendarCurrentDateDescLL, @NonNull TextView calendarCurrentDateTV,
      @NonNull LinearLayout calendarDayOccasionDescLL,
      @NonNull AppCompatTextView calendarDayOccasionDescTV,
      @NonNull AppCompatTextView calendarDayTitleTV,
      @NonNull AppCompatImageView calendarGoToTodayIV,
      @NonNull AppCompatImageView calendarGoToYearIV, @NonNull RecyclerView calendarItemListRV,
      @NonNull NestedScrollView calendarItemsNestedSV, @NonNull CalendarLayout calendarLayoutCL,
      @NonNull AppCompatImageView calendarLoadDataEmptyImageIV,
      @NonNull AppCompatTextView calendarLoadDataEmptyTV, @NonNull ProgressBar calendarLoadDataPB,
      @NonNull ProgressBar calendarLoadOccasionsPB, @NonNull Space calendarLoadOccasionsSP,
      @NonNull CalendarView calendarView, @NonNull FrameLayout workspaceCalendarAddAlarmFR,
      @NonNull FrameLayout workspaceCalendarFabFB) {
    this.rootView = rootView;
    this.calendarCurrentDateDescLL = calendarCurrentDateDescLL;
    this.calendarCurrentDateTV = calendarCurrentDateTV;
    this.calendarDayOccasionDescLL = calendarDayOccasionDescLL;
    this.calendarDayOccasionDescTV = calendarDayOccasionDescTV;
    this.calendarDayTitleTV = calendarDayTitleTV;
    this.calendarGoToTodayIV = calendarGoToTodayIV;
    this.calendarGoToYearIV = calendarGoToYearIV;
    this.calendarItemListRV = calendarItemListRV;
    this.calendarItemsNestedSV = calendarItemsNestedSV;
    this.calendarLayoutCL = calendarLayoutCL;
    this.calendarLoadDataEmptyImageIV = calendarLoadDataEmptyImageIV;
    this.calendarLoadDataEmptyTV = calendarLoadDataEmptyTV;
    this.calendarLoadDataPB = calendarLoadDataPB;
    this.calendarLoadOccasionsPB = calendarLoadOccasionsPB;
    this.calendarLoadOccasionsSP = calendarLoadOccasionsSP;
    this.calendarView = calendarView;
    this.workspaceCalendarAddAlarmFR = workspaceCalendarAddAlarmFR;
    this.workspaceCalendarFabFB = workspaceCalendarFabFB;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link WorkspaceCalendarFragmentBinding} from the given
   * {@link LayoutInflater}.
   */
  @NonNull
  public static WorkspaceCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout_ attributes on the inflated root have no parent to build
    // layout params from, and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of {@link WorkspaceCalendarFragmentBinding} from the given
   * {@link LayoutInflater}. Automatically attaches the new view to the {@code root} if
   * {@code attachToRoot} is {@code true}.
   */
  @NonNull
  public static WorkspaceCalendarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always inflates unattached and attaches below instead, so the returned view is the layout's
    // own RelativeLayout root. With attach on, the inflater would return the parent, and the cast
    // in bind would target the parent.
    View root_ = inflater.inflate(R.layout.workspace_calendar_fragment, root, false);
    // attachToRoot true needs a non-null root; otherwise addView is invoked on null and throws
    // NullPointerException.
    if(attachToRoot) {
      root.addView(root_);
    }
    // Binding happens after attaching, so a missing child throws while the view is already added
    // to root.
    return WorkspaceCalendarFragmentBinding.bind(root_);
  }

  /**
   * Binds the provided {@code rootView} to a new instance of
   * {@link WorkspaceCalendarFragmentBinding}.
   *
   * @throws NullPointerException if any required view has a null value.
   */
  @NonNull
  public static WorkspaceCalendarFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: any null lookup breaks to the error path after it. A full pass never reaches
    // that path because it returns from inside the block.
    missingId: {
      // id always holds the id being looked up, so a break leaves the failed one in it. For
      // example, if the first four views resolve but calendarDayTitleTV does not, id equals
      // R.id.calendarDayTitleTV, the thirteen later lookups are skipped, and only that name is
      // reported.
      id = R.id.calendarCurrentDateDescLL;
      LinearLayout calendarCurrentDateDescLL = rootView.findViewById(id);
      if (calendarCurrentDateDescLL == null) {
        break missingId;
      }

      id = R.id.calendarCurrentDateTV;
      TextView calendarCurrentDateTV = rootView.findViewById(id);
      if (calendarCurrentDateTV == null) {
        break missingId;
      }

      id = R.id.calendarDayOccasionDescLL;
      LinearLayout calendarDayOccasionDescLL = rootView.findViewById(id);
      if (calendarDayOccasionDescLL == null) {
        break missingId;
      }

      id = R.id.calendarDayOccasionDescTV;
      AppCompatTextView calendarDayOccasionDescTV = rootView.findViewById(id);
      if (calendarDayOccasionDescTV == null) {
        break missingId;
      }

      id = R.id.calendarDayTitleTV;
      AppCompatTextView calendarDayTitleTV = rootView.findViewById(id);
      if (calendarDayTitleTV == null) {
        break missingId;
      }

      id = R.id.calendarGoToTodayIV;
      AppCompatImageView calendarGoToTodayIV = rootView.findViewById(id);
      if (calendarGoToTodayIV == null) {
        break missingId;
      }

      id = R.id.calendarGoToYearIV;
      AppCompatImageView calendarGoToYearIV = rootView.findViewById(id);
      if (calendarGoToYearIV == null) {
        break missingId;
      }

      id = R.id.calendarItemListRV;
      RecyclerView calendarItemListRV = rootView.findViewById(id);
      if (calendarItemListRV == null) {
        break missingId;
      }

      id = R.id.calendarItemsNestedSV;
      NestedScrollView calendarItemsNestedSV = rootView.findViewById(id);
      if (calendarItemsNestedSV == null) {
        break missingId;
      }

      id = R.id.calendarLayoutCL;
      // findViewById is generic, so if the view with this id is not a CalendarLayout, the
      // assignment throws ClassCastException instead of breaking to the missing-id path; the same
      // holds for every typed lookup here.
      CalendarLayout calendarLayoutCL = rootView.findViewById(id);
      if (calendarLayoutCL == null) {
        break missingId;
      }

      id = R.id.calendarLoadDataEmptyImageIV;
      AppCompatImageView calendarLoadDataEmptyImageIV = rootView.findViewById(id);
      if (calendarLoadDataEmptyImageIV == null) {
        break missingId;
      }

      id = R.id.calendarLoadDataEmptyTV;
      AppCompatTextView calendarLoadDataEmptyTV = rootView.findViewById(id);
      if (calendarLoadDataEmptyTV == null) {
        break missingId;
      }

      id = R.id.calendarLoadDataPB;
      ProgressBar calendarLoadDataPB = rootView.findViewById(id);
      if (calendarLoadDataPB == null) {
        break missingId;
      }

      id = R.id.calendarLoadOccasionsPB;
      ProgressBar calendarLoadOccasionsPB = rootView.findViewById(id);
      if (calendarLoadOccasionsPB == null) {
        break missingId;
      }

      id = R.id.calendarLoadOccasionsSP;
      Space calendarLoadOccasionsSP = rootView.findViewById(id);
      if (calendarLoadOccasionsSP == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.workspaceCalendarAddAlarmFR;
      FrameLayout workspaceCalendarAddAlarmFR = rootView.findViewById(id);
      if (workspaceCalendarAddAlarmFR == null) {
        break missingId;
      }

      // Last lookup; passing its check means all eighteen child ids were found.
      id = R.id.workspaceCalendarFabFB;
      FrameLayout workspaceCalendarFabFB = rootView.findViewById(id);
      if (workspaceCalendarFabFB == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child has been found, so a wrong root
      // class throws ClassCastException only when no id is missing; a missing id is reported
      // first.
      return new WorkspaceCalendarFragmentBinding((RelativeLayout) rootView,
          calendarCurrentDateDescLL, calendarCurrentDateTV, calendarDayOccasionDescLL,
          calendarDayOccasionDescTV, calendarDayTitleTV, calendarGoToTodayIV, calendarGoToYearIV,
          calendarItemListRV, calendarItemsNestedSV, calendarLayoutCL,
          calendarLoadDataEmptyImageIV, calendarLoadDataEmptyTV, calendarLoadDataPB,
          calendarLoadOccasionsPB, calendarLoadOccasionsSP, calendarView, workspaceCalendarAddAlarmFR,
          workspaceCalendarFabFB);
    }
    // Converts the failing numeric id into its package-qualified resource name; getResourceName
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of storing null keeps every public field non-null as
    // annotated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
