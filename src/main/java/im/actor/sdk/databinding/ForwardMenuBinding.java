/*
 * Binds the forward_menu layout: a FrameLayout root with a plain View for cancelField and a nested
 * header bound through ForwardMenuHeadBinding under the menu_bg id. Inflating delegates to bind,
 * which throws a NullPointerException naming the first id it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ForwardMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View cancelField;

  @NonNull
  public final ForwardMenuHeadBinding menuBg;

  private ForwardMenuBinding(@NonNull FrameLayout rootView, @NonNull View cancelField,
      @NonNull ForwardMenuHeadBinding menuBg) {
    this.rootView = rootView;
    this.cancelField = cancelField;
    this.menuBg = menuBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forward_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelField;
      View cancelField = rootView.findViewById(id);
      if (cancelField == null) {
        break missingId;
      }

      id = R.id.menu_bg;
      View menu_bg = rootView.findViewById(id);
      if (menu_bg == null) {
        break missingId;
      }
      // Header children are looked up within menu_bg only. A missing one there is reported by the
      // nested bind under its own id.
      ForwardMenuHeadBinding binding_menuBg = ForwardMenuHeadBinding.bind(menu_bg);

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ForwardMenuBinding((FrameLayout) rootView, cancelField, binding_menuBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
