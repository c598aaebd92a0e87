/*
 * Binds the attach_camera_item layout, whose root is a CardView, to its single FrameLayout child.
 * inflate creates the tree and passes its root to bind. With only one view to find, bind checks it
 * directly and throws a NullPointerException with the resource name if it is absent.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class AttachCameraItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout attachCameraFL;

  /**
   * Private, so an instance only exists once bind has found attachCameraFL.
   */
  private AttachCameraItemBinding(@NonNull CardView rootView,
      @NonNull FrameLayout attachCameraFL) {
    this.rootView = rootView;
    this.attachCameraFL = attachCameraFL;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root as the inflated CardView. A true attachToParent with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.attach_camera_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachCameraItemBinding bind(@NonNull View rootView) {
    // There is one required view, so a single null check takes the place of the labeled block the
    // other bindings use.
    int id = R.id.attachCameraFL;
    FrameLayout attachCameraFL = rootView.findViewById(id);
    if (attachCameraFL == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casts the root to CardView. Binding any other root type throws ClassCastException even when
    // attachCameraFL is found.
    return new AttachCameraItemBinding((CardView) rootView, attachCameraFL);
  }
}
