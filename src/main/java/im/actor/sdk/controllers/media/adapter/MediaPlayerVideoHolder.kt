/*
 * Plays a video message in the media player pager with an ExoPlayer that is built on bind and
 * released on unbind, and reports its state to the parent through MediaPlayerCallBack. When the
 * base holder signals the download, the file becomes the media item and is prepared. On READY the
 * duration goes to onVideoPrepared, and while playing a main-thread handler keeps posting progress
 * in thousandths. isVideoPrepared and isPrepareRequestReceive link prepare, onPlaybackStateChanged
 * and onAttach. The parent thus gets the duration when preparation finishes or when an already
 * prepared holder is attached again. setPlaying, seekTo and duration dereference the player with
 * !!, so bind must have run first.
 */
package im.actor.sdk.controllers.media.adapter

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.davemorrissey.labs.subscaleview.ImageSource
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import im.actor.core.entity.Message
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.MediaPlayerCallBack
import im.actor.sdk.controllers.media.controller.MediaPlayerFragment
import im.actor.sdk.databinding.MediaPlayerVideoItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class MediaPlayerVideoHolder(
    binding: MediaPlayerVideoItemBinding, parentCallBack: MediaPlayerCallBack
) : MediaPlayerBaseViewHolder<MediaPlayerVideoItemBinding>(binding, parentCallBack),
    Player.Listener {

    override val mediaType = MediaPlayerFragment.Companion.MediaType.VIDEO
    override val centerActionContainer = binding.mediaPlayerVideoItemCenterActionsFL
    override val progressbar = binding.mediaPlayerVideoItemProgressBarCV
    override val centerActionBtn = binding.mediaPlayerVideoItemActionBtnIV
    /**
     * Runs updateSeekbarRunnable on the main thread, where the player and views are touched.
     */
    private val updateSeekbarHandler = Handler(Looper.getMainLooper())
    private var player: ExoPlayer? = null
    /**
     * Set on STATE_READY and cleared in unbind; onAttach reads it to resend the duration.
     */
    private var isVideoPrepared = false
    /**
     * Set by prepare and consumed by the next STATE_READY, so onVideoPrepared fires once per
     * prepare request.
     */
    private var isPrepareRequestReceive = false

    init {
        centerActionContainer.background = ActorStyle.tintDrawableColorRes(
            R.drawable.circle_grey,
            R.color.transparent_black_dark,
            itemView.context
        )
        binding.root.setOnClickListener { parentCallBack.onScreenTapped(this@MediaPlayerVideoHolder) }
        // Taps on the thumbnail are passed to the root's click handler, so both report the same
        // screen tap.
        binding.mediaPlayerVideoItemThumbnailIV.setOnClickListener { binding.root.callOnClick() }
    }

    fun setPlaying(value: Boolean) {
        // A player still in STATE_IDLE (never prepared, or stopped by an error) is prepared before
        // playWhenReady is set.
        if (value && player!!.playbackState == Player.STATE_IDLE) prepare()
        player!!.playWhenReady = value
    }

    val isPlaying
        get() = player?.isPlaying ?: false


    private val duration
        get() = player!!.duration


    override fun bind(message: Message) {
        super.bind(message)
        // A player is built only when none exists. unbind sets it back to null, so a rebound
        // holder gets a fresh one.
        if (player == null) initPlayer()
    }

    override fun unbind() {
        super.unbind()
        isVideoPrepared = false
        // The player is released and cleared, and the player view is detached so it holds no
        // released instance.
        player?.apply { release() }
        player = null
        binding.mediaPlayerVideoItemPlayerViewSPV.player = null
        binding.mediaPlayerVideoItemThumbnailIV.apply {
            recycle()
            gone()
        }
    }

    override fun onAttach() {
        super.onAttach()
        if (isVideoPrepared) {
            parentCallBack.onVideoPrepared(
                this,
                duration
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Leaving the screen rewinds to the start and pauses; seekTo(0) maps to 0 ms for any
        // duration.
        seekTo(0)
        setPlaying(false)
    }

    override fun onDownloaded(reference: FileSystemReference) {
        super.onDownloaded(reference)
        centerActionContainer.visible()
        centerActionBtn.apply {
            setImageDrawable(
                AppCompatResources.getDrawable(
                    itemView.context,
                    R.drawable.ic_play_music
                )
            )
            // The button toggles playback; onIsPlayingChanged then swaps the play and pause icons.
            setOnClickListener { setPlaying(!isPlaying) }
        }

        val item = MediaItem.Builder().apply {
            setUri(reference.descriptor)

        }.build()

        player!!.setMediaItem(item)
        // Goes through prepare rather than the player directly, so the coming READY state triggers
        // onVideoPrepared.
        prepare()

        ViewUtils.goneView(binding.mediaPlayerVideoItemThumbnailIV, true, true)
    }

    override fun isAutoStartDownload() =
        ActorSDKMessenger.messenger().isVideoAutoDownloadEnabled

    override fun showThumbnail(bitmap: Bitmap?) {
        binding.mediaPlayerVideoItemThumbnailIV.apply {
            setImage(ImageSource.bitmap(bitmap ?: ActorStyle.tintDrawable(
                R.drawable.ic_video_call, getColorCompat(context, R.color.grey_500),
                context
            ).toBitmap()))
            visible()
        }
    }

    override fun setCenterActionsContainerVisibility(isVisible: Boolean, isSlow: Boolean) {
        // Hide requests are dropped while the video is not playing, so the controls stay on screen
        // when paused; show requests always pass.
        if (!isVisible && !isPlaying) return
        super.setCenterActionsContainerVisibility(isVisible, isSlow)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            binding.mediaPlayerVideoItemThumbnailIV.resetScaleAndCenter()
        }catch (e :Exception){e.printStackTrace()}
    }

    private val updateSeekbarRunnable = object : Runnable {
        override fun run() {
            player?.let {
                // Progress is in thousandths of the duration: at 15000 ms of a 60000 ms video,
                // 15000 / 60000 * 1000 = 250.
                val progress =
                    ((it.currentPosition / duration.toDouble()) * 1000).toInt()
                parentCallBack.onVideoProgress(
                    this@MediaPlayerVideoHolder,
                    progress
                )
                // Reschedules itself every duration / 1000 ms, about one tick per thousandth: a
                // 60000 ms video ticks every 60 ms. The loop ends when stopTimer removes it or the
                // player is null.
                updateSeekbarHandler.postDelayed(this, (duration / 1000).toLong())
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        centerActionBtn.setImageDrawable(
            AppCompatResources.getDrawable(
                itemView.context,
                if (isPlaying) R.drawable.ic_pause_music else R.drawable.ic_play_music
            )
        )
        // The progress timer runs only while playing. On pause or end the controls are shown
        // again, unless the parent is in picture-in-picture mode.
        if (isPlaying) startTimer() else {
            stopTimer()
            if (!parentCallBack.getIsInPipMode()) {
                setCenterActionsContainerVisibility(true, true)
            }
        }
        parentCallBack.onVideoPlayingStateChanged(this, isPlaying)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        parentCallBack.onVideoError(this, error)
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        // Callbacks that arrive after unbind has cleared the player are ignored.
        if (player == null ) return
        when(state){
            Player.STATE_READY -> {
                isVideoPrepared = true
                if (isPrepareRequestReceive) {
                    parentCallBack.onVideoPrepared(this, duration)
                    isPrepareRequestReceive = false
                }
            }
            Player.STATE_ENDED -> {
                // At the end the video is paused and rewound before the parent is told, so it can
                // be replayed from the start.
                setPlaying(false)
                seekTo(0)
                parentCallBack.onVideoEnded(this)
            }
        }

    }

    private fun initPlayer() {
        player = ExoPlayer.Builder(itemView.context).apply {
            // ExoPlayer pauses playback when audio is about to become noisy, for example when
            // headphones are unplugged.
            this.setHandleAudioBecomingNoisy(true)
        }.build()
        // This holder listens to its own player; the Player.Listener overrides above depend on
        // this registration.
        player?.addListener(this)
        binding.mediaPlayerVideoItemPlayerViewSPV.player = player
    }

    private fun prepare() {
        isPrepareRequestReceive = true
        player!!.prepare()
    }

    private fun startTimer() {
        updateSeekbarHandler.postDelayed(updateSeekbarRunnable, (duration / 1000).toLong())
    }

    private fun stopTimer() {
        updateSeekbarHandler.removeCallbacks(updateSeekbarRunnable)
    }

    fun seekTo(position: Int) {
        // position uses the same thousandths scale as the progress reports: 500 on a 60000 ms
        // video seeks to 30000 ms.
        player!!.seekTo((position / 1000f * duration).toLong())
    }
}
