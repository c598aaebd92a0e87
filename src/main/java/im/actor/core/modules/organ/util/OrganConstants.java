/*
 * Constants for the organ module: screen ids that OrganIntents routes, metadata keys for the ID
 * format and counter settings, and default format templates.
 */
package im.actor.core.modules.organ.util;

import im.actor.core.modules.common.util.EntityConstants;

public final class OrganConstants extends EntityConstants {

    /**
     * These ids go into the FRAGMENT_ID extra that OrganIntents puts on RouterActivity intents.
     */
    public static final int FRAG_MAILBOX = 101;
    public static final int FRAG_SETTINGS_ID_FORMAT = 201;

    //Send form
    public static final String META_IN_ID_FORMAT = "meta-in-id-format";
    public static final String META_OUT_ID_FORMAT = "meta-out-id-format";
    public static final String META_COUNT_IN = "meta-count-in";
    public static final String META_COUNT_OUT = "meta-count-out";
    public static final String META_COUNTER = "meta-counter";

    /**
     * The defaults are just the placeholder token for each direction, the same text shown as hints
     * on the ID format screen.
     */
    public static final String DEFAULT_IN_ID_FORMAT = "${in}";
    public static final String DEFAULT_OUT_ID_FORMAT = "${out}";
}
