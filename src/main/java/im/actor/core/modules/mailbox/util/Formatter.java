/*
 * Wraps an HTML fragment in a div whose dir attribute is rtl or ltr, following the current layout
 * direction.
 */
package im.actor.core.modules.mailbox.util;

import im.actor.sdk.util.LayoutUtil;

public final class Formatter {

    public static String fixHtmlDirection(String html) {
        // Fix direction
        if (LayoutUtil.isRTL()) {
            return "<div dir=\"" + "rtl" + "\">" + html + "</div>";
        } else {
            return "<div dir=\"" + "ltr" + "\">" + html + "</div>";
        }
    }
}
