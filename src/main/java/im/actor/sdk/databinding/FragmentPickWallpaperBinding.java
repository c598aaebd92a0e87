/*
 * Wraps one inflated fragment_pick_wallpaper layout and exposes its three required views as typed
 * fields. The inflate overloads build the tree and pass it to bind, which finds
 * background_container, wallpaper and wallpaper_preview_container in that order. Only if all three
 * are present does it store them with the FrameLayout root; the first absent id is named in a
 * NullPointerException.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.view.ChatBackgroundView;

public final class FragmentPickWallpaperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final ChatBackgroundView wallpaper;

  @NonNull
  public final LinearLayout wallpaperPreviewContainer;

  private FragmentPickWallpaperBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull ChatBackgroundView wallpaper,
      @NonNull LinearLayout wallpaperPreviewContainer) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.wallpaper = wallpaper;
    this.wallpaperPreviewContainer = wallpaperPreviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here, and attaching happens through the addView below, so
    // the view bound is the inflated FrameLayout; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pick_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickWallpaperBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the error below.
    int id;
    missingId: {
      // Resource ids use snake_case while the fields use camelCase, so an error names
      // background_container, not backgroundContainer.
      id = R.id.background_container;
      LinearLayout backgroundContainer = rootView.findViewById(id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      // A view of a class other than ChatBackgroundView under this id throws ClassCastException
      // rather than taking the missing-view path.
      ChatBackgroundView wallpaper = rootView.findViewById(id);
      if (wallpaper == null) {
        break missingId;
      }

      id = R.id.wallpaper_preview_container;
      LinearLayout wallpaperPreviewContainer = rootView.findViewById(id);
      if (wallpaperPreviewContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other class throws ClassCastException here, after all
      // three lookups have succeeded.
      return new FragmentPickWallpaperBinding((FrameLayout) rootView, backgroundContainer,
          wallpaper, wallpaperPreviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
