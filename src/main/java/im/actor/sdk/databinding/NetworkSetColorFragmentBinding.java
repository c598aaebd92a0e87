/*
 * Binds the network_set_color_fragment layout, a ScrollView root with one ColorPalette view found
 * by id. inflate builds the tree and forwards it to bind. bind stores the palette in the final
 * color field or throws naming the absent id, and getRoot returns the ScrollView.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;
import im.actor.sdk.util.colors.picker.ColorPalette;

public final class NetworkSetColorFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ColorPalette color;

  private NetworkSetColorFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ColorPalette color) {
    this.rootView = rootView;
    this.color = color;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkSetColorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkSetColorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated ScrollView, not the parent, reaches bind; addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.network_set_color_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkSetColorFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.color;
      // The result is cast to ColorPalette, so a view with this id of another class throws
      // ClassCastException here.
      ColorPalette color = rootView.findViewById(id);
      if (color == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException even when the palette was found.
      return new NetworkSetColorFragmentBinding((ScrollView) rootView, color);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
