/*
 * Binds the attach_photo_item layout, whose root is a FrameLayout, to four child views: a
 * CircleAnimatedCheckBox, a SimpleDraweeView, a CardView and a TextView. inflate produces the view
 * tree and passes it to bind. bind resolves the four IDs in field order and throws
 * NullPointerException naming the first one that findViewById cannot reach from the root.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.R;
import im.actor.sdk.view.CircleAnimatedCheckBox;

public final class AttachPhotoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleAnimatedCheckBox check;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final CardView videoDurationRootCV;

  @NonNull
  public final TextView videoDurationTV;

  /**
   * Each reference is kept for the binding's lifetime, so callers read the fields instead of
   * calling findViewById again.
   */
  private AttachPhotoItemBinding(@NonNull FrameLayout rootView,
      @NonNull CircleAnimatedCheckBox check, @NonNull SimpleDraweeView image,
      @NonNull CardView videoDurationRootCV, @NonNull TextView videoDurationTV) {
    this.rootView = rootView;
    this.check = check;
    this.image = image;
    this.videoDurationRootCV = videoDurationRootCV;
    this.videoDurationTV = videoDurationTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attach_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachPhotoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // findViewById searches the root and all of its descendants, so how deeply a view is nested in
    // the layout does not matter. An ID that occurs twice resolves to whichever match the search
    // reaches first.
    missingId: {
      id = R.id.check;
      CircleAnimatedCheckBox check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = rootView.findViewById(id);
      if (image == null) {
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

      // The cast throws ClassCastException if the view handed to bind is not a FrameLayout.
      return new AttachPhotoItemBinding((FrameLayout) rootView, check, image, videoDurationRootCV,
          videoDurationTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
