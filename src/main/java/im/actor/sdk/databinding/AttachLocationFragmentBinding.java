/*
 * Binds the attach_location_fragment layout, whose root must be a RelativeLayout, to two child
 * views found by ID: a Space and a Google Maps MapView. inflate builds the tree and hands it to
 * bind. bind checks center before mapView and throws NullPointerException with the name of the
 * first one it cannot find.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;

import im.actor.sdk.R;

public final class AttachLocationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Space center;

  @NonNull
  public final MapView mapView;

  private AttachLocationFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Space center,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.center = center;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attach_location_fragment, parent, false);
    // Attaching after inflation keeps the binding's root as the inflated RelativeLayout. A null
    // parent with attachToParent true fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachLocationFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.center;
      Space center = rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // Reached only once both lookups returned non-null, so neither field of the new binding is
      // null.
      return new AttachLocationFragmentBinding((RelativeLayout) rootView, center, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
