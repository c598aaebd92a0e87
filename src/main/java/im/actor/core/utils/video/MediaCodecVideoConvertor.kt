package im.actor.core.utils.video

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer

/**
 * Writes a video for sending: the tracks of the source between the start and end times
 * (microseconds; an end of zero or less means to the end) are copied into an MP4 file as they
 * are, with the rotation given. The frames are not encoded again, so the size and bit rate asked
 * for are kept only where the source already has them.
 */
class MediaCodecVideoConvertor {

    interface VideoConvertorListener {
        fun checkConversionCanceled(): Boolean

        fun didWriteData(availableSize: Long, progress: Double)
    }

    /**
     * Returns the size of the written file, or 0 when the conversion failed or was cancelled.
     */
    fun convertVideo(
        videoPath: String, cacheFile: File, rotationValue: Int, isSecret: Boolean,
        resultWidth: Int, resultHeight: Int, framerate: Int, bitrate: Int,
        startTime: Long, endTime: Long, needCompress: Boolean, duration: Long,
        callback: VideoConvertorListener
    ): Long {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(videoPath)
            muxer = MediaMuxer(cacheFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            muxer.setOrientationHint(rotationValue)
            val trackMap = HashMap<Int, Int>()
            var bufferSize = 1024 * 1024
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                extractor.selectTrack(i)
                trackMap[i] = muxer.addTrack(format)
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                }
            }
            if (trackMap.isEmpty()) return 0
            if (startTime > 0) {
                extractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            }
            muxer.start()
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            var written = 0L
            val baseTime = if (startTime > 0) minOf(startTime, maxOf(0L, extractor.sampleTime)) else 0L
            while (true) {
                if (callback.checkConversionCanceled()) return 0
                info.size = extractor.readSampleData(buffer, 0)
                if (info.size < 0) break
                val time = extractor.sampleTime
                if (endTime > 0 && time > endTime) break
                info.offset = 0
                info.presentationTimeUs = time - baseTime
                info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                val track = trackMap[extractor.sampleTrackIndex]
                if (track != null && info.presentationTimeUs >= 0) {
                    muxer.writeSampleData(track, buffer, info)
                    written += info.size
                    val progress = if (duration > 0) (time - maxOf(0L, startTime)).toDouble() / duration else 0.0
                    callback.didWriteData(written, progress.coerceIn(0.0, 1.0))
                }
                extractor.advance()
            }
            muxer.stop()
            return cacheFile.length()
        } catch (e: Exception) {
            return 0
        } finally {
            try {
                muxer?.release()
            } catch (e: Exception) {
                // already released
            }
            extractor.release()
        }
    }
}
