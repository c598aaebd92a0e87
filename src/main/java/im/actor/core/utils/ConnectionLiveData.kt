/*
 * Publishes the device's network state as LiveData, but only while it has active observers. On
 * activation it posts the current state at once, then registers one listener chosen by API level:
 * a default-network callback on N and later, a network-request callback on Lollipop through M, or
 * a connectivity broadcast receiver below Lollipop. Every event from any of these listeners simply
 * calls updateConnection, which re-reads the active network and posts a NetworkState. onInactive
 * unregisters the matching listener, so it relies on onActive having stored the callback first.
 */
package im.actor.core.utils

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData

import im.actor.core.network.NetworkState

class ConnectionLiveData(val context: Context): LiveData<NetworkState>() {

    /**
     * Holds the callback built during the latest activation, so that onInactive unregisters that
     * same instance; only getConnectivityManagerCallback assigns it, and reading it before then
     * throws.
     */
    private lateinit var connectivityManagerCallback: ConnectivityManager.NetworkCallback

    private var connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


    /**
     * Used below Lollipop only; the broadcast intent's extras are ignored and the state is re-read
     * from ConnectivityManager instead.
     */
    private val networkReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            updateConnection()
        }
    }

    override fun onActive() {
        super.onActive()

        // Posts the current state immediately, so a new observer does not have to wait for the
        // next connectivity event.
        updateConnection()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(getConnectivityManagerCallback())
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lollipopNetworkAvailableRequest()
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    override fun onInactive() {
        super.onInactive()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pairs with the registration in onActive; on Lollipop and later the lateinit field
            // must already hold the callback that was registered there.
            connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
        } else {
            context.unregisterReceiver(networkReceiver)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun lollipopNetworkAvailableRequest() {
        val builder = NetworkRequest.Builder()
        // addTransportType combines the transports with OR, so the request matches a network that
        // has any one of cellular, Wi-Fi or ethernet.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        connectivityManager.registerNetworkCallback(builder.build(), getConnectivityManagerCallback())
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getConnectivityManagerCallback(): ConnectivityManager.NetworkCallback {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            throw IllegalAccessError("Should not happened")
        }

        // Builds a fresh callback on every activation and overwrites the field, so each active
        // period registers and unregisters its own instance.
        connectivityManagerCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
               updateConnection()
            }

            override fun onLost(network: Network) {
                // The active network is re-read, since another network may still be connected.
                updateConnection()
            }
        }

        return connectivityManagerCallback
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("NewApi")
    private fun updateConnection() {
        // Transports are checked in order, so a network that reports both Wi-Fi and cellular maps
        // to WI_FI, and ethernet-only maps to UNKNOWN; below M, the legacy NetworkInfo type is
        // used instead.
        val networkState: NetworkState =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork

            val capabilities = connectivityManager.getNetworkCapabilities(network)

            when {
                network == null -> NetworkState.NO_CONNECTION
                capabilities == null -> NetworkState.NO_CONNECTION
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkState.WI_FI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.MOBILE
                else -> NetworkState.UNKNOWN
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            // A network that is still connecting already counts as connected here.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_MOBILE -> NetworkState.MOBILE
                    ConnectivityManager.TYPE_WIFI -> NetworkState.WI_FI
                    else -> NetworkState.UNKNOWN
                }
            } else {
                NetworkState.NO_CONNECTION
            }
        }

        // postValue can be called from callback and receiver threads; if several values are posted
        // before the main thread runs, observers see only the last one.
        postValue(networkState)
    }

}
