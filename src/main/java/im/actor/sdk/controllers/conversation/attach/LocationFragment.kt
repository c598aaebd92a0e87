/*
 * Lets the user pick a point on a Google map inside the attachment picker, and reports the
 * camera's centre to the parent AttachFragment. onShow queues work in onShowCallback, and the next
 * onResume runs it: it checks Play services, loads the map asynchronously and configures it in
 * setUpMap. Without fine-location permission, setUpMap opens a disclosure screen, and on a grant
 * permissionLauncher runs setUpMap and getMyLocation again. Tapping the my-location button builds
 * a GoogleApiClient once. onConnected then asks for one high-accuracy fix, or shows a settings
 * dialog, and each fix recentres the camera in onLocationChanged. The fragment passes its own
 * lifecycle calls on to the MapView.
 */
package im.actor.sdk.controllers.conversation.attach

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions

import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.LayoutUtil

class LocationFragment : SelectItemFragment(), ConnectionCallbacks, OnConnectionFailedListener, LocationListener {
    private var mapView: MapView? = null
    private var googleApiClient: GoogleApiClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationManager: LocationManager? = null
    private var mMap: GoogleMap? = null
    private var myLocation: Location? = null

    /**
     * onResume runs this once and then resets it to a no-op, so a later resume does nothing until
     * onShow is called again.
     */
    private var onShowCallback : () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.attach_location_fragment, container, false)

        mapView = view.findViewById(R.id.mapView)
        // The MapView gets onCreate with the saved state here, before the getMapAsync call that
        // onShow queues.
        mapView!!.onCreate(savedInstanceState)

        return view
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        onShowCallback()
        onShowCallback = {}
    }

    override fun onShow() {
        // Deferred until the next onResume
        onShowCallback = {
            (requireActivity() as BaseActivity).setCanSwipe(false)
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(attachFragment.requireContext()) != ConnectionResult.SUCCESS) {
                Toast.makeText(attachFragment.context, resources.getString(R.string.toast_google_play_services_not_installed), Toast.LENGTH_LONG).show()
                attachFragment.notifyLocationUnpicked()
            } else {
                // mMap is set only in this async callback, so processSelection does nothing until
                // the map is ready.
                mapView!!.getMapAsync { googleMap ->
                    mMap = googleMap
                    setUpMap()
                }
                attachFragment.notifyLocationPicked()
            }
        }
    }

    private fun setUpMap() {
        // The permission is read once, and the rest of the method uses this snapshot; after a
        // grant, permissionLauncher calls setUpMap again with the new state.
        val hasPermission = hasPermission()
        if (!hasPermission)
            // The result is handled by permissionLauncher, and the setup below runs now anyway,
            // with the location layer off.
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                )
            )

        mMap!!.uiSettings.isZoomControlsEnabled = false
        mMap!!.uiSettings.isCompassEnabled = false
        mMap!!.isMyLocationEnabled = hasPermission
        // Returning false lets the map still run its default my-location behaviour after the
        // client is set up.
        mMap!!.setOnMyLocationButtonClickListener {
            setUpGClient()
            false
        }
        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Default camera position until a last known location is found
        val builder = CameraPosition.Builder()
        builder.zoom(14f)
        builder.target(LatLng(35.688345, 51.3891546))
        val cameraPosition = builder.build()
        mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        // Providers are tried in allProviders order. The first one with a non-null fix that is not
        // exactly 0.0, 0.0 wins, and the camera animates there at zoom 17. If none qualifies, the
        // default position stays.
        locationManager?.let { locMan ->
            if (hasPermission) {
                for (provider in locMan.allProviders) {
                    val lastKnownLocation = locMan.getLastKnownLocation(provider)
                    if (lastKnownLocation != null) {
                        val latLng = LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude)
                        if (latLng.latitude == 0.0 && latLng.longitude == 0.0) {
                            continue
                        }
                        val loc = CameraPosition.Builder()
                        loc.zoom(17f)
                        loc.target(latLng)
                        val cp = loc.build()
                        mMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cp))
                        break
                    }
                }
            }
        }

        // The night style from R.raw.mapstyle_night is applied only when LayoutUtil reports night
        // mode.
        if (LayoutUtil.inNightMode(context))
            mMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.mapstyle_night))
    }

    override fun onHide() {
        (requireActivity() as BaseActivity).setCanSwipe(true)
        attachFragment.notifyLocationUnpicked()
    }

    /**
     * The picked point is the camera's centre target, not myLocation. It is passed longitude
     * first, and the last two arguments are null.
     */
    override fun processSelection() {
        mMap?.let {
            val latLng = it.cameraPosition.target
            attachFragment.onLocationPicked(latLng.longitude, latLng.latitude, null, null)
        }
    }

    override fun clearSelection() {
        attachFragment.notifyLocationUnpicked()
    }

    @Synchronized
    private fun setUpGClient() {
        if (googleApiClient == null) {
            googleApiClient = GoogleApiClient.Builder(requireContext())
                .enableAutoManage(requireActivity(), 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
            googleApiClient!!.connect()
        }
    }

    /**
     * Connecting triggers the location lookup. Suspension and connection failure are ignored
     * below.
     */
    override fun onConnected(bundle: Bundle?) {
        getMyLocation()
    }

    override fun onConnectionSuspended(i: Int) {}
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}

    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Does nothing unless the client exists and is connected and permission is granted, so a call
     * from permissionLauncher before the button has been tapped has no effect.
     */
    private fun getMyLocation() {
        googleApiClient?.let {
            if (it.isConnected) {
                val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (hasPermission()) {
                    myLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                    // Asks for one high-accuracy fix with both intervals at 15000 ms; numUpdates =
                    // 1 ends the request after the first fix.
                    locationRequest = LocationRequest()
                    locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    locationRequest!!.interval = 15000
                    locationRequest!!.fastestInterval = 15000
                    locationRequest!!.numUpdates = 1
                    // With GPS on, updates start at once and the settings check is skipped.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        startLocationUpdates()
                        return
                    }
                    // GPS is off: ask the user to enable it
                    val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest!!)
                    builder.setAlwaysShow(true)
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)
                    // RESOLUTION_REQUIRED shows the system dialog under
                    // REQUEST_CHECK_SETTINGS_GPS. Other failure codes are dropped, and SUCCESS
                    // refreshes myLocation and starts updates when permission is still held.
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback { locationSettingsResult ->
                            val status = locationSettingsResult.status
                            val i = status.statusCode
                            if (i != LocationSettingsStatusCodes.SUCCESS) {
                                if (i == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                    try {
                                        status.startResolutionForResult(requireActivity(), REQUEST_CHECK_SETTINGS_GPS)
                                    } catch (e: IntentSender.SendIntentException) {
                                    }
                                }
                            } else {
                                if (hasPermission()) {
                                    myLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                                    startLocationUpdates()
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Only RESULT_OK for the settings request starts updates; any other result leaves the camera
     * where it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CHECK_SETTINGS_GPS -> when (resultCode) {
                Activity.RESULT_OK -> startLocationUpdates()
            }
        }
    }

    /**
     * Requests updates only when the client is connected and getMyLocation has already built
     * locationRequest.
     */
    private fun startLocationUpdates() {
        if (googleApiClient?.isConnected == true && locationRequest != null) LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this)
    }

    /**
     * Each fix is stored in myLocation and recentres the camera on it at zoom 17.
     */
    override fun onLocationChanged(location: Location) {
        myLocation = location
        val latLng = LatLng(location.latitude, location.longitude)
        val builder = CameraPosition.Builder()
        builder.zoom(17f)
        builder.target(latLng)
        val cameraPosition = builder.build()
        mMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Auto-manage is stopped whenever the client was built, whether or not it connected.
        if (googleApiClient != null) {
            googleApiClient!!.stopAutoManage(requireActivity())
            googleApiClient!!.disconnect()
        }
        mapView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Registered as a property initializer so that it exists before the fragment starts, as the
     * Activity Result API requires. A grant counts only as RESULT_OK with a non-empty
     * GRANTED_PERMISSIONS array; a null or empty array re-runs nothing.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val result = if (it.resultCode == Activity.RESULT_OK)
            it.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
        else
            null
        if (!result.isNullOrEmpty()) {
            setUpMap()
            getMyLocation()
        }
    }

    companion object {
        /**
         * The request code that onActivityResult matches for the location-settings resolution.
         */
        private const val REQUEST_CHECK_SETTINGS_GPS = 1000
    }
}
