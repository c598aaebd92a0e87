/*
 * Binds the meeting_settings_tag_add_fragment layout, a ScrollView root holding a ColorPalette and
 * a TextInputEditText, to typed fields. Both inflate methods lead into bind, which finds the two
 * views or throws if either is absent.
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

public final class MeetingSettingsTagAddFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ColorPalette color;

  @NonNull
  public final TextInputEditText title;

  private MeetingSettingsTagAddFragmentBinding(@NonNull ScrollView rootView,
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
  public static MeetingSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingSettingsTagAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and returns its own root. Attaching happens
    // afterwards, only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.meeting_settings_tag_add_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingSettingsTagAddFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that after a break it names the missing view. If color is
    // absent, title is never searched.
    missingId: {
      id = R.id.color;
      ColorPalette color = rootView.findViewById(id);
      if (color == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Both views were found. The cast requires the bound root to be a ScrollView.
      return new MeetingSettingsTagAddFragmentBinding((ScrollView) rootView, color, title);
    }
    // The failed ID's resource name goes into the exception message, so the log shows which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
