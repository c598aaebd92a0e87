/*
 * Adds fragment codes to EntityConstants, grouped by hundreds: 1xx for stream and filter screens,
 * 2xx for FRAG_TASK and FRAG_TRANS, and 3xx for FRAG_SETTINGS_TAGS.
 */
package im.actor.sdk.controllers.activity.specials.util;

import im.actor.core.modules.common.util.EntityConstants;

public class SpecialConstants  extends EntityConstants{
    public static final int FRAG_STREAM = 101;
    public static final int FRAG_FILTER_TASK = 102;
    public static final int FRAG_FILTER_TRANS = 103;

    public static final int FRAG_TASK = 201;
    public static final int FRAG_TRANS = 202;

    public static final int FRAG_SETTINGS_TAGS = 301;
}
