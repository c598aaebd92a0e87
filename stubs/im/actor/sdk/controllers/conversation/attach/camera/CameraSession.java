// Stands in for a device camera session (see CameraController): it keeps the flash mode per
// camera, in the "camera" preferences the attach camera screen reads.
package im.actor.sdk.controllers.conversation.attach.camera;

import android.content.Context;
import android.content.SharedPreferences;

public class CameraSession {

    private final SharedPreferences preferences;
    private final boolean front;
    private boolean flipFront;

    public CameraSession(Context context, boolean front) {
        this.preferences = context.getSharedPreferences("camera", Context.MODE_PRIVATE);
        this.front = front;
    }

    public boolean isSameTakePictureOrientation() {
        return true;
    }

    public void setFlipFront(boolean flipFront) {
        this.flipFront = flipFront;
    }

    public String getCurrentFlashMode() {
        return preferences.getString(front ? "flashMode_front" : "flashMode", "off");
    }

    public void setCurrentFlashMode(String mode) {
        preferences.edit().putString(front ? "flashMode_front" : "flashMode", mode).apply();
    }
}
