/*
 * Binds the project_general_settings_activity layout, whose RelativeLayout root holds one required
 * FrameLayout. inflate produces the tree, and bind finds that FrameLayout and stores it with the
 * root, throwing a NullPointerException that names the id when it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ProjectGeneralSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout projectGeneralSettingsFragmentFL;

  private ProjectGeneralSettingsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout projectGeneralSettingsFragmentFL) {
    this.rootView = rootView;
    this.projectGeneralSettingsFragmentFL = projectGeneralSettingsFragmentFL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectGeneralSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectGeneralSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back for bind to cast; attaching, if
    // requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.project_general_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectGeneralSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.projectGeneralSettingsFragmentFL;
      FrameLayout projectGeneralSettingsFragmentFL = rootView.findViewById(id);
      if (projectGeneralSettingsFragmentFL == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException even though the
      // FrameLayout was found.
      return new ProjectGeneralSettingsActivityBinding((RelativeLayout) rootView,
          projectGeneralSettingsFragmentFL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
