/*
 * Wraps the layout_target layout, whose root is a RelativeLayout holding two buttons and one text
 * view. Each inflate overload inflates the tree and passes its root to bind, which searches the
 * root's subtree for each child by id. bind returns a binding only when all three are found;
 * otherwise it throws with the resource name of the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class LayoutTargetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeSpotlight;

  @NonNull
  public final Button closeTarget;

  @NonNull
  public final TextView customText;

  private LayoutTargetBinding(@NonNull RelativeLayout rootView, @NonNull Button closeSpotlight,
      @NonNull Button closeTarget, @NonNull TextView customText) {
    this.rootView = rootView;
    this.closeSpotlight = closeSpotlight;
    this.closeTarget = closeTarget;
    this.customText = customText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root keeps no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the inflated root rather than the parent; attaching
    // happens below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.layout_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTargetBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if close_spotlight and custom_text are both
      // missing, only close_spotlight is named.
      id = R.id.close_spotlight;
      Button closeSpotlight = rootView.findViewById(id);
      if (closeSpotlight == null) {
        break missingId;
      }

      id = R.id.close_target;
      Button closeTarget = rootView.findViewById(id);
      if (closeTarget == null) {
        break missingId;
      }

      id = R.id.custom_text;
      TextView customText = rootView.findViewById(id);
      if (customText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or ClassCastException is thrown.
      return new LayoutTargetBinding((RelativeLayout) rootView, closeSpotlight, closeTarget,
          customText);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
