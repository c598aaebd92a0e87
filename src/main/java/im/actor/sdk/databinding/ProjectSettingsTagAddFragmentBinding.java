/*
 * Holds typed references to a ColorPalette and a TextInputEditText from the
 * project_settings_tag_add_fragment layout, whose root is a ScrollView. The inflate methods build
 * the view tree and pass it to bind. bind looks up color, then title, by ID and throws a
 * NullPointerException naming the first one absent.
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
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class ProjectSettingsTagAddFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ColorPalette color;

  @NonNull
  public final TextInputEditText title;

  private ProjectSettingsTagAddFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ColorPalette color, @NonNull TextInputEditText title) {
    this.rootView = rootView;
    this.color = color;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to the parent only when asked, which requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.project_settings_tag_add_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSettingsTagAddFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color;
      ColorPalette color = rootView.findViewById(id);
      if (color == null) {
        break missingId;
      }

      // Reached only if color was found, so a failure here reports title.
      id = R.id.title;
      TextInputEditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ScrollView.
      return new ProjectSettingsTagAddFragmentBinding((ScrollView) rootView, color, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
