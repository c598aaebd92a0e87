/*
 * Plays a live stream from the activity's "extra_live_stream_url" extra with ExoPlayer. The view
 * is set up in order: toolbar, then overlay controls, then player, and the fragment itself listens
 * to the player. Buffering shows a spinner and forces the overlay open, while other states hide
 * it. Tapping the screen toggles the overlay and toolbar, and a shown overlay hides itself after 3
 * seconds if playback is running. Falling behind the live window or choosing the sync menu item
 * reseeks to the live position, while other playback errors show a toast and close the activity.
 */
package im.actor.sdk.controllers.media.controller

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.LiveStreamPlayerFragmentBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.MaterialInterpolator

class LiveStreamPlayerFragment : BaseFragment(), Player.Listener {

    init {
        setHasOptionsMenu(true)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that span throws.
     */
    private var _binding: LiveStreamPlayerFragmentBinding? = null
    private val binding: LiveStreamPlayerFragmentBinding
        get() = _binding!!

    private var player: ExoPlayer? = null
    private var liveStreamUrl: String = ""

    private val hideCenterActionHandler = Handler(Looper.getMainLooper())
    private val hideCenterActionRunnable = Runnable {
        // True when the player is null or playing, so a paused stream keeps its controls on
        // screen.
        if (player?.isPlaying != false) {
            setCenterContainerVisibility(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveStreamUrl = requireActivity().intent.getStringExtra("extra_live_stream_url").orEmpty()
        // A blank or missing URL closes the host activity, as there is nothing to play.
        if (liveStreamUrl.isBlank()) {
            finishActivity()
            return
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = LiveStreamPlayerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initUI()
        initPlayer()
    }

    private fun initToolbar() {

        binding.liveStreamPlayerToolbar.let { toolbar ->
            setSupportActionBar(toolbar)
            setTitle(requireActivity().intent.getStringExtra("extra_live_stream_title")
                ?: resources.getString(R.string.media_live_stream))

            supportActionBar?.apply {
                setDisplayShowHomeEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(true)
                setDisplayShowCustomEnabled(false)
                setHomeAsUpIndicator(R.drawable.ic_back_white)
            }
            toolbar.overflowIcon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN)
            toolbar.setTitleTextColor(Color.WHITE)

            // Starts off-screen and transparent to match the hidden state, so the first show
            // animates it down into place.
            toolbar.top = -toolbar.height
            toolbar.alpha = 0f
        }
    }

    private fun initUI() {

        binding.liveStreamPlayerActionsContainerFL.background = ActorStyle.tintDrawableColorRes(
            R.drawable.circle_grey, R.color.transparent_black_dark, this.context)

        binding.liveStreamPlayerProgressBarCV.setValue(80) // костыль, просто ставим 80, на самом деле это спинер
        binding.root.setOnClickListener {

            // Overlay visibility is the single source for the toggle; the toolbar and actions
            // container follow it.
            val visible = binding.liveStreamPlayerOverlayFL.visibility == View.VISIBLE
            setCenterContainerVisibility(!visible)
        }

        binding.liveStreamPlayerActionsIV.setOnClickListener {
            val player = player ?: return@setOnClickListener
            // Flips playWhenReady from the current isPlaying: a playing stream pauses, and
            // anything else is asked to play.
            player.playWhenReady = !player.isPlaying
        }
    }

    private fun initPlayer() {

        player = ExoPlayer.Builder(requireContext())
            .setHandleAudioBecomingNoisy(true)
            .build()
        val mediaItem = MediaItem.Builder().setUri(liveStreamUrl).build()
        player!!.setMediaItem(mediaItem)
        player!!.addListener(this)

        binding.liveStreamPlayerViewSPV.player = player

        // Set before prepare so playback begins on its own once enough data is buffered.
        player!!.playWhenReady = true
        player!!.prepare()
    }

    private fun setCenterContainerVisibility(visibleOrGone: Boolean) {

        // Every show restarts the auto-hide timer; hiding is refused while buffering so the
        // spinner stays visible.
        if (visibleOrGone) {
            ViewUtils.zoomInView(binding.liveStreamPlayerActionsContainerFL, true)
            showView(binding.liveStreamPlayerOverlayFL, true, true)
            setToolbarVisibility(true)
            startHideTimer()
        } else {

            if (player?.playbackState == Player.STATE_BUFFERING) { // пока грузимся скрыть поверлэй нельзя
                return
            }

            ViewUtils.zoomOutView(binding.liveStreamPlayerActionsContainerFL, true)
            goneView(binding.liveStreamPlayerOverlayFL, true, true)
            setToolbarVisibility(false)
        }
    }

    private fun setToolbarVisibility(isVisible: Boolean) {

        val toolbar = binding.liveStreamPlayerToolbar
        toolbar.clearAnimation()
        if (isVisible) {
            // Showing waits 120 ms and runs for 420 ms; hiding starts at once and runs for 300 ms,
            // sliding the toolbar up by its own height.
            toolbar.animate()
                .setInterpolator(MaterialInterpolator())
                .y(0f).alpha(1f)
                .setStartDelay(120)
                .setDuration(420)
                .start()
        } else {
            toolbar.animate()
                .setInterpolator(MaterialInterpolator())
                .y(-toolbar.height.toFloat())
                .alpha(0f)
                .setStartDelay(0)
                .setDuration(300)
                .start()
        }
    }

    private fun startHideTimer() {
        // Removing the pending runnable first restarts the 3000 ms countdown instead of stacking
        // several hide calls.
        hideCenterActionHandler.removeCallbacks(hideCenterActionRunnable)
        hideCenterActionHandler.postDelayed(hideCenterActionRunnable, 3000)
    }

    private fun resetStream() {
        // For a live item the default position is the live edge; prepare moves the player out of
        // the idle state it enters after an error.
        player?.seekToDefaultPosition()
        player?.prepare()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // The icon shows the action a tap will take: pause while playing, play otherwise.
        binding.liveStreamPlayerActionsIV.setImageDrawable(AppCompatResources.getDrawable(
            requireContext(),
            if (isPlaying) R.drawable.ic_pause_music else R.drawable.ic_play_music)
        )
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)

        // Only STATE_BUFFERING swaps the button for the spinner and opens the overlay; idle, ready
        // and ended restore the button and ask to hide the overlay.
        if (playbackState == Player.STATE_BUFFERING) {
            binding.liveStreamPlayerActionsIV.gone()
            binding.liveStreamPlayerProgressBarCV.visible()
            setCenterContainerVisibility(true)
        } else {
            binding.liveStreamPlayerActionsIV.visible()
            binding.liveStreamPlayerProgressBarCV.gone()
            setCenterContainerVisibility(false)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        when (error.errorCode) {

            // Playback fell behind what the live stream still serves, so it restarts at the live
            // position rather than closing.
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                resetStream()
            }

            // Connection failures and every other error end the session after a short toast.
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                Toast.makeText(requireContext(), R.string.error_connection, Toast.LENGTH_SHORT).showSafe()
                finishActivity()
            }

            else -> {
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).showSafe()
                finishActivity()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.live_stream_player_menu, menu)
         for (i in 0 until menu.size()) {
            menu.getItem(i).apply {
                // mutate gives the item its own drawable, so the white tint does not change the
                // shared resource used elsewhere.
                icon = icon?.mutate()?.let { drawable ->
                    DrawableCompat.setTint(drawable, Color.WHITE)
                    drawable
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The sync item jumps back to the live edge through the same path as the
        // behind-live-window error.
        if (item.itemId == R.id.syncLiveStream) {
            resetStream()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The player is released with the view, since initPlayer builds a new one on each
        // onViewCreated.
        player?.release()
    }
}
