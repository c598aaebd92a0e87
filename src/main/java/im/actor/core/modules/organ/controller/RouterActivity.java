package im.actor.core.modules.organ.controller;

import android.os.Bundle;

import im.actor.core.modules.organ.controller.settings.IdFormatFragment;
import im.actor.core.modules.organ.util.OrganConstants;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Hosts one organ screen chosen by the integer "FRAGMENT_ID" extra (OrganConstants FRAG_ ids).
 */
public class RouterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int ident = getIntent().getIntExtra("FRAGMENT_ID", 0);

        // A missing or unknown id shows no fragment.
        switch (ident) {
            default:
                break;
            case OrganConstants.FRAG_MAILBOX:
                showFragment(new OrganFragment(), false);
                break;
            case OrganConstants.FRAG_SETTINGS_ID_FORMAT:
                showFragment(new IdFormatFragment(), false);
                break;
        }
    }
}
