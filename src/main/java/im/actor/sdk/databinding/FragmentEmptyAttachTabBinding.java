/*
 * Wraps the fragment_empty_attach_tab layout, whose root is a LinearLayout and whose child views
 * are not bound, so the binding holds only that root. inflate builds the root and passes it to
 * bind, or bind wraps an existing view.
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

public final class FragmentEmptyAttachTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentEmptyAttachTabBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyAttachTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyAttachTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_empty_attach_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyAttachTabBinding bind(@NonNull View rootView) {
    // There are no child lookups here to dereference rootView, and a cast of null succeeds, so
    // this check is what stops a binding from being built with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new FragmentEmptyAttachTabBinding((LinearLayout) rootView);
  }
}
