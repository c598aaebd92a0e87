/*
 * Gives typed, non-null access to three views of the media_item layout, whose root is a
 * ConstraintLayout. Both inflate methods lead into bind, which finds mediaFragmentPicFV,
 * mediaOpenIV and mediaSelectCB in that order. bind either builds the object from them or throws
 * with the resource name of the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.controllers.media.view.MediaView;

public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaView mediaFragmentPicFV;

  /**
   * Declared as a CardView, so bind casts the view under this id to CardView and the layout must
   * use that type or a subclass.
   */
  @NonNull
  public final CardView mediaOpenIV;

  @NonNull
  public final CheckBox mediaSelectCB;

  /**
   * Only bind calls this, with three non-null views.
   */
  private MediaItemBinding(@NonNull ConstraintLayout rootView, @NonNull MediaView mediaFragmentPicFV,
      @NonNull CardView mediaOpenIV, @NonNull CheckBox mediaSelectCB) {
    this.rootView = rootView;
    this.mediaFragmentPicFV = mediaFragmentPicFV;
    this.mediaOpenIV = mediaOpenIV;
    this.mediaSelectCB = mediaSelectCB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflating with false, so the binding wraps the item's own
   * root; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the three ids in declared order; the root must be a ConstraintLayout for the final
   * cast to succeed.
   */
  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.mediaFragmentPicFV;
      MediaView mediaFragmentPicFV = (MediaView) rootView.findViewById(id);
      if (mediaFragmentPicFV == null) {
        break missingId;
      }

      id = R.id.mediaOpenIV;
      CardView mediaOpenIV = (CardView) rootView.findViewById(id);
      if (mediaOpenIV == null) {
        break missingId;
      }

      id = R.id.mediaSelectCB;
      CheckBox mediaSelectCB = (CheckBox) rootView.findViewById(id);
      if (mediaSelectCB == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view.
      return new MediaItemBinding((ConstraintLayout) rootView, mediaFragmentPicFV, mediaOpenIV,
          mediaSelectCB);
    }
    // After a break, id still holds the id that was not found, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
