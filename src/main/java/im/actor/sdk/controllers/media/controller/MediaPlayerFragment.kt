/*
 * Shows a swipeable full-screen pager of a conversation's photo and video messages, starting at
 * the message named in the arguments, with a toolbar, caption sheet, bottom bar and seek bar laid
 * over it. initialData builds the adapter's message list from the conversation engine. Each page
 * change clears currentViewHolder and reattaches it through a delayed lookup, after which
 * onNewPageSelected refreshes the title, the menu and the message info. Holders report download,
 * playback and tap events back through MediaPlayerCallBack, and every such callback is ignored
 * unless it comes from currentViewHolder while the fragment is visible. The toolbar and bottom
 * bars are shown and hidden together, and showing them arms a five-second timer that hides them
 * again if a video is then playing and the seek bar is not being dragged.
 */
package im.actor.sdk.controllers.media.controller

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.exoplayer2.PlaybackException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gw.swipeback.SwipeBackLayout

import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileCallback
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Runtime
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.media.adapter.MediaPlayerAdapter
import im.actor.sdk.controllers.media.adapter.MediaPlayerBaseViewHolder
import im.actor.sdk.controllers.media.adapter.MediaPlayerVideoHolder
import im.actor.sdk.databinding.DeleteDialogBinding
import im.actor.sdk.databinding.FragmentMediaPlayerBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.spanLinks
import im.actor.sdk.view.MaterialInterpolator
import im.actor.sdk.view.MaxHeightNestedScrollView

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment is also the MediaPlayerCallBack handed to MediaPlayerAdapter, so the page holders
 * call straight back into it.
 */
class MediaPlayerFragment : BaseFragment(), MediaPlayerCallBack {

    /**
     * Holds a value only between onCreateView and onDestroyView. The binding getter throws outside
     * that span, so delayed work checks _binding itself before touching views.
     */
    private var _binding: FragmentMediaPlayerBinding? = null
    private val binding get() = _binding!!

    /**
     * Decoded from the EXTRA_CHAT_PEER argument in initialData, so it is ready before any view
     * callback reads it.
     */
    private lateinit var peer: Peer
    private lateinit var adapter: MediaPlayerAdapter
    /**
     * Assigned in onCreateOptionsMenu once a holder is attached. The save action later disables
     * and retitles its save item.
     */
    lateinit var menu: Menu

    /**
     * Both getters read live state: the pager's selected index, and the adapter item at that
     * index. They need the view binding and an initialized adapter.
     */
    private val currentPosition get() = binding.mediaPlayerFragmentViewPagerVP.currentItem
    private val currentMessage get() = adapter.items[currentPosition]

    /**
     * Created once from the caption scroll view in initCaptionBottomSheet. Later calls only change
     * its heights.
     */
    private lateinit var captionBottomSheetBehaviour: BottomSheetBehavior<MaxHeightNestedScrollView>

    /**
     * True from touch start to touch stop on the seek bar. While true, progress reports from the
     * player do not move the thumb, and the auto-hide runnable leaves the bars shown.
     */
    private var isProgressBarDragging = false

    /**
     * The holder of the page the user sees. It is null from a page change until the delayed attach
     * succeeds, and every callback filter compares against it.
     */
    private var currentViewHolder: MediaPlayerBaseViewHolder<*>? = null

    /**
     * Set to true when PiP is requested from the menu, then kept in step by
     * onPictureInPictureModeChanged. onPause reads it to keep a video playing in PiP.
     */
    private var isInPipMode = false

    /**
     * Set when a swipe-back gesture completes, so that onPause can drop the activity's exit
     * transition.
     */
    private var isSwiped = false

    /**
     * Comes from the "deletable" argument, which defaults to true. When false, the delete item is
     * hidden whatever the peer type.
     */
    private var deletable = true

    /**
     * Bound to the main looper, so the hide runnable touches views on the UI thread.
     */
    private val hideSystemBarHandler = Handler(Looper.getMainLooper())
    private val hideSystemBarRunnable: Runnable = Runnable {
        // Bars are hidden only if all four conditions still hold when the timer fires. Otherwise
        // they stay until the next toggle or show. The cast runs only after the VIDEO check has
        // passed.
        if (isVisible &&
            currentViewHolder?.mediaType == MediaType.VIDEO &&
            (currentViewHolder as MediaPlayerVideoHolder).isPlaying &&
            !isProgressBarDragging
        ) {
            setSystemBarVisibility(
                isVisible = false,
                withAnimation = true
            )
        }
    }

    init {
        // Without this flag the host would never call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Runs before any view exists, so peer and adapter are ready when onViewCreated wires the
        // pager.
        initialData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMediaPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initSwipeBackLayout()
        initViewPager()
        initCaptionBottomSheet()
        // Showing the bars here also arms the hide timer. No holder is attached yet, so the
        // runnable hides them only if a playing video is current by the time it fires.
        setSystemBarVisibility(
            isVisible = true,
            withAnimation = false
        )
    }

    override fun onPause() {
        super.onPause()
        // Android pauses the activity when it enters picture-in-picture, so playback is stopped
        // only outside PiP. A video in the PiP window keeps running.
        if (!isInPipMode) {
            (currentViewHolder as? MediaPlayerVideoHolder)?.setPlaying(false)
        }
        if (isSwiped) {
            // The swipe gesture has already moved the content away, so the activity's closing
            // animation is turned off.
            activity?.overridePendingTransition(0, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Holders are found through the pager, which is reached through binding, so this must run
        // before _binding is cleared.
        releaseHolders()
        _binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // No menu is inflated until a holder is attached. The attach step calls updateOptionsMenu,
        // which invalidates the menu so this runs again.
        val currentViewHolder = currentViewHolder ?: return
        inflater.inflate(R.menu.media_player, menu)
        this.menu = menu

        // Open, share and save appear only after the current media is downloaded. "Open in" is
        // never offered for photos.
        val isMediaDownloaded = currentViewHolder.isDownloaded
        menu.findItem(R.id.openIn).isVisible =
            isMediaDownloaded && currentViewHolder.mediaType != MediaType.PHOTO
        with(menu.findItem(R.id.pipMode)) {
            isVisible = isPipModeVisible()
            isEnabled = currentViewHolder.mediaType == MediaType.VIDEO &&
                    (currentViewHolder as MediaPlayerVideoHolder).isPlaying
        }
        menu.findItem(R.id.share).isVisible = isMediaDownloaded
        menu.findItem(R.id.save).isVisible = isMediaDownloaded
        // In a private chat, delete is shown whenever deletable is true. In a group it needs a
        // known group and a non-guest user, and then either admin-editing rights or a non-channel
        // group where the current message is the user's own. For example, a plain member sees
        // delete on their own photo in a group, but not in a channel.
        menu.findItem(R.id.delete).isVisible =
            if (!deletable) false else if (peer.peerType == PeerType.PRIVATE) true else {
                val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
                group != null && !(group?.isGuest?.get() == true || group?.isCanEditAdmins?.get() != true &&
                        (group?.groupType == GroupType.CHANNEL ||
                                currentMessage.senderId != ActorSDKMessenger.myUid()))
            }

        val menuIconTintColor = Color.WHITE
        val disabledMenuIconTintColor = Color.GRAY
        // Each icon is mutated before tinting, so the tint does not spread to other users of the
        // same drawable. The PiP icon turns grey while that item is disabled, meaning the current
        // page is not a playing video.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val icon = menuItem.icon?.mutate()
            icon?.let {
                DrawableCompat.setTint(
                    it,
                    if (menuItem.itemId == R.id.pipMode && !menuItem.isEnabled) {
                        disabledMenuIconTintColor
                    } else {
                        menuIconTintColor
                    }
                )
            }
            menuItem.icon = icon
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (val currentId = item.itemId) {
            R.id.openIn,
            R.id.share,
            R.id.save -> {
                // In non-single mode, initialData kept only photo and video messages with a
                // FileRemoteSource. The source check below still guards messages loaded in single
                // mode.
                val content = currentMessage.content as DocumentContent
                if (content.source is FileRemoteSource) {
                    val remoteSource = (content.source as FileRemoteSource)
                    val reference = remoteSource.fileReference
                    // If the file is not yet downloaded, the callback only starts the download and
                    // the chosen action does not run. The action runs only from onDownloaded,
                    // using the item id captured in currentId.
                    ActorSDKMessenger.messenger().requestState(reference.fileId, object : FileCallback {
                        override fun onNotDownloaded() {
                            ActorSDKMessenger.messenger().startDownloading(reference)
                        }

                        override fun onDownloading(progress: Float) {

                        }

                        override fun onDownloaded(fileReference: FileSystemReference?) {
                            when {
                                currentId == R.id.openIn -> {
                                    startActivity(
                                        Intents.openDoc(
                                            context,
                                            content.name,
                                            fileReference?.getDescriptor(),
                                        )
                                    )
                                }
                                currentId == R.id.share -> {
                                    startActivity(
                                        Intents.shareDoc(
                                            context,
                                            content.name,
                                            fileReference?.getDescriptor()
                                        )
                                    )
                                }
                                currentId == R.id.save -> {
                                    // After a successful save, the save item is disabled and
                                    // retitled in the current menu. The next invalidation inflates
                                    // a fresh menu, so the item returns to its normal state there.
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        if (
                                            ImageHelper.saveToSpecificFolder(
                                                content = content,
                                                fileDescriptor = fileReference?.descriptor,
                                                context = requireActivity()
                                            )
                                        ) {
                                            menu.findItem(R.id.save).isEnabled = false
                                            menu.findItem(R.id.save).setTitle(R.string.menu_saved)
                                        }
                                    }
                                }
                            }
                        }
                    })
                }
            }
            R.id.pipMode -> {
                if (isPipModeVisible() && (currentViewHolder as MediaPlayerVideoHolder).isPlaying) {
                    // Set before entering PiP, because onPause fires during the transition and
                    // must already see PiP mode so it keeps playback running.
                    isInPipMode = true
                    requireActivity().enterPictureInPictureMode(
                        getPipModeParam(isPlaying = (currentViewHolder as MediaPlayerVideoHolder).isPlaying)
                    )
                }
            }
            R.id.forward -> {
                // Assumes the host activity is MediaPlayerActivity. Forwarding happens only when
                // that activity holds a forward fragment, and the bars are then hidden so they do
                // not cover it.
                val activity = requireActivity() as MediaPlayerActivity
                val forwardFragment = activity.findForwardFragment()
                if (forwardFragment != null) {
                    forwardFragment.onForwardMessage(arrayOf(currentMessage), null, peer)
                    setSystemBarVisibility(
                        isVisible = false,
                        withAnimation = true
                    )
                }
            }
            R.id.showAllMedia -> {
                // A private peer opens the user's profile. Any other peer type opens group info.
                if (peer.peerType == PeerType.PRIVATE) {
                    ActorSDKLauncher.startProfileActivity(
                        requireContext(), peer.peerId
                    )
                } else {
                    ActorSDK.sharedActor().startGroupInfoActivity(
                        requireContext(), peer
                    )
                }
            }
            R.id.delete -> deleteMessages(arrayOf(currentMessage))
        }

        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A rotation changes the caption sheet's peek and maximum heights, so they are recomputed.
        // The current holder gets the same configuration.
        initCaptionBottomSheet()
        currentViewHolder?.onConfigurationChanged(newConfig)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Bars are hidden while in PiP and shown again on return. The toggle receiver is
        // registered only while PiP lasts, so each unregister follows a register.
        isInPipMode = isInPictureInPictureMode
        setSystemBarVisibility(
            isVisible = !isInPictureInPictureMode,
            withAnimation = false
        )
        if (isInPictureInPictureMode) {
            registerToggleReceiver()
        } else {
            unregisterToggleReceiver()
        }
    }

    private fun registerToggleReceiver() {
        // The filter matches the action of the broadcast PendingIntent built in getPipModeParam,
        // so the PiP window's button reaches toggleBroadcastReceiver.
        requireContext().registerReceiver(
            toggleBroadcastReceiver,
            IntentFilter(MEDIA_PLAYER_ACTION_TOGGLE_VIDEO)
        )
    }

    private fun unregisterToggleReceiver() {
        requireContext().unregisterReceiver(toggleBroadcastReceiver)
    }

    // Toggles playback from the picture-in-picture remote action
    private val toggleBroadcastReceiver = object : BroadcastReceiver() {
        // Flips the current holder between playing and paused. The broadcast is ignored when the
        // current page is a photo or no holder is attached.
        override fun onReceive(context: Context, intent: Intent) {
            (currentViewHolder as? MediaPlayerVideoHolder)?.let { videoHolder ->
                videoHolder.setPlaying(!videoHolder.isPlaying)
            }
        }
    }

    /**
     * Reads the peer and message id, defaulting to 0, and the mode flags. Single mode shows only
     * the opening message. Otherwise it keeps photo and video messages with a remote source: with
     * "lod_full" set, or when the opening message has no parentId (null, 0 or -1), all of them
     * qualify; else only those sharing its parentId. For example, opening a message with parentId
     * 42 lists only parentId-42 media.
     */
    private fun initialData() {
        val messages: MutableList<Message>
        val bundle = requireArguments()
        peer = Peer.fromUniqueId(bundle.getLong(Intents.EXTRA_CHAT_PEER, 0))
        val provider = ActorSDKMessenger.messenger().moduleContext.messagesModule

        val message = provider.getConversationEngine(peer).getValue(
            bundle.getLong(Intents.EXTRA_MESSAGE_ID, 0)
        ) as Message

        val isLoadFull = bundle.getBoolean("lod_full", false)
        val isSingleMode = bundle.getBoolean("media_single_mode", false)
        deletable = bundle.getBoolean("deletable", true)

        val parentId = message.parentId
        if (isSingleMode) {
            messages = mutableListOf(message)
        } else {
            messages = provider.getConversationEngine(peer).items
                .filter { msg ->
                    (msg.content is PhotoContent || msg.content is VideoContent) &&
                            (msg.content as DocumentContent).source is FileRemoteSource &&
                            (isLoadFull || parentId == null || parentId == 0L || parentId == -1L || msg.parentId == parentId)
                }.toMutableList()
        }

        // On a second call (from onNewIntent) the adapter is reused. Only its firstMessageId
        // changes, so the autoplay in onNewPageSelected targets the new opening message.
        if (!::adapter.isInitialized) {
            adapter = MediaPlayerAdapter(message.rid, this)
        } else {
            adapter.firstMessageId = message.rid
        }
        // The adapter gets its own ArrayList copy of the filtered messages.
        adapter.items = ArrayList(messages)
    }

    /**
     * ViewPager2's first child is its internal RecyclerView. The lookup returns null when that
     * page is not laid out yet or its holder is not a media holder.
     */
    private fun getViewHolder(position: Int): MediaPlayerBaseViewHolder<*>? {
        val rv = binding.mediaPlayerFragmentViewPagerVP.get(0) as? RecyclerView
        val viewHolder = rv?.findViewHolderForAdapterPosition(position)
        return viewHolder as? MediaPlayerBaseViewHolder<*>
    }

    /**
     * Builds PiP parameters with a single remote action. Its icon shows pause while playing and
     * play otherwise, and its immutable broadcast PendingIntent, request code 1, carries the
     * toggle action. The window ratio is fixed at 16:9.
     */
    private fun getPipModeParam(isPlaying: Boolean): PictureInPictureParams {
        val flag = PendingIntent.FLAG_IMMUTABLE
        val intent = Intent(MEDIA_PLAYER_ACTION_TOGGLE_VIDEO)
        val pendingIntent = PendingIntent.getBroadcast(requireContext(), 1, intent, flag)
        val action = RemoteAction(
            Icon.createWithResource(
                requireContext(),
                if (isPlaying) R.drawable.ic_pause_music else R.drawable.ic_play_music
            ),
            "", "",
            pendingIntent
        )
        val params = PictureInPictureParams.Builder()
            .setActions(listOf(action))
            .setAspectRatio(Rational(16, 9))
            .build()
        return params
    }

    /**
     * The toolbar starts shifted up by its own height and fully transparent. setToolbarVisibility
     * later slides and fades it in.
     */
    private fun initToolbar() {
        binding.mediaPlayerFragmentToolbar.run {
            overflowIcon?.colorFilter = BlendModeColorFilterCompat
                .createBlendModeColorFilterCompat(
                    Color.WHITE,
                    BlendModeCompat.SRC_IN
                )
            setTitleTextColor(Color.WHITE)
            top = -height
            alpha = 0F
        }
        setSupportActionBar(binding.mediaPlayerFragmentToolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayShowCustomEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_back_white)
        }
    }

    /**
     * Both swipe-back layouts share one listener. While dragging, the top layout's background
     * fades with the swipe, so fraction 0.5 gives alpha (1 - 0.5) * 255 = 127. The bars are hidden
     * at once.
     */
    private fun initSwipeBackLayout() {
        val listener = object: SwipeBackLayout.OnSwipeBackListener {
            override fun onViewPositionChanged(
                mView: View?,
                swipeBackFraction: Float,
                swipeBackFactor: Float
            ) {
                binding.mediaPlayerFragmentSwipeBackLayoutTop.background.alpha =
                    ((1 - swipeBackFraction) * 255).toInt()
                setSystemBarVisibility(
                    isVisible = false,
                    withAnimation = false
                )
            }

            override fun onViewSwipeFinished(mView: View?, isEnd: Boolean) {
                // isEnd marks a completed dismiss swipe. The flag is set before finish so onPause
                // sees it.
                if (isEnd) {
                    isSwiped = true
                    activity?.finish()
                }
            }
        }
        binding.mediaPlayerFragmentSwipeBackLayoutTop.run {
            background.alpha = 255
            setSwipeBackListener(listener)
        }

        binding.mediaPlayerFragmentSwipeBackLayoutBottom.setSwipeBackListener(listener)
    }

    private fun initViewPager() {
        binding.mediaPlayerFragmentViewPagerVP.run {
            // Keeps one neighbouring page on each side bound, so swipes show ready pages.
            offscreenPageLimit = 1
            adapter = this@MediaPlayerFragment.adapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The old page is detached at once, while the new holder is looked up 100 ms
                    // later. This gives the pager time to lay out and bind the selected page. A
                    // lookup that finds no holder yet is tried again after the same delay.
                    currentViewHolder?.onDetach()
                    currentViewHolder = null
                    attachSelectedPage(position)
                }
            })
            // Jumps without animation to the index of the message the screen was opened for.
            setCurrentItem(this@MediaPlayerFragment.adapter.getFirstMessageIndex(), false)
        }
    }

    /**
     * The guard drops a lookup when the view is gone, when the user has since moved to another
     * page, or when a holder is already attached. For example, swiping twice within 100 ms leaves
     * the first lookup seeing a different currentPosition, so only the newer call attaches.
     */
    private fun attachSelectedPage(position: Int) {
        Runtime.postDelayedToMainThread({
            if (_binding != null && currentPosition == position && currentViewHolder == null) {
                val holder = getViewHolder(position)
                if (holder == null) {
                    attachSelectedPage(position)
                } else {
                    currentViewHolder = holder
                    holder.onAttach()
                    onNewPageSelected(adapter.items[position], holder.mediaType)
                }
            }
        }, 100)
    }

    /**
     * Heights come from the screen height. In portrait, peek is 1/5 and maximum 1/2, so a 1920 px
     * screen gives 384 and 960. In landscape, peek is 1/3 and maximum height / 1.5, so 1080 px
     * gives 360 and 720.
     */
    private fun initCaptionBottomSheet() {
        if (!::captionBottomSheetBehaviour.isInitialized) {
            captionBottomSheetBehaviour = BottomSheetBehavior.from(
                binding.mediaPlayerFragmentCaptionContainerNSV
            )
        }

        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val (peekHeight, maxHeight) = if (isPortrait) {
            Screen.getHeight() / 5 to Screen.getHeight() / 2
        } else {
            Screen.getHeight() / 3 to (Screen.getHeight() / 1.5).toInt()
        }
        captionBottomSheetBehaviour.peekHeight = peekHeight
        binding.mediaPlayerFragmentCaptionContainerNSV.setMaxHeight(maxHeight)
    }

    /**
     * The bottom bar's current visibility is the state being flipped.
     */
    private fun toggleSystemBarVisibility() {
        setSystemBarVisibility(
            isVisible = !(binding.mediaPlayerFragmentBottomBarCL.isVisible),
            withAnimation = true
        )
    }

    /**
     * Only showing re-arms the hide timer; hiding leaves any pending runnable in place. The
     * holder's centre actions, the toolbar and the bottom bars always move together.
     */
    private fun setSystemBarVisibility(isVisible: Boolean, withAnimation: Boolean) {
        if (isVisible) startHideSystemBarTimer()
        currentViewHolder?.setCenterActionsContainerVisibility(isVisible, withAnimation)
        setToolbarVisibility(isVisible, withAnimation)
        setBottomBarVisibility(isVisible, withAnimation)
    }

    private fun startHideSystemBarTimer() {
        // Removing before posting keeps at most one pending hide, so each show restarts the 5000
        // ms countdown.
        stopSystemBarTimer()
        hideSystemBarHandler.postDelayed(hideSystemBarRunnable, HIDE_SYSTEM_BAR_TIMER_THRESHOLD)
    }

    private fun stopSystemBarTimer() {
        hideSystemBarHandler.removeCallbacks(hideSystemBarRunnable)
    }

    private fun setToolbarVisibility(isVisible: Boolean, withAnimation: Boolean) {
        with (
            binding.mediaPlayerFragmentToolbar
        ) {
            // Clearing the running animation first lets a quick show-hide-show end in the last
            // requested state. Showing takes 420 ms and hiding 300 ms, or 0 ms without animation,
            // which applies the end state at once.
            clearAnimation()
            if (isVisible) {
                animate()
                    .setInterpolator(MaterialInterpolator())
                    .y(0F)
                    .alpha(1F)
                    .setDuration(if (withAnimation) 420L else 0)
                    .start()
            } else {
                animate()
                    .setInterpolator(MaterialInterpolator())
                    .y(-1F * height)
                    .alpha(0F)
                    .setDuration(if (withAnimation) 300L else 0)
                    .start()
            }
        }
    }

    /**
     * The caption container and the bottom bar are shown or hidden as a pair.
     */
    private fun setBottomBarVisibility(isVisible: Boolean, withAnimation: Boolean) {
        with (binding.mediaPlayerFragmentCaptionContainerCL) {
            isVisible.let {
                if (it) ViewUtils.showView(this, withAnimation, withAnimation)
                else ViewUtils.goneView(this, withAnimation, withAnimation)
            }
        }

        with (binding.mediaPlayerFragmentBottomBarCL) {
            isVisible.let {
                if (it) ViewUtils.showView(this, withAnimation, withAnimation)
                else ViewUtils.goneView(this, withAnimation, withAnimation)
            }
        }
    }

    /**
     * The control bar is hidden on every page change and comes back only when a video reports that
     * it is playing. Autoplay happens once, for the opening message only: firstMessageId is
     * cleared afterwards, so returning to that page does not restart it.
     */
    private fun onNewPageSelected(
        currentMessage: Message,
        mediaType: MediaType
    ) {
        updateToolbar()
        updateOptionsMenu()
        updateMessageInfo(currentMessage)
        gone(binding.mediaPlayerFragmentControlBarLL)
        when (mediaType) {
            MediaType.PHOTO -> updateBottomBarForImage()
            MediaType.VIDEO -> {
                updateBottomBarForVideo()
                val holder = currentViewHolder as MediaPlayerVideoHolder
                if (adapter.firstMessageId != null && adapter.firstMessageId == currentMessage.rid) {
                    holder.setPlaying(true)
                    adapter.firstMessageId = null
                }
            }
        }
    }

    /**
     * In right-to-left layouts the index counts up as position + 1. Otherwise it counts down from
     * the end. With 10 items at position 2, the first format argument is 3 in RTL and 8 otherwise,
     * and the second is 10.
     */
    private fun updateToolbar() {
        setTitle(LayoutUtil.formatNumber(
            getString(
                R.string.media_viewpager_count,
                if (LayoutUtil.isRTL()) {
                    currentPosition + 1
                } else {
                    adapter.itemCount - currentPosition
                },
                adapter.itemCount
            )
        ))
    }

    private fun updateOptionsMenu() {
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * The sender line is empty when the user is unknown. The time line shows the full date, then
     * the file size in parentheses.
     */
    private fun updateMessageInfo(currentMessage: Message) {
        binding.mediaPlayerFragmentMessageSenderTV.text =
            ActorSDKMessenger.users().getOrNull(currentMessage.senderId.toLong())?.completeName?.get()
                ?: ""
        val content = currentMessage.content as DocumentContent
        updateCaption(content.caption?.text)
        binding.mediaPlayerFragmentMessageTimeTV.text = LayoutUtil.formatNumber(
            "${
                ActorSDKMessenger.messenger().getFormatter().formatDateFull(currentMessage.date)
            } (${
                ActorSDKMessenger.messenger().getFormatter().formatFileSize(content.source.size)
            })"
        )
        showView(
            binding.mediaPlayerFragmentMessageInfoLL,
            true,
            true
        )
    }

    /**
     * Links are spanned before smileys are replaced, using the text view's font metrics. Each page
     * resets the scroll and collapses the sheet, and the sheet is hidden when the final text is
     * blank.
     */
    private fun updateCaption(caption: String?) {
        with (binding.mediaPlayerFragmentCaptionTV) {
            spanLinks(caption)
            val spanned = text.replaceSmiles(paint.fontMetricsInt)
            text = spanned
        }

        with (binding.mediaPlayerFragmentCaptionContainerNSV) {
            this.scrollTo(0, 0)
            captionBottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
            visibility = if (binding.mediaPlayerFragmentCaptionTV.text.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * The bar always runs from 0 to 1000 whatever the video's length. The listener is rebuilt for
     * each prepared video so that it captures that video's duration, and the 0..1000 value is
     * passed unchanged to the holder's seekTo when dragging stops.
     */
    private fun initSeekBar(durationMillis: Long) {
        with (binding.mediaPlayerFragmentSeekBarSB) {
            progress = 0
            max = MAX_VIDEO_SEEKBAR_VALUE

            setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    binding.mediaPlayerFragmentTimeTV.text = formatDuration(durationMillis, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    isProgressBarDragging = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isProgressBarDragging = false
                    (currentViewHolder as MediaPlayerVideoHolder).seekTo(seekBar.progress)
                }
            })
        }
        binding.mediaPlayerFragmentTimeTV.text = formatDuration(durationMillis, 0)
    }

    /**
     * "Delete for both" is offered only in a private chat, and only when every message was sent by
     * the current user within the last 24 * 3600 * 1000 = 86,400,000 ms. A message from the user
     * 25 hours old turns it off. When offered, the checkbox starts checked; otherwise the dialog
     * has no custom view and revoke stays false. Confirming deletes and finishes the activity.
     */
    private fun deleteMessages(messages: Array<Message>) {
        val rids = LongArray(messages.size)
        var isDeleteForAll = true
        for (i in messages.indices) {
            if (messages[i].senderId != ActorSDKMessenger.myUid() ||
                messages[i].date + 24 * 3600 * 1000 < Date().time
            ) {
                isDeleteForAll = false
            }
            rids[i] = messages[i].rid
        }
        val uid: UserVM? = if (peer.peerType != PeerType.PRIVATE) {
            isDeleteForAll = false
            null
        } else {
            ActorSDKMessenger.users().get(peer.peerId.toLong())
        }
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(
            getString(
                if (messages.size > 1) {
                    R.string.alert_delete_messages_text
                } else {
                    R.string.alert_delete_messages_text_single
                }
            ).replace("{0}", " " + messages.size)
        )
        val binding = DeleteDialogBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )
        if (isDeleteForAll) {
            binding.revoke.run {
                // uid is non-null here, because isDeleteForAll survives only for private peers,
                // where uid was looked up.
                text = getString(R.string.alert_delete_messages_for_both, uid!!.completeName.get())
                typeface = Fonts.light()
                isChecked = true
            }

            builder.setView(binding.root)
        } else {
            binding.revoke.isChecked = false
        }
        builder.setPositiveButton(
            R.string.dialog_delete
        ) { dialog, which ->
            ActorSDKMessenger.messenger()
                .deleteMessages(peer, rids, binding.revoke.isChecked)
            finishActivity()
        }
        builder.setNegativeButton(
            R.string.dialog_cancel
        ) { dialog, which ->
            dialog?.cancel()
        }
        builder.show()
    }

    /**
     * Only holders currently laid out are found. Pages that were never bound or were recycled
     * return null and are skipped.
     */
    private fun releaseHolders() {
        for (i in 0 until adapter.itemCount) {
            getViewHolder(i)?.unbind()
        }
    }

    private fun isPipModeVisible() = false

    private fun updateBottomBarForImage() {}

    private fun updateBottomBarForVideo() {}

    override fun onLoadMore() {

    }

    /**
     * Download state changes refresh the menu, because open, share and save visibility depend on
     * isDownloaded.
     */
    override fun onNotDownloaded(holder: MediaPlayerBaseViewHolder<*>) {
        if (isVisible && holder == currentViewHolder) {
            updateOptionsMenu()
        }
    }

    override fun onDownloading(holder: MediaPlayerBaseViewHolder<*>) {
        if (isVisible && holder == currentViewHolder) {
            updateOptionsMenu()
        }
    }

    override fun onDownloaded(holder: MediaPlayerBaseViewHolder<*>) {
        if (isVisible && holder == currentViewHolder) {
            updateOptionsMenu()
        }
    }

    /**
     * The seek bar is built only once the current video reports its duration.
     */
    override fun onVideoPrepared(holder: MediaPlayerBaseViewHolder<*>, duration: Long) {
        if (isVisible && holder == currentViewHolder) {
            initSeekBar(duration)
        }
    }

    override fun onVideoPlayingStateChanged(
        holder: MediaPlayerBaseViewHolder<*>,
        isPlaying: Boolean
    ) {
        // When playback starts, the hide countdown restarts and the control bar replaces the
        // message info. In PiP, the remote action icon is updated to match.
        if (isVisible && holder == currentViewHolder) {
            updateOptionsMenu()
            if (isPlaying) {
                startHideSystemBarTimer()
                showView(
                    binding.mediaPlayerFragmentControlBarLL,
                    true,
                    true
                )
                gone(binding.mediaPlayerFragmentMessageInfoLL)
            }

            if (isPipModeVisible() && isInPipMode) {
                requireActivity().setPictureInPictureParams(getPipModeParam(isPlaying))
            }
        }
    }

    override fun onVideoProgress(holder: MediaPlayerBaseViewHolder<*>, progress: Int) {
        if (isVisible && holder == currentViewHolder) {
            // While the user drags, player progress does not move the thumb under the finger.
            if (!isProgressBarDragging) {
                binding.mediaPlayerFragmentSeekBarSB.progress = progress
            }
        }
    }

    /**
     * At the end of a video the bar is reset to 0 and the bars come back, except in PiP, where
     * they stay hidden.
     */
    override fun onVideoEnded(holder: MediaPlayerBaseViewHolder<*>) {
        if (isVisible && holder == currentViewHolder) {
            binding.mediaPlayerFragmentSeekBarSB.progress = 0
            if (!isInPipMode) {
                setSystemBarVisibility(
                    isVisible = true,
                    withAnimation = true
                )
            }
        }
    }

    override fun onVideoError(holder: MediaPlayerBaseViewHolder<*>, error: PlaybackException) {
        if (isVisible && holder == currentViewHolder) {
            toastLong(R.string.error)
        }
    }

    override fun showToast(holder: MediaPlayerBaseViewHolder<*>, resourceId: Int) {
        if (isVisible && holder == currentViewHolder) {
            toast(resourceId)
        }
    }

    override fun onScreenTapped(holder: MediaPlayerBaseViewHolder<*>) {
        if (isVisible && holder == currentViewHolder) {
            toggleSystemBarVisibility()
        }
    }

    override fun getIsInPipMode() = isInPipMode

    /**
     * Old holders are released and currentViewHolder cleared before the arguments are swapped, so
     * no callback from a stale page passes the filters. The adapter is assigned again after its
     * items change, then the pager jumps to the new opening message.
     */
    fun onNewIntent(intent: Intent) {
        releaseHolders()
        currentViewHolder = null
        arguments = intent.extras
        initialData()
        with (binding.mediaPlayerFragmentViewPagerVP) {
            adapter = this@MediaPlayerFragment.adapter
            setCurrentItem(this@MediaPlayerFragment.adapter.getFirstMessageIndex(), false)
        }
    }

    companion object {
        /**
         * The delay, in milliseconds, before a playing video hides the bars.
         */
        const val HIDE_SYSTEM_BAR_TIMER_THRESHOLD = 5000L
        /**
         * The fixed seek bar scale shared by initSeekBar, formatDuration and the holder's progress
         * values.
         */
        const val MAX_VIDEO_SEEKBAR_VALUE = 1000
        /**
         * Used both for the PiP PendingIntent and for the receiver's IntentFilter, so the two must
         * match.
         */
        const val MEDIA_PLAYER_ACTION_TOGGLE_VIDEO = "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE_VIDEO"

        // Builds "mm:ss/mm:ss" from the seek bar progress (0..1000) and the total duration
        private fun formatDuration(durationMillis: Long, progress: Int): String {
            val totalSeconds = durationMillis / 1000
            // With a duration of 125,000 ms and progress 500: totalSeconds is 125 and seconds is
            // 0.5 * 125 = 62.5, truncated to 62. That gives 01:02 of 02:05, so the result is
            // "01:02/02:05".
            val seconds = (progress.toFloat() / MAX_VIDEO_SEEKBAR_VALUE * totalSeconds).toInt()
            val minute = seconds / 60
            val second = seconds % 60
            val totalMinute = totalSeconds / 60
            val totalSecond = totalSeconds % 60
            return LayoutUtil.formatNumber(buildString {
                // Values under 10 get a leading zero. Minutes of 100 or more simply print more
                // digits.
                append(if (minute < 10) "0$minute" else "$minute")
                append(":")
                append(if (second < 10) "0$second" else "$second")
                append("/")
                append(if (totalMinute < 10) "0$totalMinute" else "$totalMinute")
                append(":")
                append(if (totalSecond < 10) "0$totalSecond" else "$totalSecond")
            })
        }

        /**
         * Each holder reports one of these. It decides the menu state, the bottom bar update and
         * whether autoplay and PiP apply.
         */
        enum class MediaType {
            PHOTO,
            VIDEO
        }
    }
}
