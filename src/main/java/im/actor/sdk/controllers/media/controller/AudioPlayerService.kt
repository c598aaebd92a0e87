/*
 * Runs background playback of a list of audio attachments as an Android service that clients bind
 * to through LocalBinder and drive with playNewMusic, seekTo and the mode properties. An
 * ACTION_START_SERVICE command registers the call listener and the headphone-unplug receiver,
 * builds audio attributes and asks for audio focus; ACTION_STOP_SERVICE undoes all of that and
 * resets every field. A track goes from playNewMusic through updatePlayList and initMediaPlayer to
 * an asynchronous prepare, and the onPrepared callback starts it. Play, pause, resume and stop
 * then notify the registered UpdateUi callbacks and refresh a foreground media notification, whose
 * buttons send intents back to onStartCommand. audioIndex, playList, shuffleList and
 * resumePosition are shared state that every navigation method reads and rewrites.
 */
package im.actor.sdk.controllers.media.controller

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.app.NotificationCompat

import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.decodeBitmapFromResourceEfficiently

import java.util.ArrayList
import java.util.HashMap

/**
 * The service is its own MediaPlayer and audio-focus listener, so this one instance receives
 * prepare, completion, error and focus events for whichever player initMediaPlayer has set up.
 */
class AudioPlayerService : Service(), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    AudioManager.OnAudioFocusChangeListener {


    /**
     * Null whenever no track is loaded: stop releases the player and clears this field. Every
     * method reaches the player through a null-safe call, and initMediaPlayer creates a new one
     * when needed.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var audioManager: AudioManager? = null
    /**
     * Position in milliseconds that resume seeks to. Pause stores the current position here; play,
     * stop and the navigation methods reset it to 0.
     */
    private var resumePosition: Int = 0
    /**
     * Metadata of the loaded track, built by extractAudioInfo from a playlist entry. It is passed
     * to every callback and feeds the notification and the session metadata.
     */
    internal var currentAudioModel: AudioModel? = null
    private var playList: List<BaseAudioModel>? = null
    /**
     * Index into playList, or into shuffleList while shuffle mode is on; -1 means no playlist has
     * been set.
     */
    private var audioIndex: Int = -1
    /**
     * Per-screen callbacks keyed by a slot constant from the companion object. Setting a key again
     * replaces that slot's callback, and a null key is accepted.
     */
    private var updaterCallbacks = HashMap<String?, UpdateUi?>()
    /**
     * Callbacks held in a list without duplicates. For every playback event they are notified
     * after the keyed callbacks.
     */
    private var notificationBarUpdaterCallbacks = ArrayList<UpdateUi>()
    private var isShuffleMode = false
    private var isRepeat = false
    internal var isSingleMode = false
    /**
     * A random permutation of playList, made each time a playlist is set. Toggling shuffle mode
     * does not rebuild it.
     */
    private var shuffleList: List<BaseAudioModel>? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    private var audioAttributes: AudioAttributes? = null
    /**
     * Set when a focus loss or an incoming call paused playback, so that regaining focus restarts
     * it. The headphone-unplug receiver clears it.
     */
    private var playOnAudioFocus: Boolean = false
    /**
     * True once the phone rings or goes off hook; the idle branch of the call listener checks it
     * and then clears it.
     */
    private var ongoingCall: Boolean = false
    private var isBecomingNoisyReceiverRegistered: Boolean = false
    private val iBinder = LocalBinder()
    private var phoneStateListener: PhoneStateListener? = null
    private var telephonyManager: TelephonyManager? = null
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Controls of the current media session. It is non-null only between a notification build and
     * stopThisService, and onStartCommand prefers it over calling the private methods directly.
     */
    private var transportControls: MediaControllerCompat.TransportControls? = null
    /**
     * Records whether startForeground has already run, so showNotification updates the existing
     * notification instead of calling it again.
     */
    private var isForegroundServiceRunning = false
    /**
     * Set by startThisService before it asks for focus and cleared by stopThisService.
     */
    internal var isServiceRunning = false
    internal var currentPeer: Peer? = null

    /**
     * Intent actions handled by onStartCommand and sent by the notification buttons, plus the slot
     * keys accepted by setUpdater.
     */
    companion object {
        const val ACTION_RESUME = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
        const val ACTION_PAUSE = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
        const val ACTION_NEXT = "im.actor.sdk.controllers.media.controller.ACTION_NEXT"
        const val ACTION_PREVIOUS = "im.actor.sdk.controllers.media.controller.ACTION_PREVIOUS"
        const val ACTION_STOP = "im.actor.sdk.controllers.media.controller.ACTION_STOP"
        const val ACTION_PLAY = "im.actor.sdk.controllers.media.controller.ACTION_PLAY"
        const val ACTION_STOP_SERVICE = "im.actor.sdk.controllers.media.controller.ACTION_STOP_SERVICE"
        const val ACTION_START_SERVICE = "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"
        const val MAIN_ACTION = "im.actor.sdk.controllers.media.controller.ACTION_MAIN"
        /**
         * Notification id used by startForeground and by every later notify call, so each update
         * replaces the same notification.
         */
        private const val FOREGROUND_SERVICE = 101
        /**
         * Channel id used both when the channel is created on Android O and later and when the
         * notification is built.
         */
        private const val CHANNEL_ID = "music_pLayer"

        //UpdaterCallBacks
        const val LIST_VIEW_HOLDER = "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER"
        const val LIST_VIEW_HOLDER_IN_BOTTOM_SHEET = "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_BOTTOM_SHEET"
        const val CHAT_VIEW_HOLDER = "im.actor.sdk.controllers.media.controller.CHAT_VIEW_HOLDER"
        const val LIST_VIEW_HOLDER_IN_TASK = "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_TASK"
        const val SHOWCASE = "im.actor.sdk.controllers.media.controller.SHOWCASE"
        const val SHOWCASE_EDIT = "im.actor.sdk.controllers.media.controller.SHOWCASE_EDIT"
        const val BOTTOM_SHEET = "im.actor.sdk.controllers.media.controller.BOTTOM_SHEET"
        const val EXAM_ANSWER = "im.actor.sdk.controllers.media.controller.EXAM_ANSWER"
        const val EDU_EXAM_ANSWER = "im.actor.sdk.controllers.media.controller.EDU_EXAM_ANSWER"
        const val SURVEY_ANSWER = "im.actor.sdk.controllers.media.controller.SURVEY_ANSWER"
    }


    /**
     * Dispatches intents from the notification buttons and from outside. When a session exists,
     * pause, next, previous and resume go through its transport controls, so the session callback
     * does the work and the session sees the command. Without a session the private methods are
     * called directly. ACTION_PLAY and ACTION_STOP only return START_STICKY, and any other action
     * or a null intent falls back to the default Service behaviour.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_PLAY -> {
                return START_STICKY
            }
            ACTION_PAUSE -> {
                when {
                    transportControls != null -> transportControls?.pause()
                    else -> pause()
                }
                return START_STICKY
            }
            ACTION_STOP -> {
                return START_STICKY
            }
            ACTION_NEXT -> {
                when {
                    transportControls != null -> transportControls?.skipToNext()
                    else -> playNext()
                }
                return START_STICKY
            }
            ACTION_PREVIOUS -> {
                when {
                    transportControls != null -> transportControls?.skipToPrevious()
                    else -> playPrevious()
                }
                return START_STICKY
            }
            ACTION_RESUME -> {
                when {
                    transportControls != null -> transportControls?.play()
                    else -> resume()
                }
                return START_STICKY
            }
            ACTION_STOP_SERVICE -> {
                stopThisService()
                return START_STICKY
            }
            ACTION_START_SERVICE -> {
                startThisService()
                return START_STICKY
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Sets things up in a fixed order: phone listener, unplug receiver, then audio attributes, so
     * that the focus request can use those attributes. If focus is denied, the service is torn
     * down at once and isServiceRunning ends up false.
     */
    private fun startThisService() {
        callStateListener()
        registerBecomingNoisyReceiver()
        initAudioAttributes()
        isServiceRunning = true
        if (!requestAudioFocus()) {
            stopThisService()
        }
    }

    /**
     * Releases everything startThisService set up and ends the service. stop runs first, while
     * currentAudioModel is still set, so its callbacks and notification refer to the right track.
     * The stop-service callbacks also run before destroyElements clears the callback collections
     * and the model.
     */
    private fun stopThisService() {
        if (mediaPlayer != null) {
            stop()
        }
        removeAudioFocus()
        phoneStateListener?.let {
            telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE)
        }
        // The flag guards unregisterReceiver, which throws if the receiver is not registered, for
        // example when a stop command arrives before any start.
        if (isBecomingNoisyReceiverRegistered) {
            unregisterReceiver(becomingNoisyReceiver)
            isBecomingNoisyReceiverRegistered = false
        }
        isServiceRunning = false
        isForegroundServiceRunning = false
        invokeCallBacksForStopService(currentAudioModel)
        destroyElements()
        // Passing true also removes the notification posted under FOREGROUND_SERVICE.
        stopForeground(true)
        stopSelf()
    }

    /**
     * Returns every playback field to its initial value, so a later ACTION_START_SERVICE begins
     * from an empty state. The media session is released here too. The player is only dropped,
     * because stopThisService has already called stop, which releases any existing player.
     */
    private fun destroyElements() {
        mediaPlayer = null
        resumePosition = 0
        currentAudioModel = null
        playList = null
        audioIndex = -1
        isShuffleMode = false
        isRepeat = false
        shuffleList = null
        updaterCallbacks.clear()
        notificationBarUpdaterCallbacks.clear()
        ongoingCall = false
        playOnAudioFocus = false
        isBecomingNoisyReceiverRegistered = false
        currentPeer = null
        isSingleMode = false
        mediaSession?.release()
        mediaSession = null
        transportControls = null
    }

    /**
     * Clients bind to get a LocalBinder and then call this instance's public methods directly.
     */
    override fun onBind(intent: Intent?): IBinder = iBinder


    /**
     * The first call promotes the service to the foreground with this notification. Later calls
     * repost the same id through NotificationManager, which replaces the shown notification. The
     * action argument only decides which play/pause button appears.
     */
    private fun showNotification(action: String) {
        if (isForegroundServiceRunning) {
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(FOREGROUND_SERVICE, getNotification(action))
        } else {
            startForeground(FOREGROUND_SERVICE, getNotification(action))
            isForegroundServiceRunning = true
        }
    }

    /**
     * Builds the media-style notification for the current track. ACTION_PLAY, used while playing,
     * shows a pause icon that sends ACTION_PAUSE. ACTION_PAUSE, used after a pause or stop, shows
     * a play icon that sends ACTION_RESUME. Any other value leaves the play/pause intent null.
     */
    private fun getNotification(action: String): Notification {
        var pendingIntentPlayPause: PendingIntent? = null
        var playPauseIcon = android.R.drawable.ic_media_pause

        val intentPauseResume = Intent(this, AudioPlayerService::class.java)
        if (action == ACTION_PLAY) {
            intentPauseResume.action = ACTION_PAUSE
            pendingIntentPlayPause = PendingIntent.getService(this, 1, intentPauseResume, 0)
        } else if (action == ACTION_PAUSE) {
            playPauseIcon = android.R.drawable.ic_media_play
            intentPauseResume.action = ACTION_RESUME
            pendingIntentPlayPause = PendingIntent.getService(this, 0, intentPauseResume, 0)
        }

        // Tapping the notification body opens AudioPlayerActivity, bringing an existing instance
        // to the front instead of stacking a new one.
        val intentMain = Intent(this, AudioPlayerActivity::class.java)
        intentMain.action = MAIN_ACTION
        intentMain.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
        val pendingIntentMain = PendingIntent.getActivity(this, 0, intentMain, 0)

        val intentNext = Intent(this, AudioPlayerService::class.java)
        intentNext.action = ACTION_NEXT
        val pendingIntentNext: PendingIntent = PendingIntent.getService(this, 2, intentNext, 0)

        val intentPrevious = Intent(this, AudioPlayerService::class.java)
        intentPrevious.action = ACTION_PREVIOUS
        val pendingIntentPrevious = PendingIntent.getService(this, 3, intentPrevious, 0)

        val intentStop = Intent(this, AudioPlayerService::class.java)
        intentStop.action = ACTION_STOP_SERVICE
        val pendingIntentStop = PendingIntent.getService(this, 5, intentStop, 0)

        // Notification channels exist only from Android O. A channel under another fixed id is
        // removed if present, and then the CHANNEL_ID channel is created with low importance so
        // the notification makes no sound. Creating a channel that already exists only updates its
        // name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NotificationManager::class.java) as NotificationManager
            //delete if already exists

            if (notificationManager.getNotificationChannel("Balonet Music PLayer") != null) {
                notificationManager.deleteNotificationChannel("Balonet Music PLayer")
            }
            val channelName: CharSequence = baseContext.getString(R.string.notification_name_music)
            val channelDescription = baseContext.getString(R.string.notification_desc_music)
            val importance: Int = NotificationManager.IMPORTANCE_LOW
            val mChannel =
                NotificationChannel(CHANNEL_ID, channelName, importance)
            mChannel.description = channelDescription
            notificationManager.createNotificationChannel(mChannel)
        }
        // Each build recreates the media session, releasing the previous one, so the style gets
        // the token of a session whose metadata matches currentAudioModel at this moment.
        initMediaSession()
        // When the track has no embedded cover, a bundled default picture decoded at a 48 by 48
        // target size is used.
        val cover = currentAudioModel?.coverBitMap ?: run {
            decodeBitmapFromResourceEfficiently(
                BitmapFactory.Options(),
                resources,
                R.drawable.default_music_picture,
                48,
                48
            )
        }
        // The compact view shows the first three actions in the order they are added: previous,
        // play/pause and next. Close appears only in the expanded view.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setShowWhen(false)
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession?.sessionToken)
                    .setShowActionsInCompactView(0, 1, 2)
            )

            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setLargeIcon(cover)
            .setSmallIcon(R.drawable.ic_app_notify)
            .setContentText(currentAudioModel?.artist)
            .setContentTitle(currentAudioModel?.title)
            .setContentInfo(currentAudioModel?.album)
            .setContentIntent(pendingIntentMain)
            .addAction(
                android.R.drawable.ic_media_previous, "previous",
                pendingIntentPrevious
            )
            .addAction(playPauseIcon, "pause", pendingIntentPlayPause)
            .addAction(android.R.drawable.ic_media_next, "next", pendingIntentNext)
            .addAction(
                android.R.drawable.ic_menu_close_clear_cancel, "close",
                pendingIntentStop
            )
            .build()
    }

    /**
     * Replaces any existing session with a new active one whose callback sends play, pause, skip
     * and stop to this service's methods. transportControls comes from the new session's
     * controller, and that is how onStartCommand reaches those callbacks. Metadata from the
     * current track is set before the callback is attached.
     */
    private fun initMediaSession() {
        mediaSession?.release()
        mediaSession = MediaSessionCompat(applicationContext, "AudioPlayer")
        transportControls = mediaSession?.controller?.transportControls
        mediaSession?.isActive = true
        mediaSession?.setFlags(
            MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        updateMetaData()
        mediaSession?.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() {
                super.onPlay()
                resume()
            }

            override fun onPause() {
                super.onPause()
                pause()
            }

            override fun onSkipToNext() {
                super.onSkipToNext()
                playNext()
            }

            override fun onSkipToPrevious() {
                super.onSkipToPrevious()
                playPrevious()
            }

            override fun onStop() {
                super.onStop()
                stopThisService()
            }
        })

    }

    /**
     * Publishes the current track's cover, artist, album and title to the session so system media
     * controls can show them. With a null model the text fields are null and the default cover is
     * used.
     */
    private fun updateMetaData() {
        val cover = currentAudioModel?.coverBitMap ?: run {
            decodeBitmapFromResourceEfficiently(
                BitmapFactory.Options(),
                resources,
                R.drawable.default_music_picture,
                48,
                48
            )
        }
        mediaSession?.let {
            it.setMetadata(
                MediaMetadataCompat.Builder()
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, cover)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentAudioModel?.artist)
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentAudioModel?.album)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentAudioModel?.title)
                    .build()
            )
        }
    }

    /**
     * Only logs the kind of error. Returning false tells MediaPlayer the error was not handled, so
     * MediaPlayer then calls onCompletion, which treats the failure like the end of a track.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK ->
                Log.d("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK $extra")
            MediaPlayer.MEDIA_ERROR_SERVER_DIED ->
                Log.d("MediaPlayer Error", "MEDIA ERROR SERVER DIED $extra")
            MediaPlayer.MEDIA_ERROR_UNKNOWN ->
                Log.d("MediaPlayer Error", "MEDIA ERROR UNKNOWN $extra")
        }
        return false
    }

    /**
     * With repeat on, the same track is rebuilt from its data source. stop releases the player,
     * initMediaPlayer creates a new one, and prepareAsync leads back to play through onPrepared.
     * Otherwise playback moves on only when both lists hold more than one entry; a one-track list
     * just stops and leaves the notification in its paused form.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        if (isRepeat) {
            stop()
            resumePosition = 0
            mediaPlayer?.reset()
            initMediaPlayer()
        } else {
            if (playList != null && shuffleList != null
            ) {
                if (playList?.size!! > 1 && shuffleList?.size ?: 0 > 1) {
                    playNext()
                } else {
                    stop()
                }
            } else {
                stop()
            }
        }
    }

    /**
     * Called when prepareAsync finishes. Playback has to start here, because calling start on a
     * player that is not prepared is an illegal state.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        play()
    }

    /**
     * Any loss of focus while playing pauses and sets the flag that allows a restart; permanent
     * and transient loss are handled alike. A duckable loss only lowers the volume to 10 percent.
     * On gain, playback restarts only if a loss had paused it, and full volume is restored in
     * every case.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (playOnAudioFocus) {
                    // If the player was released in the meantime, initMediaPlayer reloads the
                    // current track and onPrepared starts it from 0. Otherwise resume seeks to
                    // resumePosition.
                    if (mediaPlayer == null) initMediaPlayer()
                    else if (!mediaPlayer!!.isPlaying) resume()
                }
                mediaPlayer?.setVolume(1.0f, 1.0f)
                playOnAudioFocus = false
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                if (mediaPlayer?.isPlaying == true) {
                    playOnAudioFocus = true
                    pause()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                if (mediaPlayer?.isPlaying == true) {
                    playOnAudioFocus = true
                    pause()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (mediaPlayer?.isPlaying == true)
                    mediaPlayer?.setVolume(0.1f, 0.1f)
            }
        }
    }

    /**
     * Loads currentAudioModel's data into the player and starts asynchronous preparation; playback
     * begins later in onPrepared. From Lollipop on, the stored audio attributes are used when they
     * exist; otherwise the legacy music stream type is set.
     */
    private fun initMediaPlayer() {
        if (mediaPlayer == null) mediaPlayer = MediaPlayer()
        //Set up MediaPlayer event listeners
        mediaPlayer?.setOnCompletionListener(this)
        mediaPlayer?.setOnErrorListener(this)
        mediaPlayer?.setOnPreparedListener(this)
        // reset puts a reused player back into the idle state, the only state in which
        // setDataSource is accepted.
        mediaPlayer?.reset()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || audioAttributes == null) {
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        } else {
            mediaPlayer?.setAudioAttributes(audioAttributes)
        }
        try {
            mediaPlayer?.setDataSource(currentAudioModel?.data)
        } catch (e: Exception) {
            e.printStackTrace()
            invokeCallBacksForOnError(currentAudioModel)
            // The error callbacks run before stopThisService, which clears the callback
            // collections and the current model.
            stopThisService()
            return
        }
        mediaPlayer?.prepareAsync()
    }

    /**
     * Runs from onPrepared. Playback starts only if focus is granted. A denied request leaves the
     * player prepared but silent, with no callbacks and no notification change. resumePosition
     * goes back to 0 because a newly prepared track starts at its beginning.
     */
    private fun play() {
        if (requestAudioFocus()) {
            resumePosition = 0
            mediaPlayer?.start()
            invokeCallBacksForPlayNewMusic(currentAudioModel)
            showNotification(ACTION_PLAY)
        }
    }

    /**
     * Stops and releases the player, so the next playback has to go through initMediaPlayer again.
     * Callbacks and the paused-style notification happen only when a player existed; with no
     * player nothing happens.
     */
    private fun stop() {
        mediaPlayer?.let {
            it.stop()
            resumePosition = 0
            it.release()
            mediaPlayer = null
            invokeCallBacksForStopMusic(currentAudioModel)
            showNotification(ACTION_PAUSE)
        }
    }

    /**
     * Continues a paused track from resumePosition once focus is granted; a player that is already
     * playing is left alone. If the player was released, for example by stop, the current track is
     * loaded again and onPrepared starts it from the beginning.
     */
    private fun resume() {
        mediaPlayer?.let {
            if (!it.isPlaying) {
                if (requestAudioFocus()) {
                    it.seekTo(resumePosition)
                    it.start()
                    invokeCallBacksForResumeMusic(currentAudioModel)
                    showNotification(ACTION_PLAY)
                }
            }
        } ?: kotlin.run {
            if (mediaPlayer == null) initMediaPlayer()
        }
    }

    /**
     * Pauses only a player that is playing and saves its position in milliseconds for resume. On a
     * paused or missing player the call does nothing.
     */
    private fun pause() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
                resumePosition = it.currentPosition
                invokeCallBacksForPauseMusic(currentAudioModel)
                showNotification(ACTION_PAUSE)
            }
        }
    }

    /**
     * Moves forward circularly through the active list and starts loading the new track. Example
     * with 3 entries: index 2 wraps to 0 and index 0 moves to 1. The same audioIndex serves both
     * lists, and the active list is read with !!, so a playlist must have been set.
     */
    private fun playNext() {
        stop()
        resumePosition = 0
        if (isShuffleMode) {
            if (audioIndex == shuffleList!!.size - 1) {
                audioIndex = 0
                val lastAudio = shuffleList!![audioIndex]
                currentAudioModel = extractAudioInfo(
                    lastAudio.fileName,
                    lastAudio.data,
                    lastAudio.messageId
                )
            } else {
                val playableAudio = shuffleList!![++audioIndex]
                currentAudioModel = extractAudioInfo(
                    playableAudio.fileName,
                    playableAudio.data,
                    playableAudio.messageId
                )
            }
        } else {
            if (audioIndex == playList!!.size - 1) {
                audioIndex = 0
                val lastAudio = playList!![audioIndex]
                currentAudioModel = extractAudioInfo(
                    lastAudio.fileName,
                    lastAudio.data,
                    lastAudio.messageId
                )
            } else {
                val playableAudio = playList!![++audioIndex]
                currentAudioModel = extractAudioInfo(
                    playableAudio.fileName,
                    playableAudio.data,
                    playableAudio.messageId
                )
            }
        }

        mediaPlayer?.reset()
        initMediaPlayer()
    }

    /**
     * Moves backward the same way playNext moves forward. Index 0 wraps to the last entry, so with
     * 3 entries 0 becomes 2; any other index drops by one.
     */
    private fun playPrevious() {
        resumePosition = 0
        stop()
        if (isShuffleMode) {
            if (audioIndex == 0) {
                audioIndex = shuffleList!!.size - 1
                val lastAudio = shuffleList!![audioIndex]
                currentAudioModel = extractAudioInfo(
                    lastAudio.fileName,
                    lastAudio.data,
                    lastAudio.messageId
                )

            } else {
                val playableAudio = shuffleList!![--audioIndex]
                currentAudioModel = extractAudioInfo(
                    playableAudio.fileName,
                    playableAudio.data,
                    playableAudio.messageId
                )
            }
        } else {
            if (audioIndex == 0) {
                audioIndex = playList!!.size - 1
                val lastAudio = playList!![audioIndex]
                currentAudioModel = extractAudioInfo(
                    lastAudio.fileName,
                    lastAudio.data,
                    lastAudio.messageId
                )
            } else {
                val playableAudio = playList!![--audioIndex]
                currentAudioModel = extractAudioInfo(
                    playableAudio.fileName,
                    playableAudio.data,
                    playableAudio.messageId
                )
            }
        }
        mediaPlayer?.reset()
        initMediaPlayer()
    }

    /**
     * Receives the broadcast sent when headphones are unplugged and pauses. Clearing
     * playOnAudioFocus keeps a later focus gain from restarting playback through the speaker.
     */
    private val becomingNoisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pause()
            playOnAudioFocus = false
        }
    }


    /**
     * The flag records the registration so stopThisService unregisters only when a registration
     * was made.
     */
    private fun registerBecomingNoisyReceiver() {
        val intentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(becomingNoisyReceiver, intentFilter)
        isBecomingNoisyReceiverRegistered = true
    }


    /**
     * Ringing or an active call pauses a playing track and sets the flag that lets focus regain
     * restart it. On idle, the branch acts only while the player reports playing and a call was
     * seen, and then clears ongoingCall.
     */
    private fun callStateListener() {
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        phoneStateListener = object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, incomingNumber: String) {
                when (state) {
                    TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                        ongoingCall = true
                        if (mediaPlayer != null) {
                            if (mediaPlayer!!.isPlaying) {
                                pause()
                                playOnAudioFocus = true
                            }
                        }
                    }
                    TelephonyManager.CALL_STATE_IDLE -> if (mediaPlayer != null) {
                        if (mediaPlayer!!.isPlaying && ongoingCall) {
                            resume()
                            ongoingCall = false
                        }
                    }
                }
            }
        }
        // The listener stays registered until stopThisService passes LISTEN_NONE.
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * Requests permanent focus. On Android O and later it builds an AudioFocusRequest with the
     * media attributes; on earlier versions it uses the stream-based call. Only
     * AUDIOFOCUS_REQUEST_GRANTED counts as success. The request is kept in audioFocusRequest so
     * removeAudioFocus can abandon that same request.
     */
    private fun requestAudioFocus(): Boolean {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        var result: Int? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioAttributes == null) initAudioAttributes()
            audioFocusRequest = if (audioAttributes != null)
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes!!)
                    .setOnAudioFocusChangeListener(this)
                    .build()
            else AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(this)
                .build()
            result = audioFocusRequest?.run { audioManager?.requestAudioFocus(this) }
        } else {
            result = audioManager?.requestAudioFocus(
                this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
        return (result != null && result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
    }

    /**
     * On O and later the stored request is abandoned; if none was stored, the legacy call is used
     * instead. Returns whether the system granted the abandon, and returns false while no
     * AudioManager has been obtained yet.
     */
    private fun removeAudioFocus(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest != null) {
            audioManager ?: return false
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                    audioManager!!.abandonAudioFocusRequest(audioFocusRequest!!)
        } else {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                    audioManager?.abandonAudioFocus(this)
        }
    }

    /**
     * Builds media-usage, music-content attributes on Lollipop and later and reports whether it
     * did. Below Lollipop, audioAttributes stays null and initMediaPlayer falls back to the stream
     * type.
     */
    private fun initAudioAttributes(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            return true
        }
        return false
    }

    /**
     * Starts a track from a list. The current player is stopped first, so those stop callbacks
     * reach the callbacks registered before this call. Then the updater slot is set, the list and
     * index are stored, and initMediaPlayer begins loading. index must lie inside playList. Focus
     * is requested later, in play.
     */
    fun playNewMusic(
        playList: List<BaseAudioModel>,
        index: Int,
        isSingleMode: Boolean,
        peer: Peer,
        updaterFor: String?,
        updater: UpdateUi
    ) {
        stop()
        setUpdater(updaterFor, updater)
        currentPeer = peer
        this.resumePosition = 0
        this.isSingleMode = isSingleMode
        updatePlayList(playList, index)
        initMediaPlayer()
    }

    /**
     * Stores updater under the slot key and replaces any earlier one. A null updater keeps the
     * key, and invocation then skips it.
     */
    fun setUpdater(which: String?, updater: UpdateUi?) {
        updaterCallbacks[which] = updater
    }

    /**
     * Duplicates are detected by equality, so adding the same instance twice still gives one call
     * per event.
     */
    fun addNotificationBarUpdater(updater: UpdateUi) {
        if (!notificationBarUpdaterCallbacks.contains(updater)) {
            notificationBarUpdaterCallbacks.add(updater)
        }
    }

    /**
     * The keys are copied to a list first, so a callback that calls setUpdater or removeUpdater
     * during the loop does not disturb it. After the callbacks, a MusicPlay event is posted with
     * the peer's uniqueId and the message id. Both are read with !!, so currentPeer and the model
     * must be set, as playNewMusic does.
     */
    private fun invokeCallBacksForPlayNewMusic(currentAudio: AudioModel?) {
        for (key in updaterCallbacks.keys.toList()) {
            val func = updaterCallbacks[key] ?: continue
            func.onPlayNewMusic(currentAudio)
        }
        notificationBarUpdaterCallbacks.forEach { it.onPlayNewMusic(currentAudio) }
        ActorSDKMessenger.messenger().events.post(
            AudioView.MusicPlay(
                currentPeer!!.uniqueId,
                currentAudio!!.messageId
            )
        )
    }

    /**
     * Same dispatch order as for play: keyed callbacks first, then the notification-bar list, and
     * no event is posted.
     */
    private fun invokeCallBacksForStopMusic(currentAudio: AudioModel?) {
        for (key in updaterCallbacks.keys.toList()) {
            val func = updaterCallbacks[key] ?: continue
            func.onStopMusic(currentAudio)
        }
        notificationBarUpdaterCallbacks.forEach {
            it.onStopMusic(currentAudio)
        }
    }

    private fun invokeCallBacksForResumeMusic(currentAudio: AudioModel?) {
        for (key in updaterCallbacks.keys.toList()) {
            val func = updaterCallbacks[key] ?: continue
            func.onResumeMusic(currentAudio)
        }
        notificationBarUpdaterCallbacks.forEach {
            it.onResumeMusic(currentAudio)
        }
    }

    private fun invokeCallBacksForPauseMusic(currentAudio: AudioModel?) {
        for (key in updaterCallbacks.keys.toList()) {
            val func = updaterCallbacks[key] ?: continue
            func.onPauseMusic(currentAudio)
        }
        notificationBarUpdaterCallbacks.forEach {
            it.onPauseMusic(currentAudio)
        }
    }

    private fun invokeCallBacksForStopService(currentAudio: AudioModel?) {
        for (key in updaterCallbacks.keys.toList()) {
            val func = updaterCallbacks[key] ?: continue
            func.onStopService(currentAudio)
        }
        notificationBarUpdaterCallbacks.forEach {
            it.onStopService(currentAudio)
        }
    }

    private fun invokeCallBacksForOnError(currentAudio: AudioModel?) {
        for (key in updaterCallbacks.keys.toList()) {
            val func = updaterCallbacks[key] ?: continue
            func.onError(currentAudio)
        }
        notificationBarUpdaterCallbacks.forEach {
            it.onError(currentAudio)
        }
    }


    /**
     * The index is set before the list, and the current model is built from the entry at that
     * index in the unshuffled list, even while shuffle mode is on. Example: index 2 of a 5-entry
     * list selects the third entry, and a new shuffleList is generated.
     */
    private fun updatePlayList(playList: List<BaseAudioModel>, currentAudio: Int) {
        this.audioIndex = currentAudio
        setPlayList(playList)
        val currentAudioModel = playList[audioIndex]
        this.currentAudioModel = extractAudioInfo(
            currentAudioModel.fileName, currentAudioModel.data,
            currentAudioModel.messageId
        )
    }

    /**
     * Every new list gets a new shuffle order.
     */
    private fun setPlayList(playList: List<BaseAudioModel>) {
        this.playList = playList
        setUpShuffleList()
    }

    /**
     * Current position in milliseconds, or -1 when no player exists. The inner returns leave the
     * getter directly.
     */
    val seek: Int
        get() {
            return mediaPlayer?.let {
                return it.currentPosition
            } ?: kotlin.run {
                return -1
            }
        }

    /**
     * The position is stored first so that a paused track resumes from it. With no player only the
     * stored value changes, and play resets it to 0 once a reloaded track is prepared.
     */
    fun seekTo(position: Int) {
        resumePosition = position
        mediaPlayer?.seekTo(resumePosition)
    }

    val isPlaying: Boolean get() {
        return mediaPlayer?.isPlaying ?: false
    }

    /**
     * onCompletion reads this at the end of each track, so a change takes effect at the next
     * completion.
     */
    var repeatMode: Boolean
        get() = isRepeat
        set(value) {
            isRepeat = value
        }

    /**
     * Turning shuffle off realigns audioIndex with playList by looking for the entry whose
     * messageId matches the current track. If several entries match, the last one wins; if none
     * match, the index keeps its value. Turning shuffle on keeps the number unchanged, so it then
     * indexes shuffleList. A playlist must be set before shuffle is turned off.
     */
    var shuffleMode: Boolean get() {
        return isShuffleMode
    }

        set(isShuffleMode) {
        this.isShuffleMode = isShuffleMode

        if (!isShuffleMode) {
            var index = 0
            playList!!.forEach { baseAudio ->
                if (currentAudioModel != null) {
                    if (currentAudioModel!!.messageId == baseAudio.messageId) {
                        audioIndex = index
                    }
                }
                index++
            }
        }

    }

    fun getIsServiceRunning(): Boolean {
        return isServiceRunning
    }

    fun getIsSingleMode(): Boolean {
        return isSingleMode
    }

    fun getCurrentAudioModel(): AudioModel? {
        return currentAudioModel
    }

    fun getCurrentPeer(): Peer? {
        return currentPeer
    }

    fun removeUpdater(which: String?) {
        updaterCallbacks.remove(which)
    }

    fun removeNotificationBarUpdater(updater: UpdateUi) {
        notificationBarUpdaterCallbacks.remove(updater)
    }

    /**
     * Kotlin's shuffled returns a new list and leaves playList in its original order.
     */
    private fun setUpShuffleList() {
        shuffleList = playList!!.shuffled()
    }

    /**
     * Reads tags from the file at data to build an AudioModel. If the source cannot be opened, a
     * model with localized unknown labels, no cover and zero duration is returned. Without a title
     * tag, the file name loses its last extension, so song.mp3 becomes song and a name without a
     * dot is kept whole. The duration tag is in milliseconds and becomes whole seconds: 215400
     * gives 215.
     */
    private fun extractAudioInfo(fileName: String?, data: String, messageId: Long): AudioModel {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(data)
        } catch (e: Exception) {
            // The retriever is released on both paths to free its native resources.
            mmr.release()

            return AudioModel(
                messageId, data,
                resources?.getString(R.string.media_unknown) ?: "unknown",
                resources?.getString(R.string.media_unknown) ?: "unknown",
                resources?.getString(R.string.media_unknown_artist) ?: "Unknown Artist",
                null,
                0
            )
        }
        // without a title tag, the file name minus its extension is used
        val title: String = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
            ?: fileName?.let {
                val dotIndex = it.lastIndexOf('.')
                if (dotIndex >= 0) it.substring(0, dotIndex) else it
            }
            ?: resources?.getString(R.string.media_unknown) ?: "unknown"
        val album: String = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
            ?: resources?.getString(R.string.media_unknown) ?: "unknown"
        val artist: String = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
            ?: resources?.getString(R.string.media_unknown_artist) ?: "Unknown Artist"
        val coverInArray = mmr.embeddedPicture
        val durationString =
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        mmr.release()
        // A duration tag that is not an integer string makes toInt throw NumberFormatException.
        val duration = if (durationString != null) durationString.toInt() / 1000 else 0
        return AudioModel(
            messageId, data, title, album, artist,
            coverInArray, duration
        )
    }

    /**
     * onBind returns this binder; clients in the same process cast it and read service to reach
     * this instance.
     */
    inner class LocalBinder : Binder() {
        val service: AudioPlayerService
            get() = this@AudioPlayerService
    }
}
