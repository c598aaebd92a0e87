/*
 * Holds typed references to the views of the date_picker_fragment layout, whose root is a
 * CoordinatorLayout. Callers get an instance from inflate, which inflates the layout and hands its
 * root to bind, or by calling bind on a view tree they already have. bind looks up all
 * twenty-three child views by id in a fixed order. It builds the binding only when every lookup
 * succeeds, and otherwise throws naming the first id it could not find. Every reference is final,
 * so an instance stays tied to the one view tree it was built from.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.workspace.calendar.view.CalendarLayout;
import im.actor.core.modules.workspace.calendar.view.CalendarView;
import im.actor.sdk.R;

/**
 * Implementing ViewBinding lets shared code reach the layout root through getRoot() without
 * knowing this class; the public fields give direct typed access to each child.
 */
public final class DatePickerFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which returns it with its concrete
   * CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatImageView cancelBtn;

  /**
   * Both this and the occasion container below are plain LinearLayouts; code that shows or hides a
   * section has to pick the right field, because the type does not tell them apart.
   */
  @NonNull
  public final LinearLayout datePickerCalendarCurrentDateDescLL;

  @NonNull
  public final LinearLayout datePickerCalendarDayOccasionDescLL;

  @NonNull
  public final AppCompatTextView datePickerCalendarDayOccasionDescTV;

  @NonNull
  public final AppCompatTextView datePickerCalendarDayTitleTV;

  /**
   * Each Top-suffixed view is a separate view with its own id, not an alias of its unsuffixed
   * partner, so changing one (text, click listener, visibility) leaves the other untouched.
   */
  @NonNull
  public final AppCompatImageView datePickerCalendarGoToTodayIV;

  @NonNull
  public final AppCompatImageView datePickerCalendarGoToTodayTopIV;

  @NonNull
  public final AppCompatImageView datePickerCalendarGoToYearIV;

  @NonNull
  public final AppCompatImageView datePickerCalendarGoToYearTopIV;

  @NonNull
  public final RecyclerView datePickerCalendarItemListRV;

  @NonNull
  public final NestedScrollView datePickerCalendarItemsNestedSV;

  /**
   * Declared with the project's own CalendarLayout type, so the view at this id must be that
   * class; a different class fails with a ClassCastException in bind when findViewById's result is
   * assigned.
   */
  @NonNull
  public final CalendarLayout datePickerCalendarLayoutCL;

  @NonNull
  public final AppCompatTextView datePickerCalendarLoadDataEmptyTV;

  /**
   * Same rule as the field above: the view at this id must be a CalendarView, or the assignment in
   * bind fails.
   */
  @NonNull
  public final CalendarView datePickerCalendarView;

  @NonNull
  public final TextView datePickerCurDateTV;

  @NonNull
  public final TextView datePickerCurDateTopTV;

  @NonNull
  public final AppCompatImageView nextBtn;

  @NonNull
  public final FrameLayout sheetCancel;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarTop;

  @NonNull
  public final AppCompatImageView topCancelBtn;

  @NonNull
  public final AppCompatImageView topNextBtn;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after all
   * twenty-three lookups have returned non-null views; every field can therefore be used without
   * null checks.
   */
  private DatePickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatImageView cancelBtn,
      @NonNull LinearLayout datePickerCalendarCurrentDateDescLL,
      @NonNull LinearLayout datePickerCalendarDayOccasionDescLL,
      @NonNull AppCompatTextView datePickerCalendarDayOccasionDescTV,
      @NonNull AppCompatTextView datePickerCalendarDayTitleTV,
      @NonNull AppCompatImageView datePickerCalendarGoToTodayIV,
      @NonNull AppCompatImageView datePickerCalendarGoToTodayTopIV,
      @NonNull AppCompatImageView datePickerCalendarGoToYearIV,
      @NonNull AppCompatImageView datePickerCalendarGoToYearTopIV,
      @NonNull RecyclerView datePickerCalendarItemListRV,
      @NonNull NestedScrollView datePickerCalendarItemsNestedSV,
      @NonNull CalendarLayout datePickerCalendarLayoutCL,
      @NonNull AppCompatTextView datePickerCalendarLoadDataEmptyTV,
      @NonNull CalendarView datePickerCalendarView, @NonNull TextView datePickerCurDateTV,
      @NonNull TextView datePickerCurDateTopTV, @NonNull AppCompatImageView nextBtn,
      @NonNull FrameLayout sheetCancel, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarTop, @NonNull AppCompatImageView topCancelBtn,
      @NonNull AppCompatImageView topNextBtn) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancelBtn = cancelBtn;
    this.datePickerCalendarCurrentDateDescLL = datePickerCalendarCurrentDateDescLL;
    this.datePickerCalendarDayOccasionDescLL = datePickerCalendarDayOccasionDescLL;
    this.datePickerCalendarDayOccasionDescTV = datePickerCalendarDayOccasionDescTV;
    this.datePickerCalendarDayTitleTV = datePickerCalendarDayTitleTV;
    this.datePickerCalendarGoToTodayIV = datePickerCalendarGoToTodayIV;
    this.datePickerCalendarGoToTodayTopIV = datePickerCalendarGoToTodayTopIV;
    this.datePickerCalendarGoToYearIV = datePickerCalendarGoToYearIV;
    this.datePickerCalendarGoToYearTopIV = datePickerCalendarGoToYearTopIV;
    this.datePickerCalendarItemListRV = datePickerCalendarItemListRV;
    this.datePickerCalendarItemsNestedSV = datePickerCalendarItemsNestedSV;
    this.datePickerCalendarLayoutCL = datePickerCalendarLayoutCL;
    this.datePickerCalendarLoadDataEmptyTV = datePickerCalendarLoadDataEmptyTV;
    this.datePickerCalendarView = datePickerCalendarView;
    this.datePickerCurDateTV = datePickerCurDateTV;
    this.datePickerCurDateTopTV = datePickerCurDateTopTV;
    this.nextBtn = nextBtn;
    this.sheetCancel = sheetCancel;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
    this.topCancelBtn = topCancelBtn;
    this.topNextBtn = topNextBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that was passed to bind, not a copy or a new inflation.
    return rootView;
  }

  @NonNull
  public static DatePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root from it. Attach is
    // always false because LayoutInflater returns the parent rather than the new view when it
    // attaches, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.date_picker_fragment, parent, false);
    // When attachToParent is true, parent must not be null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the binding for the new root whether or not it was attached.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, including one inflated elsewhere; findViewById
   * searches the root and all of its descendants, so the root itself is never checked against
   * these ids.
   */
  @NonNull
  public static DatePickerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id the error names when more than one view is absent: if
      // bottomSheet and toolbar are both missing, the message names bottomSheet because its check
      // runs first.
      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      // Each step writes its id into the shared variable before the lookup, so a failed check
      // leaves exactly that id behind for the error message after the block.
      id = R.id.cancelBtn;
      AppCompatImageView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarCurrentDateDescLL;
      LinearLayout datePickerCalendarCurrentDateDescLL = rootView.findViewById(id);
      if (datePickerCalendarCurrentDateDescLL == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarDayOccasionDescLL;
      LinearLayout datePickerCalendarDayOccasionDescLL = rootView.findViewById(id);
      if (datePickerCalendarDayOccasionDescLL == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarDayOccasionDescTV;
      AppCompatTextView datePickerCalendarDayOccasionDescTV = rootView.findViewById(id);
      if (datePickerCalendarDayOccasionDescTV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarDayTitleTV;
      AppCompatTextView datePickerCalendarDayTitleTV = rootView.findViewById(id);
      if (datePickerCalendarDayTitleTV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarGoToTodayIV;
      AppCompatImageView datePickerCalendarGoToTodayIV = rootView.findViewById(id);
      if (datePickerCalendarGoToTodayIV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarGoToTodayTopIV;
      AppCompatImageView datePickerCalendarGoToTodayTopIV = rootView.findViewById(id);
      if (datePickerCalendarGoToTodayTopIV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarGoToYearIV;
      AppCompatImageView datePickerCalendarGoToYearIV = rootView.findViewById(id);
      if (datePickerCalendarGoToYearIV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarGoToYearTopIV;
      AppCompatImageView datePickerCalendarGoToYearTopIV = rootView.findViewById(id);
      if (datePickerCalendarGoToYearTopIV == null) {
        break missingId;
      }

      // The list, its scroll container and the empty-state text are separate required views; all
      // three must exist even if a screen only ever shows one of them.
      id = R.id.datePickerCalendarItemListRV;
      RecyclerView datePickerCalendarItemListRV = rootView.findViewById(id);
      if (datePickerCalendarItemListRV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarItemsNestedSV;
      NestedScrollView datePickerCalendarItemsNestedSV = rootView.findViewById(id);
      if (datePickerCalendarItemsNestedSV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarLayoutCL;
      CalendarLayout datePickerCalendarLayoutCL = rootView.findViewById(id);
      if (datePickerCalendarLayoutCL == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarLoadDataEmptyTV;
      AppCompatTextView datePickerCalendarLoadDataEmptyTV = rootView.findViewById(id);
      if (datePickerCalendarLoadDataEmptyTV == null) {
        break missingId;
      }

      id = R.id.datePickerCalendarView;
      CalendarView datePickerCalendarView = rootView.findViewById(id);
      if (datePickerCalendarView == null) {
        break missingId;
      }

      id = R.id.datePickerCurDateTV;
      TextView datePickerCurDateTV = rootView.findViewById(id);
      if (datePickerCurDateTV == null) {
        break missingId;
      }

      id = R.id.datePickerCurDateTopTV;
      TextView datePickerCurDateTopTV = rootView.findViewById(id);
      if (datePickerCurDateTopTV == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      AppCompatImageView nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.sheetCancel;
      FrameLayout sheetCancel = rootView.findViewById(id);
      if (sheetCancel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTop;
      LinearLayout toolbarTop = rootView.findViewById(id);
      if (toolbarTop == null) {
        break missingId;
      }

      id = R.id.topCancelBtn;
      AppCompatImageView topCancelBtn = rootView.findViewById(id);
      if (topCancelBtn == null) {
        break missingId;
      }

      id = R.id.topNextBtn;
      AppCompatImageView topNextBtn = rootView.findViewById(id);
      if (topNextBtn == null) {
        break missingId;
      }

      // Reached only when no check broke out of the block. The cast requires the passed root to be
      // a CoordinatorLayout; a root of another type throws ClassCastException here even when every
      // child was found.
      return new DatePickerFragmentBinding((CoordinatorLayout) rootView, bottomSheet, cancelBtn,
          datePickerCalendarCurrentDateDescLL, datePickerCalendarDayOccasionDescLL,
          datePickerCalendarDayOccasionDescTV, datePickerCalendarDayTitleTV,
          datePickerCalendarGoToTodayIV, datePickerCalendarGoToTodayTopIV,
          datePickerCalendarGoToYearIV, datePickerCalendarGoToYearTopIV,
          datePickerCalendarItemListRV, datePickerCalendarItemsNestedSV,
          datePickerCalendarLayoutCL, datePickerCalendarLoadDataEmptyTV, datePickerCalendarView,
          datePickerCurDateTV, datePickerCurDateTopTV, nextBtn, sheetCancel, toolbar, toolbarTop,
          topCancelBtn, topNextBtn);
    }
    // Turns the failing id into its resource name, of the form package:id/entry; for example, a
    // missing cancel button produces a name ending in id/cancelBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any of these ids fails at bind time with this exception, not later when
    // a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
