/*
 * Wraps the view_color_palette layout, a HorizontalScrollView whose one bound child is the
 * LinearLayout with ID ll_color_container. bind checks that single ID under the supplied root and
 * builds the holder; inflate creates the root first and optionally attaches it.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class ViewColorPaletteBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout llColorContainer;

  private ViewColorPaletteBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout llColorContainer) {
    this.rootView = rootView;
    this.llColorContainer = llColorContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColorPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColorPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only one ID is checked, so bind fails only when ll_color_container is absent or, at the
    // cast, when the root is not a HorizontalScrollView.
    View root = inflater.inflate(R.layout.view_color_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColorPaletteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_color_container;
      LinearLayout llColorContainer = rootView.findViewById(id);
      if (llColorContainer == null) {
        break missingId;
      }

      return new ViewColorPaletteBinding((HorizontalScrollView) rootView, llColorContainer);
    }
    // getResourceName turns the numeric ID back into its full resource name, and it throws
    // Resources.NotFoundException if the ID is not a defined resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
