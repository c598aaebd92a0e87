/*
 * Binds the custom-browser layout, a ConstraintLayout root with a ProgressBar, a
 * SwipeRefreshLayout and a CustomWebView. bind resolves these three by ID in that order and throws
 * a NullPointerException naming the first ID it cannot find. Otherwise it wraps them with the root
 * in a new instance. The inflate overloads inflate the layout detached and then optionally add it
 * to the parent before binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.CustomWebView;

public final class FragmentCustomBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar customBrowserProgressbarPB;

  /**
   * The refresh layout is stored separately from the web view. bind resolves both with
   * findViewById on the root, which searches the whole subtree, so the web view is found whether
   * or not it is nested in the refresh layout.
   */
  @NonNull
  public final SwipeRefreshLayout customBrowserSwipeLayoutSRL;

  @NonNull
  public final CustomWebView customBrowserWebViewWV;

  private FragmentCustomBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar customBrowserProgressbarPB,
      @NonNull SwipeRefreshLayout customBrowserSwipeLayoutSRL,
      @NonNull CustomWebView customBrowserWebViewWV) {
    this.rootView = rootView;
    this.customBrowserProgressbarPB = customBrowserProgressbarPB;
    this.customBrowserSwipeLayoutSRL = customBrowserSwipeLayoutSRL;
    this.customBrowserWebViewWV = customBrowserWebViewWV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that attachment happens only through the explicit addView
    // below.
    View root = inflater.inflate(R.layout.fragment_custom_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomBrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customBrowserProgressbarPB;
      ProgressBar customBrowserProgressbarPB = (ProgressBar) rootView.findViewById(id);
      if (customBrowserProgressbarPB == null) {
        break missingId;
      }

      id = R.id.customBrowserSwipeLayoutSRL;
      // findViewById returns a plain View. A view with this ID but of another class throws
      // ClassCastException here rather than the missing-view error.
      SwipeRefreshLayout customBrowserSwipeLayoutSRL = (SwipeRefreshLayout) rootView.findViewById(id);
      if (customBrowserSwipeLayoutSRL == null) {
        break missingId;
      }

      id = R.id.customBrowserWebViewWV;
      CustomWebView customBrowserWebViewWV = (CustomWebView) rootView.findViewById(id);
      if (customBrowserWebViewWV == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new FragmentCustomBrowserBinding((ConstraintLayout) rootView,
          customBrowserProgressbarPB, customBrowserSwipeLayoutSRL, customBrowserWebViewWV);
    }
    // id still holds the ID whose lookup failed, because each step sets it before checking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
