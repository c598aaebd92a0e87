/*
 * Declares the events a media player view holder reports to its host: taps, video preparation,
 * play state, progress, errors and end, download state changes, toast requests and the need to
 * load more items, plus a query for picture-in-picture mode.
 */
package im.actor.sdk.controllers.media.controller

import com.google.android.exoplayer2.PlaybackException
import im.actor.sdk.controllers.media.adapter.MediaPlayerBaseViewHolder

interface MediaPlayerCallBack {
    fun getIsInPipMode(): Boolean
    fun onScreenTapped(holder: MediaPlayerBaseViewHolder<*>)
    fun onVideoPrepared(holder: MediaPlayerBaseViewHolder<*>, duration: Long)
    fun onVideoPlayingStateChanged(holder: MediaPlayerBaseViewHolder<*>, isPlaying: Boolean)
    fun onVideoProgress(
        holder: MediaPlayerBaseViewHolder<*>,
        progress: Int
    )
    fun onVideoError(holder: MediaPlayerBaseViewHolder<*>, error: PlaybackException)
    fun onVideoEnded(holder: MediaPlayerBaseViewHolder<*>)
    fun onDownloading(holder: MediaPlayerBaseViewHolder<*>)
    fun onDownloaded(holder: MediaPlayerBaseViewHolder<*>)
    fun onNotDownloaded(holder: MediaPlayerBaseViewHolder<*>)
    fun showToast(holder: MediaPlayerBaseViewHolder<*>, resourceId: Int)
    fun onLoadMore()
}
