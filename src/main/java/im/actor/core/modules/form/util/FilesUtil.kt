/*
 * Encodes and decodes a form file field's value, which holds remote file ids and local file paths
 * in one string. The format is "<ids>|<json>": the ids part is a single id or a list such as "[12,
 * 34]", and the JSON is {"TYPE":"PATH","DATA":[paths]}. checkRemoteAndLocal decides which halves
 * are present, and the getters use it to parse each half. mergeRemoteAndLocal and the convert
 * methods build the string again while enforcing the file-count limit. The file also looks up
 * document messages by id and checks video length against a limit.
 */
package im.actor.core.modules.form.util

import android.media.MediaMetadataRetriever
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.util.ActorSDKMessenger

object FilesUtil {
    const val REMOTE_DELIMITER = "|"

    const val MAX_FILE_COUNT_ERROR = "MAX_FILE_COUNT_ERROR"


    /**
     * Returns (has remote, has local). An empty value gives (false, false). A value with no "|" is
     * treated as remote only. Otherwise remote needs a non-blank first part, and local needs JSON
     * whose TYPE is "PATH"; JSON that does not parse counts as no local files.
     */
    fun checkRemoteAndLocal(value: String): Pair<Boolean, Boolean> {
        if(value.isEmpty()) return Pair(false, false)

        val split = value.split(REMOTE_DELIMITER)
        if(split.size == 1) return Pair(true, false)

        val hasRemote = split[0].trim().isNotEmpty()

        return try {
            val jsonObject = JsonParser.parseString(split[1]).asJsonObject

            Pair(hasRemote, jsonObject["TYPE"].asString == "PATH")
        } catch (e: Exception) {
            Pair(hasRemote, false)
        }
    }

    /**
     * returns a pair of (remote IDs, local path)
     */
    fun getRemoteAndLocal(value: String): Pair<List<Long>, List<String>> {
        val pair = checkRemoteAndLocal(value)
        val remoteFiles = if(pair.first) getRemoteFileIds(value) else emptyList()
        val localPaths = if(pair.second) getLocalPaths(value) else emptyList()

        return Pair(remoteFiles, localPaths)
    }

    /**
     * "[12, 34]|..." gives [12, 34] and "7" gives [7]. An id that is not numeric throws
     * NumberFormatException.
     */
    fun getRemoteFileIds(value: String): List<Long> {
        val fileIdsStr = value.split(REMOTE_DELIMITER)[0].trim()

        if(fileIdsStr.isEmpty()) return emptyList()

        val list = fileIdsStr
            .removeSurrounding("[", "]")
            .split(",")
            .map { it.trim().toLong() }

        return list
    }

    fun getLocalPaths(value: String): List<String> {
        if(!value.contains(REMOTE_DELIMITER)) return emptyList()

        val jsonObject = JsonParser.parseString(value.split(REMOTE_DELIMITER)[1]).asJsonObject

        return Gson().fromJson(jsonObject["DATA"], object: TypeToken<List<String>>() {}.type)
    }

    /**
     * Looks up the message with this id in the peer's conversation. Returns null if it is missing
     * or is not a document.
     */
    fun getRemoteDocContent(fileId: Long, peer: Peer) : DocumentContent? {
        val msg: Message? = ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationEngine(peer).getValue(fileId)

        return msg?.content as? DocumentContent
    }

    @Throws(Exception::class)
    fun mergeRemoteAndLocal(
        remoteFileIds: List<Long>,
        localPath: List<String>,
        maxFileCount: Int?,
        needCheckCount: Boolean = true
    ): String {
        val totalCount = remoteFileIds.size + localPath.size
        if (needCheckCount) {
            when {
                // With no maximum, at most one file in total is allowed. A maximum of 0 or less
                // sets no cap.
                maxFileCount == null && totalCount > 1 -> throw Exception(MAX_FILE_COUNT_ERROR)
                maxFileCount != null && maxFileCount > 0 && totalCount > maxFileCount -> throw Exception(
                    MAX_FILE_COUNT_ERROR
                )
            }
        }

        // When counts are not checked, a count error while formatting falls back to the plain list
        // form "[..]".
        val remoteString = if(!needCheckCount) {
            try {
                convertFileIdToString(remoteFileIds, maxFileCount)
            } catch (ignored: Exception) {
                remoteFileIds.toString()
            }
        } else convertFileIdToString(remoteFileIds, maxFileCount)

        val localString = convertLocalFilesToString(localPath)

        // For example, remote [5], local ["/a"] and a maximum of 3 give
        // "[5]|{"TYPE":"PATH","DATA":["/a"]}". With no remote ids, the string starts with "|".
        return if(localString.isNotEmpty()) {
            remoteString + REMOTE_DELIMITER + localString
        } else remoteString
    }

    @Throws(Exception::class)
    fun convertFileIdToString(
        selectedFileIds: List<Long>?,
        maxFileCount: Int?
    ): String {
        if (selectedFileIds.isNullOrEmpty()) return ""
        return when {
            // A single-file field stores the bare id ("5"). Multi-file fields store the list form
            // ("[5, 6]"), which getRemoteFileIds reads back by removing the brackets.
            maxFileCount == null || maxFileCount == 1 -> {
                if (selectedFileIds.size > 1) throw Exception(MAX_FILE_COUNT_ERROR)
                selectedFileIds[0].toString()
            }
            maxFileCount > 0 && selectedFileIds.size > maxFileCount -> {
                throw Exception(MAX_FILE_COUNT_ERROR)
            }
            else -> {
                selectedFileIds.toString()
            }
        }
    }

    fun convertLocalFilesToString(
        selectedPaths: List<String>?
    ) : String {
        if (selectedPaths.isNullOrEmpty()) return ""

        val jsonObject = JsonObject()
        jsonObject.addProperty("TYPE", "PATH")

        val gson = Gson()

        jsonObject.add(
            "DATA",
            gson.toJsonTree(selectedPaths)
        )

        return jsonObject.toString()
    }

    /**
     * @return false if the video's length is larger than [limit] or cannot be read.
     *  Returns true if [limit] is null or 0, or if the video's length is not larger than [limit]
     * */
    fun isVideoDurationValid(videoFilePath: String, limit: Int?): Boolean {
        if (limit != null && limit != 0) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoFilePath)
                // The duration is read in milliseconds and truncated to whole seconds, so 10999 ms
                // counts as 10 s and passes a limit of 10.
                val videoLengthSeconds: Int =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()?.div(1000)?.toInt()
                        ?: return false

                if (videoLengthSeconds > limit) return false
                return true
            } catch (e: Exception) {
                return false
            } finally {
                // The retriever is released on every path, including the early returns.
                retriever.release()
            }
        }
        return true
    }



}
