/*
 * Builds intents that open RouterActivity and name the organ screen to show in an integer
 * FRAGMENT_ID extra. The two public methods differ only in the id they pass: FRAG_MAILBOX (101) or
 * FRAG_SETTINGS_ID_FORMAT (201).
 */
package im.actor.core.modules.organ.util;

import android.app.Activity;
import android.content.Intent;

import im.actor.core.modules.common.util.EntityIntents;
import im.actor.core.modules.organ.controller.RouterActivity;

public final class OrganIntents extends EntityIntents {

    private static Intent route(Activity activity, int fragment) {
        Intent intent = createIntent(activity, RouterActivity.class);
        // The extra key is a string literal, so any code that reads this extra must use exactly
        // the same spelling.
        intent.putExtra("FRAGMENT_ID", fragment);
        return intent;
    }

    public static Intent openMailbox(Activity activity) {
        return route(activity, OrganConstants.FRAG_MAILBOX);
    }

    public static Intent openSettingsIdFormat(Activity activity) {
        return route(activity, OrganConstants.FRAG_SETTINGS_ID_FORMAT);
    }

}
