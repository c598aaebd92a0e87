/*
 * Shows one audio document message as a compact player row and links it to the background
 * AudioPlayerService for play, pause and seeking. setMusic is the entry point: it calls unBind,
 * looks the message up by id, fills in the name and size, and then attaches a FileVM or
 * UploadFileVM callback that follows the file's download or upload state. playAudio checks two
 * runtime permissions, binds to the service and gives it a playlist, either built by loadAudio or
 * holding one item. When the service's current track is this view's message,
 * bindToServiceForChatMode and bindToServiceForListMode attach the view to that playback. A bus
 * subscriber for MusicPlay events rebinds when the service announces this peer and message, and
 * currentId, peer, serviceConnection and serviceInstance are shared by all of these paths.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.IBinder
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.ImageViewCompat

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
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
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.AudioPlayerService
import im.actor.sdk.controllers.media.controller.BaseAudioModel
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.visible

import kotlinx.android.synthetic.main.audio_view.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A currentId of 0 marks a view with no message bound; setMusic, the download callbacks and
 * BusEvent all compare against it before touching playback.
 */
class AudioView : ConstraintLayout {
    /**
     * Key under which the service stores this view's updater (setUpdater, playNewMusic); the
     * constructors set a fixed default, and only the five-argument setMusic replaces it, and only
     * with a non-null value.
     */
    internal var parentName: String? = null
    /**
     * Message id shown by this view, or 0 when none; setMusic skips a repeated id, and the service
     * bindings compare it with the service's audio model messageId.
     */
    internal var currentId: Long = 0
    /**
     * True from onServiceConnected until unbindService or onServiceDisconnected; BusEvent reuses
     * the existing binding only when this and serviceInstance are both set.
     */
    internal var isServiceBounded: Boolean = false
    /**
     * The single connection this view holds; unbindService releases it, and playAudio and BusEvent
     * replace it.
     */
    internal var serviceConnection: ServiceConnection? = null
    /**
     * Set from the LocalBinder in onServiceConnected and cleared by unbindService; it is also read
     * from a background coroutine in onDownloaded.
     */
    internal var serviceInstance: AudioPlayerService? = null
    /**
     * At most one of fileVM and uploadFileVM is attached for a message, chosen by its document
     * source type; unBind detaches both.
     */
    private var fileVM: FileVM? = null
    private var uploadFileVM: UploadFileVM? = null
    /**
     * Written by the seek bar touch listener set in setDefaultUi and exposed read-only through
     * seekBarIsTouching.
     */
    private var isSeekBarTouching: Boolean = false
    /**
     * Handler and task are created in bindToServiceForChatMode, which posts the task 250 ms later
     * only while the service is playing this message.
     */
    internal var updateSeekBarHandler: Handler? = null
    internal var updateSeekBarTask: Runnable? = null
    internal var peer: Peer? = null
    /**
     * In pick mode the view itself gets no click listeners, and the download and cancel listeners
     * on the action icon do nothing.
     */
    internal var pickMode: Boolean = false
    private var isSingleMode: Boolean = false
    /**
     * Chooses between the chat binding (seek bar and timer) and the list binding; it is false for
     * a view built in code and defaults to true for one built from XML attributes.
     */
    internal var showSeekBar: Boolean = false
    /**
     * Non-null while subscribed to MusicPlay.EVENT; unBind and onDetachedFromWindow unsubscribe it
     * and set it back to null.
     */
    private var eventSubscriber: BusEvent? = null

    // Callers set it as setStaticBackgroundColor(res): the setter takes another JVM name for that function.
    fun setStaticBackgroundColor(colorRes: Int) {
        staticBackgroundColor = colorRes
    }

    /**
     * Holds a color resource id, not a color int, and every use resolves it with
     * ContextCompat.getColor. Assigning it also makes the view visible, pads it 8dp on each side
     * and replaces the background with the tinted rounded drawable.
     */
    var staticBackgroundColor: Int = 0
        @JvmName("applyStaticBackgroundColor")
        set(value) {
            field = value
            visible()
            setPadding(Screen.dp(8f), Screen.dp(8f), Screen.dp(8f), Screen.dp(8f))
            background = ActorStyle.tintDrawableColorRes(
                    R.drawable.rounded_4dp_bg,
                    value,
                    context
            )

            // The three colors are resolved once so that both branches below can swap them between
            // the text, the icons and the seek bar.
            val materialPrimaryColor = ContextCompat.getColor(context, R.color.material_primary)
            val darkGrey = ContextCompat.getColor(context, R.color.dark_grey_dash)
            val lightGrey = ContextCompat.getColor(context, R.color.light_grey_dash)

            // On a dark background the title is white, the secondary texts are dark grey, the seek
            // bar is white and the action icon is primary-colored. On a light background primary
            // and white change places, and the secondary texts turn light grey.
            if (ActorStyle.isColorDark(ContextCompat.getColor(context, value))) {
                musicName.setTextColor(Color.WHITE)
                singerName.setTextColor(darkGrey)
                musicTimer.setTextColor(darkGrey)
                ImageViewCompat.setImageTintList(musicActionIV, ColorStateList.valueOf(materialPrimaryColor))
                ImageViewCompat.setImageTintList(musicCover, ColorStateList.valueOf(Color.WHITE))

                // SRC_IN keeps each drawable's alpha shape and replaces its color with the given
                // one, so the bar and thumb become solid white here.
                musicSB.progressDrawable.colorFilter = BlendModeColorFilterCompat
                        .createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN)
                musicSB.thumb.colorFilter = BlendModeColorFilterCompat
                        .createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN)

                musicProgressBar.setColor(materialPrimaryColor)
            } else {
                musicName.setTextColor(materialPrimaryColor)
                singerName.setTextColor(lightGrey)
                musicTimer.setTextColor(lightGrey)
                ImageViewCompat.setImageTintList(musicActionIV, ColorStateList.valueOf(Color.WHITE))
                ImageViewCompat.setImageTintList(musicCover, ColorStateList.valueOf(materialPrimaryColor))

                musicSB.progressDrawable.colorFilter = BlendModeColorFilterCompat
                        .createBlendModeColorFilterCompat(materialPrimaryColor, BlendModeCompat.SRC_IN)
                musicSB.thumb.colorFilter = BlendModeColorFilterCompat
                        .createBlendModeColorFilterCompat(materialPrimaryColor, BlendModeCompat.SRC_IN)

                musicProgressBar.setColor(Color.WHITE)
            }

            // The new background and tints are applied to already inflated children, so the view
            // redraws right away.
            invalidate()
        }

    /**
     * Each constructor inflates audio_view and sets the default parentName; only the two that take
     * attributes call init, so this one leaves showSeekBar false.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.audio_view, this)
        musicProgressBar.setColor(Color.WHITE)
        parentName = "im.actor.sdk.controllers.media.controller.CHAT_VIEW_HOLDER"
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.audio_view, this)
        musicProgressBar.setColor(Color.WHITE)
        parentName = "im.actor.sdk.controllers.media.controller.CHAT_VIEW_HOLDER"
        init(attrs)
    }

    constructor(
            context: Context,
            attrs: AttributeSet,
            defStyle: Int
    ) : super(context, attrs, defStyle) {
        inflate(context, R.layout.audio_view, this)
        musicProgressBar.setColor(Color.WHITE)
        parentName = "im.actor.sdk.controllers.media.controller.CHAT_VIEW_HOLDER"
        init(attrs)
    }

    fun init(attrs: AttributeSet) {
        // The TypedArray must be recycled after reading; showSeekBar becomes true when the XML
        // omits the attribute.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AudioView)

        showSeekBar = ta.getBoolean(R.styleable.AudioView_showSeekBar, true)

        ta.recycle()
    }

    /**
     * A null parentName returns before anything is unbound or rebound, so the view keeps whatever
     * it showed before; otherwise parentName is stored first, so a later playAudio registers with
     * the service under the new key.
     */
    fun setMusic(
            peer: Peer,
            fileId: Long?,
            pickMode: Boolean = false,
            parentName: String?,
            isSingleMode: Boolean = false
    ) {
        if (parentName == null) return
        this.parentName = parentName
        setMusic(peer, fileId, pickMode, isSingleMode)
    }

    fun setMusic(
            peer: Peer,
            fileId: Long?,
            pickMode: Boolean = false,
            isSingleMode: Boolean = false
    ) {
        // Nothing to do if the passed fileId is the same
        if (fileId != null && this.currentId == fileId) return

        // Runs after the same-id check, because unBind resets currentId to 0. Example: setMusic(p,
        // 42) twice returns early on the second call, while setMusic(p, 43) first detaches
        // everything tied to 42.
        unBind()

        // A null or 0 id leaves the view cleared by unBind; its visibility is not changed here.
        if (fileId == null || fileId == 0L) {
            currentId = 0
            return
        }

        // currentId is set before the lookup and put back to 0 if the message or its document
        // content cannot be resolved.
        this.currentId = fileId

        // A missing message or content that is not a document resets currentId to 0 and returns,
        // leaving the view as unBind left it.
        val message = messenger().moduleContext.messagesModule
                .getConversationEngine(peer)
                .getValue(fileId) as? Message
                ?: run {
                    currentId = 0
                    return
                }

        val doc = (message.content as? DocumentContent) ?: run {
            currentId = 0
            return
        }

        // The subscription is made only once the message resolves to a document; unBind has just
        // cleared the previous subscriber.
        eventSubscriber = BusEvent()
        messenger().events.subscribe(eventSubscriber, MusicPlay.EVENT)

        this.peer = peer
        this.pickMode = pickMode
        this.isSingleMode = isSingleMode

        visibility = VISIBLE

        // setDefaultUi first releases any service binding and then posts the idle look to the main
        // thread, before the file callbacks below post their own updates.
        setDefaultUi(doc)

        // A remote source follows its download state and a local source follows its upload state;
        // any other source type gets only the default UI.
        if (doc.source is FileRemoteSource) {
            val source = doc.source as FileRemoteSource

            // Each callback handler posts its view changes through Dispatchers.Main instead of
            // touching views directly.
            fileVM = messenger().bindFile(source.fileReference, false, object : FileVMCallback {
                // Set only by onDownloading, so onDownloaded starts playback only when this
                // binding saw a download in progress; a file already on disk at bind time shows
                // play without starting. It is written in the callback and read from a coroutine
                // on another dispatcher.
                @Volatile
                private var wasDownloading = false
                // Not downloaded: an empty progress bar and a download icon; the icon and, outside
                // pick mode, the whole view start the download.
                override fun onNotDownloaded() {
                    GlobalScope.launch(Dispatchers.Main) {
                        musicProgressBar.setValue(0)
                        musicProgressBar.visibility = View.VISIBLE

                        musicActionIV.setImageResource(R.drawable.ic_download_top)
                        musicActionIV.setOnClickListener {
                            if (!pickMode) {
                                messenger().startDownloading(source.fileReference)
                            }
                        }

                        if (!pickMode) {
                            setOnClickListener {
                                messenger().startDownloading(source.fileReference)
                            }
                        }
                    }
                }

                // While downloading, clicks on the icon and the view cancel the transfer instead;
                // the icon image is not changed here.
                override fun onDownloading(progress: Float) {
                    wasDownloading = true
                    GlobalScope.launch(Dispatchers.Main) {
                        musicProgressBar.setValue(0)
                        musicProgressBar.visibility = View.VISIBLE
                        // progress is a fraction scaled to a percent, so 0.37 becomes 37.
                        musicProgressBar.setValue((progress * 100).toInt())

                        musicActionIV.setOnClickListener {
                            if (!pickMode) {
                                messenger().cancelDownloading(source.fileReference)
                            }
                        }

                        if (!pickMode) {
                            setOnClickListener {
                                messenger().cancelDownloading(source.fileReference)
                            }
                        }
                    }
                }

                // The progress bar is always hidden; the play action is set up only when the
                // reference has a descriptor.
                override fun onDownloaded(reference: FileSystemReference) {
                    GlobalScope.launch(Dispatchers.Main) {
                        musicProgressBar.visibility = View.GONE
                        musicProgressBar.setValue(0)
                    }

                    // Without a descriptor the handler ends here, and the action icon stays as the
                    // earlier states left it.
                    reference.descriptor ?: return

                    // This coroutine runs on Dispatchers.Default; setDefaultMusicAction and the
                    // bind methods post their own view work to the main dispatcher.
                    GlobalScope.launch {
                        // With no bound service this view only offers play. Outside pick mode it
                        // also starts playback, so a download that finishes here begins playing.
                        val service = serviceInstance
                        if (service == null) {
                            setDefaultMusicAction(peer, message.rid, pickMode)

                            if (!pickMode && wasDownloading) {
                                playAudio(peer, message.rid)
                            }
                            return@launch
                        }

                        // With the service bound but holding no current track, nothing is changed.
                        val audioModel = service.currentAudioModel ?: return@launch

                        val messageId = audioModel.messageId

                        // The service is playing a different message, so this view offers play and
                        // takes over only after a download it showed finishes. If it is the same
                        // message, the view just binds to the running playback.
                        if (messageId != currentId) {
                            setDefaultMusicAction(peer, currentId, pickMode)

                            if (!pickMode && wasDownloading) {
                                playAudio(peer, currentId)
                            }
                        } else {
                            // Chat mode shows the seek bar and timer; list mode hands the layout
                            // to bindServiceListMode.
                            if (showSeekBar) {
                                bindToServiceForChatMode(serviceInstance, pickMode, peer, doc)
                            } else {
                                bindToServiceForListMode(serviceInstance, pickMode, peer, doc)
                            }
                        }
                    }
                }
            })

        } else if (doc.source is FileLocalSource) {
            // A local source is a file still being sent, tracked by bindUpload under the same
            // fileId. While it uploads the action icon is hidden; after the upload it becomes
            // play.
            uploadFileVM = messenger().bindUpload(
                    fileId,
                    object : UploadFileVMCallback {
                        // Not uploaded: a full bar (100) with the icon hidden; outside pick mode
                        // the view's click listener is removed, so taps do nothing.
                        override fun onNotUploaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                musicProgressBar.setValue(100)
                                musicProgressBar.visibility = View.VISIBLE

                                musicActionIV.setImageResource(R.drawable.ic_cancel)
                                musicActionIV.visibility = View.GONE

                                if (!pickMode) {
                                    setOnClickListener(null)
                                }
                            }
                        }

                        // Example: progress 0.5 shows 50 on the bar, and the icon stays hidden.
                        override fun onUploading(progress: Float) {
                            GlobalScope.launch(Dispatchers.Main) {
                                musicProgressBar.setValue((progress * 100).toInt())
                                musicProgressBar.visibility = View.VISIBLE

                                musicActionIV.setImageResource(R.drawable.ic_cancel)
                                musicActionIV.visibility = View.GONE
                            }
                        }

                        // After the upload the play action is restored and, outside pick mode,
                        // playback starts at once; no earlier download state is needed here.
                        override fun onUploaded() {
                            GlobalScope.launch(Dispatchers.Main) {
                                musicProgressBar.setValue(0)
                                musicProgressBar.visibility = View.GONE

                                setDefaultMusicAction(peer, fileId, pickMode)

                                if (!pickMode) {
                                    playAudio(peer, fileId)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Resets the view to its idle look for doc. The service is released synchronously on the
     * calling thread, and all view changes are posted to the main thread.
     */
    internal fun setDefaultUi(doc: DocumentContent) {
        unbindService()

        GlobalScope.launch(Dispatchers.Main) {
            musicCover.setImageResource(R.drawable.audio_play_background)
            musicProgressBar.visibility = View.GONE

            // Name without its extension; only the part after the last dot is cut
            val fileName = doc.name
            // Example: "track.final.mp3" becomes "track.final", "README" stays as it is, and
            // ".mp3" becomes an empty title because its dot is at index 0.
            val dotIndex = fileName.lastIndexOf('.')
            musicName.text = if (dotIndex >= 0) fileName.substring(0, dotIndex) else fileName
            // The size line shows the formatted byte size until a chat binding hides it behind the
            // timer.
            singerName.text = LayoutUtil.formatNumber(messenger().formatter.formatFileSize(doc.source.size))
            singerName.visibility = View.VISIBLE

            musicSB.visibility = View.GONE
            // The listener returns false, so the seek bar still handles every event; DOWN and MOVE
            // mark a touch, UP and CANCEL end it.
            musicSB.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN) {
                    isSeekBarTouching = true
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    isSeekBarTouching = false
                }
                false
            }

            // INVISIBLE keeps the timer's layout space in chat mode, while GONE removes it in list
            // mode.
            if (showSeekBar) {
                musicTimer.visibility = View.INVISIBLE
            } else {
                musicTimer.visibility = View.GONE
            }

            // Clears the action icon until a file callback or a binding sets one.
            musicActionIV.setImageURI(null)
        }
    }

    /**
     * Attaches to the service's running playback only when its current track is this message; with
     * no service, or another track, it offers play instead. With no current track it returns
     * without changing anything, and all view work runs on the main thread.
     */
    fun bindToServiceForChatMode(
            serviceInstance: AudioPlayerService?,
            pickMode: Boolean,
            peer: Peer,
            doc: DocumentContent
    ) {
        if (serviceInstance == null) {
            setDefaultMusicAction(peer, currentId, pickMode)
            return
        }

        // A service with no current track leaves the view unchanged.
        val currentAudioModel = serviceInstance.currentAudioModel ?: return

        if (currentAudioModel.messageId != currentId) {
            setDefaultMusicAction(peer, currentId, pickMode)
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            musicActionIV.apply {
                // The icon shows the state at bind time, while the click reads isPlaying again and
                // sends a pause or resume intent, but only while the service reports it is
                // running.
                if (serviceInstance.isPlaying) {
                    setImageResource(R.drawable.ic_pause_music)
                } else {
                    setImageResource(R.drawable.ic_play_music)
                }

                setOnClickListener {
                    if (serviceInstance.isServiceRunning) {

                        val serviceIntent = Intent(
                                context,
                                AudioPlayerService::class.java
                        )

                        if (serviceInstance.isPlaying) {
                            // Pause music
                            serviceIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                        } else {
                            // Resume music
                            serviceIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                        }

                        context.startService(serviceIntent)
                    }

                }
                visibility = View.VISIBLE
            }

            musicName.text = currentAudioModel.title

            // Outside pick mode a tap on the view does nothing, which replaces any earlier
            // download or play listener on it.
            if (!pickMode) {
                setOnClickListener {
                    // Do nothing
                }
            }

            // Handler() binds to the looper of the current thread, which is the main thread inside
            // this coroutine, so the task runs there.
            updateSeekBarHandler = Handler()
            updateSeekBarTask = createSeekBarTask(serviceInstance, this@AudioView)

            // Registers this view's updater under parentName, the same key that playAudio passes
            // to playNewMusic.
            serviceInstance.setUpdater(
                    parentName, createUpdater(
                    this@AudioView,
                    doc,
                    peer,
                    pickMode,
                    serviceInstance
            )
            )

            val duration = currentAudioModel.duration

            // The seek bar counts milliseconds while duration is in seconds. Example: a duration
            // of 185 gives max 185000, and a seek of 61500 shows 61 s in the timer next to the
            // full 185 s.
            musicSB.max = duration * 1000
            musicSB.progress = serviceInstance.seek
            musicSB.visibility = View.VISIBLE

            musicTimer.text = LayoutUtil.formatNumber(messenger().formatter.formatDuration(
                    (musicSB.progress / 1000)
            ) + " / " + messenger().formatter.formatDuration(
                    duration
            ))

            musicTimer.visibility = View.VISIBLE
            // The size text is hidden but keeps its space while the timer is shown.
            singerName.visibility = View.INVISIBLE

            // The task is posted only while the service is playing; when paused, the bar stays at
            // the seek value read above.
            if (serviceInstance.isPlaying
                    && currentAudioModel.messageId == currentId
                    && updateSeekBarTask != null
                    && updateSeekBarHandler != null) {
                updateSeekBarHandler!!.postDelayed(updateSeekBarTask!!, 250)
            }

            musicSB.setOnSeekBarChangeListener(
                    createSeekBarListener(
                            this@AudioView,
                            duration,
                            currentAudioModel,
                            serviceInstance
                    )
            )
        }
    }

    /**
     * Applies the same service, track and id guards as the chat binding, then leaves all view work
     * to bindServiceListMode on the main thread.
     */
    fun bindToServiceForListMode(
            serviceInstance: AudioPlayerService?,
            pickMode: Boolean,
            peer: Peer,
            doc: DocumentContent
    ) {
        if (serviceInstance == null) {
            setDefaultMusicAction(peer, currentId, pickMode)
            return
        }

        val currentAudioModel = serviceInstance.currentAudioModel ?: return

        if (currentAudioModel.messageId != currentId) {
            setDefaultMusicAction(peer, currentId, pickMode)
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            bindServiceListMode(
                    serviceInstance,
                    this@AudioView,
                    pickMode,
                    currentAudioModel,
                    doc,
                    peer
            )
        }
    }

    /**
     * Subscribes again and restores peer and currentId if unBind cleared them, then either asks
     * for missing permissions or binds the service and starts playback. When a permission is
     * missing, only the disclosure activity is opened and nothing is bound.
     */
    private fun playAudio(peer: Peer, currentId: Long) {
        if (eventSubscriber == null) {
            eventSubscriber = BusEvent()
            messenger().events.subscribe(eventSubscriber, MusicPlay.EVENT)
        }

        if (this.peer == null) {
            this.peer = peer
        }

        // The requested id becomes currentId so that BusEvent and the service binding compare
        // against it.
        if (currentId != this.currentId) {
            this.currentId = currentId
        }

        // Inside apply, this refers to the Context, used both for the permission checks and for
        // starting the activity or service.
        context?.apply {
            val permissionsToRequests = mutableListOf<String>()

            if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequests += WRITE_EXTERNAL_STORAGE
            }

            if (ContextCompat.checkSelfPermission(this, READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequests += READ_PHONE_STATE
            }

            // Ask for the missing permissions first
            if (permissionsToRequests.isNotEmpty()) {
                startActivity(
                        PermissionDisclosureActivity.launch(
                                this@apply,
                                permissionsToRequests.toTypedArray(),
                                permissionsToRequests.toTypedArray(),
                                null
                        )
                )
            } else {
                // The previous connection is dropped before a new one is made, so this view holds
                // at most one binding.
                unbindService()
                serviceConnection = object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        isServiceBounded = true
                        // A binder that is not the service's LocalBinder gives null, and the
                        // callback stops before starting or playing anything.
                        serviceInstance = (service as? AudioPlayerService.LocalBinder)?.service

                        if (serviceInstance == null) return

                        // Binding with BIND_AUTO_CREATE only creates the service, so an explicit
                        // start action is sent when it is not yet running.
                        if (!serviceInstance!!.isServiceRunning) {
                            // Service is not yet started, so start it
                            val intent = Intent(context, AudioPlayerService::class.java).apply {
                                action = "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"
                            }

                            context?.startService(intent)
                        }

                        val audioList: Pair<MutableList<BaseAudioModel>, Int>

                        // Single mode builds a list with only this message at position 0, and the
                        // item is added only if its file is already downloaded.
                        if (isSingleMode) {
                            val items = mutableListOf<BaseAudioModel>()
                            val message = messenger().moduleContext.messagesModule
                                    .getConversationEngine(peer)
                                    .getValue(currentId) as Message
                            val doc = message.content as DocumentContent

                            if (doc.source is FileRemoteSource) {
                                val source = doc.source as FileRemoteSource
                                val file = getDownloadedPath(source.fileReference)
                                if (file != null) {
                                    items.add(
                                            BaseAudioModel(
                                                    source.fileReference.fileName,
                                                    file,
                                                    message.rid
                                            )
                                    )
                                }
                            }

                            audioList = Pair(items, 0)
                        } else {
                            // Otherwise the playlist comes from the conversation's loaded items,
                            // with position pointing at this message.
                            audioList = loadAudio(peer, currentId)
                        }

                        val items = audioList.first
                        val position = audioList.second

                        // Position -1 means this message is not among the downloaded audio files,
                        // so the service is bound but nothing is played.
                        if (position != -1) {
                            serviceInstance!!.playNewMusic(
                                    items,
                                    position,
                                    isSingleMode,
                                    peer,
                                    parentName,
                                    playbackUpdater(this@AudioView)
                            )
                        }
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        isServiceBounded = false
                    }
                }

                // BIND_AUTO_CREATE creates the service if needed; onServiceConnected runs later on
                // the main thread.
                context.bindService(
                        Intent(context, AudioPlayerService::class.java),
                        serviceConnection!!,
                        Context.BIND_AUTO_CREATE
                )
            }
        }
    }

    /**
     * Builds the playlist for a conversation from its loaded document messages and returns it with
     * the index of currentId, or -1 when that message is missing. Example: [A not downloaded, B
     * downloaded, C downloaded and current] gives [B, C] with position 1.
     */
    private fun loadAudio(
            peer: Peer,
            currentId: Long
    ): Pair<MutableList<BaseAudioModel>, Int> {
        val audioList = mutableListOf<BaseAudioModel>()
        var position = -1
        var index = 0

        val conversationViewModel = messenger().moduleContext.messagesModule
                .getConversationEngine(peer)

        val messages = conversationViewModel.items
        // Voice messages are excluded, and only documents whose extension maps to -1 in
        // FileTypes.getType are kept.
        val filterMessages = messages
                .filter { it.content is DocumentContent && it.content !is VoiceContent }
                .filter {
                    FileTypes.getType((it.content as DocumentContent).ext) == -1
                }

        val collection = arrayListOf<Message>()
        collection.addAll(filterMessages)

        for (message in collection) {
            val doc = message.content as DocumentContent

            if (doc.source is FileRemoteSource) {
                val source = doc.source as FileRemoteSource
                // Remote files not yet downloaded are skipped; local sources are never added.
                val file = getDownloadedPath(source.fileReference) ?: continue

                audioList.add(
                        BaseAudioModel(
                                source.fileReference.fileName,
                                file,
                                message.rid
                        )
                )

                // If several entries share the rid, the last one found sets the position.
                if (currentId == message.rid) {
                    position = index
                }
                // index counts only the entries that were added, so position always points into
                // audioList.
                index++
            }
        }

        return Pair(audioList, position)
    }

    /**
     * Shows the play icon and wires a tap on it to play messageId; the whole view gets the same
     * action only outside pick mode. The icon listener plays even in pick mode, unlike the
     * download and cancel listeners.
     */
    internal fun setDefaultMusicAction(peer: Peer, messageId: Long, pickMode: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            musicActionIV.apply {
                setImageResource(R.drawable.ic_play_music)
                visibility = View.VISIBLE
                // The listener keeps the peer and messageId passed in, not the current fields, so
                // a later tap plays this message.
                setOnClickListener { playAudio(peer, messageId) }
            }

            if (!pickMode) {
                setOnClickListener { playAudio(peer, messageId) }
            }
        }
    }

    /**
     * Detaches all per-message state: file callbacks, the bus subscription, peer and the service
     * binding. It touches views directly, so it is called on the main thread.
     */
    fun unBind() {
        musicCover.setImageURI(null)
        musicActionIV.setImageURI(null)

        // Detaching stops further callbacks from the old file, so they cannot update the view
        // after it moves to another message.
        fileVM?.detach()
        fileVM = null

        uploadFileVM?.detach()
        uploadFileVM = null
        // As FileView does: a recycled holder that shows the same message again binds it anew
        // (setMusic skips only an id that is still bound).
        currentId = 0

        peer = null

        if (eventSubscriber != null) {
            messenger().events.unsubscribe(eventSubscriber)
            eventSubscriber = null
        }

        unbindService()
    }

    /**
     * Clears serviceInstance first, so the code that reads it sees no service, even if no
     * connection was held.
     */
    internal fun unbindService() {
        serviceInstance = null

        // The connection is released whether or not it has reported onServiceConnected, so a
        // pending one never connects later.
        if (serviceConnection != null) {
            context.unbindService(serviceConnection!!)
            serviceConnection = null
            isServiceBounded = false
        }
    }

    /**
     * Detaching only drops the bus subscription; the file callbacks and the service binding stay
     * until unBind.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (eventSubscriber != null) {
            messenger().events.unsubscribe(eventSubscriber)
            eventSubscriber = null
        }
    }

    /**
     * A reattached view subscribes again, so MusicPlay events reach it after it was detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (eventSubscriber == null) {
            eventSubscriber = BusEvent()
            messenger().events.subscribe(eventSubscriber, AudioView.MusicPlay.EVENT)
        }
    }

    /**
     * Read-only view of the touch flag, so other code can check whether the user is dragging the
     * seek bar.
     */
    val seekBarIsTouching: Boolean get() = isSeekBarTouching

    // Music service bus event
    inner class BusEvent : BusSubscriber {
        /**
         * Handles only MusicPlay events for this peer and currentId. If a binding already exists
         * it rebinds the UI directly; otherwise it opens a new connection that carries the event.
         */
        override fun onBusEvent(event: Event?) {
            if (event == null || peer == null) return

            // Example: an event with peerId 7 and messageId 42 is handled by a view whose peer
            // uniqueId is 7 and whose currentId is 42, and ignored when currentId is 43.
            if (event is MusicPlay && event.peerId == peer!!.uniqueId && event.messageId == currentId) {
                if (isServiceBounded && serviceInstance != null) {
                    val audioModel = serviceInstance?.currentAudioModel

                    // Destroy service connection if bounded and current id and
                    // audio model message id is not equal
                    if (serviceInstance == null
                            || audioModel == null
                            || audioModel.messageId != currentId) {
                        unbindService()
                        return
                    }

                    val message = messenger().moduleContext.messagesModule
                            .getConversationEngine(peer)
                            .getValue(event.messageId) as Message
                    // A message whose content is not a document is ignored without changing the
                    // binding.
                    val doc = (message.content as? DocumentContent) ?: return

                    if (showSeekBar) {
                        bindToServiceForChatMode(serviceInstance, pickMode, peer!!, doc)
                    } else {
                        bindToServiceForListMode(serviceInstance, pickMode, peer!!, doc)
                    }
                    return
                }

                // With no usable binding, a connection built from this view and the event replaces
                // serviceConnection and is bound below.
                serviceConnection = AudioViewBusEventServiceConnection(this@AudioView, event)

                context.bindService(
                        Intent(context, AudioPlayerService::class.java),
                        serviceConnection!!,
                        Context.BIND_AUTO_CREATE
                )
            }
        }
    }

    /**
     * Bus event that carries a peer's uniqueId and a message id; BusEvent matches both against the
     * view's peer and currentId.
     */
    class MusicPlay(val peerId: Long, val messageId: Long) : Event() {
        companion object {
            const val EVENT = "music_play"
        }

        /**
         * Returns EVENT, the same type string that every subscribe call in this class passes, so
         * the bus delivers these events to BusEvent.
         */
        override fun getType(): String {
            return EVENT
        }
    }
}
