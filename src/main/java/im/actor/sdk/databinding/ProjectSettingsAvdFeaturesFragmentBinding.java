/*
 * Holds typed references to the fourteen child views of the project_settings_avd_features_fragment
 * layout under a ScrollView root. Ten of them are CheckBoxes, plus a Button, a LinearLayout, an
 * AppCompatSpinner and a TextView. The inflate methods create the view tree and hand it to bind,
 * which fetches each child by ID in the order the fields are declared. Only then does it call the
 * private constructor, so every public field of an instance is non-null. A missing child stops the
 * lookup at that point and is reported by resource name in a NullPointerException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ProjectSettingsAvdFeaturesFragmentBinding implements ViewBinding {
  /**
   * Top view of the layout; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox budget;

  @NonNull
  public final CheckBox checklist;

  @NonNull
  public final Button customFields;

  @NonNull
  public final CheckBox dueDate;

  @NonNull
  public final CheckBox estimatedTime;

  @NonNull
  public final CheckBox list;

  @NonNull
  public final LinearLayout preferredDisplayedPercentLL;

  @NonNull
  public final AppCompatSpinner preferredDisplayedPercentSp;

  @NonNull
  public final CheckBox progress;

  @NonNull
  public final CheckBox spentTime;

  @NonNull
  public final CheckBox startDate;

  @NonNull
  public final CheckBox taskNum;

  @NonNull
  public final TextView upgradeHint;

  @NonNull
  public final CheckBox weight;

  /**
   * Only bind calls this, after checking each of the fourteen views, so no argument is null.
   */
  private ProjectSettingsAvdFeaturesFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox budget, @NonNull CheckBox checklist, @NonNull Button customFields,
      @NonNull CheckBox dueDate, @NonNull CheckBox estimatedTime, @NonNull CheckBox list,
      @NonNull LinearLayout preferredDisplayedPercentLL,
      @NonNull AppCompatSpinner preferredDisplayedPercentSp, @NonNull CheckBox progress,
      @NonNull CheckBox spentTime, @NonNull CheckBox startDate, @NonNull CheckBox taskNum,
      @NonNull TextView upgradeHint, @NonNull CheckBox weight) {
    this.rootView = rootView;
    this.budget = budget;
    this.checklist = checklist;
    this.customFields = customFields;
    this.dueDate = dueDate;
    this.estimatedTime = estimatedTime;
    this.list = list;
    this.preferredDisplayedPercentLL = preferredDisplayedPercentLL;
    this.preferredDisplayedPercentSp = preferredDisplayedPercentSp;
    this.progress = progress;
    this.spentTime = spentTime;
    this.startDate = startDate;
    this.taskNum = taskNum;
    this.upgradeHint = upgradeHint;
    this.weight = weight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSettingsAvdFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller then places getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSettingsAvdFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from adding the view, so the addView below is the only attach
    // and the root is not added twice. With a true flag the parent must be non-null.
    View root = inflater.inflate(R.layout.project_settings_avd_features_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSettingsAvdFeaturesFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which ID failed.
    int id;
    missingId: {
      id = R.id.budget;
      CheckBox budget = rootView.findViewById(id);
      if (budget == null) {
        break missingId;
      }

      id = R.id.checklist;
      CheckBox checklist = rootView.findViewById(id);
      if (checklist == null) {
        break missingId;
      }

      id = R.id.customFields;
      Button customFields = rootView.findViewById(id);
      if (customFields == null) {
        break missingId;
      }

      id = R.id.dueDate;
      CheckBox dueDate = rootView.findViewById(id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.estimatedTime;
      CheckBox estimatedTime = rootView.findViewById(id);
      if (estimatedTime == null) {
        break missingId;
      }

      // Lookups stop at the first null. For example, if list is absent, the later views from
      // preferredDisplayedPercentLL to weight are never searched and the message names list.
      id = R.id.list;
      CheckBox list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.preferredDisplayedPercentLL;
      LinearLayout preferredDisplayedPercentLL = rootView.findViewById(id);
      if (preferredDisplayedPercentLL == null) {
        break missingId;
      }

      id = R.id.preferredDisplayedPercentSp;
      AppCompatSpinner preferredDisplayedPercentSp = rootView.findViewById(id);
      if (preferredDisplayedPercentSp == null) {
        break missingId;
      }

      id = R.id.progress;
      CheckBox progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.spentTime;
      CheckBox spentTime = rootView.findViewById(id);
      if (spentTime == null) {
        break missingId;
      }

      id = R.id.startDate;
      CheckBox startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.taskNum;
      CheckBox taskNum = rootView.findViewById(id);
      if (taskNum == null) {
        break missingId;
      }

      id = R.id.upgradeHint;
      TextView upgradeHint = rootView.findViewById(id);
      if (upgradeHint == null) {
        break missingId;
      }

      id = R.id.weight;
      CheckBox weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind receives a view that is not a
      // ScrollView.
      return new ProjectSettingsAvdFeaturesFragmentBinding((ScrollView) rootView, budget, checklist,
          customFields, dueDate, estimatedTime, list, preferredDisplayedPercentLL,
          preferredDisplayedPercentSp, progress, spentTime, startDate, taskNum, upgradeHint, weight
          );
    }
    // Converts the failed ID to its resource name; getResourceName needs the ID to exist in
    // rootView's resources, or it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
