/*
 * Binds the small fragment_video_trimmer_indicator layout, a ConstraintLayout root with one
 * required child, bar. It is used both standalone through inflate and nested inside the trimmer
 * binding through bind.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class FragmentVideoTrimmerIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bar is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bar;

  private FragmentVideoTrimmerIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bar) {
    this.rootView = rootView;
    this.bar = bar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoTrimmerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoTrimmerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_trimmer_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoTrimmerIndicatorBinding bind(@NonNull View rootView) {
    // With a single required child, the check throws directly, with no labeled block to break out
    // of.
    int id = R.id.bar;
    View bar = rootView.findViewById(id);
    if (bar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the given root to be a ConstraintLayout. When called from the trimmer
    // binding, that root is the view found under video_trimmer_indicator.
    return new FragmentVideoTrimmerIndicatorBinding((ConstraintLayout) rootView, bar);
  }
}
