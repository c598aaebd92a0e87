/*
 * Binds the LinearLayout root of R.layout.entity_picker_date_range to nine views. They form two
 * parallel halves, from and until, each with a container LinearLayout, an AppCompatTextView and an
 * OvalValueView, plus cancel and ok buttons and a toolbar. inflate produces the tree, and bind
 * resolves each id once in a fixed sequence, returning a fully populated binding or throwing a
 * NullPointerException that names the first missing id. Callers then read the public final fields
 * directly; nothing is cached beyond these references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

public final class EntityPickerDateRangeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dateRangePickerCancelBT;

  @NonNull
  public final AppCompatTextView dateRangePickerEmptyFromDateTV;

  @NonNull
  public final AppCompatTextView dateRangePickerEmptyUntilDateTV;

  @NonNull
  public final LinearLayout dateRangePickerFromDateContainerLL;

  @NonNull
  public final OvalValueView dateRangePickerFromDateDV;

  @NonNull
  public final Button dateRangePickerOkBT;

  @NonNull
  public final LinearLayout dateRangePickerUntilDateContainerLL;

  @NonNull
  public final OvalValueView dateRangePickerUntilDateDV;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Private: every instance is built by bind with nine non-null views.
   */
  private EntityPickerDateRangeBinding(@NonNull LinearLayout rootView,
      @NonNull Button dateRangePickerCancelBT,
      @NonNull AppCompatTextView dateRangePickerEmptyFromDateTV,
      @NonNull AppCompatTextView dateRangePickerEmptyUntilDateTV,
      @NonNull LinearLayout dateRangePickerFromDateContainerLL,
      @NonNull OvalValueView dateRangePickerFromDateDV, @NonNull Button dateRangePickerOkBT,
      @NonNull LinearLayout dateRangePickerUntilDateContainerLL,
      @NonNull OvalValueView dateRangePickerUntilDateDV, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.dateRangePickerCancelBT = dateRangePickerCancelBT;
    this.dateRangePickerEmptyFromDateTV = dateRangePickerEmptyFromDateTV;
    this.dateRangePickerEmptyUntilDateTV = dateRangePickerEmptyUntilDateTV;
    this.dateRangePickerFromDateContainerLL = dateRangePickerFromDateContainerLL;
    this.dateRangePickerFromDateDV = dateRangePickerFromDateDV;
    this.dateRangePickerOkBT = dateRangePickerOkBT;
    this.dateRangePickerUntilDateContainerLL = dateRangePickerUntilDateContainerLL;
    this.dateRangePickerUntilDateDV = dateRangePickerUntilDateDV;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityPickerDateRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but never attaches, so it returns the layout's own root rather
    // than parent; attachment, when requested, is done by addView.
    View root = inflater.inflate(R.layout.entity_picker_date_range, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityPickerDateRangeBinding bind(@NonNull View rootView) {
    // Each step below assigns id before its lookup, so when a lookup returns null and breaks out,
    // id still names that view; for example, a missing until-date container leaves id at
    // R.id.dateRangePickerUntilDateContainerLL.
    int id;
    missingId: {
      id = R.id.dateRangePickerCancelBT;
      Button dateRangePickerCancelBT = rootView.findViewById(id);
      if (dateRangePickerCancelBT == null) {
        break missingId;
      }

      id = R.id.dateRangePickerEmptyFromDateTV;
      AppCompatTextView dateRangePickerEmptyFromDateTV = rootView.findViewById(id);
      if (dateRangePickerEmptyFromDateTV == null) {
        break missingId;
      }

      id = R.id.dateRangePickerEmptyUntilDateTV;
      AppCompatTextView dateRangePickerEmptyUntilDateTV = rootView.findViewById(id);
      if (dateRangePickerEmptyUntilDateTV == null) {
        break missingId;
      }

      id = R.id.dateRangePickerFromDateContainerLL;
      LinearLayout dateRangePickerFromDateContainerLL = rootView.findViewById(id);
      if (dateRangePickerFromDateContainerLL == null) {
        break missingId;
      }

      // Assigning to the OvalValueView type casts the found view, so a view of another class under
      // this id throws ClassCastException rather than breaking out.
      id = R.id.dateRangePickerFromDateDV;
      OvalValueView dateRangePickerFromDateDV = rootView.findViewById(id);
      if (dateRangePickerFromDateDV == null) {
        break missingId;
      }

      id = R.id.dateRangePickerOkBT;
      Button dateRangePickerOkBT = rootView.findViewById(id);
      if (dateRangePickerOkBT == null) {
        break missingId;
      }

      id = R.id.dateRangePickerUntilDateContainerLL;
      LinearLayout dateRangePickerUntilDateContainerLL = rootView.findViewById(id);
      if (dateRangePickerUntilDateContainerLL == null) {
        break missingId;
      }

      id = R.id.dateRangePickerUntilDateDV;
      OvalValueView dateRangePickerUntilDateDV = rootView.findViewById(id);
      if (dateRangePickerUntilDateDV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeeded; the root cast requires a LinearLayout.
      return new EntityPickerDateRangeBinding((LinearLayout) rootView, dateRangePickerCancelBT,
          dateRangePickerEmptyFromDateTV, dateRangePickerEmptyUntilDateTV,
          dateRangePickerFromDateContainerLL, dateRangePickerFromDateDV, dateRangePickerOkBT,
          dateRangePickerUntilDateContainerLL, dateRangePickerUntilDateDV, toolbar);
    }
    // getResourceName yields the full package:type/entry name, so the message points at the exact
    // id; an id unknown to the resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
