/*
 * Shows a video's timeline strip with draggable start and end trim handles and a playhead
 * indicator, and keeps them in step with the parent VideoEditorFragment's player. Every position
 * is kept as a fraction from 0 to 1 of the timeline width, which is also the fraction of the
 * video's duration. Touch input flows through onTouch into the three onXChanged methods. Those
 * methods move the views through their constraint layout params and tell the parent to seek or to
 * change its selection. Thumbnails are pulled from the file on an IO coroutine once the layout
 * gives the strip a size.
 */
package im.actor.sdk.controllers.conversation.attach.video

import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoTrimmerFragment : BaseFragment() {

    /**
     * Playhead, trim start and trim end as fractions of the duration; startPosition stays at or
     * below endPosition.
     */
    var indicatorPercent: Double = 0.0
    var startPosition: Double = 0.0
    var endPosition: Double = 1.0

    private lateinit var videoEditorFragment: VideoEditorFragment
    /**
     * Holds, for each dragged view, the gap between its reference edge and the finger's raw x at
     * touch down.
     */
    private val positionMap: MutableMap<View, Float> = mutableMapOf()
    private lateinit var videoPath: String

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // The cast throws unless this fragment is hosted as a child of VideoEditorFragment.
        videoEditorFragment = parentFragment as VideoEditorFragment
        videoPath = videoEditorFragment.videoPath
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res = inflater.inflate(R.layout.fragment_video_trimmer, container, false)
        // Width is zero before the first layout, so it is read and thumbnails are requested only
        // once the strip is measured; removing the listener makes this run once.
        res.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                res.viewTreeObserver.removeOnGlobalLayoutListener(this)
                width = res.findViewById<VideoTimeLine>(R.id.video_trimmer_frames).width
                showThumbnails()
            }
        })

        res.findViewById<AppCompatImageView>(R.id.video_trimmer_start).setOnTouchListener { v, event ->
            onTouch(v, { it.right }, event) { onStartChanged(it, true) }
        }

        res.findViewById<AppCompatImageView>(R.id.video_trimmer_end).setOnTouchListener { v, event ->
            onTouch(v, { it.left }, event) { onEndChanged(it, true) }
        }

        // The indicator's position is its centre, measured from the timeline's left edge.
        res.findViewById<View>(R.id.video_trimmer_indicator).setOnTouchListener { view, event ->
            onTouch(view, { it.left - res.findViewById<VideoTimeLine>(R.id.video_trimmer_frames).left + it.width / 2 }, event) {
                onIndicatorChanged(it, true)
            }
        }

        res.findViewById<VideoTimeLine>(R.id.video_trimmer_frames).setOnTouchListener { v, event ->
            width = requireView().findViewById<VideoTimeLine>(R.id.video_trimmer_frames).width
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val position = event.x - v.left
                    // A tap moves the playhead with trigger set, so the player seeks and the trim
                    // range widens to include it.
                    onIndicatorChanged(position.toDouble() / width, true)
                    true
                }
                else -> {
                    false
                }
            }
        }

        return res
    }

    /**
     * Called with the player's progress; the return value turns false once playback reaches or
     * passes the end handle, e.g. 9/10 = 0.9 against an end of 0.8.
     */
    fun notifyVideoProgressed(position: Long, total: Long): Boolean {
        val percent = position.toDouble() / total.toDouble()
        view?.post { if (isVisible) onIndicatorChanged(percent, false) }

        return percent < endPosition
    }

    internal fun onStartChanged(offset: Double, trigger: Boolean) {
        // Start handle sits at a start margin of start times width, e.g. 0.25 × 600 px = 150 px.
        startPosition = offset.coerceAtMost(endPosition)

        val layoutParams = requireView().findViewById<AppCompatImageView>(R.id.video_trimmer_start).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = (startPosition * width).toInt()
        requireView().findViewById<AppCompatImageView>(R.id.video_trimmer_start).layoutParams = layoutParams

        // Only user drags move the playhead and seek; trigger is false for calls made from
        // onIndicatorChanged.
        if (trigger) {
            onIndicatorChanged(startPosition, false)
            videoEditorFragment.seekTo(offset)
        }

        videoEditorFragment.onSelectionChanged(startPosition, endPosition)
    }

    internal fun onEndChanged(offset: Double, trigger: Boolean) {
        endPosition = offset.coerceAtLeast(startPosition)

        val layoutParams = requireView().findViewById<AppCompatImageView>(R.id.video_trimmer_end).layoutParams as ConstraintLayout.LayoutParams
        // End handle is placed from the right, e.g. end 0.8 on 600 px leaves an end margin of 120
        // px.
        layoutParams.setMarginEnd((width * (1.0 - endPosition)).toInt())
        requireView().findViewById<AppCompatImageView>(R.id.video_trimmer_end).layoutParams = layoutParams

        if (trigger) {
            onIndicatorChanged(endPosition, false)
            videoEditorFragment.seekTo(offset)
        }

        videoEditorFragment.onSelectionChanged(startPosition, endPosition)
    }

    internal fun onIndicatorChanged(offset: Double, trigger: Boolean) {
        indicatorPercent = offset.coerceAtLeast(0.0).coerceAtMost(1.0)

        val layoutParams = requireView().findViewById<View>(R.id.video_trimmer_indicator).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.horizontalBias = indicatorPercent.toFloat()

        // A user-moved playhead outside the trim range drags the nearer bound with it; trigger is
        // false on those calls so they don't call back into this method.
        if (trigger) {
            if (indicatorPercent < startPosition) {
                onStartChanged(indicatorPercent, false)
            }

            if (indicatorPercent > endPosition) {
                onEndChanged(indicatorPercent, false)
            }

            (parentFragment as VideoEditorFragment).seekTo(offset)
        }

        // Params are reassigned last, after any nested start or end updates, so the bias change is
        // laid out.
        requireView().findViewById<View>(R.id.video_trimmer_indicator).layoutParams = layoutParams
    }

    /**
     * -1 until the strip has been measured; every touch path reads it again first.
     */
    internal var width: Int = -1

    // Remembers the grab offset on touch down and reports drags as a fraction of the timeline width
    private fun onTouch(view: View, pos: (View) -> Int, event: MotionEvent, handleMove: (Double) -> Unit): Boolean {
        width = requireView().findViewById<VideoTimeLine>(R.id.video_trimmer_frames).width

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // E.g. a handle edge at 100 touched at raw x 300 stores -200; a move to 350 gives
                // 150, which is 0.25 of a 600 px strip.
                positionMap[view] = pos(view) - event.rawX
            }
            MotionEvent.ACTION_MOVE -> {
                handleMove((event.rawX + (positionMap[view] ?: 0f)).toDouble() / width)
            }
            else -> {
                // Other actions return false, so they go to the default handling.
                return false
            }
        }
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val root = view
        if (root != null) {
            // After rotation the strip has a new width, so the stored fractions are turned back
            // into margins and bias, and thumbnails are rebuilt for the new size.
            root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    width = root.findViewById<VideoTimeLine>(R.id.video_trimmer_frames).width
                    onStartChanged(startPosition, false)
                    onEndChanged(endPosition, false)
                    onIndicatorChanged(indicatorPercent, false)
                    showThumbnails()
                }
            })
        }
    }

    internal fun showThumbnails() {
        lifecycleScope.launch(Dispatchers.IO) {
            getBitmaps(
                requireView()
                    .findViewById<VideoTimeLine>(R.id.video_trimmer_frames).width,
                requireView().findViewById<VideoTimeLine>(R.id.video_trimmer_frames).height
            )
        }
    }

    /**
     * Fills the strip with square frames as tall as the view; if the file can't be opened or its
     * duration read, it returns an empty list.
     */
    private fun getBitmaps(viewWidth: Int, viewHeight: Int): MutableList<android.graphics.Bitmap> {
        val mBitmaps: MutableList<android.graphics.Bitmap> = mutableListOf()
        var retriever: MediaMetadataRetriever
        val duration: Long
        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(videoPath)
            // The metadata duration is in milliseconds; multiplying by 1000 gives the microseconds
            // getFrameAtTime expects.
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt() * 1000L
        } catch (e: Throwable) {
            e.printStackTrace()
            return mBitmaps
        }

        try {
            // E.g. a 600×100 strip gets ceil(6.0) = 6 frames; for a 12 s clip the interval is
            // 2,000,000 µs, so frames come from 0 s, 2 s, … 10 s.
            val thumbnailCount = Math.ceil(viewWidth.toFloat() / viewHeight.toDouble()).toInt()
            val interval = duration / thumbnailCount

            for (i in 0 until thumbnailCount) {
                var currentThumbnail =
                    retriever.getFrameAtTime(i * interval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                try {
                    currentThumbnail = Bitmap.createScaledBitmap(
                        currentThumbnail!!,
                        viewHeight,
                        viewHeight,
                        false
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mBitmaps.add(currentThumbnail!!)
                // The list is pushed to the timeline after every frame so thumbnails appear one by
                // one; a copy, as this background loop goes on adding to its own.
                val shownBitmaps = mBitmaps.toList()
                // View updates must run on the main thread, so each partial list is posted there.
                lifecycleScope.launch(Dispatchers.Main) {
                    requireView().findViewById<VideoTimeLine>(R.id.video_trimmer_frames)?.run {
                        setBitmapList(shownBitmaps)
                        invalidate()
                    }
                }
            }
            retriever.release()

        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return mBitmaps
    }
}
