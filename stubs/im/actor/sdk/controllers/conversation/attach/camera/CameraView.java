// Stands in for the camera preview (see CameraController): an empty frame holding the session of
// the camera chosen, back or front.
package im.actor.sdk.controllers.conversation.attach.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Empty frame that keeps a CameraSession for the back or front camera; it draws no preview, and
 * destroy only runs its runnable.
 */
public class CameraView extends FrameLayout {

    private boolean frontface;
    private CameraSession cameraSession;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraSession = new CameraSession(context, false);
    }

    public CameraSession getCameraSession() {
        return cameraSession;
    }

    public boolean isFrontface() {
        return frontface;
    }

    public void switchCamera() {
        frontface = !frontface;
        cameraSession = new CameraSession(getContext(), frontface);
    }

    public void reset() {
        cameraSession = new CameraSession(getContext(), frontface);
    }

    public void destroy(boolean async, Runnable beforeDestroyRunnable) {
        if (beforeDestroyRunnable != null) {
            beforeDestroyRunnable.run();
        }
    }
}
