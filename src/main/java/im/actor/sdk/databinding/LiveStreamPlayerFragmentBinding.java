/*
 * Wraps the live_stream_player_fragment layout, whose root is a ConstraintLayout holding two frame
 * layouts, an image view, a CircularView, a toolbar and an ExoPlayer StyledPlayerView. Each
 * inflate overload inflates the tree and passes its root to bind. bind looks up each of the six
 * children by id in a fixed order and stops at the first one that is missing. When all six are
 * found it returns a binding that holds them and the root; otherwise it throws with the missing
 * id's resource name.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.droidkit.progress.CircularView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import im.actor.sdk.R;

public final class LiveStreamPlayerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout liveStreamPlayerActionsContainerFL;

  @NonNull
  public final AppCompatImageView liveStreamPlayerActionsIV;

  @NonNull
  public final FrameLayout liveStreamPlayerOverlayFL;

  @NonNull
  public final CircularView liveStreamPlayerProgressBarCV;

  @NonNull
  public final Toolbar liveStreamPlayerToolbar;

  @NonNull
  public final StyledPlayerView liveStreamPlayerViewSPV;

  private LiveStreamPlayerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout liveStreamPlayerActionsContainerFL,
      @NonNull AppCompatImageView liveStreamPlayerActionsIV,
      @NonNull FrameLayout liveStreamPlayerOverlayFL,
      @NonNull CircularView liveStreamPlayerProgressBarCV, @NonNull Toolbar liveStreamPlayerToolbar,
      @NonNull StyledPlayerView liveStreamPlayerViewSPV) {
    this.rootView = rootView;
    this.liveStreamPlayerActionsContainerFL = liveStreamPlayerActionsContainerFL;
    this.liveStreamPlayerActionsIV = liveStreamPlayerActionsIV;
    this.liveStreamPlayerOverlayFL = liveStreamPlayerOverlayFL;
    this.liveStreamPlayerProgressBarCV = liveStreamPlayerProgressBarCV;
    this.liveStreamPlayerToolbar = liveStreamPlayerToolbar;
    this.liveStreamPlayerViewSPV = liveStreamPlayerViewSPV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveStreamPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_* attributes on the root are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStreamPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root instead of the parent; a given parent still
    // shapes the layout params. attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.live_stream_player_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStreamPlayerFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in constructor-argument order, so when several ids are absent the error names
      // this one if it is among them.
      id = R.id.liveStreamPlayerActionsContainerFL;
      FrameLayout liveStreamPlayerActionsContainerFL = rootView.findViewById(id);
      if (liveStreamPlayerActionsContainerFL == null) {
        break missingId;
      }

      id = R.id.liveStreamPlayerActionsIV;
      // findViewById is generic, so each assignment casts to the declared type: a view with this
      // id but of another class throws ClassCastException instead of breaking out.
      AppCompatImageView liveStreamPlayerActionsIV = rootView.findViewById(id);
      if (liveStreamPlayerActionsIV == null) {
        break missingId;
      }

      id = R.id.liveStreamPlayerOverlayFL;
      FrameLayout liveStreamPlayerOverlayFL = rootView.findViewById(id);
      if (liveStreamPlayerOverlayFL == null) {
        break missingId;
      }

      id = R.id.liveStreamPlayerProgressBarCV;
      // CircularView comes from a library, so the layout must declare that exact class for this
      // id, or the typed assignment throws.
      CircularView liveStreamPlayerProgressBarCV = rootView.findViewById(id);
      if (liveStreamPlayerProgressBarCV == null) {
        break missingId;
      }

      id = R.id.liveStreamPlayerToolbar;
      Toolbar liveStreamPlayerToolbar = rootView.findViewById(id);
      if (liveStreamPlayerToolbar == null) {
        break missingId;
      }

      id = R.id.liveStreamPlayerViewSPV;
      // StyledPlayerView is likewise cast through the generic lookup; the player it displays is
      // not set here.
      StyledPlayerView liveStreamPlayerViewSPV = rootView.findViewById(id);
      if (liveStreamPlayerViewSPV == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the root must be a ConstraintLayout,
      // or this cast throws.
      return new LiveStreamPlayerFragmentBinding((ConstraintLayout) rootView,
          liveStreamPlayerActionsContainerFL, liveStreamPlayerActionsIV, liveStreamPlayerOverlayFL,
          liveStreamPlayerProgressBarCV, liveStreamPlayerToolbar, liveStreamPlayerViewSPV);
    }
    // id holds the last value assigned before the break, which is the first id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
