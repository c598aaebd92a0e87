/*
 * Handles the EXIT_PRESENT broadcast by ending an active present. After waiting for the SDK to be
 * ready, it asks the network module for an active present; if there is one, it ends it and checks
 * again once that finishes. When there is no messenger, it opens RootActivity with
 * EXIT_PRESENT_FORCE set instead. Other actions are ignored.
 */
package im.actor.core.modules.network.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import im.actor.core.modules.network.NetworkModule;
import im.actor.core.modules.network.entity.ActivePresent;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.root.RootActivity;

public class EndNetworkPresentBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ActorSDK sdk = ActorSDK.sharedActor();

        sdk.waitForReady();

        if ("EXIT_PRESENT".equals(intent.getAction())) {
            if (sdk.getMessenger() != null) {
                NetworkModule network = sdk.getMessenger().getNetworkModule();
                ActivePresent activePresent = network.checkActivePresent(context);
                if (activePresent != null) {
                    // The second checkActivePresent runs only after endPresent's promise resolves,
                    // so it sees the state after the present ended.
                    network.endPresent(activePresent).then(o -> network.checkActivePresent(context));
                }
            } else {
                Intent serviceIntent = new Intent(context, RootActivity.class);
                serviceIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                serviceIntent.putExtra("EXIT_PRESENT_FORCE", true);
                context.startActivity(serviceIntent);
            }
        }
    }
}
