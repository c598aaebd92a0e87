/*
 * Gives typed access to the activity_attach_camera layout: a ConstraintLayout root holding a
 * CameraView, a ShutterButton, the flashIV and switchIV ImageViews, a hint TextView and a CardView
 * with a video duration TextView. Inflating goes through inflate, which always finishes in bind,
 * and bind can also be called directly on a root inflated elsewhere. Once bind returns, every
 * field has been found non-null, so callers need no null checks on these views.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.attach.camera.CameraView;
import im.actor.sdk.controllers.conversation.attach.camera.ShutterButton;

public final class ActivityAttachCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView flashIV;

  @NonNull
  public final TextView hintTV;

  @NonNull
  public final ShutterButton shutterButton;

  @NonNull
  public final ImageView switchIV;

  @NonNull
  public final CardView videoDurationRootCV;

  @NonNull
  public final TextView videoDurationTV;

  private ActivityAttachCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraView cameraView, @NonNull ImageView flashIV, @NonNull TextView hintTV,
      @NonNull ShutterButton shutterButton, @NonNull ImageView switchIV,
      @NonNull CardView videoDurationRootCV, @NonNull TextView videoDurationTV) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.flashIV = flashIV;
    this.hintTV = hintTV;
    this.shutterButton = shutterButton;
    this.switchIV = switchIV;
    this.videoDurationRootCV = videoDurationRootCV;
    this.videoDurationTV = videoDurationTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater compute the root's layout params
    // without adding it. The explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_attach_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven views are checked in declaration order, and the first missing one ends the block
    // with its id still in id. For example, if cameraView is found but flashIV is missing, the
    // message names flashIV's resource and the later views are never searched.
    missingId: {
      id = R.id.cameraView;
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.flashIV;
      ImageView flashIV = rootView.findViewById(id);
      if (flashIV == null) {
        break missingId;
      }

      id = R.id.hintTV;
      TextView hintTV = rootView.findViewById(id);
      if (hintTV == null) {
        break missingId;
      }

      id = R.id.shutterButton;
      ShutterButton shutterButton = rootView.findViewById(id);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.switchIV;
      ImageView switchIV = rootView.findViewById(id);
      if (switchIV == null) {
        break missingId;
      }

      id = R.id.videoDurationRootCV;
      CardView videoDurationRootCV = rootView.findViewById(id);
      if (videoDurationRootCV == null) {
        break missingId;
      }

      id = R.id.videoDurationTV;
      TextView videoDurationTV = rootView.findViewById(id);
      if (videoDurationTV == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout. Each
      // child keeps the view type it was given in the lookups above.
      return new ActivityAttachCameraBinding((ConstraintLayout) rootView, cameraView, flashIV,
          hintTV, shutterButton, switchIV, videoDurationRootCV, videoDurationTV);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
