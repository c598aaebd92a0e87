package im.actor.sdk.util

/**
 * File name helpers.
 */
object FileUtil {

    /**
     * The name with the characters that file systems refuse (/ \ : * ? " < > |) made '_'.
     */
    @JvmStatic
    fun replaceIllegalFileName(name: String?): String =
        (name ?: "").replace(Regex("[\\\\/:*?\"<>|\\n\\r\\t]"), "_")
}
