/*
 * Holds the single TextInputEditText of the project_settings_list_add_fragment layout under a
 * ScrollView root; inflating ends in bind, which finds the field by ID or throws a
 * NullPointerException naming it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class ProjectSettingsListAddFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText titleET;

  private ProjectSettingsListAddFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText titleET) {
    this.rootView = rootView;
    this.titleET = titleET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSettingsListAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSettingsListAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens in the next step, and a
    // true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.project_settings_list_add_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSettingsListAddFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the error path can only ever report titleET.
      id = R.id.titleET;
      TextInputEditText titleET = rootView.findViewById(id);
      if (titleET == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ScrollView.
      return new ProjectSettingsListAddFragmentBinding((ScrollView) rootView, titleET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
