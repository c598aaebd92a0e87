/*
 * Holds typed references to the views of the form_builder_adapter_item layout, whose root is a
 * LinearLayout. The inflate overloads create the layout and pass its root to bind. bind looks up
 * four child IDs and throws with the name of the first missing one.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FormBuilderAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final CheckBox formBuilderItemCB;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private FormBuilderAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView description,
      @NonNull CheckBox formBuilderItemCB, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.formBuilderItemCB = formBuilderItemCB;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBuilderAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true;
   * parent must not be null in that case.
   */
  @NonNull
  public static FormBuilderAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_builder_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup records its ID before the search, so a break out of missingId leaves id naming the
   * view that was not found.
   */
  @NonNull
  public static FormBuilderAdapterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, so it needs no lookup and can never be the missing view. The
      // cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.formBuilderItemCB;
      CheckBox formBuilderItemCB = (CheckBox) rootView.findViewById(id);
      if (formBuilderItemCB == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FormBuilderAdapterItemBinding((LinearLayout) rootView, container, description,
          formBuilderItemCB, icon, title);
    }
    // Only reached via break; the exception message carries the resource name of the ID whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
