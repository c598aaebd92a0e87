package im.actor.sdk.controllers.pickers.file.util;

/**
 * Time helpers of the file picker.
 */
public class TimeUtils {

    /**
     * The current time in whole seconds since 1970.
     */
    public static int unixtime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
