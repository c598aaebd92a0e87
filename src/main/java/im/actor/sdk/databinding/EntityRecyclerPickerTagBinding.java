/*
 * Binds the LinearLayout root of R.layout.entity_recycler_picker_tag to cancel and ok buttons, a
 * toolbar LinearLayout and a RecyclerView field named collection. It matches
 * EntityPickerTagBinding except for the list widget type. bind looks up the four ids in order and
 * builds the binding, or throws a NullPointerException naming the first id it could not resolve.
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

public final class EntityRecyclerPickerTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final RecyclerView collection;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Private; the only caller is bind, after every lookup returned non-null.
   */
  private EntityRecyclerPickerTagBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull RecyclerView collection, @NonNull Button ok, @NonNull LinearLayout toolbar) {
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
  public static EntityRecyclerPickerTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityRecyclerPickerTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; parent, when given, only provides
    // layout params before addView.
    View root = inflater.inflate(R.layout.entity_recycler_picker_tag, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityRecyclerPickerTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.collection;
      // The RecyclerView type is enforced by the cast on assignment; a plain ListView under this
      // id throws ClassCastException.
      RecyclerView collection = rootView.findViewById(id);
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

      return new EntityRecyclerPickerTagBinding((LinearLayout) rootView, cancel, collection, ok,
          toolbar);
    }
    // id still holds the id whose lookup broke out, so the message names that view in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
