/*
 * Binds the adapter_doc_footer layout, whose root FrameLayout is itself the only exposed view,
 * headerCont. inflate inflates the layout and passes the root to bind, which needs no id lookups
 * and so cannot fail on a missing child.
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

public final class AdapterDocFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout headerCont;

  private AdapterDocFooterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout headerCont) {
    this.rootView = rootView;
    this.headerCont = headerCont;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDocFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDocFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_doc_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings, this throws a NullPointerException named "rootView" when given
   * null, before any cast.
   */
  @NonNull
  public static AdapterDocFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // headerCont is the root itself rather than a child found by id, so headerCont and getRoot()
    // are the same object. A root that is not a FrameLayout throws a ClassCastException here.
    FrameLayout headerCont = (FrameLayout) rootView;

    return new AdapterDocFooterBinding((FrameLayout) rootView, headerCont);
  }
}
