/*
 * Screen codes that WorkgroupIntents passes as the FRAGMENT_ID extra: 1xx for stream and filter
 * lists, 2xx for task, transaction and time-track screens, and 3xx for settings.
 */
package im.actor.core.modules.workgroup.util;

import im.actor.core.modules.common.util.EntityConstants;

public class WorkgroupConstants extends EntityConstants {
    public final static int FRAG_STREAM = 101;
    public final static int FRAG_FILTER_TASK = 102;
    public final static int FRAG_FILTER_TRANS = 103;

    public final static int FRAG_WG_TASK = 201;
    public final static int FRAG_WG_TRANS = 202;
    public final static int FRAG_WG_TIME_TRACK = 203;
    public final static int FRAG_WG_REPORT_TIME_TRACK = 204;

    public final static int FRAG_SETTINGS_TAGS = 301;
}
