/*
 * Shows a showcase banner row's items in a drag-reorderable list while the row is being edited,
 * and opens each item's target when it is tapped. The adapter takes item lists from the fragment's
 * live data and widths from the fragment's observer list. It sizes each cell from the cached width
 * and the Banner layout built from the RowModel. Each ViewHolder sends a tap to one target,
 * checked in this order: a peer, a URL, a live stream, media or text. For audio, the holder binds
 * to AudioPlayerService, hands it the track and unbinds at once, keeping that connection in fields
 * that onBind and unbind() clear.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.banner

import android.Manifest
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context.BIND_AUTO_CREATE
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Banner
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.util.bind
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.media.controller.AudioModel
import im.actor.sdk.controllers.media.controller.AudioPlayerService
import im.actor.sdk.controllers.media.controller.BaseAudioModel
import im.actor.sdk.controllers.media.controller.UpdateUi
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShowcaseBannerEditItemBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown
import kotlinx.coroutines.launch

/**
 * Each data or width change redraws the whole list, because every cell's width depends on the
 * row's item count and the available width.
 */
@SuppressLint("NotifyDataSetChanged")
class EditBannerAdapter(
    val fragment: BaseShowcaseFragment,
    val rowModel: RowModel,
    val recyclerViewMargin: Int
) : DragItemAdapter<RowItemModel, EditBannerAdapter.ViewHolder>(), Observer<Int> {
    /**
     * Built from rowModel once. It supplies the expected item count and, per position, the width
     * share and aspect ratio that onBind and the edit button use.
     */
    private var banner: Banner

    init {
        // Registers this adapter as an Observer<Int> with the fragment, so width updates reach
        // onChanged.
        fragment.observers += this
        // Starts empty so getItemCount and binding work before the live data delivers anything.
        mItemList = listOf()
        banner = Banner(rowModel)
        // The observation is tied to the fragment's view lifecycle, so it stops when the view is
        // destroyed.
        fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId).observe(
            fragment.viewLifecycleOwner
        ) {
            if (it != null) {
                // List equality compares elements, so an identical list skips the full redraw.
                if (mItemList == it) {
                    return@observe
                }
                // A list whose size differs from the Banner layout's count is replaced by an empty
                // one. For example, 2 items for a 3-slot banner show nothing, because percentages
                // and ratios are looked up by position.
                if (it.size != banner.getItemCount()) {
                    mItemList = listOf()
                } else {
                    mItemList = it
                }

                notifyDataSetChanged()
            }
        }
    }

    /**
     * This is 0 until the fragment reports a width. While it stays 0, onBind hides the banner
     * frame.
     */
    var widthCache = fragment.width.value ?: 0

    val itemMargin = Screen.dp(8f)

    /**
     * Receives the available width in pixels. A redraw happens only when the value actually
     * changes.
     */
    override fun onChanged(t: Int) {
        if (widthCache != t) {
            widthCache = t
            notifyDataSetChanged()
        }
    }

    /**
     * Uses the item's randomId as the stable id that DragItemAdapter relies on to track items
     * while they are dragged.
     */
    override fun getUniqueItemId(position: Int) = mItemList[position].randomId.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ShowcaseBannerEditItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = mItemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Lets DragItemAdapter do its own binding for the position before the item content is
        // filled in.
        super.onBindViewHolder(holder, position)
        holder.onBind(position)
    }
    inner class ViewHolder(val binding: ShowcaseBannerEditItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.showcaseBannerFL, true) {
        private var rowItemModel: RowItemModel? = null
        var isServiceBounded = false
        private var serviceConnection: ServiceConnection? = null

        init {
            binding.apply {
                // Pressing play on the audio view takes the same path as tapping the banner, so
                // permission checks and service binding happen in one place.
                showcaseBannerAV.playListener = {
                    showcaseBannerFL.callOnClick()
                }

                showcaseInternalIB.setOnClickListener {
                    val item = rowItemModel
                    // A null or false hasInternalShowcase both count as "no internal showcase".
                    if (item == null || item.hasInternalShowcase != true) return@setOnClickListener
                    // The lookup is suspending, so it runs in the view's lifecycle scope and is
                    // cancelled if the view goes away first.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        val showcase = fragment.viewModel.getShowcaseByParent(fragment.requirePeer(), item.randomId)
                        if (showcase != null) {
                            val activity = fragment.requireActivity()
                            activity.startActivity(ShowcaseIntents.openEditShowcase(fragment.requirePeer(), activity, showcase.randomId))
                        }
                    }
                }

                showcaseBannerFL.setOnClickListener {
                    val item = rowItemModel ?: return@setOnClickListener
                    // Only the first matching target runs: uid, then url, then liveStreamUrl, then
                    // media, then text.
                    if (item.uid != null) {
                        //
                        // Open peer
                        //
                        val peer = Peer.fromUniqueId(item.uid!!)
                        ActorSDKLauncher.openPeer(fragment.requireActivity() as BaseActivity, peer)
                    } else if (!item.url.isNullOrBlank()) {
                        // SSO runs only when the item asks for it and the configuration has an SSO
                        // bot. Otherwise the plain URL is opened.
                        if (item.isSSOEnabled == true && messenger().moduleContext.configuration.ssoBotId != null) {
                            fragment.execute(messenger().showcaseModule.getSSOToken(item.url!!))
                                .then {
                                    // The fetched token is added to the URL as the
                                    // "authentication" query parameter.
                                    AndroidMarkdown.openChrome(
                                        itemView.context,
                                        AndroidMarkdown.appendQueryParam(item.url, "authentication", it)
                                    )
                                }
                                .failure {
                                    // Also open link anyway
                                    fragment.toast(R.string.showcase_sso_failed)
                                    AndroidMarkdown.openChrome(itemView.context, item.url)
                                }
                        } else {
                            //
                            // Open URL
                            //
                            AndroidMarkdown.openChrome(itemView.context, item.url)
                        }
                    } else if (!item.liveStreamUrl.isNullOrBlank()) {
                        itemView.context.startActivity(
                            Intents.openLiveStreamPlayer(itemView.context, item.liveStreamUrl!!, null)
                        )
                    } else if (item.media != null) {
                        //
                        // Open media
                        //
                        val message = item.media
                        // Storage permission is required for every media item, videos included.
                        // Without it the user only sees a toast.
                        if (ContextCompat.checkSelfPermission(
                                itemView.context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            Toast.makeText(
                                itemView.context,
                                R.string.no_storage_permission,
                                Toast.LENGTH_SHORT
                            ).showSafe()
                            return@setOnClickListener
                        }

                        // Looks up the message by the media's file id in the current peer's
                        // conversation. It may be null, and then the video branch below is
                        // skipped.
                        val msg: Message? = messenger().moduleContext.messagesModule
                            .getConversationEngine(fragment.requirePeer()).getValue(message!!.file_info.id)
                        //for video
                        if (msg?.content is VideoContent) {
                            // Videos open in the media viewer and never reach the audio service
                            // path.
                            Intents.openMedia(
                                fragment.requireContext(),
                                fragment.requirePeer(),
                                msg,
                                false,
                                true,
                                false
                            )
                            return@setOnClickListener
                        }

                        // Without phone-state permission, the disclosure screen is shown and the
                        // tap ends, so the user has to tap again after granting it.
                        if (ContextCompat.checkSelfPermission(
                                itemView.context,
                                Manifest.permission.READ_PHONE_STATE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            itemView.context.startActivity(
                                PermissionDisclosureActivity.launch(itemView.context,
                                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                                    arrayOf(Manifest.permission.READ_PHONE_STATE))
                            )
                            return@setOnClickListener
                        }

                        val audioModels = ArrayList<BaseAudioModel>()

                        // Only non-voice documents whose extension FileTypes maps to -1 are queued
                        // as audio. Any other message leaves the list empty.
                        if (msg != null && msg.content is DocumentContent && msg.content !is VoiceContent) {
                            val c = msg.content as DocumentContent
                            if (FileTypes.getType(c.ext) == -1) {
                                val s = c.source
                                if (s is FileRemoteSource) {
                                    val file = getDownloadedPath(s.fileReference)
                                    // Not downloaded yet, so the tap is passed to the audio view
                                    // instead of queuing a track.
                                    if (file == null) {
                                        showcaseBannerAV.callOnClick()
                                    } else if (msg.content !is VoiceContent && FileTypes.getType(c.ext) == -1) {
                                        // Queues the single downloaded track, keyed by the message
                                        // rid.
                                        audioModels.add(BaseAudioModel(s.fileReference.fileName, file, msg.rid))
                                    } else {
                                        val context = itemView.context
                                        if (context != null) {
                                            context.startActivity(Intents.openDoc(context, s.fileName, file))
                                        } else {
                                            showcaseBannerAV.callOnClick()
                                        }
                                    }
                                }
                            }
                        }

                        // With nothing queued, any live connection is released and no service is
                        // bound.
                        if (audioModels.isEmpty()) {
                            unbind()
                            return@setOnClickListener
                        }

                        // The connection is kept on the holder so unbind() can release it from
                        // later binds or callbacks. One still waiting to connect is released before
                        // it is replaced.
                        serviceConnection?.let { itemView.context.unbindService(it) }
                        // The new connection is not connected yet, so unbind() must not release it
                        // until onServiceConnected sets the flag.
                        isServiceBounded = false
                        serviceConnection = object : ServiceConnection {

                            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                                // Set first, so every unbind() below actually releases this
                                // connection.
                                isServiceBounded = true
                                val binder = service as? AudioPlayerService.LocalBinder
                                val actorServiceLocal = binder?.service
                                // A binder that is not AudioPlayerService.LocalBinder gives no
                                // service to control, so the connection is dropped.
                                if (actorServiceLocal == null) {
                                    unbind()
                                    return
                                }

                                // The same peer's service already holds this message's track, so
                                // the tap toggles pause or resume instead of restarting playback.
                                if (actorServiceLocal.isServiceRunning &&
                                    actorServiceLocal.currentPeer != null &&
                                    actorServiceLocal.currentPeer == fragment.requirePeer() &&
                                    actorServiceLocal.currentAudioModel != null &&
                                    actorServiceLocal.currentAudioModel!!.messageId == message.file_info.id
                                    ) {
                                    val intent = Intent(itemView.context, AudioPlayerService::class.java)
                                    if (actorServiceLocal.isPlaying) {
                                        intent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                                    } else {
                                        intent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                                    }
                                    itemView.context.startService(intent)
                                    unbind()
                                    return
                                }

                                // Starting the service, not just binding it, lets playback
                                // continue after the unbind() below.
                                if (!actorServiceLocal.isServiceRunning) {
                                    val intent = Intent(itemView.context, AudioPlayerService::class.java)
                                    intent.action = "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"
                                    itemView.context?.startService(intent)
                                }

                                // Hands over the queued list starting at index 0, tagged with the
                                // showcase source string.
                                actorServiceLocal.playNewMusic(
                                    audioModels,
                                    0, true, fragment.requirePeer(),
                                    "im.actor.sdk.controllers.media.controller.SHOWCASE",
                                    object : UpdateUi {
                                        override fun onPlayNewMusic(currentAudioModel: AudioModel?) {

                                        }

                                        override fun onResumeMusic(currentAudioModel: AudioModel?) {

                                        }

                                        override fun onPauseMusic(currentAudioModel: AudioModel?) {

                                        }

                                        override fun onStopMusic(currentAudioModel: AudioModel?) {

                                        }

                                        override fun onStopService(currentAudioModel: AudioModel?) {

                                        }

                                        // Of the callbacks, only errors are acted on: a toast, if
                                        // the view still has a context, and then the connection is
                                        // released.
                                        override fun onError(currentAudioModel: AudioModel?) {
                                            if (itemView.context != null) {
                                                Toast.makeText(
                                                    itemView.context,
                                                    R.string.error_play_audio,
                                                    Toast.LENGTH_SHORT
                                                ).showSafe()
                                            }
                                            unbind()
                                        }
                                    })
                                // The holder keeps no binding once playback has been handed to the
                                // service.
                                unbind()

                            }

                            // Clears the flag so unbind() will not call unbindService for a
                            // connection the system has already dropped.
                            override fun onServiceDisconnected(name: ComponentName) {
                                isServiceBounded = false
                            }
                        }

                        // BIND_AUTO_CREATE creates the service if it is not running.
                        // onServiceConnected then continues the work.
                        itemView.context.bindService(
                            Intent(itemView.context, AudioPlayerService::class.java),
                            serviceConnection as ServiceConnection,
                            BIND_AUTO_CREATE
                        )


                    } else if (!item.text.isNullOrBlank()) {
                        // Text is the last fallback and opens the item's detail screen by
                        // randomId.
                        val activity = fragment.requireActivity()
                        activity.startActivity(ShowcaseIntents.openRowItemDetailTextFrag(fragment.requirePeer(), activity, item.randomId))
                    }
                }

                showcaseBannerEditIB.setOnClickListener {
                    val item = rowItemModel ?: return@setOnClickListener
                    // Pending items cannot be edited yet. The editor gets the slot's ratio for the
                    // holder's current position.
                    if (item.isPending) return@setOnClickListener
                    val activity = fragment.requireActivity()
                    activity.startActivity(ShowcaseIntents.openEditBannerItem(fragment.requirePeer(), activity, item.randomId, banner.getItemRatio(adapterPosition)))
                }
            }
        }

        /**
         * Drops any audio connection left from the item this recycled holder showed before.
         */
        fun onBind(position: Int) {
            unbind()
            binding.apply {
                rowItemModel = itemList[position]
                showcaseBannerAV.gone()
                rowItemModel?.let { item ->
                    item.media?.let { media ->
                        val orig: Message? = messenger().moduleContext.messagesModule
                            .getConversationEngine(fragment.requirePeer()).getValue(media.file_info.id)
                        // A missing message also passes this check, so the audio view appears for
                        // any media that is not a known video.
                        if (orig?.content !is VideoContent) {
                            showcaseBannerAV.setMusic(fragment.requirePeer(), media.file_info.id, false)
                            showcaseBannerAV.visible()
                        }
                    }
                    if (item.imageId != null) {
                        showcaseBannerIV.bind(
                            item.imageId!!, item.accessHash, item.fileName,
                            item.fileSize, fragment.requirePeer(), true,
                        )
                    } else {
                        showcaseBannerIV.gone()
                    }

                    showcasePendingIV.apply {
                        if (item.isPending) {
                            // A pending item is drawn at half opacity with the pending icon
                            // showing.
                            itemView.alpha = 0.5f
                            visible()
                        } else {
                            itemView.alpha = 1f
                            gone()
                        }
                    }

                    showcaseInternalIB.setVisibility(if (item.hasInternalShowcase == true) View.VISIBLE else View.GONE)
                }
                // With no width known yet, the frame stays hidden until onChanged supplies one and
                // triggers a redraw.
                if (widthCache == 0) {
                    showcaseBannerFL.gone()
                } else {
                    // Subtracts both side margins of every item and of the list. For example, 1080
                    // px wide, 3 items, a 16 px itemMargin and a 20 px recyclerViewMargin give
                    // 1080 − (96 + 40) = 944 px.
                    val width =
                        widthCache - ((itemMargin * 2 * mItemList.size) + (recyclerViewMargin * 2))

                    itemView.layoutParams = itemView.layoutParams.apply {
                        // The cell gets its share of the usable width plus its own margins. With
                        // 944 px and a share of 0.5, that is 472 + 32 = 504 px.
                        this.width = (width * banner.getItemPercentage(position) + (itemMargin * 2)).toInt()
                    }

                    showcaseBannerFL.layoutParams = (showcaseBannerFL.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // With "H,1:r", ConstraintLayout derives the height as r times the width.
                        // So a ratio of 0.5 makes the banner half as tall as it is wide.
                        dimensionRatio = "H, 1:${banner.getItemRatio(position)}"
                        marginStart = itemMargin
                        marginEnd = itemMargin
                        topMargin = Screen.dp(6f)
                        bottomMargin = Screen.dp(6f)
                    }
                    showcaseBannerFL.visible()
                }
            }
        }
        /**
         * Releases only a connection that has reached onServiceConnected. Clearing both fields
         * makes any further call do nothing.
         */
        fun unbind() {
            if (isServiceBounded && serviceConnection != null) {
                itemView.context.unbindService(serviceConnection as ServiceConnection)
                serviceConnection = null
                isServiceBounded = false
            }
        }
    }

}
