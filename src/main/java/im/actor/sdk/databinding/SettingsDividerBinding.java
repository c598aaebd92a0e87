/*
 * Wraps a settings divider layout whose root is the only view kept, so there are no child lookups.
 * inflate inflates the layout, adds it to the parent when asked, and passes the root to bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SettingsDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SettingsDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDividerBinding bind(@NonNull View rootView) {
    // Unlike the other bindings here, this bind checks only its argument. Any View type is
    // accepted as the root, so no cast can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SettingsDividerBinding(rootView);
  }
}
