/*
 * Runs voice-message playback as an Android service that drives a VoicePlayerActor and reports its
 * events to registered VoiceUiUpdater listeners. Clients start it with ACTION_START_SERVICE to set
 * up the sensor, wake lock, call listener, noisy receiver and audio focus, then call playNewVoice
 * through the binder. That call stores the path and message and starts or reuses the actor. Actor
 * callbacks move to the main thread and are ignored unless their message rid matches
 * currentMessage. Focus loss, calls, unplugged headphones and the proximity sensor pause, resume
 * or reroute playback, and stopThisService undoes all of the setup and resets the state.
 */
package im.actor.sdk.controllers.media.controller

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.runtime.actors.ActorRef
import im.actor.runtime.actors.ActorSystem
import im.actor.runtime.actors.Props
import im.actor.runtime.actors.messages.PoisonPill
import im.actor.sdk.controllers.media.view.DeprecatedVoiceView
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeprecatedVoicePlayerService : Service(), AudioManager.OnAudioFocusChangeListener, SensorEventListener {

    /**
     * Null until initMediaPlayer creates the actor and again after destroyElements; getIsPlaying
     * and getSeek report nothing while it is null.
     */
    private var voicePlayerActor: ActorRef? = null

    private val updaterCallbacks: MutableList<VoiceUiUpdater> = mutableListOf()

    private val iBinder: IBinder = DeprecatedVoiceBinder()

    /**
     * Path and message of the voice being played; the message rid filters every actor callback, so
     * events for an older message are dropped.
     */
    private var currentPath: String? = null
    internal var currentMessage: Message? = null
    internal var currentPeer: Peer? = null

    /**
     * Set while the phone rings or a call is off-hook, so the idle state only resumes playback
     * that a call paused.
     */
    private var ongoingCall = false

    /**
     * Marks playback that was paused by focus loss or a call and should restart on focus gain or
     * call end; the noisy receiver clears it.
     */
    private var playOnAudioFocus = false

    private var telephonyManager: TelephonyManager? = null

    private var audioManager: AudioManager? = null
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    private var isSensorRegistered = false

    private var audioAttributes: AudioAttributes? = null
    private var audioFocusRequest: AudioFocusRequest? = null

    private var proximityWakeLock: PowerManager.WakeLock? = null
    private var phoneStateListener: PhoneStateListener? = null

    /**
     * Written only on the main thread from actor callbacks; getIsPlaying also needs a live actor.
     */
    private var playing = false
    internal var isServiceRunning = false

    /**
     * Last progress as a whole percentage from 0 to 100.
     */
    private var currentPosition = 0
    private var duration = 0

    /**
     * Any intent with a null or unknown action falls through to the default Service result.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.action?.let {
            when(it) {
                ACTION_START_SERVICE -> {
                    startThisService()
                    return Service.START_NOT_STICKY
                }
                ACTION_STOP_SERVICE -> {
                    stopThisService(true)
                    return Service.START_NOT_STICKY
                }
                ACTION_TOGGLE -> {
                    toggle()
                    return Service.START_NOT_STICKY
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Sets up the services that the other methods use without null checks. If audio focus is
     * refused, the whole setup is undone at once.
     */
    private fun startThisService() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        proximityWakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager)
                .newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "DeprecatedVoicePlayerService::class.java")

        callStateListener()
        registerBecomingNoisyReceiver()

        initAudioAttributes()

        isServiceRunning = true
        if (!requestAudioFocus()) {
            stopThisService(true)
        }
    }

    fun getIsServiceRunning():Boolean = isServiceRunning

    /**
     * currentMessage is passed to the stop-service callbacks before destroyElements clears it and
     * the updater list, so listeners still get that last event. The routing is put back to normal
     * speaker output in case the proximity sensor had moved it to the earpiece.
     */
    private fun stopThisService(stopPlayBack:Boolean) {
        if (stopPlayBack) stop()
        audioManager?.mode = AudioManager.MODE_NORMAL
        audioManager?.isSpeakerphoneOn = true
        audioManager?.isBluetoothScoOn = true
        if (proximityWakeLock?.isHeld == true) proximityWakeLock?.release()
        removeAudioFocus()
        phoneStateListener?.let { telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE) }
        if (isBecomingNoisyReceiverRegistered) {
            unregisterReceiver(becomingNoisyReceiver)
            isBecomingNoisyReceiverRegistered = false
        }
        sensorManager?.unregisterListener(this)
        isSensorRegistered = false
        isServiceRunning = false
        invokeCallBacksForStopService(currentMessage)
        destroyElements()
        stopSelf()
    }

    /**
     * Kills the actor with PoisonPill, so a later playNewVoice has to build a new one through
     * initMediaPlayer.
     */
    private fun destroyElements() {
        currentMessage = null
        currentPath = null
        voicePlayerActor?.send(PoisonPill.INSTANCE)
        voicePlayerActor = null
        updaterCallbacks.clear()
        ongoingCall = false
        playOnAudioFocus = false
        isBecomingNoisyReceiverRegistered = false
        currentPeer = null
        isSensorRegistered = false
        sensorManager = null
        sensor = null
        proximityWakeLock = null
        playing = false
        currentPosition = 0
        duration = 0
    }

    override fun onBind(intent: Intent?): IBinder {
        return iBinder
    }

    /**
     * Bound clients use this to get the service instance and call its public methods directly.
     */
    inner class DeprecatedVoiceBinder: Binder() {
        val service: DeprecatedVoicePlayerService get() {
            return this@DeprecatedVoicePlayerService
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, // We have lost focus but we can keep playing at a low volume
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, // We have lost focus for a short time, but we have to stop playback. We don't release the media player because playback is likely to resume
            AudioManager.AUDIOFOCUS_LOSS -> { // Lost focus for an unbounded amount of time: pause playback
                // Every kind of loss pauses and marks playing audio for resume. The ducking case is
                // not allowed to keep playing quietly here.
                if (getIsPlaying()) playOnAudioFocus = true
                pause()
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                // If the actor was destroyed in the meantime, initMediaPlayer rebuilds it and
                // plays the stored message from the start; otherwise the paused actor is resumed.
                if (playOnAudioFocus) {
                    if (voicePlayerActor == null) initMediaPlayer()
                    else if (!getIsPlaying()) resume()
                }
                playOnAudioFocus = false
            }
        }
    }

    /**
     * Creates the actor at most once per service lifetime. The actor's callbacks run on its own
     * thread, so each one is posted to Dispatchers.Main before it touches service fields.
     */
    private fun initMediaPlayer() {
        if (voicePlayerActor == null) {
            voicePlayerActor = ActorSystem.system().actorOf(Props.create {
                VoicePlayerActor(object : VoicePlayerActor.OpusPlayerCallBack {
                    override fun onStart(message: Message?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            if (message?.getRid() == currentMessage?.getRid()) {
                                playing = true
                                invokeCallBacksForPlayNewMusic(message)
                                // The proximity sensor is only listened to while audio plays, and
                                // onPause and onStop unregister it.
                                sensor?.let {
                                    isSensorRegistered = sensorManager?.registerListener(this@DeprecatedVoicePlayerService, it, SensorManager.SENSOR_DELAY_NORMAL) ?: false
                                }
                            }
                        }
                    }

                    override fun onStop(message: Message?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            if (message?.getRid() == currentMessage?.getRid()) {
                                playing = false
                                invokeCallBacksForStopMusic(message)
                                sensorManager?.unregisterListener(this@DeprecatedVoicePlayerService)
                                // Reaching the end of a message tears the whole service down, but
                                // it does not send another Stop to the actor.
                                stopThisService(false)
                            }
                        }
                    }

                    override fun onPause(message: Message?, progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            if (message?.getRid() == currentMessage?.getRid()) {
                                playing = false
                                invokeCallBacksForPauseMusic(message)
                                sensorManager?.unregisterListener(this@DeprecatedVoicePlayerService)
                            }
                        }
                    }

                    override fun onResume(message: Message?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            if (message?.getRid() == currentMessage?.getRid()) {
                                playing = true
                                invokeCallBacksForResumeMusic(message)
                                sensor?.let {
                                    isSensorRegistered = sensorManager?.registerListener(this@DeprecatedVoicePlayerService, it, SensorManager.SENSOR_DELAY_NORMAL) ?: false
                                }
                            }
                        }
                    }

                    override fun onProgress(message: Message?, progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            if (message?.getRid() == currentMessage?.getRid()) {
                                playing = true
                                // Progress is a fraction; for example 0.257 becomes 25.
                                currentPosition = (progress * 100).toInt()
                                invokeCallBacksForOnProgress(message, (progress * 100).toInt())
                            }
                        }
                    }

                    override fun onError(message: Message?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            if (message?.getRid() == currentMessage?.getRid()) {
                                invokeCallBacksForOnError(message)
                                // After an error the actor is told to stop, which can then lead to
                                // onStop and service shutdown.
                                stop()
                            }
                        }
                    }

                })
            }, "actor/voice_player")
        }
        // Stop comes before Play so that any earlier message ends before the new one starts. With
        // no path or message, only the stop is sent.
        voicePlayerActor?.send(VoicePlayerActor.Stop())
        val path = currentPath
        val message = currentMessage
        if (path != null && message != null)  {
            play(path, message)
        } else {
            stop()
        }
    }

    fun getCurrentMessage(): Message? {
        return currentMessage
    }

    fun getCurrentPeer(): Peer? {
        return currentPeer
    }

    /**
     * Nothing is sent if focus is denied, so playback never starts without focus.
     */
    private fun play(path:String, message: Message) {
        if (requestAudioFocus()) {
            voicePlayerActor?.send(VoicePlayerActor.Play(path, message))
        }
    }

    fun stop() {
        voicePlayerActor?.send(VoicePlayerActor.Stop())
    }

    /**
     * With no actor, this rebuilds one and plays the stored message from the beginning instead of
     * resuming.
     */
    private fun resume() {
        if (voicePlayerActor != null && getIsPlaying().not()) {
            if (requestAudioFocus()) voicePlayerActor?.send(VoicePlayerActor.Resume())
        }
        else if (voicePlayerActor == null) initMediaPlayer()
    }

    private fun pause() {
        if (voicePlayerActor != null && getIsPlaying()) {
            voicePlayerActor?.send(VoicePlayerActor.Pause())
        }
    }

    /**
     * Focus is requested only when the toggle would start playback. Pausing goes through without
     * it, and nothing happens without an actor, path and message.
     */
    private fun toggle() {
        val voicePlayer = voicePlayerActor
        val path = currentPath
        val message = currentMessage

        if (voicePlayer != null && path != null && message != null) {
            if (!getIsPlaying()) {
                if (requestAudioFocus()) voicePlayer.send(VoicePlayerActor.Toggle(path, message))
            }
            else voicePlayer.send(VoicePlayerActor.Toggle(path, message))
        }
    }

    /**
     * Fires when audio output becomes noisy, for example when headphones are unplugged. The resume
     * flag is cleared so that a later focus gain does not start the sound on the speaker.
     */
    private var becomingNoisyReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pause()
            playOnAudioFocus = false
        }
    }

    private var isBecomingNoisyReceiverRegistered = false

    private fun registerBecomingNoisyReceiver() {
        val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(becomingNoisyReceiver, intentFilter)
        isBecomingNoisyReceiverRegistered = true
    }

    /**
     * Registering with LISTEN_CALL_STATE also requires a TelephonyManager from the system. The
     * listener is kept so stopThisService can unregister it with LISTEN_NONE.
     */
    private fun callStateListener() {
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val callStateListener = object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, incomingNumber: String) {
                when (state) {
                    TelephonyManager.CALL_STATE_IDLE -> {
                        // Resumes only when a call caused the pause, playback is not already
                        // running and the resume flag is still set.
                        if (voicePlayerActor != null && !getIsPlaying() && ongoingCall && playOnAudioFocus) {
                            ongoingCall = false
                            playOnAudioFocus = false
                            resume()
                        }
                    }
                    TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                        ongoingCall = true
                        if (voicePlayerActor != null && getIsPlaying()) {
                            pause()
                            playOnAudioFocus = true
                        }
                    }
                }
            }
        }
        telephonyManager?.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        phoneStateListener = callStateListener
    }

    /**
     * Stores the AudioManager that removeAudioFocus and the sensor code rely on. On API 26 and
     * later it builds a new AudioFocusRequest each time and keeps it for abandoning. Returns true
     * only for AUDIOFOCUS_REQUEST_GRANTED, and a null result counts as refused.
     */
    private fun requestAudioFocus(): Boolean {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val result: Int?
        if (Build.VERSION.SDK_INT >= 26) {
            if (audioAttributes == null) {
                initAudioAttributes()
            }
            audioFocusRequest =
                    if (audioAttributes != null) {
                        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setAudioAttributes(audioAttributes!!)
                                .setOnAudioFocusChangeListener(this)
                                .build()
                    } else {
                        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                                .setOnAudioFocusChangeListener(this)
                                .build()
                    }
            result = audioFocusRequest?.let { audioManager?.requestAudioFocus(it) }
        } else {
            result = audioManager?.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Returns false if focus was never requested, because audioManager is still null then. On API
     * 26 and later without a stored request, it falls back to the legacy abandon call.
     */
    private fun removeAudioFocus(): Boolean {
        if (Build.VERSION.SDK_INT >= 26) {
            audioFocusRequest?.let { request ->
                audioManager ?: return false
                return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager?.abandonAudioFocusRequest(request)
            }
        }
        audioManager ?: return false
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager?.abandonAudioFocus(this)
    }

    /**
     * Media-usage music attributes tied to STREAM_MUSIC. Returns false below API 21, where no
     * attributes are built.
     */
    private fun initAudioAttributes(): Boolean {
        if (Build.VERSION.SDK_INT >= 21) {
            audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            return true
        }
        return false
    }

    /**
     * Besides telling listeners, this posts a DeprecatedVoicePlay event to the messenger event bus
     * when both peer and path are known.
     */
    fun invokeCallBacksForPlayNewMusic(currentMessage:Message?) {
        if(currentMessage == null) return

        fireCallBacks {
            it.onPlayNewMusic(currentMessage)
        }

        val peer = currentPeer
        val path = currentPath

        if (peer != null && path != null) {
            val events = ActorSDKMessenger.messenger().events

            events.post(DeprecatedVoiceView.DeprecatedVoicePlay(peer.uniqueId,
                    currentMessage.rid,
                    path
            ))
        }
    }

    fun invokeCallBacksForStopMusic(currentMessage:Message?){
        if(currentMessage == null) return

        fireCallBacks {
            it.onStopMusic(currentMessage)
        }
    }

    fun invokeCallBacksForResumeMusic(currentMessage:Message?){
        if(currentMessage == null) return

        fireCallBacks {
            it.onResumeMusic(currentMessage)
        }
    }

    fun invokeCallBacksForPauseMusic(currentMessage:Message?){
        if(currentMessage == null) return

        fireCallBacks {
            it.onPauseMusic(currentMessage)
        }
    }

    private fun invokeCallBacksForStopService(currentMessage:Message?){
        if(currentMessage == null) return

        fireCallBacks {
            it.onStopService(currentMessage)
        }
    }

    fun invokeCallBacksForOnProgress(currentMessage: Message?, progress: Int) {
        if(currentMessage == null) return

        fireCallBacks {
            it.onProgress(currentMessage, progress)
        }
    }

    fun invokeCallBacksForOnError(currentMessage: Message?) {
        if(currentMessage == null) return

        fireCallBacks {
            it.onError(currentMessage)
        }
    }

    /**
     * Calls f on each registered updater in the order they were added.
     */
    private fun fireCallBacks(f: (VoiceUiUpdater) -> Unit) {
        for (callBack in updaterCallbacks) {
            f.invoke(callBack)
        }
    }

    /**
     * When something is near and the lock is not held, output moves to the earpiece unless a wired
     * headset is in. When it moves away and the lock is held, output returns to the speaker. The
     * isHeld checks stop repeated readings from switching again.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        val sensors = event?.sensor
        if (event != null && sensors?.type == Sensor.TYPE_PROXIMITY) {
            if (isNearToSensor(event.values[0])) {
                if (proximityWakeLock?.isHeld == false) {
                    if (audioManager?.isWiredHeadsetOn == true) return
                    switchSpeaker(OutPutSpeaker.EARPIECE)
                }
            } else {
                if (proximityWakeLock?.isHeld == true) {
                    switchSpeaker(OutPutSpeaker.SPEAKER)
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * Counts as near only below 5 and not equal to the sensor's maximum range. For example, with a
     * maximum of 5.0 a reading of 0 is near and 5.0 is far; with a maximum of 1.0 a reading of 1.0
     * is far.
     */
    private fun isNearToSensor(value: Float): Boolean {
        return value.let { it < 5.0F && it != sensor?.maximumRange }
    }

    private enum class OutPutSpeaker {
        EARPIECE,
        SPEAKER
    }

    /**
     * The speaker route pauses playback before restoring normal mode. The earpiece route uses
     * communication mode and acquires the proximity wake lock, which turns the screen off while
     * the phone is at the ear.
     */
    private fun switchSpeaker(outPut: OutPutSpeaker) {
        when (outPut) {
            OutPutSpeaker.SPEAKER -> {
                pause()
                audioManager?.run {
                    this.mode = AudioManager.MODE_NORMAL
                    this.isSpeakerphoneOn = true
                    this.isBluetoothScoOn = true
                }
                proximityWakeLock?.release()
            }
            OutPutSpeaker.EARPIECE -> {
                audioManager?.run {
                    this.mode = AudioManager.MODE_IN_COMMUNICATION
                    this.isBluetoothScoOn = false
                    this.isSpeakerphoneOn = false
                }
                proximityWakeLock?.acquire()
            }
        }
    }

    fun getIsPlaying():Boolean = voicePlayerActor != null && playing

    /**
     * Returns -1 when there is no actor; otherwise the last progress percentage.
     */
    fun getSeek():Int = if (voicePlayerActor != null) currentPosition else -1

    /**
     * The previous message's listeners get a stop event before the fields point at the new
     * message. The message content must be VoiceContent, or the cast throws. A null updater is not
     * registered.
     */
    fun playNewVoice(path:String, peer: Peer, message: Message, updater: VoiceUiUpdater?) {
        stop()
        playing = false
        invokeCallBacksForStopMusic(currentMessage)
        sensorManager?.unregisterListener(this)
        currentPath = path
        currentMessage = message
        currentPeer = peer
        duration = (currentMessage?.content as VoiceContent).duration
        registerUpdater(updater)
        initMediaPlayer()
    }

    fun registerUpdater(callBack: VoiceUiUpdater?) {
        callBack?.let {
            updaterCallbacks.add(it)
        }
    }

    /**
     * Removes by equality; a null or unknown updater leaves the list unchanged.
     */
    fun unregisterUpdater(callBack: VoiceUiUpdater?) {
        updaterCallbacks.remove(callBack)
    }

    /**
     * Takes a percentage, so 40 seeks to 0.4. Requests for any message other than the current one
     * are ignored.
     */
    fun seekTo(value: Int, message: Message?) {
        val path = currentPath
        val currentMsg = currentMessage

        if (path != null && currentMsg != null && message != null) {
            if (message.rid == currentMsg.rid) {
                voicePlayerActor?.send(VoicePlayerActor.Seek(value.toFloat() / 100, path, currentMsg))
            }
        }
    }

    /**
     * Intent actions that onStartCommand dispatches on.
     */
    companion object {
        const val ACTION_START_SERVICE = "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"
        const val ACTION_STOP_SERVICE = "im.actor.sdk.controllers.media.controller.ACTION_STOP_SERVICE"
        const val ACTION_TOGGLE = "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE"
    }
}
