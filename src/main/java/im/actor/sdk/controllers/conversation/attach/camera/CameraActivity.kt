/*
 * Runs a camera screen that captures a photo or a video to attach to a conversation. A tap on the
 * shutter saves a picture to a temporary JPEG. A long press records to a temporary MP4, which the
 * next release stops. Each capture goes through next(), which starts MediaWithCaptionActivity with
 * request code 10 and passes on the file, the preview bounds and the launch extras. When that
 * screen returns RESULT_OK, this activity returns RESULT_OK as well and finishes. The takingPhoto
 * and mediaCaptured flags are shared by the shutter callbacks and next(), and they block a new
 * capture until the current one is handed on.
 */
package im.actor.sdk.controllers.conversation.attach.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle

import im.actor.runtime.Log
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.conversation.attach.MediaWithCaptionActivity
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.util.Files
import im.actor.sdk.util.Screen
import kotlinx.android.synthetic.main.activity_attach_camera.*

import java.io.File

class CameraActivity : BaseActivity() {

    /**
     * Path of the temporary MP4 for the current recording. It is cleared by shutterCancel, and the
     * recording callback then returns early, so a cancelled video is never forwarded.
     */
    private var outputFile: String? = null
    /**
     * True from the moment takePicture reports that a capture started until its callback runs.
     * While true, both a tap and a long press are ignored.
     */
    private var takingPhoto: Boolean = false
    /**
     * Set by the first shutter release and cleared by next(). It is also cleared when takePicture
     * does not start. While it is set, a long press or a cancel does nothing.
     */
    private var mediaCaptured: Boolean = false
    /**
     * Read from the launch intent with defaults of -1 and false, and passed unchanged to the
     * caption screen.
     */
    private var peerId = -1L
    private var parentId = -1L
    private var forcePublic = false

    /**
     * Seconds elapsed in the current recording. The runnable posts itself again every 1000 ms
     * until resetRecordState sets it to null.
     */
    private var videoRecordTime: Int = 0
    private var videoRecordRunnable: Runnable? = null
    private var mediaFromExternalCamera: Boolean = false
    private var requestingPermissions: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        peerId = intent.getLongExtra("peer", -1L)
        parentId = intent.getLongExtra("parent_id", -1L)
        forcePublic = intent.getBooleanExtra("force_public", false)

        setContentView(R.layout.activity_attach_camera)

        shutterButton.setDelegate(object : ShutterButton.ShutterButtonDelegate {
            override fun shutterReleased() {
                // The guard stops a second capture while a picture is in flight or after media was
                // captured; mediaCaptured is cleared in next(), or at once when takePicture fails.
                if (takingPhoto || cameraView == null || mediaCaptured || cameraView.getCameraSession() == null) {
                    return
                }
                mediaCaptured = true

                // When a recording is running, this release ends the video instead of taking a
                // photo. The false argument differs from shutterCancel, which passes true after it
                // deletes the file.
                if (shutterButton.getState() === ShutterButton.State.RECORDING) {
                    resetRecordState()
                    CameraController.getInstance().stopVideoRecording(cameraView.getCameraSession(), false)
                    shutterButton.setState(ShutterButton.State.DEFAULT, true)
                    return
                }

                val file = File(Files.getExternalTempFile("capture", "jpg"))
                if (!file.exists()) {
                    file.createNewFile()
                }
                val sameTakePictureOrientation = cameraView.getCameraSession().isSameTakePictureOrientation
                cameraView.getCameraSession().setFlipFront(true)

                // takePicture returns whether the capture started. Its callback clears takingPhoto
                // and hands the JPEG to next() as a photo. The EXIF read sits inside a try, so a
                // failure there is only logged and the photo is still forwarded.
                takingPhoto = CameraController.getInstance().takePicture(file, cameraView.getCameraSession(), {
                    takingPhoto = false
                    try {
                        ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    } catch (e: Exception) {
                        Log.e(TAG, e)
                    }
                    mediaFromExternalCamera = false
                    next(file, false)
                })
                if (!takingPhoto) {
                    mediaCaptured = false
                }
            }

            override fun shutterLongPressed(): Boolean {
                if (mediaCaptured || takingPhoto) {
                    return false
                }
                // From API 23, RECORD_AUDIO must be granted before recording. Without it, the
                // disclosure screen opens and false is returned, so no recording starts and the
                // user has to long-press again.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        requestingPermissions = true
                        startActivity(PermissionDisclosureActivity.launch(this@CameraActivity,
                                arrayOf(Manifest.permission.RECORD_AUDIO),
                                arrayOf(Manifest.permission.RECORD_AUDIO),
                                arrayOf(Manifest.permission.RECORD_AUDIO)))

                        return false
                    }
                }
                // These controls stay hidden while recording, and resetRecordState shows them
                // again.
                flashIV.invisible()
                switchIV.invisible()
                hintTV.invisible()

                outputFile = Files.getExternalTempFile("capture", "mp4")

                videoDurationRootCV.visible()
                // Shows minutes and seconds, so videoRecordTime 75 displays as 01:15.
                videoDurationTV.text = String.format("%02d:%02d", 0, 0)
                videoRecordTime = 0
                videoRecordRunnable = Runnable {
                    // removeCallbacks only drops a tick that is already posted. This null check
                    // ends the chain for a tick that was running when resetRecordState cleared the
                    // field.
                    if (videoRecordRunnable == null) {
                        return@Runnable
                    }
                    videoRecordTime++
                    videoDurationTV.text = String.format("%02d:%02d", videoRecordTime / 60, videoRecordTime % 60)
                    videoDurationTV.postDelayed(videoRecordRunnable, 1000)
                }

                // Orientation stays locked for the whole recording and is unlocked in
                // resetRecordState.
                Screen.lockOrientation(this@CameraActivity)

                val file = File(outputFile!!)
                if (!file.exists()) {
                    file.createNewFile()
                }
                // The trailing lambda posts the first timer tick one second after recordVideo
                // calls it.
                CameraController.getInstance().recordVideo(cameraView.getCameraSession(), file, CameraController.VideoTakeCallback { path, thumbPath ->
                    if (outputFile == null) {
                        return@VideoTakeCallback
                    }
                    mediaFromExternalCamera = false
                    next(file, true)
                }) { videoDurationTV.postDelayed(videoRecordRunnable, 1000) }
                shutterButton.setState(ShutterButton.State.RECORDING, true)
                return true
            }

            override fun shutterCancel() {
                // A cancel after the release has already claimed the capture is ignored.
                if (mediaCaptured) {
                    return
                }
                if (outputFile != null) {
                    File(outputFile!!).delete()
                    outputFile = null
                }
                resetRecordState()
                // Passes true here, after the temporary file has already been deleted.
                CameraController.getInstance().stopVideoRecording(cameraView.getCameraSession(), true)
            }

            override fun onTranslationChanged(x: Float, y: Float): Boolean {
                return false
            }
        })

        // The first flash icon comes from the "camera" preferences, with a separate key for the
        // front camera. A missing or unknown value shows the off icon.
        val mode = AndroidContext.getContext().getSharedPreferences("camera", Context.MODE_PRIVATE).getString(if (cameraView.isFrontface()) "flashMode_front" else "flashMode", "off")
        flashIV.setImageResource(when (mode) {
            "off" -> R.drawable.flash_off
            "on" -> R.drawable.flash_on
            "auto" -> R.drawable.flash_auto
            else -> R.drawable.flash_off
        })

        flashIV.setOnClickListener {
            // Cycles through auto, on, off and back to auto. A null current mode, or any other
            // value, leaves both the icon and the mode unchanged.
            val currentFlashMode = cameraView.getCameraSession().getCurrentFlashMode() ?: return@setOnClickListener
            when (currentFlashMode) {
                "auto" -> {
                    flashIV.setImageResource(R.drawable.flash_on)
                    cameraView.getCameraSession().setCurrentFlashMode("on")
                }
                "on" -> {
                    flashIV.setImageResource(R.drawable.flash_off)
                    cameraView.getCameraSession().setCurrentFlashMode("off")
                }
                "off" -> {
                    flashIV.setImageResource(R.drawable.flash_auto)
                    cameraView.getCameraSession().setCurrentFlashMode("auto")
                }
            }
        }

        switchIV.setOnClickListener {
            // The icon is set before the switch, so it shows the facing the camera is about to
            // change to.
            if (cameraView.isFrontface()) {
                switchIV.setImageResource(R.drawable.camera_back)
            } else {
                switchIV.setImageResource(R.drawable.camera_front)
            }
            cameraView.switchCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        // If the camera is not initialised, the preview stays hidden until the initCamera callback
        // resets it and shows it. Otherwise it is reset at once.
        if (!CameraController.getInstance().isCameraInitied()) {
            if (cameraView != null) {
                cameraView.gone()
            }
            CameraController.getInstance().initCamera {
                cameraView?.reset()
                cameraView?.visible()
            }
        } else {
            cameraView?.reset()
        }
    }

    private fun next(media: File, isVideo: Boolean) {
        // Clearing both flags lets the shutter work again when the caption screen returns without
        // RESULT_OK.
        takingPhoto = false
        mediaCaptured = false

        val intent = Intent(this, MediaWithCaptionActivity::class.java)
        intent.putExtra("arg_file_path", media.absolutePath)
        intent.putExtra("arg_is_video", isVideo)

        // Passes the preview view's size and its position within its parent.
        intent.putExtra("arg_image_height", cameraView.height)
        intent.putExtra("arg_image_width", cameraView.width)
        intent.putExtra("arg_image_left", cameraView.left)
        intent.putExtra("arg_image_top", cameraView.top)

        intent.putExtra("peer", peerId)
        intent.putExtra("parent_id", parentId)
        intent.putExtra("force_public", forcePublic)
        // The quote bytes are copied only when the launch intent carries them.
        val quote: ByteArray?
        if (this.intent != null && this.intent.getExtras() != null) {
            quote = this.intent.getExtras().getByteArray("msg_quote")
        } else {
            quote = null
        }
        if (quote != null) {
            intent.putExtra("msg_quote", quote)
        }
        // Request code 10 is the one matched in onActivityResult.
        startActivityForResult(intent, 10)
    }

    private fun resetRecordState() {
        flashIV.visible()
        switchIV.visible()
        hintTV.visible()
        videoDurationRootCV.invisible()
        // Removes the pending timer tick and then nulls the runnable, so a tick that is already
        // running stops too.
        videoDurationTV.removeCallbacks(videoRecordRunnable)
        videoRecordRunnable = null
        Screen.unlockOrientation(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        cameraView?.destroy(true, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK closes this screen. Any other result keeps the camera open for another
        // capture.
        if (requestCode == 10) {
            val resultOk = resultCode == Activity.RESULT_OK
            if (resultOk) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        const val TAG = "CameraActivity"
        const val REQUEST_CODE = 1
    }

}
