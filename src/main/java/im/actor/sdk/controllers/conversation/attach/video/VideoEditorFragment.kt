package im.actor.sdk.controllers.conversation.attach.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FragmentVideoEditorBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import java.io.File

/**
 * Plays a video of the device with a trimmer under it (VideoTrimmerFragment, which moves the
 * playback and tells the chosen part) and sends the video with its caption to "peer". The
 * chosen part is shown with its length; the file is sent whole.
 */
class VideoEditorFragment : BaseFragment() {

    val videoPath: String
        get() = requireArguments().getString("video_path")!!

    private var binding: FragmentVideoEditorBinding? = null
    private var player: ExoPlayer? = null
    private var selectionStart = 0.0
    private var selectionEnd = 1.0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentVideoEditorBinding.inflate(inflater, container, false)
        binding = b

        player = ExoPlayer.Builder(requireContext()).build().also {
            it.setMediaItem(MediaItem.fromUri(File(videoPath).toURI().toString()))
            it.prepare()
            b.video.player = it
        }
        b.playIV.setOnClickListener {
            player?.let { p -> if (p.isPlaying) p.pause() else p.play() }
        }

        if (childFragmentManager.findFragmentById(R.id.video_trimmer) == null) {
            childFragmentManager.beginTransaction().add(R.id.video_trimmer, VideoTrimmerFragment()).commit()
        }

        b.send.setOnClickListener {
            val peer = Peer.fromUniqueId(requireArguments().getLong("peer"))
            val durationSec = ((player?.duration ?: 0L).coerceAtLeast(0L) / 1000).toInt()
            messenger().sendMedia(peer, videoPath, true, 0, 0, durationSec,
                b.caption.text.toString().trim(), null, null)
            finishActivity()
        }
        return b.root
    }

    /**
     * Moves the playback to a fraction (0..1) of the video.
     */
    fun seekTo(offset: Double) {
        val p = player ?: return
        if (p.duration > 0) {
            p.seekTo((p.duration * offset).toLong())
        }
    }

    /**
     * The part of the video chosen in the trimmer, as fractions of its length.
     */
    fun onSelectionChanged(start: Double, end: Double) {
        selectionStart = start
        selectionEnd = end
        val p = player ?: return
        if (p.duration > 0) {
            val seconds = ((selectionEnd - selectionStart) * p.duration / 1000).toInt()
            binding?.properties?.text = messenger().formatter.formatDuration(seconds)
        }
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
        binding = null
    }
}
