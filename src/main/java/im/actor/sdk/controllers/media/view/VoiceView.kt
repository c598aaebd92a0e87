/*
 * Displays one voice message and drives its playback controls. setVoice looks the message up by id
 * in the peer's conversation engine, resets the widgets through setDefaultUi, then watches the
 * file's download (remote source) or upload (local source) and posts each state change to the main
 * thread. Once the file is local, the play button binds VoicePlayerService and hands it a playlist
 * from loadAudio. When the service is already on this message, the bindToService methods wire the
 * button, seek bar and timer to it. currentId is the shared key: 0 means nothing is bound, and
 * unBind resets it with every binding.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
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
import im.actor.sdk.controllers.media.controller.BaseVoiceModel
import im.actor.sdk.controllers.media.controller.VoicePlayerService
import im.actor.sdk.controllers.media.controller.VoiceUiUpdater
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.gone
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil.formatNumber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Each setVoice call first tears down the previous message's bindings through unBind, so one view
 * can show different messages in turn.
 */
class VoiceView : ConstraintLayout {
    /**
     * Upload watcher for a locally sourced voice; detached and cleared in unBind.
     */
    private var uploadFileVM: UploadFileVM? = null

    /**
     * Download watcher for a remotely sourced voice; detached and cleared in unBind.
     */
    private var fileVM: FileVM? = null

    /**
     * Bus subscription for VoicePlay events; null while unsubscribed, which the attach and play
     * paths check before subscribing again.
     */
    private var eventSubscriber: BusEvent? = null
    var peer: Peer? = null
    var pickMode: Boolean = false
    /**
     * Chooses between the duration and seek layout (true) and the date and sender layout (false).
     * It is set from XML in init, so the one-argument constructor leaves it false.
     */
    var showDiagram = false
    var currentMessage: Message?=null
    var serviceInstance: VoicePlayerService? = null
    /**
     * Set by the service connection callbacks and cleared in unbindService.
     */
    internal var isServiceBounded = false
    /**
     * rid of the bound message; 0 means no message is bound.
     */
    var currentId: Long = 0
    /**
     * Callback registered with the service in chat mode; removed before a replacement is
     * registered.
     */
    internal var currentCallBack: VoiceUiUpdater? = null
    /**
     * Service the current callback was registered with. It is kept apart from serviceInstance so
     * that unbindService removes the callback from the service that actually holds it.
     */
    private var callBackService: VoicePlayerService? = null
    /**
     * True while a finger is down on the plain seek bar; read through getSeekBarIsTouching.
     */
    internal var isTouching = false
    /**
     * Connection created by playVoice. At most one is held, because playVoice unbinds the old one
     * before storing a new one.
     */
    internal var serviceConnection: ServiceConnection? = null
    /**
     * True when the voice has no waveform. This switches the UI to the plain SeekBar voiceSB2
     * instead of the WaveFormSeekBar voiceSB.
     */
    internal var isOldContent = false

    /**
     * Inflates the layout only; without attributes, init is not called and showDiagram stays
     * false.
     */
    constructor(context: Context) : super(context) {
        ConstraintLayout.inflate(getContext(), R.layout.voice_view, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ConstraintLayout.inflate(getContext(), R.layout.voice_view, this)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ConstraintLayout.inflate(getContext(), R.layout.voice_view, this)
        init(attrs)
    }

    /**
     * Reads showDiagram, defaulting to true when the attribute is absent, then recycles the
     * TypedArray.
     */
    fun init(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.VoiceView).apply {
            showDiagram = getBoolean(R.styleable.VoiceView_showDiagram, true)
            recycle()
        }
    }

    /**
     * Set current voice message
     */
    fun setVoice(peer: Peer, currentId: Long?, pickMode: Boolean = false) {
        // Rebinding the id already shown is skipped. So passing 0 while nothing is bound also
        // returns here, without calling unBind.
        if (currentId !=null && currentId == this.currentId) {
            return
        }
        // Tears down the previous message's download, upload, bus and service bindings before
        // anything else.
        unBind()
        if (currentId==null || currentId == 0L) {
            this.currentId = 0
            this.currentMessage=null
            return
        }
        this.currentId = currentId
        // The message must be present in the peer's conversation engine; otherwise the view resets
        // to id 0 below.
        this.currentMessage = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(currentId)
        if (currentMessage==null) {
            this.currentId = 0
            return
        }
        // Non-voice content resets both the id and the message and returns, so the code below can
        // rely on voice being VoiceContent.
        val voice=currentMessage?.content as? VoiceContent?:run {
            this.currentId = 0
            currentMessage = null
            return
        }
        // Voices without a waveform get the plain seek bar.
        isOldContent = voice.waveForm == null
        eventSubscriber = BusEvent()
        ActorSDKMessenger.messenger().events.subscribe(eventSubscriber, VoicePlay.EVENT)
        this.peer = peer
        this.pickMode = pickMode

        visible()

        setDefaultUi(voice)

        // A remote source is watched for download and a local one for upload; any other source
        // leaves only the default UI. Each callback switches to Dispatchers.Main before touching
        // views.
        voice.source?.let {
            if (it is FileRemoteSource) {
                fileVM = ActorSDKMessenger.messenger().bindFile(it.getFileReference(), false, object : FileVMCallback {

                    override fun onNotDownloaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            this@VoiceView.bindNotDownloaded(voice, pickMode, it)
                        }

                    }

                    override fun onDownloading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            this@VoiceView.showDownloadingProgress(progress, pickMode, it)
                        }

                    }

                    // Only hiding the progress ring runs on the main thread; the rest of this
                    // callback runs on the caller's thread.
                    override fun onDownloaded(reference: FileSystemReference) {
                        GlobalScope.launch(Dispatchers.Main) {
                            this@VoiceView.hideVoiceProgressBar()
                        }
                        // A reference without a descriptor falls back to the plain play action.
                        // Otherwise the player service is bound by a coroutine with no dispatcher
                        // given, which therefore runs on Dispatchers.Default.
                        if (reference.descriptor == null) {
                            setDefaultVoiceAction(peer, currentMessage!!.rid, pickMode)
                            return
                        }
                        GlobalScope.launch {
                            this@VoiceView.bindVoicePlayerService(peer, pickMode, voice)
                        }
                    }
                })
            } else if (it is FileLocalSource) {
                // Upload state is looked up by the message id rather than by a file reference.
                this.uploadFileVM = ActorSDKMessenger.messenger().bindUpload(currentId, object : UploadFileVMCallback {
                    override fun onNotUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            this@VoiceView.bindNotUploaded(pickMode, peer, currentId, voice)
                        }
                    }

                    override fun onUploading(progress: Float) {
                        GlobalScope.launch(Dispatchers.Main) {
                            this@VoiceView.bindUploading(progress, peer)
                        }
                    }

                    override fun onUploaded() {
                        GlobalScope.launch(Dispatchers.Main) {
                            this@VoiceView.bindUploaded(peer, currentId, pickMode)
                        }
                    }
                })
            }
        }
    }

    /**
     * Resets the widgets to their idle state for voice. It drops any service link, hides the
     * progress ring and both seek bars, then shows one of two layouts depending on showDiagram.
     */
    internal fun setDefaultUi(voice: VoiceContent) {
        unbindService()
        GlobalScope.launch(Dispatchers.Main) {
            findViewById<CircularView>(R.id.voiceProgressBar).gone()
            findViewById<WaveFormSeekBar>(R.id.voiceSB).gone()
            findViewById<SeekBar>(R.id.voiceSB2).gone()
            // Diagram mode shows a disabled seek bar at 0 and the total duration.
            if (showDiagram) {
                findViewById<TextView>(R.id.voiceDate).gone()
                if (!isOldContent) {
                    findViewById<WaveFormSeekBar>(R.id.voiceSB).run{
                        progress = 0
                        isEnabled = false
                        sample = deCompress(voice.waveForm)
                        visible()
                    }
                } else {
                    findViewById<SeekBar>(R.id.voiceSB2).run{
                        progress = 0
                        isEnabled = false
                        visible()
                        // Tracks drag state only; returning false lets the SeekBar still handle
                        // the touch itself.
                        setOnTouchListener { _, event ->
                            when {
                                event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN -> isTouching = true
                                event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> isTouching = false
                            }
                            return@setOnTouchListener false
                        }
                    }
                }
                findViewById<TextView>(R.id.voiceTimer).run{
                    // duration is in milliseconds, so 65000 becomes formatDuration(65).
                    text = formatNumber(messenger().formatter.formatDuration(voice.duration / 1000))
                    visible()
                }
            } else {
                // In list-style mode, the voiceTimer field is reused for the sender's name. Both
                // fields show a single space when no message is bound.
                findViewById<TextView>(R.id.voiceDate).run {
                    text = currentMessage?.let { messenger().formatter.formatDateFull(it.date) } ?: " "
                    visible()
                }
                findViewById<TextView>(R.id.voiceTimer).run {
                    text = if (currentMessage != null) messenger().formatter.formatPerformerName(currentMessage!!.senderId) else " "
                    visible()
                }
            }
        }
    }

    /**
     * bind service for chat mode
     */
    fun bindToServiceForChatMode(serviceInstance: VoicePlayerService?, pickMode: Boolean, peer: Peer, voice: VoiceContent) {
        // Without a service, or when the service is on another message, this view just offers the
        // play action. A service with no current message leaves the UI untouched.
        if (serviceInstance == null) {
            setDefaultVoiceAction(peer, currentId, pickMode)
            return
        }
        val message = serviceInstance.currentMessage ?: return
        if (message.rid != currentId) {
            setDefaultVoiceAction(peer, currentId, pickMode)
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            // The service may have stopped (or gone on) before this runs, and its stop callbacks then
            // missed this view: it takes the play action back instead of the chat mode.
            if (serviceInstance.currentMessage?.rid != currentId) {
                setDefaultVoiceAction(peer, currentId, pickMode)
                return@launch
            }
            findViewById<AppCompatImageView>(R.id.voiceActionBTN).run {
                // The icon mirrors the service state. A click sends ACTION_TOGGLE to the service
                // as an intent, and it is ignored once the service is no longer running.
                if (serviceInstance.isPlaying) {
                    setImageResource(R.drawable.ic_pause_music)
                } else
                    setImageResource(R.drawable.ic_play_music)
                setOnClickListener {
                    if (serviceInstance.isServiceRunning) {
                        Intent(context, VoicePlayerService::class.java).apply {
                            action = "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE"
                            context.startService(this)
                        }
                    }
                }
                visible()
                if (!pickMode)
                    // Outside pick mode, the whole view's click listener is cleared so that only
                    // the button acts.
                    this@VoiceView.setOnClickListener(null)
            }
            // Replaces any earlier callback from this view before registering the new one, and
            // remembers which service holds it for unbindService.
            serviceInstance.removeCallBack(currentCallBack)
            currentCallBack = newChatCallBack(voice, peer, pickMode, serviceInstance)
            serviceInstance.registerCallBack(currentCallBack)
            callBackService = serviceInstance
            // Total length in whole seconds, taken from the service's message, which the check
            // above matched to this view's rid.
            val time = (message.content as VoiceContent).duration / 1000
            if (isOldContent) {
                findViewById<SeekBar>(R.id.voiceSB2).run {
                    max = 100
                    progress = serviceInstance.progress
                    isEnabled = true
                    visible()
                    this@VoiceView.findViewById<WaveFormSeekBar>(R.id.voiceSB).gone()
                }
                // Seek bar progress is read as a percentage. With progress 40 and time 90, the
                // timer shows formatDuration(36) + " / " + formatDuration(90).
                findViewById<TextView>(R.id.voiceTimer).text =
                        formatNumber(messenger().formatter.formatDuration((findViewById<SeekBar>(R.id.voiceSB2).progress * time / 100)) + " / " +
                                messenger().formatter.formatDuration(time))
                findViewById<SeekBar>(R.id.voiceSB2).setOnSeekBarChangeListener(
                        newSeekListener(time, message, serviceInstance)
                )
            } else {
                findViewById<WaveFormSeekBar>(R.id.voiceSB).run {
                    progress = serviceInstance.progress
                    isEnabled = true
                    visible()
                    this@VoiceView.findViewById<SeekBar>(R.id.voiceSB2).gone()
                }
                findViewById<TextView>(R.id.voiceTimer).text =
                        formatNumber(messenger().formatter.formatDuration((findViewById<WaveFormSeekBar>(R.id.voiceSB).progress * time / 100)) + " / " +
                                messenger().formatter.formatDuration(time))
                // The waveform bar gets the same wiring, and its progress is also treated as
                // 0..100 here.
                findViewById<WaveFormSeekBar>(R.id.voiceSB).setOnProgressChanged(
                        newProgressListener(time, message, serviceInstance))
            }
            findViewById<TextView>(R.id.voiceTimer).visible()
        }
    }

    /**
     * bind service for list mode
     */
    fun bindToServiceForListMode(serviceInstance: VoicePlayerService?, pickMode: Boolean, peer: Peer, voice: VoiceContent) {
        // Same guards as chat mode; the layout work is handed to bindServiceForListMode on the
        // main thread.
        if (serviceInstance == null) {
            setDefaultVoiceAction(peer, currentId, pickMode)
            return
        }
        val message = serviceInstance.currentMessage ?: return
        if (message.rid != currentId) {
            setDefaultVoiceAction(peer, currentId, pickMode)
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            bindServiceForListMode(serviceInstance, pickMode, voice, peer)
        }
    }

    /**
     * Starts playback of currentId. It makes sure the bus subscription and peer exist and asks for
     * missing storage and phone-state permissions first. Otherwise it binds VoicePlayerService,
     * which is given the list from loadAudio once connected.
     */
    private fun playVoice(peer: Peer, currentId: Long) {
        if (eventSubscriber == null) {
            eventSubscriber = BusEvent()
            ActorSDKMessenger.messenger().events.subscribe(eventSubscriber, VoicePlay.EVENT)
        }
        if (this.peer == null) {
            this.peer = peer
        }

        if (currentId != this.currentId) {
            this.currentId = currentId
        }
        if (context == null)
            return

        val permission = arrayListOf<String>()
        if (ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            permission.add(WRITE_EXTERNAL_STORAGE)
        if (ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            permission.add(READ_PHONE_STATE)

        // With any permission missing, only the disclosure activity is started and nothing is
        // bound on this pass.
        if (permission.isNotEmpty())
            context.apply {
                startActivity(
                    PermissionDisclosureActivity.launch(
                        context, permission.toTypedArray(), permission.toTypedArray(), null))
            }

        else {
            val tempConnection = object : ServiceConnection {
                override fun onServiceDisconnected(name: ComponentName?) {
                    isServiceBounded = false
                }

                // The binder must be a VoicePlayerService.VoiceBinder; any other binder leaves
                // serviceInstance null and nothing is played. peer and currentId here are
                // playVoice's parameters, captured when the connection was created.
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    isServiceBounded = true
                    serviceInstance = (service as? VoicePlayerService.VoiceBinder)?.service
                    if (serviceInstance == null) return

                    val voiceList = loadAudio(peer, currentId)
                    serviceInstance!!.playNewPlayList(peer, voiceList)
                }
            }
            // Releases the previous connection first, so only one binding is held at a time.
            serviceConnection?.let { context.unbindService(it) }
            serviceConnection = tempConnection
            Intent(context, VoicePlayerService::class.java).apply {
                // BIND_AUTO_CREATE creates the service if it is not already running.
                context.bindService(this, tempConnection, Context.BIND_AUTO_CREATE)
            }
        }
    }

    /**
     * Builds the playlist: the current voice, if its file is downloaded, then the voices right
     * after it from the same sender, each also downloaded. Example: sorted items [voice A (id 7,
     * sender 1), voice B (sender 1), text, voice C (sender 1)] with currentId 7 give [A, B],
     * because the text breaks the run. The list is empty when the current file is not downloaded.
     */
    private fun loadAudio(peer: Peer, currentId: Long): MutableList<BaseVoiceModel> {
        val voiceList = arrayListOf<BaseVoiceModel>()
        var firstVoiceModel: Message? = null
        var previousIndex = -5

        var foundValidMessage = false
        val messages =ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).items
        // Sorting by sortDate makes neighbouring indexes neighbouring messages in time, which the
        // adjacency check below relies on.
        if (messages.size > 1) {
            messages.sortBy { it.sortDate }
        }
        // forEachIndexed is inline, so each return voiceList below ends loadAudio itself, not just
        // one iteration.
        messages.forEachIndexed { index, item ->

            val message = item as Message
            if (message.content is VoiceContent) {
                if (message.rid == currentId) {
                    // Only the first occurrence of the current rid is taken.
                    if (!foundValidMessage) {
                        val source = (message.content as VoiceContent).source
                        if (source is FileRemoteSource) {
                            getDownloadedPath(source.getFileReference())?.apply {
                                voiceList.clear()
                                previousIndex = index
                                voiceList.add(BaseVoiceModel(message, this))
                                firstVoiceModel = message
                                foundValidMessage = true
                            }
                        }
                    }
                } else {
                    // previousIndex only moves when a file is added. So a non-voice item, or a
                    // voice whose file is not downloaded, leaves a gap that ends the list at the
                    // next voice.
                    if (foundValidMessage) {
                        //we don't want to add invalid message (like Message list) with valid one
                        if (previousIndex + 1 != index)
                            return voiceList

                        val senderId = message.senderId

                        // A voice from another sender ends the run.
                        if (firstVoiceModel === null || senderId != firstVoiceModel!!.senderId) {
                            return voiceList
                        }

                        val source = (message.content as VoiceContent).source
                        if (source is FileRemoteSource) {
                            getDownloadedPath(source.getFileReference())?.apply {
                                previousIndex = index
                                voiceList.add(BaseVoiceModel(message, this))
                            }
                        }
                    }
                }

            }
        }

        return voiceList
    }

    /**
     * Shows the idle play button on the main thread; its click starts playVoice for messageId.
     */
    internal fun setDefaultVoiceAction(peer: Peer, messageId: Long, pickMode: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            findViewById<AppCompatImageView>(R.id.voiceActionBTN).run {
                setImageResource(R.drawable.ic_play_music)
                visible()
                setOnClickListener {
                    playVoice(peer, messageId)
                }
                // Outside pick mode, an empty listener is set on the whole view, so clicks on it
                // do nothing.
                if (!pickMode) this@VoiceView.setOnClickListener {  }
            }

        }
    }


    /**
     * Releases everything tied to the current message: the button image, both file watchers, peer,
     * the bus subscription and the service link.
     */
    fun unBind() {
        findViewById<AppCompatImageView>(R.id.voiceActionBTN).setImageURI(null)
        fileVM?.detach()
        fileVM = null

        uploadFileVM?.detach()
        uploadFileVM = null
        // A recycled holder that shows the same voice again binds it anew (setVoice skips only
        // an id that is still bound).
        currentId = 0

        peer = null
        if (eventSubscriber != null) {
            ActorSDKMessenger.messenger().events.unsubscribe(eventSubscriber)
            eventSubscriber = null
        }
        unbindService()
    }

    fun getSeekBarIsTouching(): Boolean {
        return isTouching
    }

    /**
     * serviceInstance is always cleared. The actual unbind happens only while a connection is
     * held, so it never unbinds twice.
     */
    internal fun unbindService() {
        // Removes the callback from the service it was registered with before the references are
        // dropped.
        callBackService?.removeCallBack(currentCallBack)
        callBackService = null
        currentCallBack = null
        serviceInstance = null
        if (serviceConnection != null) {
            context.unbindService(this.serviceConnection!!)
            serviceConnection = null
            isServiceBounded = false
        }
    }

    /**
     * The bus subscription follows window attachment; a view that is attached again resubscribes
     * with a new BusEvent.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (eventSubscriber != null) {
            ActorSDKMessenger.messenger().events.unsubscribe(eventSubscriber)
            eventSubscriber = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (eventSubscriber == null) {
            eventSubscriber = BusEvent()
            ActorSDKMessenger.messenger().events.subscribe(eventSubscriber, VoicePlay.EVENT)
        }
    }

    /**
     * Expands a waveform: the last byte is a scale in percent, and each earlier byte is divided by
     * it. For example, [50, 25, 50] gives factor 0.5 and samples [100, 50]. Null or empty input
     * returns null, and a single byte gives an empty array.
     */
    private fun deCompress(bb: ByteArray?): IntArray? {
        if (bb == null || bb.isEmpty()) return null

        val PERCENT = 100
        val bs = IntArray(bb.size - 1)
        val factor = bb[bb.size - 1].toDouble() / PERCENT
        for (i in 0 until bb.size - 1) {
            bs[i] = (bb[i] / factor).toInt()
        }
        return bs
    }

    /**
     * Bus event aimed at the view showing messageId in the peer with peerId. EVENT is also the key
     * this view subscribes under.
     */
    open class VoicePlay(val peerId: Long, val messageId: Long) : Event() {

        override fun getType(): String {
            return EVENT
        }

        companion object {

            const val EVENT = "voice_play"
        }
    }

    internal fun onError(message: Message) {

    }

    /**
     * Passes on only VoicePlay events for this view's peer (by uniqueId) and currentId, both read
     * when the event arrives. It then runs VoiceViewBusEventLambda on the main thread.
     */
    inner class BusEvent : BusSubscriber {
        override fun onBusEvent(event: Event?) {
            if (event != null && peer != null) {
                if (event is VoicePlay && event.peerId == peer!!.uniqueId && event.messageId == currentId) {
                    GlobalScope.launchMain {
                        VoiceViewBusEventLambda(this@VoiceView, event).invoke()
                    }
                }
            }
        }
    }

}
