/*
 * Binds the base_showcase_view layout, a RelativeLayout root holding two FrameLayouts: a container
 * for an audio player notification and a showcase root frame. inflate produces the hierarchy and
 * delegates to bind, which finds both frames by id before building the binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class BaseShowcaseViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved from the same id as the field of this name in BarConversationBinding, but bind
   * searches only the root it is given.
   */
  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final FrameLayout baseShowcaseRoot;

  private BaseShowcaseViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer,
      @NonNull FrameLayout baseShowcaseRoot) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.baseShowcaseRoot = baseShowcaseRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseShowcaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseShowcaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the addView below performs the attach, so true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.base_showcase_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseShowcaseViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = rootView.findViewById(id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.baseShowcaseRoot;
      FrameLayout baseShowcaseRoot = rootView.findViewById(id);
      if (baseShowcaseRoot == null) {
        break missingId;
      }

      return new BaseShowcaseViewBinding((RelativeLayout) rootView,
          audioPlayerNotificationContainer, baseShowcaseRoot);
    }
    // Reached only when one of the two lookups returned null; the message carries that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
