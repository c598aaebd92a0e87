// Stands in for the device camera behind the attach camera screen: no camera is had here, so
// initialisation succeeds at once, no picture is taken (takePicture answers false, leaving the
// shutter free) and a recording hands back its (empty) file when stopped.
package im.actor.sdk.controllers.conversation.attach.camera;

import java.io.File;

public class CameraController {

    private static final CameraController INSTANCE = new CameraController();

    public static CameraController getInstance() {
        return INSTANCE;
    }

    private boolean initied;
    private File recordingFile;
    private VideoTakeCallback recordingCallback;

    public boolean isCameraInitied() {
        return initied;
    }

    public void initCamera(Runnable onInitied) {
        initied = true;
        if (onInitied != null) {
            onInitied.run();
        }
    }

    public boolean takePicture(File path, CameraSession session, Runnable callback) {
        return false;
    }

    public void recordVideo(CameraSession session, File path, VideoTakeCallback callback, Runnable onVideoStartRecord) {
        recordingFile = path;
        recordingCallback = callback;
        if (onVideoStartRecord != null) {
            onVideoStartRecord.run();
        }
    }

    public void stopVideoRecording(CameraSession session, boolean abandon) {
        File file = recordingFile;
        VideoTakeCallback callback = recordingCallback;
        recordingFile = null;
        recordingCallback = null;
        if (!abandon && file != null && callback != null) {
            callback.onFinishVideoRecording(file.getAbsolutePath(), null);
        }
    }

    public interface VideoTakeCallback {
        void onFinishVideoRecording(String path, String thumbPath);
    }
}
