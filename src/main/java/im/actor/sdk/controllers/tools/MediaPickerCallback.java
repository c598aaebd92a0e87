package im.actor.sdk.controllers.tools;

/**
 * A fragment holding a MediaPickerFragment: it gets the picture the user took or chose.
 */
public interface MediaPickerCallback {

    /**
     * The path of the picture, cropped when a crop was asked for.
     */
    void onPhotoCropped(String path);
}
