/*
 * Binds the three views of picker_activity_map_picker, found once under a RelativeLayout root.
 * Callers get an instance through inflate or bind. bind either returns it with every field set or
 * throws, naming the first absent ID.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.actor.sdk.R;

public final class PickerActivityMapPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a Space, so the element with this ID in the layout must be a Space. Any other class
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final Space center;

  @NonNull
  public final ImageView mapPickerMarker;

  @NonNull
  public final TextView sendCurrentLocation;

  private PickerActivityMapPickerBinding(@NonNull RelativeLayout rootView, @NonNull Space center,
      @NonNull ImageView mapPickerMarker, @NonNull TextView sendCurrentLocation) {
    this.rootView = rootView;
    this.center = center;
    this.mapPickerMarker = mapPickerMarker;
    this.sendCurrentLocation = sendCurrentLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerActivityMapPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerActivityMapPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated detached and then attached by hand, so bind always receives that
    // root rather than parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.picker_activity_map_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerActivityMapPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run center, then map_picker_marker, then sendCurrentLocation. The first one that
      // returns null ends the block with id still holding its ID.
      id = R.id.center;
      Space center = rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      // The snake_case ID map_picker_marker feeds the camelCase field mapPickerMarker, so a search
      // for the field name will not find the ID.
      id = R.id.map_picker_marker;
      ImageView mapPickerMarker = rootView.findViewById(id);
      if (mapPickerMarker == null) {
        break missingId;
      }

      id = R.id.sendCurrentLocation;
      TextView sendCurrentLocation = rootView.findViewById(id);
      if (sendCurrentLocation == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout, even when all three
      // children were found.
      return new PickerActivityMapPickerBinding((RelativeLayout) rootView, center, mapPickerMarker,
          sendCurrentLocation);
    }
    // Converts the ID left in id into its resource name, so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
