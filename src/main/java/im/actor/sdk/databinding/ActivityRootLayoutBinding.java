/*
 * Gives typed access to the views of the activity_root_layout resource: a RelativeLayout root
 * holding a toolbar with logo and title, an overlay and several FrameLayout containers. Either
 * inflate overload builds the tree and passes it to bind. bind resolves every required child by id
 * and throws as soon as one is absent. All references are final and read once, so a re-inflated
 * layout needs a new binding.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ActivityRootLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout audioPlayerNotificationContainer;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarLogo;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final FrameLayout voicePlayerNotificationContainer;

  private ActivityRootLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout audioPlayerNotificationContainer, @NonNull FrameLayout overlay,
      @NonNull FrameLayout root, @NonNull Toolbar toolbar, @NonNull AppCompatImageView toolbarLogo,
      @NonNull AppCompatTextView toolbarTitle,
      @NonNull FrameLayout voicePlayerNotificationContainer) {
    this.rootView = rootView;
    this.audioPlayerNotificationContainer = audioPlayerNotificationContainer;
    this.overlay = overlay;
    this.root = root;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.toolbarTitle = toolbarTitle;
    this.voicePlayerNotificationContainer = voicePlayerNotificationContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout params are left for whoever adds it to a container
   * later.
   */
  @NonNull
  public static ActivityRootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; parent only lends layout params, and addView does the
   * attaching. With attachToParent true, parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityRootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_root_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first null leaves the labeled block with id still set to
   * that view's id, so later views are not checked. Example: with no toolbar in the tree, id ends
   * as R.id.toolbar and toolbarLogo is never searched.
   */
  @NonNull
  public static ActivityRootLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.audioPlayerNotificationContainer;
      FrameLayout audioPlayerNotificationContainer = rootView.findViewById(id);
      if (audioPlayerNotificationContainer == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.root;
      FrameLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLogo;
      AppCompatImageView toolbarLogo = rootView.findViewById(id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.voicePlayerNotificationContainer;
      FrameLayout voicePlayerNotificationContainer = rootView.findViewById(id);
      if (voicePlayerNotificationContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new ActivityRootLayoutBinding((RelativeLayout) rootView,
          audioPlayerNotificationContainer, overlay, root, toolbar, toolbarLogo, toolbarTitle,
          voicePlayerNotificationContainer);
    }
    // getResourceName returns the package:type/entry name, so the message names the missing view
    // rather than giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
