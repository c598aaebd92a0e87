/*
 * Binds one forward_menu_fast_forward item: a LinearLayout holding a CircleAnimatedCheckBox, a
 * counter text, an AvatarView, a saved-message image and a name text. Both inflate overloads build
 * the tree and call bind. bind checks the ids in a fixed order and either returns a fully
 * populated binding or throws a NullPointerException naming the first missing id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.view.CircleAnimatedCheckBox;
import im.actor.sdk.view.avatar.AvatarView;

public final class ForwardMenuFastForwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleAnimatedCheckBox check;

  @NonNull
  public final AppCompatTextView counter;

  @NonNull
  public final AvatarView image;

  /**
   * Refers to the same LinearLayout as rootView, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final AppCompatImageView savedMessageImage;

  @NonNull
  public final TextView txtItemName;

  private ForwardMenuFastForwardBinding(@NonNull LinearLayout rootView,
      @NonNull CircleAnimatedCheckBox check, @NonNull AppCompatTextView counter,
      @NonNull AvatarView image, @NonNull LinearLayout itemRoot,
      @NonNull AppCompatImageView savedMessageImage, @NonNull TextView txtItemName) {
    this.rootView = rootView;
    this.check = check;
    this.counter = counter;
    this.image = image;
    this.itemRoot = itemRoot;
    this.savedMessageImage = savedMessageImage;
    this.txtItemName = txtItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardMenuFastForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardMenuFastForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params suited to that parent, while
    // attaching stays under the caller's control.
    View root = inflater.inflate(R.layout.forward_menu_fast_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardMenuFastForwardBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the layout lacks savedMessageImage, then check, counter and image are found and
    // id becomes R.id.savedMessageImage. The break then skips the constructor, and the message
    // reads "Missing required view with ID: " followed by that resource's full name.
    missingId: {
      id = R.id.check;
      CircleAnimatedCheckBox check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.counter;
      AppCompatTextView counter = rootView.findViewById(id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.image;
      AvatarView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root itself is taken here, so id still holds R.id.image and this step has no failure
      // path.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.savedMessageImage;
      AppCompatImageView savedMessageImage = rootView.findViewById(id);
      if (savedMessageImage == null) {
        break missingId;
      }

      id = R.id.txtItemName;
      TextView txtItemName = rootView.findViewById(id);
      if (txtItemName == null) {
        break missingId;
      }

      return new ForwardMenuFastForwardBinding((LinearLayout) rootView, check, counter, image,
          itemRoot, savedMessageImage, txtItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
