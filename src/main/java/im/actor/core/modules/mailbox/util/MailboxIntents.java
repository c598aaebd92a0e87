/*
 * Builds the intents that open the mailbox screens. Most of them open RouterActivity, with a
 * FRAGMENT_ID extra that picks the screen. Arguments travel in the PARAM_1 and PARAM_2 extras, and
 * what they mean depends on the target screen. The receiver picker is opened directly as its own
 * activity, with no FRAGMENT_ID.
 */
package im.actor.core.modules.mailbox.util;

import android.app.Activity;
import android.content.Intent;

import im.actor.core.modules.common.util.EntityIntents;
import im.actor.core.modules.mailbox.controller.MailboxComposeSelectReceiverActivity;
import im.actor.core.modules.mailbox.controller.RouterActivity;
import im.actor.core.modules.mailbox.entity.Mail;

import java.util.ArrayList;

public final class MailboxIntents extends EntityIntents {
    /**
     * Every routed intent is built here, so each one sets FRAGMENT_ID the same way.
     */
    private static Intent route(Activity activity, int fragmentId) {
        final Intent intent = createIntent(activity, RouterActivity.class);
        intent.putExtra("FRAGMENT_ID", fragmentId);
        return intent;
    }

    public static Intent compose(Activity context) {
        return route(context, MailboxConstants.FRAG_COMPOSE);
    }

    /**
     * The compose overloads build on each other: this one adds the mail id as PARAM_1 to the plain
     * compose intent, and the next one also adds the type as PARAM_2.
     */
    public static Intent compose(Activity context, long mailId) {
        Intent intent = compose(context);
        intent.putExtra("PARAM_1", mailId);
        return intent;
    }

    public static Intent compose(Activity context, long mailId, Mail.Type type) {
        Intent intent = compose(context, mailId);
        // The type is sent as its getValue() result rather than as the enum itself.
        intent.putExtra("PARAM_2", type.getValue());
        return intent;
    }

    public static Intent openComposeSelectReceivers(Activity context, ArrayList<Integer> users,
                                                    ArrayList<Integer> groups) {
        Intent intent = createIntent(context, MailboxComposeSelectReceiverActivity.class);
        // Here PARAM_1 and PARAM_2 hold user and group id lists, not the mail id and type that
        // compose uses.
        intent.putIntegerArrayListExtra("PARAM_1", users);
        intent.putIntegerArrayListExtra("PARAM_2", groups);
        return intent;
    }

    public static Intent openComposeAddLink(Activity context) {
        return route(context, MailboxConstants.FRAG_COMPOSE_SELECT_LINK);
    }

    public static Intent openComposeAddTable(Activity context) {
        return route(context, MailboxConstants.FRAG_COMPOSE_SELECT_TABLE);
    }

    public static Intent openViewer(Activity context, long mailId, boolean isReadOnly) {
        Intent intent = route(context, MailboxConstants.FRAG_VIEWER);
        intent.putExtra("PARAM_1", mailId);
        // PARAM_1 is the mail id, as in compose, and PARAM_2 is a boolean flag.
        intent.putExtra("PARAM_2", isReadOnly);
        return intent;
    }

    public static Intent openSettingsIdFormat(Activity context) {
        return route(context, MailboxConstants.FRAG_SETTINGS_ID_FORMAT);
    }
}
