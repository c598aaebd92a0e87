/*
 * Plays a queue of voice messages through ExoPlayer inside an Android service and reports each
 * stage to registered VoiceUiUpdater callbacks. playNewPlayList loads the items with each Message
 * stored as the media item tag. The READY state, gated by prepareRequest, then reads that tag into
 * currentMessage, notifies listeners and starts playback. Because the player pauses at the end of
 * every item, onPlayWhenReadyChanged moves to the next item itself, or tears the service down
 * after the last one. While the service runs, a proximity sensor switches output between
 * loudspeaker and earpiece, and a phone call pauses playback and leaves the audio route alone.
 */
package im.actor.sdk.controllers.media.controller

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.media.view.VoiceView
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The service is itself the sensor listener and the ExoPlayer listener, so it registers `this`
 * with both and receives their events directly.
 */
@Suppress("unused")
class VoicePlayerService : Service(), SensorEventListener,
    Player.Listener {

    companion object {
        const val ACTION_TOGGLE =
            "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE"
        const val ACTION_STOP =
            "im.actor.sdk.controllers.media.controller.ACTION_STOP"
        const val ACTION_START_SERVICE =
            "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"

        const val MIN_SUPPORT_BUILD_NUMBER = 18
    }

    /**
     * Updaters are added without a duplicate check, so one registered twice is notified twice, and
     * removeCallBack drops only one entry.
     */
    private val callBacks = arrayListOf<VoiceUiUpdater>()
    /**
     * onBind returns this same binder on every bind, so each client reaches the one service
     * instance through it.
     */
    private val iBinder: IBinder = VoiceBinder()

    /**
     * Player
     * */
    private var player: ExoPlayer? = null
    var currentPeer: Peer? = null
    /**
     * Filled from the playing item's tag when the player reaches READY and cleared on stop; while
     * it is null, fireCallBacks notifies nobody.
     */
    var currentMessage: Message? = null
    var isServiceRunning = false
    /**
     * Marks that the next STATE_READY belongs to a freshly loaded item. Without it, every later
     * return to READY (for example after buffering from a seek) would re-announce the item and
     * restart it.
     */
    private var prepareRequest = false

    /**
     * For Proximity Sensor and WakeLock
     * */
    private var sensor: Sensor? = null
    /**
     * Created only when a proximity sensor exists; while it is null, onSensorChanged ignores every
     * event.
     */
    private var proximityWakeLock: PowerManager.WakeLock? = null
    /**
     * Holds the result of registerListener, and is false when the device has no proximity sensor.
     */
    private var isSensorRegistered = false
    private var audioManager: AudioManager? = null

    /**
     * For Telephony listener to listen to call state
     * */
    private var phoneStateListener: PhoneStateListener? = null
    /**
     * True for any call state other than idle; it blocks proximity routing and keeps switchSpeaker
     * from touching the audio mode.
     */
    private var isInCall = false

    /**
     * Seek ui updater
     * */
    private var seekHandler: Handler? = null
    /**
     * Created once by startTimer and reused, so stopTimer can remove the exact pending instance.
     */
    private var seekProcessor: Runnable? = null

    /**
     * Output speaker selection
     * */
    private enum class OutPutSpeaker {
        EARPIECE, SPEAKER
    }

    /**
     * For service controller
     * */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or an unknown action falls through and does nothing.
        when(intent?.action) {
            ACTION_START_SERVICE -> startThisService()
            ACTION_STOP -> stopThisService()
            ACTION_TOGGLE -> toggle()
        }
        // The system will not recreate the service after killing it, so playback is not resumed
        // with an empty state.
        return START_NOT_STICKY
    }

    /**
     * Runs when the ACTION_START_SERVICE intent from runService arrives, which can be after
     * playNewPlayList has already built the player. Until then audioManager is null, and
     * shouldUseEarpiece answers false.
     */
    private fun startThisService() {
        isServiceRunning = true
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        registerSensorListener()
        registerCallStateListener()
    }

    private fun stopThisService() {
        // Goes first so playback is paused, the normal audio mode is restored and the wake lock is
        // freed while the player still exists.
        switchSpeaker(OutPutSpeaker.SPEAKER)
        player?.stop()
        player?.release()
        player = null
        unregisterSensor()
        unregisterCallStateListener()
        isServiceRunning = false
        // Must run before currentMessage is cleared, because fireCallBacks only notifies when a
        // message is set.
        invokeCallBacksForStopService()
        currentMessage = null
        prepareRequest = false
        stopSelf()
    }

    /**
     * Sensor and WakeLock module
     */
    private fun registerSensorListener() {
        val sensorManager =
            getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        sensor?.let {
            // Records whether the listener registration succeeded.
            isSensorRegistered =
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            proximityWakeLock = powerManager.newWakeLock(
                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                "VoicePlayerService::class.java"
            )
        } ?: run {
            isSensorRegistered = false
        }
    }

    private fun unregisterSensor() {
        val sensorManager =
            getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Unregisters against the same sensor field that registerSensorListener filled.
        sensorManager.unregisterListener(this, sensor)
    }

    private fun registerCallStateListener() {
        val tm = getSystemService(TELEPHONY_SERVICE) as? TelephonyManager
        phoneStateListener = object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                // Both ringing and off-hook count as a call, and either one pauses playback.
                isInCall = state != TelephonyManager.CALL_STATE_IDLE
                if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
                    if (isPlaying) pause()
                }
            }
        }
        // On a device without a TelephonyManager the cast yields null, and calls are then never
        // detected.
        tm?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    private fun unregisterCallStateListener() {
        phoneStateListener?.let {
            val tm = getSystemService(TELEPHONY_SERVICE) as? TelephonyManager
            tm?.listen(it, PhoneStateListener.LISTEN_NONE)
        }
    }

    /**
     * Music Play List manager
     * */
    fun playNewPlayList(peer: Peer, playList: List<BaseVoiceModel>) {
        // An empty list stops the service, which also ends whatever was playing.
        if (playList.isNullOrEmpty()) {
            stopThisService()
            return
        }
        if (!isServiceRunning) {
            runService()
        }
        // The existing player is stopped and reused instead of rebuilt; a new one is made only
        // after a stop has released it.
        player?.stop()
        if (player == null) {
            setupPlayer()
        }
        this.currentPeer = peer
        player?.let { exoPlayer->
            val mediaItems = playList.map {
                // The Message goes into the tag so that onPlaybackStateChanged can recover it as
                // currentMessage once the item is ready.
                MediaItem.Builder().setUri(it.path).setTag(it.message).build()
            }
            exoPlayer.apply {
                setMediaItems(mediaItems, /* startIndex = */ 0, /* startPositionMs = */ 0)
            }
            // Set before prepare so that the READY event this prepare produces is handled as a new
            // item.
            prepareRequest = true
            exoPlayer.prepare()
        }
    }


    private fun runService() {
        val serviceIntent = Intent(this, VoicePlayerService::class.java)
        serviceIntent.action = ACTION_START_SERVICE
        startService(serviceIntent)
    }

    private fun setupPlayer() {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.CONTENT_TYPE_MUSIC)
            .build()
        // Passing true with the audio attributes lets ExoPlayer manage audio focus. Noisy-audio
        // handling pauses playback when output becomes noisy, such as when headphones are
        // unplugged. Pausing at each item end produces the END_OF_MEDIA_ITEM event that drives the
        // queue.
        player = player.run {
            ExoPlayer.Builder(this@VoicePlayerService)
                .setAudioAttributes(audioAttributes, true)
                .setHandleAudioBecomingNoisy(true)
                .setPauseAtEndOfMediaItems(true)
                .build()
        }.also { exoPlayer -> exoPlayer.apply {
            setPlaybackParameters(
                if (is2xEnabled) PlaybackParameters(2.0f)
                else PlaybackParameters.DEFAULT
            )
            repeatMode = Player.REPEAT_MODE_OFF
            // Registers the service so that its Player.Listener overrides receive this player's
            // events.
            addListener(this@VoicePlayerService)
        } }
    }



    /*
    * Audio manager properties
    * */
    val isPlaying get() = player?.isPlaying ?: false
    /**
     * Percent of the current item that has played, or -1 without a player; for example, 3000 ms of
     * 12000 ms gives 25.
     */
    val progress: Int
        get() {
            return player?.let {
                ((it.currentPosition / it.duration.toDouble()) * 100).toInt()
            } ?: -1
        }

    /**
     * Reads as true only when the speed is above 1 and false without a player; setting it without
     * a player has no effect.
     */
    var is2xEnabled: Boolean
        get() = player?.playbackParameters?.speed ?: 0f > 1f
        set(isEnabled) {
            player?.playbackParameters = if (isEnabled) PlaybackParameters(2.0f)
            else PlaybackParameters.DEFAULT
        }

    /*
    * Audio manager methods
    * */
    private fun start() {
        player?.play()
    }

    private fun resume() {
        player?.apply {
            play()
        }
    }

    private fun pause() {
        player?.apply {
            pause()
        }
    }

    /**
     * Reached through the ACTION_TOGGLE intent.
     */
    private fun toggle() {
        if (isPlaying) pause()
        else resume()
    }

    fun registerCallBack(callBack: VoiceUiUpdater?) {
        callBack?.let { callBacks.add(it) }
    }

    fun removeCallBack(callBack: VoiceUiUpdater?): Boolean {
        return callBacks.remove(callBack)
    }

    /**
     * Takes a percentage; for example, 50 on an 8000 ms item seeks to 4000 ms.
     */
    fun seekTo(progress: Int) {
        player?.let {
            it.seekTo((it.duration * (progress / 100f)).toLong())
        }
    }

    /**
     * Audio Player Callbacks
     * */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_IDLE -> {
                // Also reached when playNewPlayList stops the player, while currentMessage still
                // names the previous item.
                invokeCallBacksForStopMusic()
            }
            Player.STATE_READY -> {
                if (prepareRequest) {
                    val tag = player?.currentMediaItem?.localConfiguration?.tag
                    currentMessage = if (tag is Message) tag else null
                    invokeCallBacksForPlayNewMusic()
                    // Starting playback changes playWhenReady, so onPlayWhenReadyChanged then
                    // sends the resume callbacks and starts the progress timer.
                    start()
                    prepareRequest = false
                }
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        when (reason) {
            // With pause-at-end enabled, each finished item arrives here with playWhenReady false.
            Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> {
                invokeCallBacksForStopMusic()
                player?.apply {
                    if (hasNextMediaItem()) {
                        prepareRequest = true
                        // Sets prepareRequest before seeking, so the READY that follows sets the
                        // next message and starts it as a new item.
                        seekToNextMediaItem()
                    }else {
                        stopThisService()
                    }
                }
            }
            else -> {
                if (playWhenReady) {
                    invokeCallBacksForResumeMusic()
                    startTimer()
                } else {
                    invokeCallBacksForPauseMusic()
                    // Any pause drops back to the loudspeaker (the audio route is left alone
                    // during a phone call) and releases the proximity wake lock so the screen
                    // does not stay off.
                    switchSpeaker(OutPutSpeaker.SPEAKER)
                    stopTimer()
                }
            }
        }
    }

    private fun startTimer() {
        // Progress is reported every 250 ms on the main looper. The runnable re-posts itself only
        // while a player exists, so releasing the player ends the loop.
        if (seekHandler == null) seekHandler = Handler(Looper.getMainLooper())
        if (seekProcessor == null) {
            seekProcessor = object : Runnable {
                override fun run() {
                    player?.let {
                        invokeCallBacksForOnProgress(
                            ((it.currentPosition / it.duration.toDouble()) * 100).toInt()
                        )
                        seekHandler?.postDelayed(this, 250)
                    }
                }
            }
        }
        // The runnable is non-null here because the block above creates it when it is missing.
        seekHandler?.postDelayed(seekProcessor!!, 250)
    }

    private fun stopTimer() {
        seekProcessor?.let { seekHandler?.removeCallbacks(it) }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Cleared so that a later READY is not treated as a new item; the error callback fires
        // before stopThisService clears currentMessage.
        prepareRequest = false
        invokeCallBacksForOnError(error)
        stopThisService()
    }

    /*
    * Audio CallBacks System
    * */
    private fun invokeCallBacksForPlayNewMusic() {
        // Posts a VoicePlay event with the peer's uniqueId and the message rid; currentPeer is set
        // by playNewPlayList before any item can become ready.
        currentMessage?.let { message ->
            ActorSDKMessenger.messenger().events.post(
                VoiceView.VoicePlay(currentPeer!!.uniqueId, message.rid)
            )
        }
        fireCallBacks { callBack, message -> callBack.onPlayNewMusic(message) }
    }

    private fun invokeCallBacksForStopMusic() {
        fireCallBacks { callBack, message -> callBack.onStopMusic(message) }
    }

    private fun invokeCallBacksForResumeMusic() {
        fireCallBacks { callBack, message -> callBack.onResumeMusic(message) }
    }

    private fun invokeCallBacksForPauseMusic() {
        fireCallBacks { callBack, message -> callBack.onPauseMusic(message) }
    }

    private fun invokeCallBacksForStopService() {
        fireCallBacks { callBack, message -> callBack.onStopService(message) }
    }

    private fun invokeCallBacksForOnProgress(progress: Int) {
        fireCallBacks { callBack, message -> callBack.onProgress(message, progress) }
    }

    private fun invokeCallBacksForOnError(error: PlaybackException) {
        fireCallBacks { callBack, message -> callBack.onError(message) }
    }

    private fun fireCallBacks(fire: (callBack: VoiceUiUpdater, message: Message) -> Unit) {
        currentMessage?.let { message ->
            callBacks.forEach {
                fire(it, message)
            }
        }
    }

    /**
     * Sensor and output manger
     * */
    override fun onSensorChanged(event: SensorEvent?) {
        // Uses whether the wake lock is held as the record of being on the earpiece, so each near
        // or far change switches the route only once.
        if (proximityWakeLock != null && !isInCall) {
            if (event != null && event.sensor?.type == Sensor.TYPE_PROXIMITY) {
                if (shouldUseEarpiece(event.values[0])) {
                    if (!proximityWakeLock!!.isHeld) {
                        switchSpeaker(OutPutSpeaker.EARPIECE)
                    }
                }else {
                    if (proximityWakeLock!!.isHeld) {
                        switchSpeaker(OutPutSpeaker.SPEAKER)
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    /**
     * Returns false without an audio manager. From API 23 it looks for a wired, Bluetooth or USB
     * output among the output devices, and on older versions it checks the headset, A2DP and SCO
     * flags. The earpiece is chosen only when the sensor reads near and none of these outputs is
     * connected.
     */
    private fun shouldUseEarpiece(sensorValue: Float): Boolean {
        val am = audioManager ?: return false
        val isOutPutOfDeviceConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                .any { output->
                    output.type in listOf(AudioDeviceInfo.TYPE_WIRED_HEADSET,
                        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                        AudioDeviceInfo.TYPE_USB_HEADSET
                    )
                }
        }else {
            am.isWiredHeadsetOn || am.isBluetoothA2dpOn || am.isBluetoothScoOn
        }
        return isNearToSensor(sensorValue) && !isOutPutOfDeviceConnected
    }

    private fun isNearToSensor(value: Float): Boolean {
        // A reading counts as near only below 5 and when it differs from the sensor's maximum
        // range; for example, with a maximum of 8, a reading of 0 is near and 8 is far.
        return value < 5.0f && value != sensor?.maximumRange
    }

    private fun switchSpeaker(outPut: OutPutSpeaker) {
        when(outPut) {
            OutPutSpeaker.SPEAKER -> {
                // Moving to the loudspeaker also pauses playback, and the audio mode is restored
                // only outside a call.
                pause()
                if (!isInCall) audioManager?.apply {
                    mode = AudioManager.MODE_NORMAL
                    isSpeakerphoneOn = true
                    isBluetoothScoOn = true
                }
                if (proximityWakeLock?.isHeld == true) proximityWakeLock?.release()
            }
            OutPutSpeaker.EARPIECE -> {
                // Moving to the earpiece resumes playback in communication mode and acquires the
                // proximity wake lock, which turns the screen off while the phone is held to the
                // ear.
                resume()
                audioManager?.apply {
                    mode = AudioManager.MODE_IN_COMMUNICATION
                    isBluetoothScoOn = false
                    isSpeakerphoneOn = false
                }
                proximityWakeLock?.acquire()
            }
        }
    }

    inner class VoiceBinder : Binder() {
        /**
         * A client that binds gets this binder from onBind and uses this property to call the
         * service's public members directly.
         */
        val service: VoicePlayerService
            get() = this@VoicePlayerService
    }

    override fun onBind(intent: Intent?): IBinder {
        return iBinder
    }
}
