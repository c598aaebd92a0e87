/*
 * Binds the showcase_settings_pick_username_fragment layout, a LinearLayout root holding one text
 * input, to a typed field. inflate builds the tree and hands the root to bind, which throws an
 * exception naming the id if the input is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import im.actor.sdk.R;

public final class ShowcaseSettingsPickUsernameFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText showcaseCategoryItemUsernameET;

  /**
   * Reached only from bind, after the input has been found.
   */
  private ShowcaseSettingsPickUsernameFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText showcaseCategoryItemUsernameET) {
    this.rootView = rootView;
    this.showcaseCategoryItemUsernameET = showcaseCategoryItemUsernameET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowcaseSettingsPickUsernameFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowcaseSettingsPickUsernameFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.showcase_settings_pick_username_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowcaseSettingsPickUsernameFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.showcaseCategoryItemUsernameET;
      TextInputEditText showcaseCategoryItemUsernameET = rootView.findViewById(id);
      if (showcaseCategoryItemUsernameET == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the lookup succeeds, so a wrong root type shows up
      // as ClassCastException rather than a missing-view error.
      return new ShowcaseSettingsPickUsernameFragmentBinding((LinearLayout) rootView,
          showcaseCategoryItemUsernameET);
    }
    // Only showcaseCategoryItemUsernameET can be named here, as it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
