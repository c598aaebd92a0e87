/*
 * Static helpers that open SDK screens. A profile is opened by passing the uid as the "uid" extra.
 * A private peer opens a chat only when its user is already held locally, and a group peer goes
 * through Intents.join. Peers of any other type do nothing.
 */
package im.actor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.controllers.profile.ProfileActivity;
import im.actor.sdk.util.ActorSDKMessenger;

public class ActorSDKLauncher {

    /**
     * Starting profile of user
     *
     * @param context current context
     * @param uid     user id
     */
    public static void startProfileActivity(Context context, int uid) {
        // A null context is ignored without error.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        startActivity(context, bundle, ProfileActivity.class);
    }

    public static void openPeer(BaseActivity context, Peer peer) {
        if (peer.getPeerType() == PeerType.PRIVATE) {
            // A user that is not loaded locally yields null, and then no chat is opened.
            UserVM userVM = ActorSDKMessenger.users().getOrNull((long) peer.getPeerId());
            if (userVM != null) {
                ActorSDK
                        .sharedActor()
                        .startChatActivity(context, peer, false);
            }
        } else if (peer.getPeerType() == PeerType.GROUP) {
            Intents.join(context, peer.getPeerId());
        }
    }

    private static void startActivity(Context context, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android refuses to start an activity from a non-Activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            // if not context instance of activity then need to add flag activity_new_task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
