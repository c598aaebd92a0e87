package im.actor.core.modules.organ.controller;

import android.os.Bundle;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.organ.controller.settings.IdFormatFragment;
import im.actor.core.modules.organ.util.OrganConstants;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Hosts one organ screen chosen by the integer "FRAGMENT_ID" extra (OrganConstants FRAG_ ids); without
 * one (the organ's dialog, Intents.openDialog) the organ's own screen.
 */
public class RouterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int ident = getIntent().getIntExtra("FRAGMENT_ID", 0);

        // An unknown id shows no fragment.
        switch (ident) {
            default:
                break;
            case 0:
                // As an entity screen: the organ's shortcuts (its id formats) for its info, and its
                // toolbar, whose tap opens that info.
                Peer peer = Peer.fromUniqueId(getIntent().getLongExtra("chat_peer", 0));
                ActorSDKMessenger.messenger().getGroupShortcuts().addShortcuts(
                        ActorSDKMessenger.messenger().getOrganModule().getGroupShortcuts(this, peer), GroupType.ORGAN);
                if (getSupportFragmentManager().findFragmentByTag("toolbar") == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(ChatToolbarFragment.create(peer, R.menu.empty_menu), "toolbar")
                            .commitNow();
                }
                showFragment(new OrganFragment(), false);
                break;
            case OrganConstants.FRAG_MAILBOX:
                showFragment(new OrganMailboxFragment(), false);
                break;
            case OrganConstants.FRAG_SETTINGS_ID_FORMAT:
                showFragment(new IdFormatFragment(), false);
                break;
        }
    }
}
