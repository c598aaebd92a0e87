/*
 * Binds fragment_links, which exposes no child views, so the binding wraps just the FrameLayout
 * root returned by getRoot; both inflate overloads end in bind, which null-checks and casts the
 * root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentLinksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentLinksBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinksBinding bind(@NonNull View rootView) {
    // Without this check a null root would reach the cast and constructor; here it fails at once
    // with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting requires the inflated layout's top element to be a FrameLayout.
    return new FragmentLinksBinding((FrameLayout) rootView);
  }
}
