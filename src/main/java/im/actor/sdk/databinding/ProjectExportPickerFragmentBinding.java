/*
 * Binds the project_export_picker_fragment layout to typed fields. inflate builds the view tree
 * with a LayoutInflater. bind then looks up 23 views by resource id inside it, and the private
 * constructor stores them together with the root, which bind casts to CoordinatorLayout. Both
 * inflate methods end in bind, so a layout that lacks any of those ids fails with a
 * NullPointerException naming that id rather than yielding a binding with gaps. The instance keeps
 * no other state; callers read the public final view fields and getRoot once a static method
 * returns.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.sdk.R;
import im.actor.sdk.util.view.OvalValueView;

/**
 * Instances come only from bind, because the constructor is private. Each one holds references
 * into a single inflated tree, and nothing in it changes after construction, so one binding
 * belongs to one view hierarchy.
 */
public final class ProjectExportPickerFragmentBinding implements ViewBinding {
  /**
   * The exact view handed to bind, kept as a CoordinatorLayout after the cast there; getRoot
   * returns this same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field and every view field below is assigned once by the constructor and is non-null,
   * since bind throws before construction when any findViewById call returns null.
   */
  @NonNull
  public final AppCompatTextView projectExportCreationEmptyEndDateTV;

  @NonNull
  public final AppCompatTextView projectExportCreationEmptyStartDateTV;

  /**
   * OvalValueView is this SDK's own view class from im.actor.sdk.util.view; bind only checks that
   * a view with this id exists and assigns it as that type.
   */
  @NonNull
  public final OvalValueView projectExportCreationEndDateDV;

  @NonNull
  public final OvalValueView projectExportCreationStartDateDV;

  @NonNull
  public final AppCompatTextView projectExportDueEmptyEndDateTV;

  @NonNull
  public final AppCompatTextView projectExportDueEmptyStartDateTV;

  @NonNull
  public final OvalValueView projectExportDueEndDateDV;

  @NonNull
  public final OvalValueView projectExportDueStartDateDV;

  /**
   * FlexboxLayout comes from the Google flexbox library, a container that wraps its children onto
   * further lines when a row is full.
   */
  @NonNull
  public final FlexboxLayout projectExportListFilterFL;

  @NonNull
  public final AppCompatImageView projectExportListFilterPlusIV;

  @NonNull
  public final ConstraintLayout projectExportPickerBottomSheetCL;

  @NonNull
  public final AppCompatButton projectExportPickerCsvSaveBT;

  @NonNull
  public final AppCompatButton projectExportPickerExcelSaveBT;

  @NonNull
  public final AppCompatTextView projectExportPickerOpenCsvBT;

  @NonNull
  public final AppCompatTextView projectExportPickerOpenExcelBT;

  @NonNull
  public final LinearLayout projectExportPickerPathCsvContainerLL;

  @NonNull
  public final AppCompatTextView projectExportPickerPathCsvTV;

  @NonNull
  public final LinearLayout projectExportPickerPathExcelContainerLL;

  @NonNull
  public final AppCompatTextView projectExportPickerPathExcelTV;

  @NonNull
  public final AppCompatTextView projectExportPickerShareCsvBT;

  @NonNull
  public final AppCompatTextView projectExportPickerShareExcelBT;

  @NonNull
  public final FrameLayout projectExportPickerSheetCancelFL;

  @NonNull
  public final LinearLayout projectExportPickerToolbarLL;

  /**
   * Only stores references and runs no checks of its own, so it relies on bind having found every
   * view and cast the root.
   */
  private ProjectExportPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView projectExportCreationEmptyEndDateTV,
      @NonNull AppCompatTextView projectExportCreationEmptyStartDateTV,
      @NonNull OvalValueView projectExportCreationEndDateDV,
      @NonNull OvalValueView projectExportCreationStartDateDV,
      @NonNull AppCompatTextView projectExportDueEmptyEndDateTV,
      @NonNull AppCompatTextView projectExportDueEmptyStartDateTV,
      @NonNull OvalValueView projectExportDueEndDateDV,
      @NonNull OvalValueView projectExportDueStartDateDV,
      @NonNull FlexboxLayout projectExportListFilterFL,
      @NonNull AppCompatImageView projectExportListFilterPlusIV,
      @NonNull ConstraintLayout projectExportPickerBottomSheetCL,
      @NonNull AppCompatButton projectExportPickerCsvSaveBT,
      @NonNull AppCompatButton projectExportPickerExcelSaveBT,
      @NonNull AppCompatTextView projectExportPickerOpenCsvBT,
      @NonNull AppCompatTextView projectExportPickerOpenExcelBT,
      @NonNull LinearLayout projectExportPickerPathCsvContainerLL,
      @NonNull AppCompatTextView projectExportPickerPathCsvTV,
      @NonNull LinearLayout projectExportPickerPathExcelContainerLL,
      @NonNull AppCompatTextView projectExportPickerPathExcelTV,
      @NonNull AppCompatTextView projectExportPickerShareCsvBT,
      @NonNull AppCompatTextView projectExportPickerShareExcelBT,
      @NonNull FrameLayout projectExportPickerSheetCancelFL,
      @NonNull LinearLayout projectExportPickerToolbarLL) {
    this.rootView = rootView;
    this.projectExportCreationEmptyEndDateTV = projectExportCreationEmptyEndDateTV;
    this.projectExportCreationEmptyStartDateTV = projectExportCreationEmptyStartDateTV;
    this.projectExportCreationEndDateDV = projectExportCreationEndDateDV;
    this.projectExportCreationStartDateDV = projectExportCreationStartDateDV;
    this.projectExportDueEmptyEndDateTV = projectExportDueEmptyEndDateTV;
    this.projectExportDueEmptyStartDateTV = projectExportDueEmptyStartDateTV;
    this.projectExportDueEndDateDV = projectExportDueEndDateDV;
    this.projectExportDueStartDateDV = projectExportDueStartDateDV;
    this.projectExportListFilterFL = projectExportListFilterFL;
    this.projectExportListFilterPlusIV = projectExportListFilterPlusIV;
    this.projectExportPickerBottomSheetCL = projectExportPickerBottomSheetCL;
    this.projectExportPickerCsvSaveBT = projectExportPickerCsvSaveBT;
    this.projectExportPickerExcelSaveBT = projectExportPickerExcelSaveBT;
    this.projectExportPickerOpenCsvBT = projectExportPickerOpenCsvBT;
    this.projectExportPickerOpenExcelBT = projectExportPickerOpenExcelBT;
    this.projectExportPickerPathCsvContainerLL = projectExportPickerPathCsvContainerLL;
    this.projectExportPickerPathCsvTV = projectExportPickerPathCsvTV;
    this.projectExportPickerPathExcelContainerLL = projectExportPickerPathExcelContainerLL;
    this.projectExportPickerPathExcelTV = projectExportPickerPathExcelTV;
    this.projectExportPickerShareCsvBT = projectExportPickerShareCsvBT;
    this.projectExportPickerShareExcelBT = projectExportPickerShareExcelBT;
    this.projectExportPickerSheetCancelFL = projectExportPickerSheetCancelFL;
    this.projectExportPickerToolbarLL = projectExportPickerToolbarLL;
  }

  /**
   * Returns the stored root without any lookup, so repeated calls give the same CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent the inflater builds no
   * LayoutParams from the root element's layout_ attributes, so a later addView or the caller must
   * supply them.
   */
  @NonNull
  public static ProjectExportPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectExportPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but forces attachToRoot to false. The inflater can then build LayoutParams for
    // the root from parent, yet it returns the layout's own root rather than parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.project_export_picker_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing, the exception is
    // thrown while root is already inside parent.
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere from the same layout, such as a fragment's existing
   * view, and checks the ids in the same order as the fields. A root that is not a
   * CoordinatorLayout fails with ClassCastException at the final cast, after all lookups succeed.
   */
  @NonNull
  public static ProjectExportPickerFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first view that is missing; id then holds its resource id.
    int id;
    // Labeled block: every break leaves it and falls through to the throw below, while success
    // leaves it only through the return at its end.
    missingId: {
      // findViewById checks rootView itself and then its descendants, and returns the first view
      // that has this id.
      id = R.id.projectExportCreationEmptyEndDateTV;
      AppCompatTextView projectExportCreationEmptyEndDateTV = rootView.findViewById(id);
      if (projectExportCreationEmptyEndDateTV == null) {
        break missingId;
      }

      id = R.id.projectExportCreationEmptyStartDateTV;
      AppCompatTextView projectExportCreationEmptyStartDateTV = rootView.findViewById(id);
      if (projectExportCreationEmptyStartDateTV == null) {
        break missingId;
      }

      id = R.id.projectExportCreationEndDateDV;
      // findViewById is generic, so the result is cast to the declared type on assignment. A view
      // with this id but of another class throws ClassCastException here instead of being reported
      // as missing.
      OvalValueView projectExportCreationEndDateDV = rootView.findViewById(id);
      if (projectExportCreationEndDateDV == null) {
        break missingId;
      }

      id = R.id.projectExportCreationStartDateDV;
      OvalValueView projectExportCreationStartDateDV = rootView.findViewById(id);
      if (projectExportCreationStartDateDV == null) {
        break missingId;
      }

      id = R.id.projectExportDueEmptyEndDateTV;
      AppCompatTextView projectExportDueEmptyEndDateTV = rootView.findViewById(id);
      if (projectExportDueEmptyEndDateTV == null) {
        break missingId;
      }

      id = R.id.projectExportDueEmptyStartDateTV;
      AppCompatTextView projectExportDueEmptyStartDateTV = rootView.findViewById(id);
      if (projectExportDueEmptyStartDateTV == null) {
        break missingId;
      }

      id = R.id.projectExportDueEndDateDV;
      OvalValueView projectExportDueEndDateDV = rootView.findViewById(id);
      if (projectExportDueEndDateDV == null) {
        break missingId;
      }

      id = R.id.projectExportDueStartDateDV;
      OvalValueView projectExportDueStartDateDV = rootView.findViewById(id);
      if (projectExportDueStartDateDV == null) {
        break missingId;
      }

      id = R.id.projectExportListFilterFL;
      FlexboxLayout projectExportListFilterFL = rootView.findViewById(id);
      if (projectExportListFilterFL == null) {
        break missingId;
      }

      id = R.id.projectExportListFilterPlusIV;
      AppCompatImageView projectExportListFilterPlusIV = rootView.findViewById(id);
      if (projectExportListFilterPlusIV == null) {
        break missingId;
      }

      id = R.id.projectExportPickerBottomSheetCL;
      ConstraintLayout projectExportPickerBottomSheetCL = rootView.findViewById(id);
      if (projectExportPickerBottomSheetCL == null) {
        break missingId;
      }

      id = R.id.projectExportPickerCsvSaveBT;
      AppCompatButton projectExportPickerCsvSaveBT = rootView.findViewById(id);
      if (projectExportPickerCsvSaveBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerExcelSaveBT;
      AppCompatButton projectExportPickerExcelSaveBT = rootView.findViewById(id);
      if (projectExportPickerExcelSaveBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerOpenCsvBT;
      AppCompatTextView projectExportPickerOpenCsvBT = rootView.findViewById(id);
      if (projectExportPickerOpenCsvBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerOpenExcelBT;
      AppCompatTextView projectExportPickerOpenExcelBT = rootView.findViewById(id);
      if (projectExportPickerOpenExcelBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathCsvContainerLL;
      LinearLayout projectExportPickerPathCsvContainerLL = rootView.findViewById(id);
      if (projectExportPickerPathCsvContainerLL == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathCsvTV;
      AppCompatTextView projectExportPickerPathCsvTV = rootView.findViewById(id);
      if (projectExportPickerPathCsvTV == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathExcelContainerLL;
      LinearLayout projectExportPickerPathExcelContainerLL = rootView.findViewById(id);
      if (projectExportPickerPathExcelContainerLL == null) {
        break missingId;
      }

      id = R.id.projectExportPickerPathExcelTV;
      AppCompatTextView projectExportPickerPathExcelTV = rootView.findViewById(id);
      if (projectExportPickerPathExcelTV == null) {
        break missingId;
      }

      id = R.id.projectExportPickerShareCsvBT;
      AppCompatTextView projectExportPickerShareCsvBT = rootView.findViewById(id);
      if (projectExportPickerShareCsvBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerShareExcelBT;
      AppCompatTextView projectExportPickerShareExcelBT = rootView.findViewById(id);
      if (projectExportPickerShareExcelBT == null) {
        break missingId;
      }

      id = R.id.projectExportPickerSheetCancelFL;
      FrameLayout projectExportPickerSheetCancelFL = rootView.findViewById(id);
      if (projectExportPickerSheetCancelFL == null) {
        break missingId;
      }

      // Last of the 23 checks. Example: if only projectExportPickerPathCsvTV were absent, the
      // first 17 lookups succeed, the 18th sets id to its resource id and breaks, and the later
      // lookups never run.
      id = R.id.projectExportPickerToolbarLL;
      LinearLayout projectExportPickerToolbarLL = rootView.findViewById(id);
      if (projectExportPickerToolbarLL == null) {
        break missingId;
      }

      // All 23 views were found, so this cast is the only step left that can fail.
      return new ProjectExportPickerFragmentBinding((CoordinatorLayout) rootView,
          projectExportCreationEmptyEndDateTV, projectExportCreationEmptyStartDateTV,
          projectExportCreationEndDateDV, projectExportCreationStartDateDV,
          projectExportDueEmptyEndDateTV, projectExportDueEmptyStartDateTV,
          projectExportDueEndDateDV, projectExportDueStartDateDV, projectExportListFilterFL,
          projectExportListFilterPlusIV, projectExportPickerBottomSheetCL,
          projectExportPickerCsvSaveBT, projectExportPickerExcelSaveBT,
          projectExportPickerOpenCsvBT, projectExportPickerOpenExcelBT,
          projectExportPickerPathCsvContainerLL, projectExportPickerPathCsvTV,
          projectExportPickerPathExcelContainerLL, projectExportPickerPathExcelTV,
          projectExportPickerShareCsvBT, projectExportPickerShareExcelBT,
          projectExportPickerSheetCancelFL, projectExportPickerToolbarLL);
    }
    // getResourceName turns the integer id into a full name of the form package:type/entry. This
    // local shares its name with the block label, which Java allows because labels and variables
    // live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that full name, so a missing
    // projectExportPickerPathCsvTV yields text ending in id/projectExportPickerPathCsvTV.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
