/*
 * Binds the LinearLayout root of R.layout.entity_picker_tag to cancel and ok buttons, a toolbar
 * LinearLayout and a ListView field named collection. inflate builds the view tree, and bind
 * fetches the four children by id, failing with a NullPointerException that names the first id not
 * found.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class EntityPickerTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  /**
   * Typed as ListView; a layout that puts a different widget under R.id.collection makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final ListView collection;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout toolbar;

  private EntityPickerTagBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull ListView collection, @NonNull Button ok, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.collection = collection;
    this.ok = ok;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityPickerTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityPickerTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params; with attach false it returns the
    // layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.entity_picker_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityPickerTagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, cancel first, and stop at the first miss.
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.collection;
      ListView collection = rootView.findViewById(id);
      if (collection == null) {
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

      // Reached only when all four children exist; the root must be a LinearLayout.
      return new EntityPickerTagBinding((LinearLayout) rootView, cancel, collection, ok, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
