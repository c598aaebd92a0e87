/*
 * Binds the activity_dialog layout: a RelativeLayout root with two FrameLayouts, chatFragment and
 * overlay, and an AndroidX Toolbar. inflate produces the view tree and defers to bind, which looks
 * up each child once and fails fast, naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ActivityDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout chatFragment;

  @NonNull
  public final FrameLayout overlay;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A layout using the
   * platform class would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout chatFragment, @NonNull FrameLayout overlay, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chatFragment = chatFragment;
    this.overlay = overlay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, not by the inflater. parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checked in the order chatFragment, overlay, toolbar. A break leaves id at the first absent
    // view.
    missingId: {
      id = R.id.chatFragment;
      FrameLayout chatFragment = rootView.findViewById(id);
      if (chatFragment == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Needs a RelativeLayout root, otherwise the cast throws ClassCastException after all the
      // children were found.
      return new ActivityDialogBinding((RelativeLayout) rootView, chatFragment, overlay, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
