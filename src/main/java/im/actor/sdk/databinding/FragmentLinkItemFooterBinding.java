/*
 * Binds fragment_link_item_footer, a layout with no child ids, so the binding holds only its
 * FrameLayout root; bind needs no lookups and just checks the argument and casts it.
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

public final class FragmentLinkItemFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentLinkItemFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_link_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkItemFooterBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only place a null root is rejected;
    // the message is the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check of the view's type; a root that is not a FrameLayout throws
    // ClassCastException.
    return new FragmentLinkItemFooterBinding((FrameLayout) rootView);
  }
}
