package im.actor.core.modules.mailbox.controller;

import android.os.Bundle;

import im.actor.core.modules.mailbox.controller.settings.IdFormatFragment;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.editor.fragment.EditHyperlinkFragment;
import im.actor.sdk.editor.fragment.EditTableFragment;

/**
 * Hosts one fragment chosen by the integer "FRAGMENT_ID" extra.
 */
public class RouterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int ident = getIntent().getIntExtra("FRAGMENT_ID", 0);

        // A missing or unknown id hits default and shows no fragment, leaving an empty activity.
        if (savedInstanceState == null) switch (ident) {
            default:
                break;
            case 101:
                // Passed false for every route here, so all fragments are shown the same way.
                showFragment(new MailboxComposeFragment(), false);
                break;
            case 103:
                showFragment(new MailHistoryFragment(), false);
                break;
            case 104:
                showFragment(new EditHyperlinkFragment(), false);
                break;
            case 105:
                showFragment(new EditTableFragment(), false);
                break;
            case 201:
                showFragment(new IdFormatFragment(), false);
                break;
        }
    }
}
