/*
 * Binds the LinearLayout root of R.layout.entity_picker_assignee to five views: cancel and ok
 * buttons, a ProgressBar, a RecyclerView and a LinearLayout with id toolbar. inflate builds the
 * tree, optionally attaches it, and hands it to bind. bind resolves the ids in alphabetical field
 * order and throws a NullPointerException with the first unresolved id's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class EntityPickerAssigneeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ProgressBar filterAssigneePickerPB;

  @NonNull
  public final RecyclerView filterAssigneePickerRV;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Reached only from bind, once all five views were found, so no field is ever null.
   */
  private EntityPickerAssigneeBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull ProgressBar filterAssigneePickerPB,
      @NonNull RecyclerView filterAssigneePickerRV, @NonNull Button ok,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.filterAssigneePickerPB = filterAssigneePickerPB;
    this.filterAssigneePickerRV = filterAssigneePickerRV;
    this.ok = ok;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerAssigneeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityPickerAssigneeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can compute layout params for the root; the third
    // argument keeps the root detached until the check below.
    View root = inflater.inflate(R.layout.entity_picker_assignee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityPickerAssigneeBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved; a break leaves the block with it still set, and the code after
    // the block turns it into the error message.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.filterAssigneePickerPB;
      ProgressBar filterAssigneePickerPB = rootView.findViewById(id);
      if (filterAssigneePickerPB == null) {
        break missingId;
      }

      id = R.id.filterAssigneePickerRV;
      RecyclerView filterAssigneePickerRV = rootView.findViewById(id);
      if (filterAssigneePickerRV == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other type throws
      // ClassCastException.
      return new EntityPickerAssigneeBinding((LinearLayout) rootView, cancel, filterAssigneePickerPB,
          filterAssigneePickerRV, ok, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
