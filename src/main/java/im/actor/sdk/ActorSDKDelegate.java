/*
 * Contract through which the host app supplies the SDK's start, post-login, auth and per-peer chat
 * intents, its settings screens, its chat bubble layouters and a handler for raw updates.
 */
package im.actor.sdk;

import im.actor.core.RawUpdatesHandler;
import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.conversation.messages.BubbleLayouter;
import im.actor.sdk.intents.ActorIntent;
import im.actor.sdk.intents.ActorIntentFragmentActivity;

import java.util.ArrayList;

public interface ActorSDKDelegate {

    ActorIntent getStartIntent();

    ActorIntent getStartAfterLoginIntent();

    ActorIntentFragmentActivity getSettingsIntent();

    ActorIntentFragmentActivity getChatSettingsIntent();

    ActorIntentFragmentActivity getSecuritySettingsIntent();

    ActorIntent getChatIntent(Peer peer, boolean compose);

    ActorIntent getAuthStartIntent();

    void configureChatViewHolders(ArrayList<BubbleLayouter> layouters);

    RawUpdatesHandler getRawUpdatesHandler();
}
