/*
 * Lets the user pick which of four features a network uses, starting from the selection saved for
 * the peer. It saves the checked set when the next menu item is tapped. Saving is asynchronous
 * through execute, and the activity finishes only once setNetworkFeatures completes.
 */
package im.actor.core.modules.network.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckBox

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.network.util.NetworkConstants
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class NetworkSetFeatures : EntityFragment<NetworkModule>(ActorSDKMessenger.messenger().networkModule,  false) {
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.net_settings_features)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.network_settings_features, container, false)
        // A null result and an empty list differ: null checks every box, while an empty list
        // leaves every box unchecked. An empty list is what gets saved when the user clears all
        // four.
        val selectedFeatures = module.getNetworkFeatures(peer)
        // With no saved selection, every feature starts checked
        view.findViewById<AppCompatCheckBox>(R.id.settingsFeatureCalendarCB).isChecked =
            selectedFeatures == null || selectedFeatures.contains(NetworkConstants.Features.CALENDAR)
        view.findViewById<AppCompatCheckBox>(R.id.settingsFeaturePerformanceCB).isChecked =
            selectedFeatures == null || selectedFeatures.contains(NetworkConstants.Features.PERFORMANCE)
        view.findViewById<AppCompatCheckBox>(R.id.settingsFeatureMailboxCB).isChecked =
            selectedFeatures == null || selectedFeatures.contains(NetworkConstants.Features.MAILBOX)
        view.findViewById<AppCompatCheckBox>(R.id.settingsFeatureNotificationCB).isChecked =
            selectedFeatures == null || selectedFeatures.contains(NetworkConstants.Features.NOTIFICATIONS)
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the next action that onOptionsItemSelected handles.
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The superclass result is ignored; only the next item is claimed as handled here, and
        // every other item returns false.
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.next) {
            // Features are collected in a fixed order (calendar, performance, mailbox,
            // notifications), so the saved list follows that order whatever order the boxes were
            // ticked in. With all boxes cleared, an empty list is saved.
            val features = ArrayList<NetworkConstants.Features>()
            if (view!!.findViewById<AppCompatCheckBox>(R.id.settingsFeatureCalendarCB).isChecked) {
                features.add(NetworkConstants.Features.CALENDAR)
            }
            if (view!!.findViewById<AppCompatCheckBox>(R.id.settingsFeaturePerformanceCB).isChecked) {
                features.add(NetworkConstants.Features.PERFORMANCE)
            }
            if (view!!.findViewById<AppCompatCheckBox>(R.id.settingsFeatureMailboxCB).isChecked) {
                features.add(NetworkConstants.Features.MAILBOX)
            }
            if (view!!.findViewById<AppCompatCheckBox>(R.id.settingsFeatureNotificationCB).isChecked) {
                features.add(NetworkConstants.Features.NOTIFICATIONS)
            }
            // finishActivity runs in then, after the save completes, so the screen stays open
            // while the request is pending.
            execute(
                module.setNetworkFeatures(peer, features)
            ).then { finishActivity() }
            return true
        }
        return false
    }
}
