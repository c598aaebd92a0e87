package im.actor.sdk.util;

/**
 * The kind of a file from its extension; see controllers.pickers.file.util.FileTypes.
 */
public class FileTypes {

    public static int getType(String ext) {
        return im.actor.sdk.controllers.pickers.file.util.FileTypes.getType(ext);
    }
}
