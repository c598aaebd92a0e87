/*
 * Holds typed references to a CheckBox and a TextView inside the LinearLayout root of the
 * project_task_checklist_adapter layout. The inflate methods create the tree and pass it to bind.
 * bind finds both children by ID and exposes the root twice, as rootView and as
 * proTaskCheckListItem.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ProjectTaskChecklistAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checked;

  @NonNull
  public final LinearLayout proTaskCheckListItem;

  @NonNull
  public final TextView title;

  private ProjectTaskChecklistAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checked, @NonNull LinearLayout proTaskCheckListItem,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checked = checked;
    this.proTaskCheckListItem = proTaskCheckListItem;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectTaskChecklistAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectTaskChecklistAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only through addView when requested; a true flag then requires a non-null parent.
    View root = inflater.inflate(R.layout.project_task_checklist_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectTaskChecklistAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checked;
      CheckBox checked = rootView.findViewById(id);
      if (checked == null) {
        break missingId;
      }

      // No lookup: the root itself is this field. The cast runs before title is searched, so a
      // root that is not a LinearLayout throws ClassCastException even when title is missing.
      LinearLayout proTaskCheckListItem = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ProjectTaskChecklistAdapterBinding((LinearLayout) rootView, checked,
          proTaskCheckListItem, title);
    }
    // id is R.id.checked or R.id.title here, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
