/*
 * Base chat fragment for an entity screen that keeps the module it was built with and resolves its
 * peer and the peer's group view model. onCreate reads the peer from the host activity's
 * "chat_peer" intent extra and looks up the group by the peer id. onResume fills in either value
 * if it is still null, taking the peer from the fragment's arguments instead.
 */
package im.actor.core.modules.common.controller;

import android.os.Bundle;

import im.actor.core.entity.Peer;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.controllers.conversation.BaseChatFragment;
import im.actor.sdk.util.ActorSDKMessenger;

public abstract class EntityChatFragment<T extends EntityModule> extends BaseChatFragment {

    protected GroupVM groupVM;
    protected T module;

    /**
     * isRoot turns on the up arrow and root mode; every instance unbinds on pause.
     */
    public EntityChatFragment(T module, boolean isRoot) {
        this.module = module;
        if (isRoot) {
            setHomeAsUp(true);
            setRootFragment(true);
        }
        setUnbindOnPause(true);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        peer = Peer.fromUniqueId(requireActivity().getIntent().getLongExtra("chat_peer", 0));
        groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (peer == null) {
            peer = Peer.fromUniqueId(getArguments().getLong("chat_peer"));
        }
        if (groupVM == null) {
            groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
        }
    }
}
