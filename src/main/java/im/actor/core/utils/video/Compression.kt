/*
 * Starts a video re-encode in the background and returns at once with an UploadAsyncProvider that
 * tracks it. The conversion runs on the Default dispatcher through MediaCodecVideoConvertor.
 * Progress reports and the final result are posted to the Main dispatcher, which updates the
 * provider and the messenger's video size. Cancellation flows the other way: the convertor polls
 * the provider's isCanceled flag.
 */
package im.actor.core.utils.video

import im.actor.core.modules.file.UploadAsyncProvider
import im.actor.sdk.util.ActorSDKMessenger

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Compression {
    companion object {
        @JvmStatic
        fun convertVideo(
            rid: Long,
            peerId: Long,
            source: String, destination: File,
            width: Int, height: Int,
            startTime: Long, endTime: Long,
            bitrate: Int
        ): UploadAsyncProvider {

            val provider = UploadAsyncProvider()

            val listener = object : MediaCodecVideoConvertor.VideoConvertorListener {
                // Byte count at the last report, used to throttle the updates.
                var writtenSoFar: Long = 0

                override fun checkConversionCanceled(): Boolean {
                    return provider.isCanceled
                }

                override fun didWriteData(availableSize: Long, progress: Double) {
                    // Report progress once at least 128 KiB more has been written
                    if (availableSize - writtenSoFar >= 131072L) {
                        writtenSoFar = availableSize
                        GlobalScope.launch(Dispatchers.Main) {
                            provider.availableBytes = availableSize
                            // Capped at 0.99 so progress never reads as complete before the
                            // conversion returns.
                            provider.progress = progress.coerceAtMost(0.99)
                            ActorSDKMessenger.messenger()
                                .updateVideoSize(rid, peerId, availableSize.toInt())
                        }
                    }
                }
            }
            GlobalScope.launch(Dispatchers.Default) {
                val convertor = MediaCodecVideoConvertor()
                val convertedSize = convertor.convertVideo(
                    source, destination, 0, true,
                    generateWidthHeightValue(width), generateWidthHeightValue(height),
                    0, bitrate, startTime, endTime,
                    true, endTime - startTime + 1, listener
                )

                GlobalScope.launch(Dispatchers.Main) {

                    // A non-positive size counts as failure and is reported as cancellation.
                    if (convertedSize <= 0L) {
                        provider.isCanceled = true
                    } else {
                        provider.setCompleted(convertedSize)
                    }
                }
            }

            return provider
        }

        // Rounds the dimension down to a multiple of 16, then to an even value
        private fun generateWidthHeightValue(orig: Int): Int {
            // For example, 1000 gives 62 * 16 = 992.
            return roundEven(16 * (orig / 16))
        }

        /**
         * Infix and binds looser than +, so this is (v + 1) with its low bit cleared: 7 becomes 8,
         * and 992 stays 992.
         */
        private fun roundEven(v: Int): Int {
            return v + 1 and (0x01.inv())
        }
    }
}
