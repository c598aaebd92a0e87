/*
 * Holds shared constants for the network module: fragment IDs that NetworkIntents puts under
 * FRAGMENT_ID for the router activities, colour names, metadata keys and the list of features.
 */
package im.actor.core.modules.network.util;

import im.actor.core.modules.common.util.EntityConstants;

public final class NetworkConstants extends EntityConstants {

    // Fragment IDs
    public static final int FRAG_CALENDAR = 102;
    public static final int FRAG_PERFORMANCE = 103;
    public static final int FRAG_PERFORMANCE_PRESENTS = 104;
    public static final int FRAG_NOTIFICATIONS = 105;
    public static final int FRAG_SET_COLOR = 106;
    public static final int FRAG_SETTINGS_FEATURES = 107;
    public static final int FRAG_NETWORK_INFO = 108;

    public static final String COLOR_RED = "RED";
    public static final String COLOR_BLUE = "BLUE";
    public static final String COLOR_GREEN = "GREEN";
    public static final String COLOR_PINK = "PINK";
    public static final String COLOR_ORANGE = "ORANGE";

    public static final String META_NETWORK_IMAGE_FILE_ID = "meta-network-image-file-id";
    public static final String META_NETWORK_FEATURES = "meta-network-features";
    public static final String META_NETWORK_COLOR = "meta-network-color";

    public static final String META_MEMBER_POSITION = "meta-member-pos_";

    public enum Features {
        CALENDAR, PERFORMANCE, MAILBOX, NOTIFICATIONS
    }
}
