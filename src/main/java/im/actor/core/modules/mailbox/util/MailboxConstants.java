/*
 * Holds the mailbox screen ids, the keys for stored counters and id formats, and the default
 * id-format templates.
 */
package im.actor.core.modules.mailbox.util;

import im.actor.core.modules.common.util.EntityConstants;

public final class MailboxConstants extends EntityConstants {

    /**
     * These ids are used both as the FRAGMENT_ID that picks a routed screen and as request codes
     * for startActivityForResult, so each one must stay distinct from the others.
     */
    public static final int FRAG_COMPOSE = 101;
    public static final int FRAG_COMPOSE_SELECT_RECEIVERS = 102;
    public static final int FRAG_VIEWER = 103;
    public static final int FRAG_COMPOSE_SELECT_LINK = 104;
    public static final int FRAG_COMPOSE_SELECT_TABLE = 105;
    public static final int FRAG_SETTINGS_ID_FORMAT = 201;

    public static final String META_COUNT_IN = "meta-count-in";
    public static final String META_COUNT_OUT = "meta-count-out";
    public static final String META_IN_ID_FORMAT = "meta-in-id-format";
    public static final String META_OUT_ID_FORMAT = "meta-out-id-format";

    public static final String DEFAULT_IN_ID_FORMAT = "${in}";
    public static final String DEFAULT_OUT_ID_FORMAT = "${out}";

}
