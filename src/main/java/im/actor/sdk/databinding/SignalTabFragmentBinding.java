/*
 * Binds a layout that exposes nothing but its LinearLayout root, so bind has no children to look
 * up and never reports a missing view id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class SignalTabFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SignalTabFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signal_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalTabFragmentBinding bind(@NonNull View rootView) {
    // With no child lookup, the only checks are this null test and the cast below. The null test
    // raises NullPointerException with the message rootView, and the cast fails for a root that is
    // not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SignalTabFragmentBinding((LinearLayout) rootView);
  }
}
