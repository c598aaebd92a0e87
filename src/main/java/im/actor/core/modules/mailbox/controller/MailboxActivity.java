/*
 * Hosts the mailbox group screen, set up with the mailbox module, HomeFragment as content, and the
 * mailbox menu.
 */
package im.actor.core.modules.mailbox.controller;

import android.os.Bundle;

import im.actor.core.entity.GroupType;
import im.actor.core.modules.common.controller.EntityActivity;
import im.actor.core.modules.mailbox.MailboxModule;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class MailboxActivity extends EntityActivity<MailboxModule> {

    public MailboxActivity() {
        super(GroupType.MAILBOX);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on first creation; after a state restore, initialize is not called again.
        if (savedInstanceState == null) {
            initialize(ActorSDKMessenger.messenger().getMailboxModule(),
                    HomeFragment.class,
                    true,
                    R.menu.mailbox);
        }
    }
}
