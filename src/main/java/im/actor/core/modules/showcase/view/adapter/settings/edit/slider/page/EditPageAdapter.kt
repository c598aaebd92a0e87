/*
 * Shows the items of one slider page as a horizontal, drag-reorderable list of banners in an
 * editor, and decides what a tap on each banner opens. The adapter registers itself with the
 * fragment as an observer of the screen width. Each new width is stored in widthCache, which sizes
 * every item in onBind from its slider percentage and ratio. A tap on a banner is routed by the
 * row item's content: a peer, a URL (with an optional SSO token), a live stream, media, or text.
 * Audio media is handed to AudioPlayerService through a short-lived bound connection that each
 * ViewHolder owns and releases.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page

import android.Manifest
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
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.SliderPage
import im.actor.core.modules.showcase.storage.RowItemModel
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
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown
import kotlinx.coroutines.launch

/**
 * Keeps its own copy of the page's row items in mItemList, which DragItemAdapter reorders during
 * drags, and receives width updates through Observer<Int>.
 */
class EditPageAdapter(val fragment: BaseShowcaseFragment, var sliderPage: SliderPage, val recyclerViewMargin: Int) : DragItemAdapter<RowItemModel, EditPageAdapter.ViewHolder>(), Observer<Int> {

    /**
     * Last width reported by the fragment; 0 means no width is known yet, and onBind then hides
     * the banner frame.
     */
    var widthCache: Int = 0
    /**
     * Applied on both the start and end of every item, so each item takes 2 * itemMargin of
     * horizontal space beyond its share.
     */
    val itemMargin: Int = Screen.dp(8f)

    init {
        // Without this registration onChanged is never called, and items stay sized for the width
        // read below.
        fragment.observers += this
        // toMutableList builds a new list, so drag reordering changes mItemList without touching
        // sliderPage.rowItemModels.
        mItemList = sliderPage.rowItemModels.toMutableList()
        // A width that is not yet known becomes 0, which keeps the frames hidden until onChanged
        // delivers a real value.
        widthCache = fragment.width.value ?: 0
    }

    /**
     * Repeated values are ignored; a new width rebinds every row, because each item's width is
     * computed from the total width.
     */
    override fun onChanged(t: Int) {
        if (widthCache != t) {
            widthCache = t
            // RecyclerView change notifications must run on the main thread, so the refresh is
            // posted there.
            fragment.requireActivity().runOnUiThread {
                notifyDataSetChanged()
            }

        }
    }

    /**
     * randomId serves as the stable id that DragItemAdapter uses to follow an item while it is
     * dragged.
     */
    override fun getUniqueItemId(position: Int) = mItemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ShowcaseBannerEditItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = mItemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base DragItemAdapter binding runs first, and the row content is bound after it.
        super.onBindViewHolder(holder, position)
        holder.onBind(position)
    }

    /**
     * The banner frame (showcaseBannerFL) is the drag handle, and the true flag starts a drag on
     * long press rather than on touch.
     */
    inner class ViewHolder(
        val binding: ShowcaseBannerEditItemBinding
    ) : DragItemAdapter.ViewHolder(binding.root, R.id.showcaseBannerFL, true) {
        /**
         * Set to true only once onServiceConnected runs; unbind() checks it before calling
         * unbindService.
         */
        var isServiceBounded: Boolean = false

        init {
            // A play tap on the audio view is sent through the banner frame's click handler, so it
            // follows the same permission and playback path.
            binding.showcaseBannerAV.playListener = {
                binding.showcaseBannerFL.callOnClick()
            }

            binding.showcaseBannerEditIB.setOnClickListener {
                // NO_POSITION occurs while the holder is being removed or rebound; pending items
                // cannot be edited until they are no longer pending.
                if (adapterPosition == RecyclerView.NO_POSITION || itemList[adapterPosition].isPending) {
                    return@setOnClickListener
                }
                // The item's ratio is passed along with its randomId so the edit screen can open
                // for that slot's shape.
                fragment.requireActivity().apply {
                    startActivity(
                        ShowcaseIntents.openEditBannerItem(
                            fragment.requirePeer(),
                            this,
                            itemList[adapterPosition].randomId,
                            sliderPage.slider.getItemRatio(adapterPosition)
                        )
                    )
                }
            }

            binding.showcaseInternalIB.setOnClickListener {
                // Reads the model from the last onBind, not from the current adapter position.
                rowItemModel?.let {
                    if (it.hasInternalShowcase == true) {
                        // The lookup runs in the fragment's view lifecycle scope, so it is
                        // cancelled with the view; a null showcase opens nothing.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.viewModel.getShowcaseByParent(
                                fragment.requirePeer(),
                                it.randomId
                            )?.let { showcase ->
                                fragment.requireActivity().apply {
                                    startActivity(
                                        ShowcaseIntents.openEditShowcase(
                                            fragment.requirePeer(),
                                            this,
                                            showcase.randomId
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // The branches are checked in order (uid, url, live stream, media, text) and only the
            // first match acts, so an item with both a uid and a url opens the peer.
            binding.showcaseBannerFL.setOnClickListener {
                rowItemModel?.let {
                    if (it.uid != null) {
                        ActorSDKLauncher.openPeer(
                            fragment.requireActivity() as BaseActivity,
                            Peer.fromUniqueId(it.uid!!)
                        )
                    } else if (!it.url.isNullOrBlank()) {// Hyperlink
                        // A token is requested only when the item enables SSO and the
                        // configuration names an SSO bot; otherwise the URL opens as it is.
                        if (it.isSSOEnabled == true &&
                            ActorSDKMessenger.messenger().moduleContext.configuration.ssoBotId != null) {
                            val service = ActorSDKMessenger.messenger().showcaseModule
                            // The token arrives asynchronously; on success it is appended to the
                            // URL as the "authentication" query parameter before the URL opens.
                            fragment.execute(service.getSSOToken(it.url!!)).then { token ->
                                val urlWithAuthentication = AndroidMarkdown.appendQueryParam(
                                    it.url, "authentication", token
                                )
                                AndroidMarkdown.openChrome(itemView.context, urlWithAuthentication)
                            }.failure { _ ->
                                fragment.toast(R.string.showcase_sso_failed)
                               // A failed token request still opens the plain URL, after the
                               // toast.
                               AndroidMarkdown.openChrome(itemView.context, it.url)
                            }
                        } else {
                            AndroidMarkdown.openChrome(itemView.context, it.url)
                        }
                    } else if (!it.liveStreamUrl.isNullOrBlank()) {
                        itemView.context.startActivity(
                            Intents.openLiveStreamPlayer(
                                itemView.context,
                                it.liveStreamUrl!!,
                                null
                            )
                        )
                    } else if (it.media != null) {
                        // The media file id serves both as the message key in the conversation
                        // engine and as the track id compared with the player's current track.
                        val messageId = it.media!!.file_info.id
                        // Without storage permission, no media of any kind is opened; the user
                        // only sees a toast.
                        if (ContextCompat.checkSelfPermission(
                                itemView.context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            Toast.makeText(itemView.context, R.string.no_storage_permission, Toast.LENGTH_SHORT).showSafe()
                            return@setOnClickListener
                        }

                        // The message may be absent, in which case none of the content checks
                        // below match.
                        val message = ActorSDKMessenger.messenger().moduleContext.messagesModule
                            .getConversationEngine(fragment.requirePeer()).getValue(messageId)
                        when {
                            // Video opens in the media viewer and skips the phone-state check
                            // below.
                            message?.content is VideoContent -> {
                                Intents.openMedia(fragment.requireContext(), fragment.requirePeer(), message, false, true, false)
                            }
                            // Non-video media needs READ_PHONE_STATE; when it is missing, the
                            // disclosure screen opens and nothing plays on this tap.
                            ContextCompat.checkSelfPermission(
                                itemView.context,
                                Manifest.permission.READ_PHONE_STATE
                            ) != PackageManager.PERMISSION_GRANTED -> {
                                itemView.context.startActivity(
                                    PermissionDisclosureActivity.launch(itemView.context,
                                        arrayOf(Manifest.permission.READ_PHONE_STATE),
                                        arrayOf(Manifest.permission.READ_PHONE_STATE),
                                        arrayOf(Manifest.permission.READ_PHONE_STATE)
                                    )
                                )
                            }
                            else -> {
                                // Filled with at most one track; an empty list means there is
                                // nothing to play and no binding is made.
                                val audioModels = ArrayList<BaseAudioModel>()
                                // Only document content that is not voice and whose extension
                                // FileTypes.getType maps to -1 is treated as playable audio here.
                                if (message?.content is DocumentContent && message.content !is VoiceContent &&
                                    FileTypes.getType((message.content as DocumentContent).ext) == -1) {
                                    val fileSource = (message.content as DocumentContent).source
                                    if (fileSource is FileRemoteSource) {
                                        // A file without a downloaded path falls back to the audio
                                        // view's own click handling instead of being played.
                                        getDownloadedPath(fileSource.fileReference)?.let { path ->
                                            if (message.content !is VoiceContent && FileTypes.getType(
                                                    (message.content as DocumentContent).ext
                                                ) == -1) {
                                                val name = fileSource.fileReference.fileName
                                                audioModels.add(
                                                    BaseAudioModel(
                                                        name,
                                                        path, message.rid
                                                    )
                                                )
                                            } else {
                                                itemView.context.startActivity(
                                                    Intents.openDoc(
                                                        itemView.context,
                                                        fileSource.fileName,
                                                        path
                                                    )
                                                )
                                            }
                                        } ?: binding.showcaseBannerAV.callOnClick()
                                    }
                                }
                                // When nothing was queued, any existing binding from this holder
                                // is released and the tap ends here.
                                if (audioModels.isEmpty()) {
                                    unbind()
                                } else {
                                    // A binding from an earlier tap that has not connected yet is
                                    // released before a new one is made.
                                    serviceConnection?.let { previous ->
                                        itemView.context.unbindService(previous)
                                    }
                                    // The new connection is not bound until onServiceConnected
                                    // runs, so the flag is reset first.
                                    isServiceBounded = false
                                    serviceConnection = object : ServiceConnection {
                                        override fun onServiceConnected(
                                            className: ComponentName?,
                                            service: IBinder?
                                        ) {
                                            // Marked as bound first, so every unbind() call below
                                            // actually releases this connection.
                                            isServiceBounded = true
                                            val audioPlayerService =
                                                (service as? AudioPlayerService.LocalBinder)?.service
                                            // A binder of another type cannot be used, so the
                                            // connection is dropped right away.
                                            if (audioPlayerService == null) {
                                                unbind()
                                                return
                                            }
                                            // Same track already loaded for this peer: toggle pause/resume
                                            if (audioPlayerService.isServiceRunning && audioPlayerService.currentPeer != null &&
                                                audioPlayerService.currentPeer == fragment.requirePeer() && audioPlayerService.currentAudioModel != null && audioPlayerService.currentAudioModel!!.messageId == messageId) {
                                                val serviceIntent =
                                                    Intent(
                                                        itemView.context,
                                                        AudioPlayerService::class.java
                                                    )
                                                // Pause and resume are sent as start intents
                                                // carrying an action, so the service changes its
                                                // playback state itself.
                                                if (audioPlayerService.isPlaying) {
                                                    serviceIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                                                } else {
                                                    serviceIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                                                }
                                                itemView.context.startService(serviceIntent)
                                                // The binding was needed only to read the player's
                                                // state, so it is released once the command is sent.
                                                unbind()
                                                return
                                            }
                                            val serviceIntent =
                                                Intent(
                                                    itemView.context,
                                                    AudioPlayerService::class.java
                                                )
                                            // Starting the service, and not only binding it, keeps
                                            // it running after the unbind() at the end of this
                                            // callback.
                                            if (!audioPlayerService.isServiceRunning) {
                                                serviceIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"
                                                itemView.context?.startService(serviceIntent)
                                            }

                                            // Queues the single track at index 0 for this peer
                                            // under the SHOWCASE tag; of the UI callbacks, only
                                            // onError does anything.
                                            audioPlayerService.playNewMusic(audioModels,
                                                0,
                                                true,
                                                fragment.requirePeer(), "im.actor.sdk.controllers.media.controller.SHOWCASE",
                                                object : UpdateUi {
                                                    override fun onPlayNewMusic(currentAudio: AudioModel?) {}
                                                    override fun onStopService(currentAudio: AudioModel?) {}
                                                    override fun onResumeMusic(currentAudio: AudioModel?) {}
                                                    override fun onPauseMusic(currentAudio: AudioModel?) {}
                                                    override fun onStopMusic(currentAudio: AudioModel?) {}
                                                    // On a playback error the user sees a toast and the
                                                    // holder's binding is released.
                                                    override fun onError(currentAudio: AudioModel?) {
                                                        if (itemView.context != null)
                                                            Toast.makeText(itemView.context, R.string.error_play_audio, Toast.LENGTH_SHORT).showSafe()
                                                        unbind()
                                                    }

                                                })
                                            // The connection is released once playback is handed
                                            // over; playback itself continues in the started
                                            // service.
                                            unbind()
                                        }

                                        override fun onServiceDisconnected(arg0: ComponentName?) {
                                            // With the flag cleared, unbind() skips unbindService
                                            // for this connection, so serviceConnection stays set.
                                            isServiceBounded = false
                                        }
                                    }

                                    // BIND_AUTO_CREATE creates the service if it does not exist;
                                    // all further work happens in onServiceConnected.
                                    itemView.context.bindService(
                                        Intent(
                                            itemView.context,
                                            AudioPlayerService::class.java
                                        ),
                                        serviceConnection!!,
                                        BIND_AUTO_CREATE
                                    )
                                }
                            }
                        }
                    } else if (!it.text.isNullOrBlank()) {
                        // Text-only items open a detail screen for the item's randomId.
                        fragment.requireActivity().apply {
                            startActivity(
                                ShowcaseIntents.openRowItemDetailTextFrag(
                                    fragment.requirePeer(),
                                    this,
                                    it.randomId
                                )
                            )
                        }
                    }
                }
            }
        }

        /**
         * The connection for this holder's latest audio tap, or null when unbind() has released
         * it.
         */
        private var serviceConnection: ServiceConnection? = null

        /**
         * Set on every onBind; the click handlers read it, so they act on whatever item the holder
         * shows at that moment.
         */
        private var rowItemModel: RowItemModel? = null

        fun onBind(position: Int) {
            // Holders are recycled, so a binding made for the previously shown item is released
            // before the new item is bound.
            unbind()
            rowItemModel = mItemList[position]

            // Hidden by default; shown again only for media that is not video.
            gone(binding.showcaseBannerAV)

            rowItemModel?.let { rowModel ->
                rowModel.media?.apply {
                    val message =  ActorSDKMessenger.messenger().moduleContext.messagesModule
                        .getConversationEngine(fragment.requirePeer()).getValue(file_info.id)

                    // A message that cannot be found also fails the video check, so the audio view
                    // is set up for it.
                    if (message?.content !is VideoContent) {
                        binding.showcaseBannerAV.setMusic(
                            fragment.requirePeer(),
                            this.file_info.id,
                            false
                        )
                        visible(binding.showcaseBannerAV)
                    }
                }
            }

            // Items without an image hide the image view, so a recycled holder does not keep the
            // previous item's picture.
            rowItemModel!!.imageId?.let {
                binding.showcaseBannerIV.bind(
                    it, rowItemModel!!.accessHash, rowItemModel!!.fileName, rowItemModel!!.fileSize,
                    fragment.requirePeer(), true
                )
            } ?: gone(binding.showcaseBannerIV)

            // Pending items are drawn at half opacity with a marker; both values are reset in the
            // else branch because holders are reused.
            if (rowItemModel!!.isPending) {
                visible(binding.showcasePendingIV)
                itemView.alpha = 0.5f
            } else {
                gone(binding.showcasePendingIV)
                itemView.alpha = 1f
            }

            binding.showcaseInternalIB.visibility = if (rowItemModel?.hasInternalShowcase == true) View.VISIBLE else View.GONE

            // With no known width the frame is hidden and sizing is skipped; the next onChanged
            // rebinds every row.
            if (widthCache == 0) {
                gone(binding.showcaseBannerFL)
                return
            }

            // Width left for the items once all margins are taken off, split by each item's percentage
            val sizeInDP = (widthCache - ((itemMargin * 2) * mItemList.size + recyclerViewMargin * 2)).toFloat()

            // Example: widthCache 1000, itemMargin 16, 3 items and recyclerViewMargin 20 give
            // sizeInDP = 1000 - (32 * 3 + 40) = 864.
            val lp = itemView.layoutParams
            // Continuing the example, a percentage of 0.5 gives a width of 32 + 864 * 0.5 = 464
            // px; the 32 px margins are added back here.
            lp.width = (itemMargin * 2 + sizeInDP * sliderPage.slider.getItemPercentage(position)).toInt()
            itemView.layoutParams = lp

            val lp2 = binding.showcaseBannerFL.layoutParams as ConstraintLayout.LayoutParams

            // "H" makes the height follow the width: with a ratio of 1.5, a frame 300 px wide
            // becomes 450 px tall.
            lp2.dimensionRatio = "H, 1:${sliderPage.slider.getItemRatio(position)}"
            lp2.marginStart = itemMargin
            lp2.marginEnd = itemMargin
            lp2.topMargin = Screen.dp(6f)
            lp2.bottomMargin = Screen.dp(6f)
            binding.showcaseBannerFL.layoutParams = lp2

            visible(binding.showcaseBannerFL)
        }

        /**
         * Only connections that have reached onServiceConnected are released; the fields are
         * cleared afterwards so the same connection is never unbound twice.
         */
        fun unbind() {
            if (isServiceBounded && serviceConnection != null) {
                itemView.context.unbindService(serviceConnection!!)
                serviceConnection = null
                isServiceBounded = false
            }
        }
    }
}
