/*
 * Wraps the root of R.layout.red in a typed binding. No child views are looked up, so bind only
 * checks for null and casts the root to LinearLayout.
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

public final class RedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The same inflate-then-attach order as the other bindings keeps the returned view as the root
    // itself.
    View root = inflater.inflate(R.layout.red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedBinding bind(@NonNull View rootView) {
    // Null is checked explicitly because no lookup follows that would reject it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RedBinding((LinearLayout) rootView);
  }
}
