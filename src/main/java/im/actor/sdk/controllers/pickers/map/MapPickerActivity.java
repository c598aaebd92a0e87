/*
 * Shows a MapView whose map arrives asynchronously, so map stays null until getMapAsync's callback
 * has run, and the marker click checks for that. Both ways of answering end in pick, which sets
 * the result and finishes. The current-place path depends on the location permission. When the
 * permission is missing it goes through the disclosure screen, and the launcher's callback checks
 * the permission again before sending. The MapView is driven by hand from onCreate, onResume,
 * onPause and onDestroy.
 */
package im.actor.sdk.controllers.pickers.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;
import im.actor.sdk.databinding.PickerActivityMapPickerBinding;

/**
 * Picks a place on a map (Intents.pickLocation). The marker stays over the map's centre: a tap on it
 * hands back the centre; sendCurrentLocation hands back the device's last known place. The map starts
 * at "latitude"/"longitude" when given, else at the device's place; with "current" only the device's
 * place can be sent. The result has "latitude" and "longitude".
 */
public class MapPickerActivity extends BaseActivity {

    /**
     * The same one-permission array fills all three array arguments of the disclosure launch.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    private MapView mapView;
    private GoogleMap map;

    /**
     * Registered as a field so it exists before the activity starts, as the activity result API
     * requires. The result code is ignored, and only the permission check decides whether to send.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (hasPermission()) {
                    sendCurrentLocation();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PickerActivityMapPickerBinding binding = PickerActivityMapPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.picker_map_activity_title);

        mapView = findViewById(R.id.mapView);
        // MapView needs its host's lifecycle forwarded to it, starting here with the saved state.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(googleMap -> {
            map = googleMap;
            map.getUiSettings().setZoomControlsEnabled(false);
            // The my-location layer is switched on only when the permission is already granted at
            // the time the map loads.
            map.setMyLocationEnabled(hasPermission());
            // Fallback camera target, used when no coordinates are given and no last known place
            // exists.
            LatLng start = new LatLng(35.688345, 51.3891546);
            Location here = lastKnownLocation();
            // Both extras must be present. A latitude alone is ignored and the device's place is
            // used instead.
            if (getIntent().hasExtra("latitude") && getIntent().hasExtra("longitude")) {
                start = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
            } else if (here != null) {
                start = new LatLng(here.getLatitude(), here.getLongitude());
            }
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 17f));
        });

        if (getIntent().getBooleanExtra("current", false)) {
            // Hiding the marker leaves only the send-current-location button.
            binding.mapPickerMarker.setVisibility(View.GONE);
        }
        binding.mapPickerMarker.setOnClickListener(v -> {
            if (map != null) {
                // The camera target is the point under the centred marker.
                LatLng center = map.getCameraPosition().target;
                pick(center.latitude, center.longitude);
            }
        });
        binding.sendCurrentLocation.setOnClickListener(v -> {
            if (hasPermission()) {
                sendCurrentLocation();
            } else {
                permissionLauncher.launch(PermissionDisclosureActivity.Companion.launch(this, LOCATION, LOCATION, LOCATION));
            }
        });
    }

    private void sendCurrentLocation() {
        Location here = lastKnownLocation();
        if (here != null) {
            pick(here.getLatitude(), here.getLongitude());
        } else {
            // Also shown when the permission is missing, because lastKnownLocation then returns
            // null.
            toast(R.string.picker_map_no_location);
        }
    }

    private void pick(double latitude, double longitude) {
        setResult(RESULT_OK, new Intent().putExtra("latitude", latitude).putExtra("longitude", longitude));
        finish();
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The first provider's fix that is not 0,0, as the chat's location tab takes it. */
    private Location lastKnownLocation() {
        if (!hasPermission()) {
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Providers are tried in the order getAllProviders returns them. A fix at exactly 0,0 is
        // skipped, so a provider reporting 0,0 falls through to the next one.
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (location.getLatitude() != 0 || location.getLongitude() != 0)) {
                return location;
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause, and destroyed before its own destroy.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
