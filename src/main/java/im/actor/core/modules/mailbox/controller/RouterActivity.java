/*
 * Hosts a single mailbox screen chosen by the integer FRAGMENT_ID intent extra, mapping each
 * MailboxConstants id to a new fragment instance.
 */
package im.actor.core.modules.mailbox.controller;

import android.os.Bundle;

import im.actor.core.modules.mailbox.controller.settings.IdFormatFragment;
import im.actor.core.modules.mailbox.util.MailboxConstants;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.editor.fragment.EditHyperlinkFragment;
import im.actor.sdk.editor.fragment.EditTableFragment;

public class RouterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, the value defaults to 0; any id that matches no case falls to
        // default and no fragment is shown.
        int ident = getIntent().getIntExtra("FRAGMENT_ID", 0);

        // The fragment is added only on first creation. After recreation the framework restores
        // the fragment it already had, so adding one here would stack a second copy.
        if (savedInstanceState == null) switch (ident) {
            default:
                break;
            case MailboxConstants.FRAG_COMPOSE:
                showFragment(new MailboxComposeFragment(), false);
                break;
            case MailboxConstants.FRAG_VIEWER:
                showFragment(new MailHistoryFragment(), false);
                break;
            case MailboxConstants.FRAG_COMPOSE_SELECT_LINK:
                showFragment(new EditHyperlinkFragment(), false);
                break;
            case MailboxConstants.FRAG_COMPOSE_SELECT_TABLE:
                showFragment(new EditTableFragment(), false);
                break;
            case MailboxConstants.FRAG_SETTINGS_ID_FORMAT:
                showFragment(new IdFormatFragment(), false);
                break;
        }
    }
}
