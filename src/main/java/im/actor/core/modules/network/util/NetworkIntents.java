/*
 * Builds Intents for the network screens. Most methods go through route, which targets
 * RouterActivity and tags the intent with a FRAGMENT_ID from NetworkConstants. Extra parameters
 * ride alongside that tag, such as PARAM_1 for a user id. Network info uses
 * FullScreenRouterActivity and passes the peer's unique id. compose targets the group creation
 * screen directly.
 */
package im.actor.core.modules.network.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.common.util.EntityIntents;
import im.actor.core.modules.network.controller.FullScreenRouterActivity;
import im.actor.core.modules.network.controller.RouterActivity;
import im.actor.sdk.controllers.compose.CreateGroupActivity;

public final class NetworkIntents extends EntityIntents {

    /**
     * Built with createIntent from EntityIntents, so every routed screen starts the same way
     * before its fragment ID is added.
     */
    private static Intent route(Activity sourceActivity, int fragID) {
        Intent intent = createIntent(sourceActivity, RouterActivity.class);
        intent.putExtra("FRAGMENT_ID", fragID);

        return intent;
    }

    /**
     * Opens group compose activity inside the given network
     *
     * @param sourceActivity source
     * @return intent
     */
    public static Intent compose(Activity sourceActivity, int networkId, GroupType groupType) {
        // Unlike the other methods, this one builds a plain Intent; it passes the network id under
        // group_id and the group type's value under type.
        Intent intent = new Intent(sourceActivity, CreateGroupActivity.class);
        intent.putExtra("type", groupType.getValue());
        intent.putExtra("group_id", networkId);
        return intent;
    }

    public static Intent openCalendar(Activity sourceActivity) {
        return route(sourceActivity, NetworkConstants.FRAG_CALENDAR);
    }

    public static Intent openPerformance(Activity sourceActivity) {
        return route(sourceActivity, NetworkConstants.FRAG_PERFORMANCE);
    }

    public static Intent openPerformancePresents(Activity sourceActivity, int userId) {
        Intent intent = route(sourceActivity, NetworkConstants.FRAG_PERFORMANCE_PRESENTS);
        // The user id travels under the generic PARAM_1 key next to the fragment ID.
        intent.putExtra("PARAM_1", userId);

        return intent;
    }

    public static Intent openNotifications(Activity sourceActivity) {
        return route(sourceActivity, NetworkConstants.FRAG_NOTIFICATIONS);
    }

    public static Intent openSetColor(Activity sourceActivity) {
        return route(sourceActivity, NetworkConstants.FRAG_SET_COLOR);
    }

    public static Intent openFeaturesSettings(Activity sourceActivity) {
        return route(sourceActivity, NetworkConstants.FRAG_SETTINGS_FEATURES);
    }

    public static Intent openNetworkInfo(Activity sourceActivity, Peer peer) {
        Intent intent = createIntent(sourceActivity, FullScreenRouterActivity.class);
        intent.putExtra("FRAGMENT_ID", NetworkConstants.FRAG_NETWORK_INFO);

        // The peer's unique id goes into a Bundle that putExtras merges into the extras under
        // chat_peer, next to FRAGMENT_ID.
        Bundle bundle = new Bundle();
        bundle.putLong("chat_peer", peer.getUniqueId());
        intent.putExtras(bundle);

        return intent;
    }
}
