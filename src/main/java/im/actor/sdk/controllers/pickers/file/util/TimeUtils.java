package im.actor.sdk.controllers.pickers.file.util;

/**
 * Time helpers of the file picker.
 */
public class TimeUtils {

    /**
     * Seconds since the epoch.
     */
    public static int unixtime() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
