/*
 * Holds typed references to the views of the project_status_picker_fragment layout under a
 * CoordinatorLayout root, including a RadioGroup and four RadioButtons. Callers inflate the layout
 * or pass an existing tree to bind. bind looks up ten children by ID in a fixed order and builds
 * the instance through the private constructor only when all were found. The first ID not found
 * ends the lookup and is named in a NullPointerException. The binding keeps no state beyond these
 * final references.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ProjectStatusPickerFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout statusPickerBS;

  @NonNull
  public final RadioButton statusPickerCanceledRB;

  @NonNull
  public final RadioButton statusPickerCompletedRB;

  @NonNull
  public final RadioButton statusPickerInProgressRB;

  @NonNull
  public final AppCompatImageView statusPickerNextBtn;

  @NonNull
  public final RadioButton statusPickerNotStartedRB;

  @NonNull
  public final FrameLayout statusPickerSheetCancelFL;

  /**
   * The RadioButtons are kept as separate fields next to this group, and bind looks each one up
   * from the root on its own rather than through the group.
   */
  @NonNull
  public final RadioGroup statusPickerStatusRG;

  @NonNull
  public final AppCompatTextView statusPickerTitleTV;

  @NonNull
  public final LinearLayout statusPickerToolbar;

  /**
   * Private: bind is the only caller, and it passes only references it has already checked against
   * null.
   */
  private ProjectStatusPickerFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout statusPickerBS,
      @NonNull RadioButton statusPickerCanceledRB,
      @NonNull RadioButton statusPickerCompletedRB,
      @NonNull RadioButton statusPickerInProgressRB,
      @NonNull AppCompatImageView statusPickerNextBtn,
      @NonNull RadioButton statusPickerNotStartedRB,
      @NonNull FrameLayout statusPickerSheetCancelFL,
      @NonNull RadioGroup statusPickerStatusRG,
      @NonNull AppCompatTextView statusPickerTitleTV,
      @NonNull LinearLayout statusPickerToolbar) {
    this.rootView = rootView;
    this.statusPickerBS = statusPickerBS;
    this.statusPickerCanceledRB = statusPickerCanceledRB;
    this.statusPickerCompletedRB = statusPickerCompletedRB;
    this.statusPickerInProgressRB = statusPickerInProgressRB;
    this.statusPickerNextBtn = statusPickerNextBtn;
    this.statusPickerNotStartedRB = statusPickerNotStartedRB;
    this.statusPickerSheetCancelFL = statusPickerSheetCancelFL;
    this.statusPickerStatusRG = statusPickerStatusRG;
    this.statusPickerTitleTV = statusPickerTitleTV;
    this.statusPickerToolbar = statusPickerToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectStatusPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectStatusPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate and done by addView below, so the root is added at most
    // once; with attachToParent true, a null parent throws in addView.
    View root = inflater.inflate(R.layout.project_status_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectStatusPickerFragmentBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup; after a break it still holds the ID that returned
    // null.
    int id;
    missingId: {
      id = R.id.statusPickerBS;
      ConstraintLayout statusPickerBS = rootView.findViewById(id);
      if (statusPickerBS == null) {
        break missingId;
      }

      // Order decides what is reported. If both statusPickerCanceledRB and statusPickerTitleTV are
      // absent, only statusPickerCanceledRB is named, because the lookup stops there.
      id = R.id.statusPickerCanceledRB;
      RadioButton statusPickerCanceledRB = rootView.findViewById(id);
      if (statusPickerCanceledRB == null) {
        break missingId;
      }

      id = R.id.statusPickerCompletedRB;
      RadioButton statusPickerCompletedRB = rootView.findViewById(id);
      if (statusPickerCompletedRB == null) {
        break missingId;
      }

      id = R.id.statusPickerInProgressRB;
      RadioButton statusPickerInProgressRB = rootView.findViewById(id);
      if (statusPickerInProgressRB == null) {
        break missingId;
      }

      id = R.id.statusPickerNextBtn;
      AppCompatImageView statusPickerNextBtn = rootView.findViewById(id);
      if (statusPickerNextBtn == null) {
        break missingId;
      }

      id = R.id.statusPickerNotStartedRB;
      RadioButton statusPickerNotStartedRB = rootView.findViewById(id);
      if (statusPickerNotStartedRB == null) {
        break missingId;
      }

      id = R.id.statusPickerSheetCancelFL;
      FrameLayout statusPickerSheetCancelFL = rootView.findViewById(id);
      if (statusPickerSheetCancelFL == null) {
        break missingId;
      }

      id = R.id.statusPickerStatusRG;
      RadioGroup statusPickerStatusRG = rootView.findViewById(id);
      if (statusPickerStatusRG == null) {
        break missingId;
      }

      id = R.id.statusPickerTitleTV;
      AppCompatTextView statusPickerTitleTV = rootView.findViewById(id);
      if (statusPickerTitleTV == null) {
        break missingId;
      }

      id = R.id.statusPickerToolbar;
      LinearLayout statusPickerToolbar = rootView.findViewById(id);
      if (statusPickerToolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a CoordinatorLayout.
      return new ProjectStatusPickerFragmentBinding((CoordinatorLayout) rootView, statusPickerBS,
          statusPickerCanceledRB, statusPickerCompletedRB, statusPickerInProgressRB,
          statusPickerNextBtn, statusPickerNotStartedRB, statusPickerSheetCancelFL,
          statusPickerStatusRG, statusPickerTitleTV, statusPickerToolbar);
    }
    // getResourceName maps the numeric ID back to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
