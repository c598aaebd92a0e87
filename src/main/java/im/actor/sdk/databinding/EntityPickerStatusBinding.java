/*
 * Binds the LinearLayout root of R.layout.entity_picker_status to four views: cancel and ok
 * buttons, a RecyclerView and a toolbar LinearLayout. bind resolves them in that declared order
 * and throws a NullPointerException naming the first one that is missing; both inflate overloads
 * go through it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class EntityPickerStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final RecyclerView filterStatusPickerRV;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Called only from bind with four resolved views.
   */
  private EntityPickerStatusBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull RecyclerView filterStatusPickerRV, @NonNull Button ok,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.filterStatusPickerRV = filterStatusPickerRV;
    this.ok = ok;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityPickerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root rather than parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.entity_picker_status, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityPickerStatusBinding bind(@NonNull View rootView) {
    // Label target for every failed lookup; id keeps the last id tried, so it identifies the
    // missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.filterStatusPickerRV;
      RecyclerView filterStatusPickerRV = rootView.findViewById(id);
      if (filterStatusPickerRV == null) {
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

      // A root that is not a LinearLayout throws ClassCastException here.
      return new EntityPickerStatusBinding((LinearLayout) rootView, cancel, filterStatusPickerRV,
          ok, toolbar);
    }
    // Example: if only filterStatusPickerRV is absent, the cancel lookup passes, id becomes
    // R.id.filterStatusPickerRV, and the message ends with id/filterStatusPickerRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
