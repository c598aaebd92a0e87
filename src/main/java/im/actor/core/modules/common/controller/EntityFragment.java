package im.actor.core.modules.common.controller;

import android.os.Bundle;

import im.actor.core.entity.Peer;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Plain fragment for an entity; it resolves peer and groupVM from the host activity's "chat_peer"
 * extra.
 */
public abstract class EntityFragment<T extends EntityModule> extends BaseFragment {

    public T module;
    public Peer peer;
    public GroupVM groupVM;

    public EntityFragment(T module, boolean isRoot) {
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
        // A missing extra gives unique id 0, not null.
        peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0));
        groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lazily restores peer and groupVM if they are null on resume.
        if (peer == null) {
            peer = Peer.fromUniqueId(getActivity().getIntent().getLongExtra("chat_peer", 0));
        }
        if (groupVM == null) {
            groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
        }
    }
}
