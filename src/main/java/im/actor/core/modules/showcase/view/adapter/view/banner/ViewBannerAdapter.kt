/*
 * Shows the items of one showcase row as banner tiles in a RecyclerView. Each tile's width comes
 * from the fragment's width and the banner's per-item percentage, and each tap opens a chat, web
 * page, live stream, nested showcase, media player or text screen. A secondary constructor is
 * always needed: one binds a whole row, the other one page of a slider. Both register the adapter
 * for width updates in fragment.observers and build a LiveData observer that replaces mItemList
 * and redraws on change. That observer is attached on attach and removed on detach, and each
 * ViewHolder keeps its own short-lived binding to the audio player service.
 */
package im.actor.core.modules.showcase.view.adapter.view.banner

import android.Manifest.permission.READ_PHONE_STATE
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Banner
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.util.bind
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.media.controller.AudioModel
import im.actor.sdk.controllers.media.controller.AudioPlayerService
import im.actor.sdk.controllers.media.controller.BaseAudioModel
import im.actor.sdk.controllers.media.controller.UpdateUi
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShowcaseBannerViewItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown
import kotlinx.coroutines.launch

class ViewBannerAdapter(
    val fragment: BaseShowcaseFragment,
    val recyclerViewMargin: Int,
) : RecyclerView.Adapter<ViewBannerAdapter.ViewHolder>(), Observer<Int> {

    /**
     * Last width received from the fragment. Zero means no width is known yet, and onBind then
     * skips sizing the tile.
     */
    var widthCache = 0
    /**
     * Horizontal margin put on each side of every tile, so each tile spends itemMargin * 2 on
     * margins.
     */
    val itemMargin = Screen.dp(8f)

    /**
     * Items currently drawn. It is only assigned in the secondary constructors and their
     * observers, so getItemCount fails if neither has run.
     */
    lateinit var mItemList: List<RowItemModel>
    var isEdit: Boolean = false
    /**
     * Holds the row model and its items, and gives getItemCount, getItemPercentage and
     * getItemRatio for the width and height math in onBind.
     */
    var banner: Banner? = null

    // The row's items, observed only while this adapter is attached to its list.
    private var rowItemsLive: LiveData<List<RowItemModel>>? = null
    private var rowItemsObserver: Observer<List<RowItemModel>>? = null

    init {
        // Reads the fragment's width once at creation; later changes arrive through onChanged.
        widthCache = fragment.width.value ?: 0
    }

    constructor(
        fragment: BaseShowcaseFragment,
        rowModel: RowModel,
        recyclerViewMargin: Int,
    ) : this(fragment, recyclerViewMargin) {
        // Registers this adapter as an Observer<Int> of width, which drives onChanged.
        fragment.observers.add(this)
        mItemList = listOf()
        // Starts with no items until the LiveData delivers the row's list.
        banner = Banner(rowModel, listOf())
        // The stream is keyed by the fragment's peer and the row's randomId.
        rowItemsLive = fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId)
        rowItemsObserver = Observer {
                if (it == null) {
                    return@Observer
                }
                // A list equal to the one shown is ignored, so repeated emissions cause no redraw.
                banner?.rowItemModels?.let { currentList ->
                    if (it == currentList) {
                        return@Observer
                    }
                }
                // The list is only taken when its size matches the count the banner reports;
                // otherwise the row shows zero tiles. For example, if the banner reports 3 and the
                // list has 2 items, the tiles are cleared.
                if (it.size == banner?.getItemCount()) {
                    banner?.rowItemModels = it
                } else {
                    banner?.rowItemModels = listOf()
                }
                // Keeps mItemList identical to the banner's list, which onBind also compares by
                // reference for its layout cache.
                mItemList = banner?.rowItemModels!!
                notifyDataSetChanged()
            }
    }

    constructor(
        fragment: BaseShowcaseFragment,
        sourceSlider: Slider,
        pageNumber: Int,
        recyclerViewMargin: Int,
        isEdit: Boolean,
    ) : this(fragment, recyclerViewMargin) {

        // Registers for width updates, as the row constructor does.
        fragment.observers.add(this)
        this.isEdit = isEdit
        // A new Slider is built so later assignments to rowItemModels change this adapter's object
        // and not sourceSlider itself.
        val slider = Slider(sourceSlider.rowModel, sourceSlider.rowItemModels)

        banner = Banner(slider.rowModel, slider.rowItemModels)
        // A page number at or past pageCount yields an empty page. With pageCount 2, pages 0 and 1
        // have items and page 2 shows none.
        if (pageNumber < slider.pageCount) {
            banner?.rowItemModels = slider.getPage(pageNumber).rowItemModels
        } else {
            banner?.rowItemModels = listOf()
        }

        mItemList = banner?.rowItemModels!!

        // Observes the whole row, not just this page, because the page is re-sliced from the full
        // list on each change.
        rowItemsLive = fragment.viewModel.getRowItemsLive(fragment.requirePeer(), slider.rowModel.randomId)
        rowItemsObserver = Observer {
                    it?.let {
                        // Compares against the slider's full list, so a change on any page
                        // re-slices and redraws this page.
                        if (slider.rowItemModels == it) {
                            return@Observer
                        } else {
                            slider.rowItemModels = it

                            if (pageNumber < slider.pageCount) {
                                banner?.rowItemModels = slider.getPage(pageNumber).rowItemModels
                            } else {
                                banner?.rowItemModels = listOf()
                            }

                            mItemList = banner?.rowItemModels!!
                            notifyDataSetChanged()
                        }
                    }
                }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Observation only starts if the fragment's view lifecycle owner exists at attach time;
        // LiveData also stops delivering once that owner is destroyed.
        fragment.viewLifecycleOwnerLiveData.value?.let { owner -> rowItemsLive?.observe(owner, rowItemsObserver!!) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removing on detach keeps a detached adapter from calling notifyDataSetChanged.
        rowItemsObserver?.let { rowItemsLive?.removeObserver(it) }
    }

    override fun onChanged(t: Int) {
        // Only a real width change triggers a full redraw.
        if (widthCache != t) {
            widthCache = t
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ShowcaseBannerViewItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = mItemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(position)
    }

    inner class ViewHolder(private val binding: ShowcaseBannerViewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * oldWidth, oldPosition and oldItemList record the inputs of the last layout so onBind can
         * skip rewriting layout params.
         */
        private var oldWidth = 0
        private var oldPosition = -1
        private var oldItemList: List<RowItemModel>? = null
        private var rowItemModel: RowItemModel? = null
        /**
         * isServiceBounded and serviceConnection track the audio service binding made by a tap;
         * unbind releases them.
         */
        private var isServiceBounded = false
        private var serviceConnection: ServiceConnection? = null

        init {
            // Pressing play on the audio view runs the same click handler as tapping the tile.
            this.binding.showcaseBannerAV.playListener = {
                this.binding.showcaseBannerFL.callOnClick()
            }

            // Opens the editor of the child showcase whose parent is this item. The lookup runs in
            // a coroutine tied to the fragment's view lifecycle, and nothing opens when no
            // showcase is found.
            this.binding.showcaseInternalIB.setOnClickListener {
                if (this.rowItemModel == null) {
                    return@setOnClickListener
                } else {
                    val rowItemModel = this.rowItemModel!!
                    if (rowItemModel.hasInternalShowcase == true) {
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.viewModel.getShowcaseByParent(
                                peer = fragment.requirePeer(),
                                parentId = rowItemModel.randomId
                            )?.let { showcase ->
                                val activity = fragment.requireActivity()
                                activity.startActivity(
                                    ShowcaseIntents.openEditShowcase(
                                        fragment.requirePeer(),
                                        activity,
                                        showcase.randomId
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Checks run in a fixed order, and the first that matches wins: uid opens the chat,
            // url opens the browser, liveStreamUrl opens the player, a nested showcase opens its
            // view outside edit mode, media plays, and text opens the detail screen.
            binding.showcaseBannerFL.setOnClickListener {
                if (this.rowItemModel == null) {
                    return@setOnClickListener
                } else {
                    val rowItemModel = this.rowItemModel!!
                    if (rowItemModel.uid != null) {
                        val peer = Peer.fromUniqueId(rowItemModel.uid!!)
                        ActorSDKLauncher.openPeer(fragment.requireActivity() as BaseActivity, peer)
                        // Also logs an analytics event when GlobalUtils.isBalome accepts the peer
                        // id.
                        if (GlobalUtils.isBalome(peer.peerId)) {
                            AnalyticsEvents.Balome.openBalomeShowcase()
                        }
                    } else if (rowItemModel.url.isNullOrBlank().not()) {
                        val userVM: UserVM =
                            (ActorSDKMessenger.users()[ActorSDKMessenger.myUid()] as UserVM)
                        // Replaces the %user_phone_value% token in the url with the current user's
                        // first phone number, or with nothing when the user has no phone.
                        val phone =
                            rowItemModel.url?.replace(
                                "%user_phone_value%",
                                "${userVM.phones.get().firstOrNull()?.phone ?: ""}"
                            )
                        //<editor-fold desc="ssoEnabledCode">
                        if (rowItemModel.isSSOEnabled == true &&
                            ActorSDKMessenger.messenger().moduleContext.configuration.ssoBotId != null
                        ) {
                            fragment.execute(ActorSDKMessenger.messenger().showcaseModule.getSSOToken(rowItemModel.url!!))
                                .then {
                                    // On success the browser opens the url with an authentication
                                    // query parameter holding the returned token.
                                    AndroidMarkdown.openChrome(
                                        binding.root.context,
                                        AndroidMarkdown.appendQueryParam(
                                            rowItemModel.url,
                                            "authentication",
                                            it
                                        )
                                    )
                                }.failure {
                                    // On failure the user is told, and the phone-substituted url
                                    // opens without authentication.
                                    fragment.toast(R.string.showcase_sso_failed)
                                    AndroidMarkdown.openChrome(binding.root.context, phone)
                                }
                        } else {
                            AndroidMarkdown.openChrome(binding.root.context, phone)
                        }
                        //</editor-fold>
                    } else if (rowItemModel.liveStreamUrl.isNullOrBlank().not()) {
                        binding.root.context.startActivity(
                            Intents.openLiveStreamPlayer(
                                binding.root.context, rowItemModel.liveStreamUrl!!,
                                null
                            )
                        )
                    } else if (isEdit.not() && rowItemModel.hasInternalShowcase == true) {
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.viewModel.getShowcaseByParent(
                                peer = fragment.requirePeer(),
                                parentId = rowItemModel.randomId
                            )?.let { showcase ->
                                if (isEdit) {
                                    val activity = fragment.requireActivity()
                                    activity.startActivity(
                                        ShowcaseIntents.openEditShowcase(
                                            fragment.requirePeer(),
                                            activity,
                                            showcase.randomId
                                        )
                                    )
                                } else {
                                    val activity = fragment.requireActivity()
                                    activity.startActivity(
                                        ShowcaseIntents.openShowcaseView(
                                            fragment.requirePeer(),
                                            activity,
                                            showcase.randomId
                                        )
                                    )
                                }
                            }
                        }
                    } else if (rowItemModel.media != null) {
                        // The media's file id is used as the message id when looking up the
                        // message in the fragment's peer conversation.
                        val fileId = rowItemModel.media!!.file_info.id
                        val isPermissionStorage = ContextCompat.checkSelfPermission(
                            binding.root.context,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        // Without storage permission the tap shows a toast and stops; no
                        // permission is requested here.
                        if (isPermissionStorage != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(
                                binding.root.context,
                                R.string.no_storage_permission,
                                Toast.LENGTH_SHORT
                            ).showSafe()
                            return@setOnClickListener
                        }
                        val conversationEngine =
                            ActorSDKMessenger
                                .messenger()
                                .moduleContext
                                .messagesModule
                                .getConversationEngine(fragment.requirePeer())
                        val message = conversationEngine.getValue(fileId)
                        // Video messages open in the media viewer and need no phone-state
                        // permission.
                        if (message?.content is VideoContent) {
                            Intents.openMedia(
                                fragment.requireContext(),
                                fragment.requirePeer(),
                                message,
                                false,
                                true,
                                false
                            )
                        } else {
                            val isPermission = ContextCompat.checkSelfPermission(
                                binding.root.context,
                                android.Manifest.permission.READ_PHONE_STATE
                            )
                            // Without READ_PHONE_STATE the disclosure screen is opened and
                            // playback does not start, so the user has to tap again after granting
                            // it.
                            if (isPermission != PackageManager.PERMISSION_GRANTED) {
                                val permissions = arrayOf(READ_PHONE_STATE)
                                binding.root.context.startActivity(
                                    PermissionDisclosureActivity.launch(
                                        context = binding.root.context,
                                        permissionsList = permissions,
                                        disclosurePermissionsList = permissions,
                                        openedItems = permissions
                                    )
                                )
                            } else {
                                // At most one model is ever added, so the player receives a
                                // one-item queue.
                                val audioModels: MutableList<BaseAudioModel> = ArrayList()
                                if (message?.content is DocumentContent) {
                                    val documentContent = message.content as DocumentContent
                                    if (documentContent.source is FileRemoteSource) {
                                        val remoteSource =
                                            documentContent.source as FileRemoteSource
                                        // A null path means the file has no downloaded copy. The
                                        // tap is then passed to the audio view's own click
                                        // handler.
                                        val filePath = getDownloadedPath(remoteSource.fileReference)
                                        if (filePath != null) {
                                            // Voice content and any extension that FileTypes
                                            // does not type as music (-1) open as a document;
                                            // only music is queued as audio.
                                            if (message.content is VoiceContent ||
                                                FileTypes.getType((message.content as DocumentContent).ext) != -1
                                            ) {
                                                binding.root.context?.startActivity(
                                                    Intents.openDoc(
                                                        binding.root.context,
                                                        remoteSource.fileName,
                                                        filePath
                                                    )
                                                )
                                            } else {
                                                val audioModel = BaseAudioModel(
                                                    remoteSource.fileReference.fileName,
                                                    filePath,
                                                    message.rid
                                                )
                                                audioModels.add(audioModel)
                                            }
                                        } else {
                                            binding.showcaseBannerAV.callOnClick()
                                        }
                                    }
                                }
                                // With nothing to play, any existing service binding is released
                                // and the handler ends.
                                if (audioModels.isEmpty()) {
                                    return@setOnClickListener unbind()
                                }

                                // A connection left from an earlier tap is unbound before a new
                                // one is made, so one holder never holds two.
                                serviceConnection?.let { itemView.context.unbindService(it) }
                                isServiceBounded = false
                                // The binding is only used to read the service state once: every
                                // path through onServiceConnected ends in unbind.
                                serviceConnection = object : ServiceConnection {
                                    override fun onServiceConnected(
                                        name: ComponentName?,
                                        service: IBinder?,
                                    ) {
                                        isServiceBounded = true
                                        val binder =
                                            service as? AudioPlayerService.LocalBinder
                                        val audioService: AudioPlayerService? =
                                            binder?.service ?: return unbind()
                                        // When the service is already on this peer and this
                                        // message, the tap toggles playback: it pauses if playing
                                        // and resumes otherwise.
                                        if (audioService!!.isServiceRunning &&
                                            audioService.currentPeer == fragment.requirePeer() &&
                                            audioService.currentAudioModel != null &&
                                            audioService.currentAudioModel!!.messageId == fileId
                                        ) {
                                            val aIntent =
                                                Intent(
                                                    binding.root.context,
                                                    AudioPlayerService::class.java
                                                )
                                            if (audioService.isPlaying) {
                                                aIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                                            } else {
                                                aIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                                            }
                                            binding.root.context.startService(aIntent)
                                        } else {
                                            // If the service is not running, it is started with a
                                            // start intent so it keeps running after the binding
                                            // is dropped.
                                            if (!audioService.isServiceRunning) {
                                                val aIntent =
                                                    Intent(
                                                        binding.root.context,
                                                        AudioPlayerService::class.java
                                                    )
                                                aIntent.action =
                                                    "im.actor.sdk.controllers.media.controller.ACTION_START_SERVICE"
                                                binding.root.context?.startService(
                                                    aIntent
                                                )
                                            }
                                            // Plays the list from index 0 for the fragment's peer.
                                            // Only onError reacts to player callbacks.
                                            audioService.playNewMusic(
                                                audioModels,
                                                0,
                                                true,
                                                fragment.requirePeer(),
                                                "im.actor.sdk.controllers.media.controller.SHOWCASE",
                                                object : UpdateUi {
                                                    override fun onError(currentAudio: AudioModel?) {
                                                        if (binding.root.context != null) {
                                                            Toast.makeText(
                                                                binding.root.context,
                                                                R.string.error_play_audio,
                                                                Toast.LENGTH_SHORT
                                                            )
                                                                .showSafe()
                                                        }
                                                        // A playback error shows a toast and releases the
                                                        // binding.
                                                        unbind()
                                                    }

                                                    override fun onPlayNewMusic(currentAudio: AudioModel?) {

                                                    }

                                                    override fun onPauseMusic(currentAudio: AudioModel?) {

                                                    }

                                                    override fun onResumeMusic(currentAudio: AudioModel?) {
                                                    }

                                                    override fun onStopMusic(currentAudio: AudioModel?) {
                                                    }

                                                    override fun onStopService(currentAudio: AudioModel?) {
                                                    }
                                                })
                                        }
                                        unbind()
                                    }

                                    override fun onServiceDisconnected(name: ComponentName?) {
                                        isServiceBounded = false
                                    }
                                }
                                val aIntent =
                                    Intent(
                                        binding.root.context,
                                        AudioPlayerService::class.java
                                    )
                                // BIND_AUTO_CREATE creates the service if needed, and
                                // onServiceConnected runs later on the main thread.
                                binding.root.context.bindService(
                                    aIntent,
                                    serviceConnection!!,
                                    Context.BIND_AUTO_CREATE
                                )
                            }
                        }
                    } else if (rowItemModel.text.isNullOrBlank().not()) {
                        // Items with only text open a detail screen keyed by the item's randomId.
                        val activity = fragment.requireActivity()
                        activity.startActivity(
                            ShowcaseIntents.openRowItemDetailTextFrag(
                                fragment.requirePeer(),
                                activity,
                                rowItemModel.randomId
                            )
                        )
                    }
                }
            }
        }

        fun onBind(position: Int) {
            // Releases any audio binding from the item this holder showed before, since holders
            // are recycled.
            unbind()
            rowItemModel = mItemList[position]
            // The audio view is hidden by default and shown only for media whose message is not a
            // video.
            binding.showcaseBannerAV.gone()
            val rowItemModel = rowItemModel
            if (rowItemModel != null && rowItemModel.media != null) {
                val fileId = rowItemModel.media!!.file_info.id
                val conversationEngine =
                    ActorSDKMessenger.messenger().moduleContext.messagesModule
                        .getConversationEngine(fragment.requirePeer())
                val message = conversationEngine.getValue(fileId)
                if (message?.content !is VideoContent) {
                    binding.showcaseBannerAV.setMusic(
                        fragment.requirePeer(),
                        rowItemModel.media!!.file_info.id,
                        false
                    )
                    binding.showcaseBannerAV.visible()
                }
            }
            // rowItemModel was just set from mItemList, so it is non-null here.
            val boundItem = this.rowItemModel!!
            // Items without an image are made invisible rather than gone, so they keep their space
            // in the row.
            if (boundItem.imageId != null) {
                itemView.visible()
                binding.showcaseBannerIV.bind(
                    boundItem.imageId!!, boundItem.accessHash,
                    boundItem.fileName, boundItem.fileSize, fragment.requirePeer(), isEdit
                )
            } else {
                itemView.invisible()
            }

            val moreImageView = binding.showcasePendingIV
            // Pending items are dimmed to half opacity and show the pending icon.
            if (boundItem.isPending) {
                itemView.alpha = 0.5f
                moreImageView.visible()
            } else {
                itemView.alpha = 1f
                moreImageView.gone()
            }
            // The internal showcase button is shown only in edit mode and only for items that have
            // a nested showcase.
            binding.showcaseInternalIB.visibility =
                if (isEdit && this.rowItemModel?.hasInternalShowcase == true) View.VISIBLE else View.GONE
            if (widthCache != 0) {
                // Layout params are only rewritten when the cached width, position or item list
                // differs from what this holder last laid out, which skips the layout pass on
                // plain rebinds.
                if (oldWidth != widthCache || oldPosition != position || oldItemList !== mItemList) {
                    // Gives the row width left after every tile's margins and the list's own
                    // margins. For example, widthCache 1000, itemMargin 20, two items and
                    // recyclerViewMargin 30 give 1000 - (80 + 60) = 860.
                    var width = widthCache - (itemMargin * 2 * mItemList.size + recyclerViewMargin * 2)
                    val layoutParams = itemView.layoutParams
                    // The tile gets its share of that width plus its own two margins. In the
                    // example, percentage 0.5 gives 430 + 40 = 470, and two such tiles plus 60 of
                    // list margin fill the 1000.
                    layoutParams.width = ((width * banner?.getItemPercentage(position)!!) + itemMargin * 2).toInt()
                    itemView.layoutParams = layoutParams

                    val bannerFlParam = binding.showcaseBannerFL.layoutParams as ConstraintLayout.LayoutParams
                    // With H the frame's height is derived from its width at width:height =
                    // 1:ratio, so a ratio of 2 makes the frame twice as tall as it is wide.
                    bannerFlParam.dimensionRatio = "H, 1:${banner?.getItemRatio(position)}"
                    bannerFlParam.marginStart = itemMargin
                    bannerFlParam.marginEnd = itemMargin
                    // Adds 6dp above and below every frame.
                    bannerFlParam.topMargin = Screen.dp(6f)
                    bannerFlParam.bottomMargin = Screen.dp(6f)
                    binding.showcaseBannerFL.layoutParams = bannerFlParam
                    // Recording these values lets the next bind with the same width, position and
                    // list skip this block.
                    oldWidth = widthCache
                    oldPosition = position
                    oldItemList = mItemList
                }
            } else {
                binding.showcaseBannerFL.invisible()
            }
            binding.showcaseBannerFL.visible()
        }

        fun unbind() {
            // Acts only when a binding is live, and clears both fields so repeated calls do
            // nothing.
            if (isServiceBounded && serviceConnection != null) {
                itemView.context.unbindService(serviceConnection!!)
                serviceConnection = null
                isServiceBounded = false
            }
        }
    }
}
