/*
 * Holds typed references to the views of the add_reminder_fragment layout, so callers reach each
 * view through a field instead of looking it up by id. Either inflate overload builds the view
 * tree from that layout and hands its root to bind. bind finds every required view by id in a
 * fixed order and only then creates the object through the private constructor. A missing view
 * stops binding with a NullPointerException that names the resource, so every public field of a
 * returned instance is non-null. The root must be a CoordinatorLayout, because bind casts it to
 * one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.core.modules.workspace.calendar.view.CalendarEventDateView;
import im.actor.sdk.R;

/**
 * Instances come only from bind, since the constructor is private, and the final fields never
 * change after construction.
 */
public final class AddReminderFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, which getRoot returns. Every other field was found inside this view's
   * subtree.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout addReminderBottomSheetCL;

  /**
   * Shares the CalendarEventDateView type with addReminderTimeDV, so swapping the two compiles
   * without error and only the ids tell them apart.
   */
  @NonNull
  public final CalendarEventDateView addReminderDateDV;

  @NonNull
  public final AppCompatEditText addReminderDescET;

  @NonNull
  public final AppCompatImageView addReminderNextBtnIV;

  @NonNull
  public final FrameLayout addReminderSheetCancelFL;

  @NonNull
  public final CalendarEventDateView addReminderTimeDV;

  @NonNull
  public final AppCompatEditText addReminderTitleET;

  @NonNull
  public final LinearLayout addReminderToolbarLL;

  @NonNull
  public final LinearLayout addReminderToolbarTopLL;

  @NonNull
  public final AppCompatImageView addReminderTopNextBtnIV;

  /**
   * Has the same type as addReminderTitleET, so the two title inputs can only be told apart by
   * their ids.
   */
  @NonNull
  public final AppCompatEditText addReminderTopTitleET;

  /**
   * Only stores views that bind has already found. It does no lookup or null check of its own,
   * which is why it stays private and bind is its only caller.
   */
  private AddReminderFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout addReminderBottomSheetCL,
      @NonNull CalendarEventDateView addReminderDateDV,
      @NonNull AppCompatEditText addReminderDescET,
      @NonNull AppCompatImageView addReminderNextBtnIV,
      @NonNull FrameLayout addReminderSheetCancelFL,
      @NonNull CalendarEventDateView addReminderTimeDV,
      @NonNull AppCompatEditText addReminderTitleET, @NonNull LinearLayout addReminderToolbarLL,
      @NonNull LinearLayout addReminderToolbarTopLL,
      @NonNull AppCompatImageView addReminderTopNextBtnIV,
      @NonNull AppCompatEditText addReminderTopTitleET) {
    this.rootView = rootView;
    this.addReminderBottomSheetCL = addReminderBottomSheetCL;
    this.addReminderDateDV = addReminderDateDV;
    this.addReminderDescET = addReminderDescET;
    this.addReminderNextBtnIV = addReminderNextBtnIV;
    this.addReminderSheetCancelFL = addReminderSheetCancelFL;
    this.addReminderTimeDV = addReminderTimeDV;
    this.addReminderTitleET = addReminderTitleET;
    this.addReminderToolbarLL = addReminderToolbarLL;
    this.addReminderToolbarTopLL = addReminderToolbarTopLL;
    this.addReminderTopNextBtnIV = addReminderTopNextBtnIV;
    this.addReminderTopTitleET = addReminderTopTitleET;
  }

  /**
   * Returns the root as a CoordinatorLayout rather than the plain View that ViewBinding declares,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes until the caller adds the
   * root to a container.
   */
  @NonNull
  public static AddReminderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddReminderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. Otherwise inflate would return parent
    // instead of the inflated root, and bind would search and cast the wrong view. When
    // attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.add_reminder_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all eleven views and returns a binding only if each one is present. If the layout
   * lacks addReminderDescET, the first two lookups succeed and id is left holding
   * R.id.addReminderDescET. The exception then names that id, not any later missing view. A root
   * that is not a CoordinatorLayout can pass every lookup and still fail with a ClassCastException
   * when the binding is constructed.
   */
  @NonNull
  public static AddReminderFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addReminderBottomSheetCL;
      ConstraintLayout addReminderBottomSheetCL = rootView.findViewById(id);
      if (addReminderBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.addReminderDateDV;
      CalendarEventDateView addReminderDateDV = rootView.findViewById(id);
      if (addReminderDateDV == null) {
        break missingId;
      }

      id = R.id.addReminderDescET;
      AppCompatEditText addReminderDescET = rootView.findViewById(id);
      if (addReminderDescET == null) {
        break missingId;
      }

      id = R.id.addReminderNextBtnIV;
      AppCompatImageView addReminderNextBtnIV = rootView.findViewById(id);
      if (addReminderNextBtnIV == null) {
        break missingId;
      }

      id = R.id.addReminderSheetCancelFL;
      FrameLayout addReminderSheetCancelFL = rootView.findViewById(id);
      if (addReminderSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.addReminderTimeDV;
      CalendarEventDateView addReminderTimeDV = rootView.findViewById(id);
      if (addReminderTimeDV == null) {
        break missingId;
      }

      id = R.id.addReminderTitleET;
      AppCompatEditText addReminderTitleET = rootView.findViewById(id);
      if (addReminderTitleET == null) {
        break missingId;
      }

      id = R.id.addReminderToolbarLL;
      LinearLayout addReminderToolbarLL = rootView.findViewById(id);
      if (addReminderToolbarLL == null) {
        break missingId;
      }

      id = R.id.addReminderToolbarTopLL;
      LinearLayout addReminderToolbarTopLL = rootView.findViewById(id);
      if (addReminderToolbarTopLL == null) {
        break missingId;
      }

      id = R.id.addReminderTopNextBtnIV;
      AppCompatImageView addReminderTopNextBtnIV = rootView.findViewById(id);
      if (addReminderTopNextBtnIV == null) {
        break missingId;
      }

      id = R.id.addReminderTopTitleET;
      AppCompatEditText addReminderTopTitleET = rootView.findViewById(id);
      if (addReminderTopTitleET == null) {
        break missingId;
      }

      return new AddReminderFragmentBinding((CoordinatorLayout) rootView,
          addReminderBottomSheetCL, addReminderDateDV, addReminderDescET, addReminderNextBtnIV,
          addReminderSheetCancelFL, addReminderTimeDV, addReminderTitleET, addReminderToolbarLL,
          addReminderToolbarTopLL, addReminderTopNextBtnIV, addReminderTopTitleET);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. Resources
    // are touched only after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
