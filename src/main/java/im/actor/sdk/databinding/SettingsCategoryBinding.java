/*
 * Holds typed references to the views of one settings category layout: a TextView, an
 * AppCompatImageView and a FrameLayout, all under a LinearLayout root. inflate builds the view
 * tree with the parent's layout parameters and defers to bind. bind looks up all three children
 * and throws, naming the first one that is absent. The root is kept as a LinearLayout and exposed
 * through getRoot.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SettingsCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FrameLayout settingsContainer;

  private SettingsCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryName,
      @NonNull AppCompatImageView icon, @NonNull FrameLayout settingsContainer) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.icon = icon;
    this.settingsContainer = settingsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only reads layout parameters from parent. The view is added
    // to parent below only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsCategoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order category_name, icon, settings_container, and the first null result
    // breaks here to the throw. For example, a layout lacking both icon and settings_container
    // reports icon.
    missingId: {
      id = R.id.category_name;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.settings_container;
      FrameLayout settingsContainer = rootView.findViewById(id);
      if (settingsContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last step that can fail, with a ClassCastException if the
      // root is another type.
      return new SettingsCategoryBinding((LinearLayout) rootView, categoryName, icon,
          settingsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
