/*
 * Wraps the inflated shop_new_image_item layout, whose root is a ConstraintLayout, and keeps
 * direct references to its add button, handle view and frame. Callers go through inflate, which
 * builds the tree and passes its root to bind, or call bind on a tree inflated elsewhere. bind
 * resolves each child by id once and fails fast, naming the first absent id.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ShopNewImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton shopAddNewRowIB;

  @NonNull
  public final View shopEditRowHandle;

  @NonNull
  public final ConstraintLayout shopEditRowRoot;

  @NonNull
  public final FrameLayout shopNewRowFL;

  private ShopNewImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton shopAddNewRowIB, @NonNull View shopEditRowHandle,
      @NonNull ConstraintLayout shopEditRowRoot, @NonNull FrameLayout shopNewRowFL) {
    this.rootView = rootView;
    this.shopAddNewRowIB = shopAddNewRowIB;
    this.shopEditRowHandle = shopEditRowHandle;
    // This is the same object as rootView, because bind casts the root for it instead of looking
    // it up, so getRoot() and shopEditRowRoot are interchangeable.
    this.shopEditRowRoot = shopEditRowRoot;
    this.shopNewRowFL = shopNewRowFL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopNewImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopNewImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root instead of the parent, which
    // bind needs. A non-null parent still supplies matching layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.shop_new_image_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopNewImageItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.shopAddNewRowIB;
      AppCompatImageButton shopAddNewRowIB = rootView.findViewById(id);
      if (shopAddNewRowIB == null) {
        break missingId;
      }

      id = R.id.shopEditRowHandle;
      View shopEditRowHandle = rootView.findViewById(id);
      if (shopEditRowHandle == null) {
        break missingId;
      }

      // There is no findViewById call here. The root itself fills this field, so the layout root
      // must be a ConstraintLayout or the cast throws ClassCastException.
      ConstraintLayout shopEditRowRoot = (ConstraintLayout) rootView;

      id = R.id.shopNewRowFL;
      FrameLayout shopNewRowFL = rootView.findViewById(id);
      if (shopNewRowFL == null) {
        break missingId;
      }

      return new ShopNewImageItemBinding((ConstraintLayout) rootView, shopAddNewRowIB,
          shopEditRowHandle, shopEditRowRoot, shopNewRowFL);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view that is absent and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
