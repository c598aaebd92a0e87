/*
 * A chat view for one voice message that downloads or uploads its file, then plays, pauses and
 * seeks it through DeprecatedVoicePlayerService. setVoice loads the message for an id, resets the
 * widgets with setDefaultUi and binds a FileVM for a remote file or an UploadFileVM for a local
 * one. Their callbacks post widget changes to the main thread and finish by offering playback.
 * playVoice checks permissions, binds the service and starts a new track, while
 * bindToServiceForChatMode makes the view follow a track the service is already playing. A
 * BusEvent subscriber reattaches the view when a matching DeprecatedVoicePlay event arrives, and
 * unBind releases all of these before the view shows another id.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.droidkit.progress.CircularView

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VoiceContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileVM
import im.actor.core.viewmodel.UploadFileVMCallback
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.DeprecatedVoicePlayerService
import im.actor.sdk.controllers.media.controller.VoiceUiUpdater
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class DeprecatedVoiceView : ConstraintLayout {

    /**
     * Id given to setVoice. It is used both as the key to load the message and for comparison with
     * the rid the service is playing, and 0 means nothing is bound.
     */
    internal var currentId = 0L

    /**
     * Message loaded for currentId. It is null whenever currentId was reset to 0 because the
     * lookup failed.
     */
    internal var currentMessage: Message? = null

    /**
     * Peer of the bound chat. unBind clears it, and BusEvent ignores every event while it is null.
     */
    internal var peer: Peer? = null

    /**
     * View models bound in setVoice. unBind detaches and nulls them so their callbacks stop
     * touching this view.
     */
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null

    /**
     * Connection created by playVoice or BusEvent. unbindService releases it only after
     * onServiceConnected has set isServiceBounded.
     */
    internal var serviceConnection: ServiceConnection? = null

    /**
     * Service taken from the binder in onServiceConnected. unbindService clears it even when no
     * unbind call is made.
     */
    internal var serviceInstance: DeprecatedVoicePlayerService? = null


    /**
     * Set in onServiceConnected and cleared by onServiceDisconnected or unbindService.
     */
    internal var isServiceBounded = false

    private var eventSubscriber: BusEvent? = null

    /**
     * True while a finger is down or moving on the seek bar, so the updaters' onProgress does not
     * move the thumb away from the user's drag.
     */
    internal var isTouching = false

    /**
     * Updater last handed to the service. It is unregistered in unBind and before
     * bindToServiceForChatMode installs a replacement.
     */
    internal var currentUpdater: VoiceUiUpdater? = null

    /**
     * Bus event that names a peer, a message and an optional file path. getType returns EVENT, so
     * only subscribers registered under that key receive it.
     */
    class DeprecatedVoicePlay(peerId:Long, messageId: Long, val currentPath: String?): VoiceView.VoicePlay(peerId, messageId) {

        companion object {
            /**
             * Key under which every BusEvent subscriber in this view is registered.
             */
            const val EVENT = "deprecated_voice_play"
        }

        override fun getType(): String {
            return EVENT
        }
    }


    /**
     * Each constructor inflates deprecated_voice_view into this layout so that the findViewById
     * calls below resolve the voice widgets.
     */
    constructor(context: Context) : super(context) {

        ConstraintLayout.inflate(
            getContext(), R.layout.deprecated_voice_view, this
        )
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ConstraintLayout.inflate(
            getContext(), R.layout.deprecated_voice_view, this
        )
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        ConstraintLayout.inflate(
            getContext(), R.layout.deprecated_voice_view, this
        )
    }

    /**
     * Calling this again with the same non-null id does nothing. A null or 0 id unbinds and clears
     * state. For example, setVoice(p, 42) twice binds once, and setVoice(p, 0) afterwards leaves
     * currentId at 0 and currentMessage null.
     */
    fun setVoice(peer: Peer, fileId: Long?) {
        if (fileId==null || fileId != currentId) {


            // Drops the view models, subscription and service binding of the previous id before
            // any state is overwritten.
            unBind()

            if (fileId == null || fileId == 0L) {
                currentId = 0L
                currentMessage = null
                return
            }
            currentId = fileId

            // The id is looked up as a message in the peer's conversation engine. If no message is
            // found, currentId returns to 0.
            currentMessage = messenger().moduleContext.messagesModule.getConversationEngine(peer)
                .getValue(fileId)
            if (currentMessage == null) {
                currentId = 0L
                return
            }
            // Content that is not a voice message resets both currentId and currentMessage, so the
            // next call with this id tries again.
            val voiceContent = currentMessage!!.content as? VoiceContent
            if (voiceContent == null) {
                currentId = 0L
                currentMessage = null
                return
            }
            eventSubscriber = BusEvent()
            messenger().events.subscribe(eventSubscriber, DeprecatedVoicePlay.EVENT)
            this.peer = peer
            visible()
            setDefaultUi(voiceContent)

            // For a remote file the view follows download state. Every callback below moves its
            // widget work onto the main thread with Dispatchers.Main.
            if (voiceContent.source is FileRemoteSource) {
                val source = voiceContent.source as FileRemoteSource
                val voice = voiceContent
                fileVM = messenger().bindFile(source.fileReference, false, object : FileVMCallback {
                    // Shows the download icon in place of the play button. Tapping the whole view
                    // starts the download and reveals the progress ring, and the cancel icon
                    // cancels and hides itself.
                    override fun onNotDownloaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            findViewById<CircularView>(R.id.voiceProgressBar)
                                .setOnClickListener { }

                            findViewById<AppCompatImageView>(R.id.voiceActionBTN).let {
                                findViewById<AppCompatImageView>(R.id.voiceDownload).visible()
                                it.gone()
                            }

                            findViewById<AppCompatImageView>(R.id.voiceCancel).let {
                                it.setOnClickListener { _ ->
                                    fileVM?.cancel()
                                    it.gone()
                                }
                                findViewById<CircularView>(R.id.voiceProgressBar).gone()
                            }

                            setOnClickListener {
                                fileVM?.startDownloading()
                                findViewById<CircularView>(R.id.voiceProgressBar).visible()
                            }
                        }
                    }

                    override fun onDownloading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            findViewById<CircularView>(R.id.voiceProgressBar).let {
                                // The fraction is scaled by 160 and truncated, so 0.25 sets 40 and
                                // 0.999 sets 159.
                                it.setValue((160 * progress).toInt())
                                // Tapping either the ring or the action button cancels the
                                // download and restores the default widgets.
                                it.setOnClickListener {
                                    fileVM?.cancel()
                                    setDefaultUi(voice)
                                }
                                it.visible()
                            }

                            findViewById<AppCompatImageView>(R.id.voiceActionBTN).let {
                                it.setOnClickListener {
                                    fileVM?.cancel()
                                    setDefaultUi(voice)
                                }
                                findViewById<AppCompatImageView>(R.id.voiceCancel).visible()
                                it.gone()
                            }
                        }
                    }

                    // Hides the progress ring and the download icon once the file is on disk.
                    override fun onDownloaded(reference: FileSystemReference) {
                        GlobalScope.launch(Dispatchers.Main) {
                            findViewById<CircularView>(R.id.voiceProgressBar).let {
                                it.setValue(0)
                                it.gone()
                            }

                            findViewById<AppCompatImageView>(R.id.voiceDownload).let {
                                it.setImageURI(null)
                                it.gone()
                            }
                        }


                        // Without a descriptor the play button is shown with a null path, so
                        // tapping it starts nothing.
                        if (reference.descriptor == null) {
                            setDefaultVoiceAction(
                                peer,
                                currentMessage!!.rid,
                                reference.descriptor
                            )
                            return
                        }

                        // With a descriptor the view either attaches to the service's current
                        // track or shows a play button for that path. bindToServiceForChatMode
                        // posts its own UI work to Main, so this coroutine does not need Main.
                        GlobalScope.launch {
                            bindToServiceForChatMode(
                                serviceInstance,
                                peer,
                                voice,
                                reference.descriptor
                            )
                        }
                    }

                })

            } else if (voiceContent.source is FileLocalSource) {
                // For a local file the view follows upload state for the same id.
                uploadFileVM =
                    messenger().bindUpload(fileId, object : UploadFileVMCallback {
                        // Shows the play button with a null path, after checking that the view is
                        // still bound to a peer and message.
                        override fun onNotUploaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                val currentPeer = this@DeprecatedVoiceView.peer ?: return@launch
                                val message = currentMessage ?: return@launch
                                setDefaultVoiceAction(
                                    currentPeer,
                                    message.rid,
                                    null
                                )
                            }
                        }

                        override fun onUploading(progress: Float) {
                            GlobalScope.launch(Dispatchers.Main) {
                                val progressBar = findViewById<CircularView>(R.id.voiceProgressBar)
                                progressBar.setValue((160 * progress).toInt())
                                findViewById<AppCompatImageView>(R.id.voiceActionBTN).setOnClickListener {
                                    // Stops the upload for this peer and id and resets the
                                    // widgets.
                                    messenger().stopUpload(peer, fileId)
                                    setDefaultUi(voiceContent)
                                }
                                progressBar.visible()
                                findViewById<AppCompatImageView>(R.id.voiceCancel).visible()
                                findViewById<AppCompatImageView>(R.id.voiceDownload).gone()
                            }
                        }

                        // Once uploaded, plays the local descriptor directly without waiting for a
                        // tap.
                        override fun onUploaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                playVoice(
                                    (voiceContent.source as FileLocalSource).descriptor, peer,
                                    fileId
                                )
                            }
                        }

                    })
            }

        }
    }

    /**
     * Calls unbindService first, so any binding is dropped before the widgets are reset on the
     * main thread.
     */
    internal fun setDefaultUi(voiceContent: VoiceContent) {
        unbindService()
        GlobalScope.launch(Dispatchers.Main) {
            findViewById<CircularView>(R.id.voiceProgressBar).let {
                it.gone()
            }
            findViewById<SeekBar>(R.id.voiceSB).setProgress(0)
            findViewById<SeekBar>(R.id.voiceSB).setOnTouchListener { _, event ->
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN) {
                    isTouching = true;
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    isTouching = false;
                }
                // Returning false lets the SeekBar still handle the touch itself, since the
                // listener only records isTouching.
                false
            }

            findViewById<TextView>(R.id.voiceTimer).let {
                // Duration is divided by 1000 before formatting, so 65000 passes 65 to
                // formatDuration.
                it.text =
                    LayoutUtil.formatNumber(messenger().formatter.formatDuration(voiceContent.duration / 1000))
                it.visible()
            }
        }
    }

    /**
     * Makes the view mirror the service when the service holds this message. With no service, or a
     * service holding another rid, it falls back to a play button for currentPath.
     */
    fun bindToServiceForChatMode(
        serviceInstance: DeprecatedVoicePlayerService?,
        peer: Peer,
        voice: VoiceContent,
        currentPath: String?
    ) {
        if (serviceInstance == null) {
            setDefaultVoiceAction(peer, currentId, currentPath)

            return
        }

        // A service with no current message leaves the widgets unchanged.
        val message = serviceInstance.currentMessage ?: return

        if (message.rid != currentId) {
            setDefaultVoiceAction(peer, currentId, currentPath)
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            findViewById<AppCompatImageView>(R.id.voiceActionBTN).let {
                if (serviceInstance.getIsPlaying()) {
                    it.setImageResource(R.drawable.ic_pause_music)
                } else {
                    it.setImageResource(R.drawable.ic_play_music)
                }

                it.setOnClickListener {
                    // The toggle intent is sent only while the service reports itself running. It
                    // is delivered through startService with ACTION_TOGGLE rather than a direct
                    // call.
                    if (serviceInstance.isServiceRunning) {
                        val intent = Intent(it.context, DeprecatedVoicePlayerService::class.java)
                            .apply {
                                action = "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE"
                            }

                        it.context.startService(intent)
                    }

                }
                it.visible()
                // Replaces the root click listener, such as the download starter set in
                // onNotDownloaded, with one that does nothing.
                setOnClickListener { }
            }
            // A new updater is created for every voice message bound to the service

            serviceInstance.unregisterUpdater(currentUpdater)
            currentUpdater = object : VoiceUiUpdater {
                override fun onPlay() {
                    findViewById<AppCompatImageView>(R.id.voiceActionBTN)
                        .setImageResource(R.drawable.ic_pause_music)
                }

                override fun onPause() {
                    findViewById<AppCompatImageView>(R.id.voiceActionBTN)
                        .setImageResource(R.drawable.ic_play_music)
                }

                override fun onProgress(progress: Int) {
                    if (isTouching) return
                    findViewById<SeekBar>(R.id.voiceSB).progress = progress
                }

                // Unlike the updater in playVoice, stopping here also resets the widgets, and
                // through setDefaultUi it also drops the service binding.
                override fun onStop() {
                    setDefaultUi(voice)
                    setDefaultVoiceAction(peer, currentId, currentPath)
                }
            }


            serviceInstance.registerUpdater(currentUpdater)

            val voiceContent = message.content as VoiceContent
            // Duration in seconds, used with integer arithmetic for the timer text.
            val duration = voiceContent.duration / 1000
            // The seek bar works in percent of the voice duration
            findViewById<SeekBar>(R.id.voiceSB).let {
                it.max = 100
                it.progress = serviceInstance.getSeek()
                // Elapsed time is progress percent of the duration. For example, progress 30 of
                // 200 seconds gives 30*200/100 = 60 seconds before " / " and 200.
                findViewById<TextView>(R.id.voiceTimer).text =
                    LayoutUtil.formatNumber(
                        messenger().formatter.formatDuration(it.progress * duration / 100) + " / " +
                                messenger().formatter.formatDuration(duration)


                    )
                it.setOnSeekBarChangeListener(
                    object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                            findViewById<TextView>(R.id.voiceTimer).text =
                                LayoutUtil.formatNumber(
                                    messenger().formatter.formatDuration(progress * duration / 100) + " / " +
                                            messenger().formatter.formatDuration(duration)
                                )
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                            // The seek is applied only if the service still holds the message this
                            // listener was built for.
                            if (seekBar == null || serviceInstance.currentMessage?.rid != message.rid) return
                            serviceInstance.seekTo(seekBar.progress, message)
                        }
                    }
                )
            }


            findViewById<TextView>(R.id.voiceTimer).let {
                it.visible()
            }


        }
    }

    /**
     * Ensures a subscription, peer and currentId are in place, checks permissions, then binds the
     * service and starts the given path as a new track for currentMessageId.
     */
    private fun playVoice(path: String, peer: Peer, currentMessageId: Long) {

        if (eventSubscriber == null) {
            eventSubscriber = BusEvent()
            messenger().events.subscribe(eventSubscriber, DeprecatedVoicePlay.EVENT)
        }
        if (this.peer == null) {
            this.peer = peer
        }

        // A different id, for example from a play button built for another message, becomes the
        // bound id.
        if (currentMessageId != currentId) {
            currentId = currentMessageId
        }

        if (context == null) return

        // Collects each of the two permissions not yet granted. If any are missing, the disclosure
        // activity is opened and nothing plays, so the user must tap again after granting.
        val permissions =
            mutableListOf<String>().apply {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    add(Manifest.permission.READ_PHONE_STATE)
                }


            }
        if (permissions.isNotEmpty()) {
            context.startActivity(
                PermissionDisclosureActivity.launch(
                    context, permissions.toTypedArray(),
                    permissions.toTypedArray(),
                    null
                )
            )
            return
        }

        // Releases any earlier binding before the new connection replaces serviceConnection.
        unbindService()
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                isServiceBounded = true

                serviceInstance = (service as? DeprecatedVoicePlayerService.DeprecatedVoiceBinder)
                    ?.service
                if (serviceInstance == null) return


                // A service that reports itself not running is started with ACTION_START_SERVICE
                // before playback is requested.
                if (!serviceInstance!!.isServiceRunning) {
                    val intent = Intent(
                        context,
                        DeprecatedVoicePlayerService::class.java
                    ).apply { action = "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE" }

                    context?.startService(intent)
                }

                // Reloads the message for currentMessageId so playNewVoice gets the current
                // Message object.
                val currentMessage = messenger().moduleContext.messagesModule.getConversationEngine(
                    peer
                )
                    .getValue(currentMessageId) as Message?

                currentUpdater = object : VoiceUiUpdater {
                    override fun onPlay() {
                        findViewById<AppCompatImageView>(R.id.voiceActionBTN)
                            .setImageResource(R.drawable.ic_pause_music)
                    }

                    override fun onPause() {
                        findViewById<AppCompatImageView>(R.id.voiceActionBTN)
                            .setImageResource(R.drawable.ic_play_music)
                    }

                    override fun onProgress(progress: Int) {
                        if (isTouching) return
                        findViewById<SeekBar>(R.id.voiceSB).progress = progress
                    }

                    // Stopping only restores the play icon. The seek bar and timer keep their last
                    // values.
                    override fun onStop() {
                        findViewById<AppCompatImageView>(R.id.voiceActionBTN)
                            .setImageResource(R.drawable.ic_play_music)
                    }
                }

                serviceInstance!!.playNewVoice(path, peer, currentMessage!!, currentUpdater)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                isServiceBounded = false
            }


        }


        if (serviceConnection != null) {
            val intent = Intent(
                context,
                DeprecatedVoicePlayerService::class.java
            )
            // BIND_AUTO_CREATE creates the service if it does not yet exist, and playback
            // continues in onServiceConnected above.
            context.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
        }


    }

    /**
     * Shows a play button whose tap calls playVoice for currentPath. A null path makes the tap do
     * nothing, and the root click listener is cleared.
     */
    internal fun setDefaultVoiceAction(
        peer: Peer,
        messageId: Long,
        currentPath: String?
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            findViewById<AppCompatImageView>(R.id.voiceActionBTN).let {
                it.setImageResource(R.drawable.ic_play_music)
                it.visible()
                it.setOnClickListener { _ ->
                    if (currentPath != null) {
                        playVoice(currentPath, peer, messageId)
                    }
                }
                setOnClickListener { }
            }

        }
    }

    /**
     * Releases everything tied to the current id. The updater is unregistered before unbindService
     * because unbindService nulls serviceInstance, which would make that call a no-op.
     */
    fun unBind() {
        findViewById<AppCompatImageView>(R.id.voiceActionBTN).let {
            it.setImageURI(null)
        }

        fileVM?.detach();fileVM = null
        uploadFileVM?.detach();uploadFileVM = null

        this.peer = null

        if (eventSubscriber != null) {
            messenger().events.unsubscribe(eventSubscriber)
            eventSubscriber = null
        }

        serviceInstance?.unregisterUpdater(currentUpdater)
        unbindService()
    }

    fun getSeekBarIsTouching(): Boolean {
        return isTouching
    }

    /**
     * Android's unbindService rejects a connection that is not bound, so the call is made only
     * after onServiceConnected has set isServiceBounded.
     */
    internal fun unbindService() {
        serviceInstance = null
        if (isServiceBounded && serviceConnection != null) {
            context.unbindService(serviceConnection!!)
            serviceConnection = null
            isServiceBounded = false
        }
    }


    /**
     * Leaving the window drops the bus subscription so a detached view receives no play events,
     * and onAttachedToWindow below restores it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (eventSubscriber != null) {
            messenger().events.unsubscribe(eventSubscriber)
            eventSubscriber = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (eventSubscriber == null) {
            eventSubscriber = BusEvent()
            messenger().events.subscribe(eventSubscriber, DeprecatedVoicePlay.EVENT)
        }
    }

    internal fun onError(message: Message) {
    }

    /**
     * The last byte is a scale, and each earlier byte is divided by it over 100. For example, [25,
     * 50, 50] gives max 0.5 and the result [50, 100].
     */
    private fun deCompress(waveform: ByteArray?): IntArray? {
        if (waveform == null || waveform.isEmpty()) {
            return null
        }
        val max = waveform[waveform.size - 1].toDouble() / 100.0

        val res = IntArray(waveform.size - 1)
        for (i in res.indices) {
            // (Результат 0..100)
            res[i] = (waveform[i].toDouble() / max).toInt()
        }
        return res
    }


    /**
     * Handles play events for this view's peer and currentId only. If no service is bound, it
     * binds one and then follows its track. If a service is bound but holds another rid, it
     * unbinds.
     */
    inner class BusEvent : BusSubscriber {
        override fun onBusEvent(event: Event?) {
            if (event == null || peer==null || event !is DeprecatedVoicePlay) return

            // Events are matched on the peer's uniqueId and on currentId, so other views showing
            // other messages ignore them.
            if (event.peerId != peer!!.uniqueId ||
                event.messageId != currentId) return


            if (!isServiceBounded || serviceInstance == null) {
                serviceConnection = object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        isServiceBounded = true

                        serviceInstance = (service as? DeprecatedVoicePlayerService.DeprecatedVoiceBinder)
                            ?.service

                        // After connecting, it gives up if the view has since lost its message or
                        // peer.
                        val voiceContent = currentMessage?.content as? VoiceContent ?: return
                        val currentPeer = peer ?: return

                        bindToServiceForChatMode(serviceInstance, currentPeer, voiceContent, event.currentPath)
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        isServiceBounded = false
                    }
                }

                if (serviceConnection != null) {
                    val intent = Intent(
                        context,
                        DeprecatedVoicePlayerService::class.java
                    )
                    context.bindService(
                        intent,
                        serviceConnection!!,
                        Context.BIND_AUTO_CREATE
                    )
                }



            } else {
                val service = serviceInstance
                val message = service?.currentMessage

                // A bound service that holds no message, or another message, is released instead
                // of being mirrored.
                if ((service == null || message == null ||
                            message.rid != currentId)
                ) {
                    unbindService()
                    return
                }

                // Loads the event's message, which the check above has matched to currentId, to
                // get its voice content.
                val voiceContent =
                    (messenger().moduleContext.messagesModule.getConversationEngine(peer)
                        .getValue(event.messageId) as Message).content as? VoiceContent

                if (voiceContent == null) return

                bindToServiceForChatMode(serviceInstance, peer!!, voiceContent, event.currentPath)

            }
        }


    }


}
