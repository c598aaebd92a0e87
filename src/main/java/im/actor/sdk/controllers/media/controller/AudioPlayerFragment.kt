/*
 * Shows a bottom-sheet audio player that is bound to AudioPlayerService and mirrors its state.
 * Each onResume binds the service. When it connects, the fragment copies the peer, single mode and
 * current AudioModel from the service, fills the controls through updateControlLayout and then
 * calls show(), which builds the sheet and track list once through prepareView. The buttons either
 * send action intents to the service or flip its repeat and shuffle flags. The service reports
 * back through an updater registered under a fixed key, and that updater drives the play icon and
 * a seek-bar polling task that runs every 250 ms. When the sheet reaches STATE_HIDDEN, the updater
 * is removed and the hosting activity is finished, so any path that hides a hideable sheet closes
 * the screen. prepareView needs peer and currentMessageId, so show() must only run after the
 * service connection has set them.
 */
package im.actor.sdk.controllers.media.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.media.adapter.AudioAdapter
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil.formatNumber
import im.actor.sdk.util.Screen
import im.actor.sdk.util.decodeBitmapFromResourceEfficiently
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.getCircle
import im.actor.sdk.util.getDownloadedPath

class AudioPlayerFragment : BaseFragment() {

    /**
     * Holds the result of bindService. unBindService clears it before unbinding, so a second call
     * does nothing.
     */
    private var isBound: Boolean = false
    private var peer: Peer? = null
    private var isSingleMode: Boolean = false
    private var serviceConnection: ServiceConnection? = null
    /**
     * Makes prepareView build the sheet only once. onConfigurationChanged resets it, so the next
     * show() rebuilds the sheet and registers its listeners again.
     */
    private var isLoaded: Boolean = false
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Message id of the track on screen. It is passed to the adapter and used to look up the
     * message for forward and share.
     */
    private var currentMessageId: Long? = null
    private var parentView: View? = null
    private var sheetCancel: FrameLayout? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Set by the list scroll listener: true while the first list item is scrolled out of view,
     * false while it is visible.
     */
    private var isBottomSheetFullScreen: Boolean = false
    /**
     * True from show() until the sheet is hidden. onBackPressed only acts while it is true.
     */
    private var isBottomSheetActive: Boolean = false
    private var serviceInstance: AudioPlayerService? = null
    /**
     * Keeps the most recent polling handler and task, so that the next updateControlLayout call
     * can cancel the previous loop before starting its own.
     */
    private var seekBarHandler: Handler? = null
    private var seekBarTask: Runnable? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentView = inflater.inflate(R.layout.fragment_audio_player, container, false)
        return parentView
    }

    override fun onResume() {
        super.onResume()
        // Drops any earlier binding first, so each resume leaves at most one live connection.
        unBindService()
        serviceConnection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {
                serviceInstance = null
                isBound = false
            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // If the binder is not a LocalBinder, the safe cast gives null and the binding is
                // released at once.
                serviceInstance = (service as? AudioPlayerService.LocalBinder)?.service
                if (this@AudioPlayerFragment.serviceInstance == null) {
                    unBindService()
                    return
                }
                this@AudioPlayerFragment.peer = serviceInstance!!.currentPeer
                this@AudioPlayerFragment.isSingleMode = serviceInstance!!.isSingleMode

                // If no track is loaded, the connection is kept but the sheet is not shown.
                val musicInfo: AudioModel = serviceInstance!!.currentAudioModel ?: return

                currentMessageId = musicInfo.messageId
                updateControlLayout(musicInfo)
                show()
            }
        }
        val intent = Intent(requireActivity(), AudioPlayerService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running. The return value tells whether
        // binding succeeded and is later checked by unBindService.
        isBound = requireActivity().bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The sheet is made hideable before hide() so it goes to STATE_HIDDEN instead of keeping a
        // zero peek. Before prepareView has run there is no behavior and nothing to hide.
        bottomSheetBehavior?.setHideable(true)
        hide()
        // Forces prepareView to run again on the next show(), because the sheet was torn down for
        // the new configuration.
        isLoaded = false
    }

    override fun onPause() {
        super.onPause()
        // If the sheet is hideable, hide() takes it to STATE_HIDDEN, and the sheet callback then
        // finishes the activity.
        hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding if onPause/onResume did not already do so.
        unBindService()
    }

    private fun prepareView() {
        if (isLoaded) {
            return
        }
        isLoaded = true

        // Requires onCreateView to have run. peer and currentMessageId further down must also have
        // been set by onServiceConnected.
        val rootView = parentView!!

        sheetCancel = rootView.findViewById(R.id.audioPlayerFragmentSheetCancel)
        sheetCancel!!.setBackgroundColor(getColorCompat(requireActivity(), R.color.dialog_overlay))
        sheetCancel!!.bringToFront()
        // Tapping the dimmed overlay behind the sheet hides the sheet.
        sheetCancel!!.setOnClickListener { this.hide() }

        val bottomSheet: LinearLayout = rootView.findViewById(R.id.audioPlayerFragmentBottomSheet)
        bottomSheet.visibility = View.VISIBLE
        bottomSheet.bringToFront()
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // Starts out hideable so that hide() sends the sheet to STATE_HIDDEN rather than
        // collapsing it.
        bottomSheetBehavior!!.isHideable = true
        bottomSheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBehavior!!.isHideable = true
                        // once the sheet is hidden, the hosting activity is finished
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            goneView(sheetCancel, true)
                            isBottomSheetActive = false

                            // Uses the same key that updateControlLayout registers, so the service
                            // stops calling into this fragment once it closes.
                            serviceInstance?.removeUpdater("im.actor.sdk.controllers.media.controller.BOTTOM_SHEET")

                            // A zero transition makes the activity close without an exit
                            // animation.
                            requireActivity().overridePendingTransition(0, 0)
                            requireActivity().finish()
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // While expanded the sheet is not hideable. A hide() in this state
                        // therefore collapses it with a zero peek instead of hiding it, and so
                        // does not finish the activity.
                        bottomSheetBehavior!!.isHideable = false
                    }
                    else -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })

        // assume that bottom sheet should not be full screen in initialize state
        isBottomSheetFullScreen = false

        val musicsRv: RecyclerView = rootView.findViewById(R.id.AudioPlayerFragmentMusicsRV)
        musicsRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Position 0 visible means the list is at its top. The flag is written only when
                // it disagrees with the visibility, so repeated scroll events keep it steady.
                val isFirstItemVisible = layoutManager!!.findFirstVisibleItemPosition() == 0
                if (isBottomSheetFullScreen == isFirstItemVisible) {
                    isBottomSheetFullScreen = !isFirstItemVisible
                }
            }
        })
        layoutManager = LinearLayoutManager(context)
        // Both !! here depend on onServiceConnected having run before show(). The key string
        // identifies this list for the adapter.
        val adapter = AudioAdapter(peer!!, "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_BOTTOM_SHEET", isSingleMode, currentMessageId!!)

        musicsRv.adapter = adapter
        musicsRv.layoutManager = layoutManager
    }

    private fun show() {
        prepareView()
        // On API 23 and up, a detached fragment leaves the sheet state unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity == null) {
                return
            }
        }
        // The sheet peeks at half the screen, for example 960 px on a 1920 px tall screen.
        bottomSheetBehavior!!.peekHeight = (Screen.getHeight() * 0.5).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(sheetCancel, true)
        isBottomSheetActive = true
    }

    private fun hide() {
        // A peek height of 0 means an earlier hide() already collapsed the sheet, so nothing more
        // is done. A null behavior means prepareView has not run yet.
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.peekHeight != 0) {
            if (bottomSheetBehavior!!.isHideable)
                // A hideable sheet goes to STATE_HIDDEN, which makes the sheet callback remove the
                // updater and finish the activity.
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
            else {
                // A sheet that cannot be hidden is collapsed with a zero peek instead, which
                // pushes it off screen while leaving the activity open.
                bottomSheetBehavior!!.peekHeight = 0
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            goneView(sheetCancel, true)
            isBottomSheetActive = false
        }
    }

    private fun unBindService() {
        // The service reference is cleared even when nothing is bound, so later button handlers
        // see null and do nothing.
        serviceInstance = null
        // isBound is cleared before unbinding so a repeated call skips this block. Without a
        // context, for example after detaching, nothing is unbound.
        if (isBound && serviceConnection != null && context != null) {
            isBound = false
            requireContext().unbindService(serviceConnection!!)
        }
    }

    /**
     * Called on service connection and again from onPlayNewMusic. It needs the fragment view and a
     * non-null serviceInstance (see the seek line below). Each call rewires every listener and
     * starts a new polling task.
     */
    private fun updateControlLayout(currentAudio: AudioModel) {
        currentMessageId = currentAudio.messageId
        val musicCover: Bitmap? = currentAudio.coverBitMap
        if (musicCover == null) {
            // With no cover art, a default picture is decoded at 32 by 32 and cropped to a circle.
            requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentImageIV)
                    .setImageBitmap(getCircle(decodeBitmapFromResourceEfficiently(
                            BitmapFactory.Options(), resources,
                            R.drawable.default_music_picture, 32, 32)))
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentImageIV)
                    .setImageBitmap(getCircle(musicCover))
        }

        requireView().findViewById<TextView>(R.id.audioPlayerFragmentMusicNameTV).text = currentAudio.title
        requireView().findViewById<TextView>(R.id.audioPlayerFragmentMusicSingerTV).text = currentAudio.artist

        requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentMenuMoreIV).setOnClickListener {
            val popup = PopupMenu(requireContext(),
                    requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentMenuMoreIV))
            val inflater: MenuInflater = popup.menuInflater
            inflater.inflate(R.menu.audio_player_popup_menu, popup.menu)
            popup.setOnMenuItemClickListener { item: MenuItem ->
                return@setOnMenuItemClickListener when (item.itemId) {
                    R.id.forward -> {
                        // Looks up the current message in the peer's conversation engine and hands
                        // it to the forward sheet, after giving that sheet the background colour
                        // from the theme attribute. If no ForwardFragment is found, nothing
                        // happens but the item still counts as handled.
                        val engine: ListEngine<Message> = messenger().moduleContext.messagesModule.getConversationEngine(peer)
                        val item = engine.getValue(currentMessageId!!)
                        val fastForward = findForwardSheet()
                        val typedValue = TypedValue()
                        requireContext().theme.resolveAttribute(R.attr.audioPlayerBottomSheetBackground, typedValue, true)
                        fastForward?.setBackGround(typedValue.data)
                        fastForward?.onForwardMessage(arrayOf(item), null, peer)
                        true
                    }
                    R.id.share -> {
                        if (peer != null && currentMessageId != null) {
                            val engine: ListEngine<Message> = messenger().moduleContext.messagesModule.getConversationEngine(peer)
                            // The message content is expected to be a DocumentContent for this
                            // cast.
                            val documentContent = engine.getValue(currentMessageId!!).content as DocumentContent
                            return@setOnMenuItemClickListener if (documentContent.source is FileRemoteSource) {
                                val remoteSource: FileRemoteSource = documentContent.source as FileRemoteSource
                                // Only a file already downloaded locally can be shared. Otherwise
                                // the item returns false and nothing is shared.
                                val documentPath: String? = getDownloadedPath(remoteSource.fileReference)
                                if (documentPath == null) {
                                    return@setOnMenuItemClickListener false
                                }

                                startActivity(Intents.shareDoc(requireContext(), documentContent.name, documentPath))
                                true
                            } else false
                        }
                        false
                    }
                    else -> false
                }
            }

            popup.show()
        }


        val duration: Int = currentAudio.duration
        // The seek bar works in milliseconds while duration is in seconds. For example, a 185 s
        // track gives a max of 185000.
        requireView().findViewById<SeekBar>(R.id.audioPlayerFragmentProgressSB).max = duration * 1000
        requireView().findViewById<SeekBar>(R.id.audioPlayerFragmentProgressSB).progress = serviceInstance!!.seek
        // Elapsed time is progress divided by 1000. For example, progress 65400 shows
        // formatDuration(65).
        requireView().findViewById<TextView>(R.id.audioPlayerFragmentNowSecondTV).text = formatNumber(
                messenger().formatter.formatDuration(
                        requireView().findViewById<SeekBar>(R.id.audioPlayerFragmentProgressSB).progress / 1000
                )
        )
        requireView().findViewById<TextView>(R.id.audioPlayerFragmentDurationSecondTV).text = formatNumber(
                messenger().formatter.formatDuration(duration)
        )

        // The icon is pause while the service is playing and play otherwise. A click sends
        // ACTION_PAUSE or ACTION_RESUME. The icon is then changed by the updater's onPauseMusic or
        // onResumeMusic callbacks, not by the click itself.
        requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentPlayIV)
                .also { imPlay ->
                    serviceInstance?.apply {
                        if (isPlaying)
                            imPlay.setImageResource(R.drawable.ic_pause_music)
                        else
                            imPlay.setImageResource(R.drawable.ic_play_music)
                    }
                }
                .setOnClickListener { im ->
                    serviceInstance?.apply {
                        if (isServiceRunning) {
                            val mIntent = Intent(im.context, AudioPlayerService::class.java)
                            if (isPlaying)
                                mIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                            else
                                mIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                            im.context.startService(mIntent)
                        }
                    }
                }

        // Previous and next are only sent while the service reports it is running.
        requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentPreviousIV)
                .setOnClickListener {
                    serviceInstance?.apply {
                        if (isServiceRunning) {
                            val mIntent = Intent(context, AudioPlayerService::class.java)
                            mIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_PREVIOUS"
                            context?.startService(mIntent)
                        }
                    }
                }

        requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentNextIV)
                .setOnClickListener {
                    serviceInstance?.apply {
                        if (isServiceRunning) {
                            val mIntent = Intent(context, AudioPlayerService::class.java)
                            mIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_NEXT"
                            context?.startService(mIntent)
                        }
                    }
                }

        // The tint shows the service's repeat flag: primary colour when on, secondary when off. A
        // click flips the flag and the tint together.
        requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentRepeatIV)
                .also { imRepeat ->
                    serviceInstance?.apply {
                        if (repeatMode)
                            imRepeat.setColorFilter(ActorStyle.getTextPrimaryColor(imRepeat.context))
                        else
                            imRepeat.setColorFilter(ActorStyle.getTextSecondaryColor(imRepeat.context))
                    }
                }
                .setOnClickListener { im ->
                    serviceInstance?.apply {
                        if (repeatMode) {
                            (im as AppCompatImageView).setColorFilter(ActorStyle.getTextSecondaryColor(im.context))
                            repeatMode = false
                        } else {
                            (im as AppCompatImageView).setColorFilter(ActorStyle.getTextPrimaryColor(im.context))
                            repeatMode = true
                        }
                    }
                }

        // Shuffle works the same way as repeat: the tint follows the service flag, and a click
        // flips both.
        requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentShuffleIV)
                .also { imShuffle ->
                    serviceInstance?.apply {
                        if (shuffleMode)
                            imShuffle.setColorFilter(ActorStyle.getTextPrimaryColor(imShuffle.context))
                        else
                            imShuffle.setColorFilter(ActorStyle.getTextSecondaryColor(imShuffle.context))
                    }
                }
                .setOnClickListener { im ->
                    serviceInstance?.apply {
                        if (shuffleMode) {
                            (im as AppCompatImageView).setColorFilter(ActorStyle.getTextSecondaryColor(im.context))
                            shuffleMode = false
                        } else {
                            (im as AppCompatImageView).setColorFilter(ActorStyle.getTextPrimaryColor(im.context))
                            shuffleMode = true
                        }
                    }
                }

        // Every 250 ms the polling task copies the service's seek position into the seek bar. It
        // stops rescheduling once the service stops running or the position passes the bar's max.
        val updateSeekBarHandler = Handler()
        val updateSeekBarTask: Runnable = object : Runnable {
            override fun run() {
                if (serviceInstance?.isServiceRunning == true) {
                    requireView().findViewById<SeekBar>(R.id.audioPlayerFragmentProgressSB)?.also { seekBar ->
                        val currentPosition = serviceInstance!!.seek
                        if (currentPosition <= seekBar.max) {
                            seekBar.progress = currentPosition
                            updateSeekBarHandler.postDelayed(this, 250)
                        }
                    }
                }
            }
        }


        // Cancels the loop from an earlier updateControlLayout call so that only one polling task
        // moves the bar.
        seekBarTask?.let { seekBarHandler?.removeCallbacks(it) }
        seekBarHandler = updateSeekBarHandler
        seekBarTask = updateSeekBarTask

        // The service calls back under this key. The sheet callback removes the same key when the
        // sheet is hidden.
        serviceInstance!!.setUpdater("im.actor.sdk.controllers.media.controller.BOTTOM_SHEET", object : UpdateUi {
            // Error, pause and stop all cancel polling and show the play icon. Stop also resets
            // the bar to zero.
            override fun onError(model: AudioModel?) {
                updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentPlayIV)
                        .setImageResource(R.drawable.ic_play_music)

            }

            override fun onPauseMusic(model: AudioModel?) {
                updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentPlayIV)
                        .setImageResource(R.drawable.ic_play_music)

            }

            override fun onResumeMusic(model: AudioModel?) {
                // Resuming restarts polling and switches the icon to pause.
                updateSeekBarHandler.postDelayed(updateSeekBarTask, 250)
                requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentPlayIV)
                        .setImageResource(R.drawable.ic_pause_music)

            }

            override fun onStopMusic(model: AudioModel?) {
                updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                requireView().findViewById<AppCompatImageView>(R.id.audioPlayerFragmentPlayIV)
                        .setImageResource(R.drawable.ic_play_music)
                requireView().findViewById<SeekBar>(R.id.audioPlayerFragmentProgressSB)
                        .progress = 0
            }

            override fun onStopService(currentAudio: AudioModel?) {
                // Made hideable first so that hide() reaches STATE_HIDDEN, which in turn finishes
                // the activity.
                bottomSheetBehavior!!.isHideable = true
                hide()
            }

            override fun onPlayNewMusic(currentAudio: AudioModel?) {
                // A new track rebuilds the whole control layout, which includes a fresh polling
                // task.
                currentAudio?.apply {
                    updateControlLayout(this)
                }
            }
        })

        // Polling starts only if the track is already playing. Otherwise onResumeMusic starts it
        // later.
        serviceInstance?.apply {
            if (isPlaying) {
                updateSeekBarHandler.postDelayed(updateSeekBarTask, 250)
            }
        }

        requireView().findViewById<SeekBar>(R.id.audioPlayerFragmentProgressSB)
                .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // The elapsed label follows every progress change, both from the user and from
                    // the polling task.
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        requireView().findViewById<TextView>(R.id.audioPlayerFragmentNowSecondTV).text =
                            formatNumber(
                                    messenger().formatter.formatDuration(progress / 1000)
                            )
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        // Polling stops while the user drags, so the task does not move the thumb
                        // under their finger.
                        updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        seekBar ?: return

                        // A local copy of the field lets the null check below smart-cast.
                        val serviceInstance = serviceInstance

                        // A drop before the end seeks there. A drop at the end seeks to 10 ms
                        // before max, for example 184990 for a 185 s track.
                        if (seekBar.progress < duration * 1000 && serviceInstance != null)
                            serviceInstance.seekTo(seekBar.progress)
                        else
                            serviceInstance?.seekTo(seekBar.max - 10)

                        // Any pending task is removed before rescheduling, so the drag never
                        // leaves two polling loops running.
                        updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                        serviceInstance?.apply {
                            if (isPlaying) {
                                updateSeekBarHandler.postDelayed(updateSeekBarTask, 250)
                            }
                        }
                    }
                })
    }

    /**
     * Returns true when the back press was used to close the sheet. It returns false when the
     * sheet was never shown or is already hidden.
     */
    fun onBackPressed(): Boolean {
        if (!isBottomSheetActive || bottomSheetBehavior == null)
            return false

        // Together these tests come down to any state other than STATE_HIDDEN.
        if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED ||
                bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_SETTLING ||
                bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED ||
                bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HIDDEN) {
            // Forced hideable so the sheet goes to STATE_HIDDEN and the activity finishes, even
            // from the expanded state.
            bottomSheetBehavior!!.isHideable = true
            hide()
            return true
        }

        return false
    }

    /**
     * Returns null when the container holds no fragment or holds a fragment of another type.
     */
    private fun findForwardSheet(): ForwardFragment? {
        return parentFragmentManager.findFragmentById(R.id.AudioPlayerActivityFastForwardContainer) as? ForwardFragment
    }
}
