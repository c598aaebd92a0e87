/*
 * Rewrites a remote mask pattern into the local mask syntax: each # becomes the slot [_], braces,
 * brackets and the ellipsis get a leading backslash, and a backslash before # gives a literal #.
 */
package im.actor.core.modules.form.util

object MaskUtils {
    fun convertToLocalMaskFormat(remoteMaskFormat: String) = buildString {
        val specialChars = listOf('{', '}', '[', ']', '…')

        var i = 0

        while (i < remoteMaskFormat.length) {
            val char = remoteMaskFormat[i]

            when {
                specialChars.contains(char) -> {
                    append("\\")
                    append(char)
                }
                // A backslash before any other character is dropped; only a trailing one is kept.
                // Example: \#-## gives #-[_][_].
                char == '\\' -> {
                    if (i < remoteMaskFormat.length - 1) {
                        val nextChar = remoteMaskFormat[i + 1]

                        if (nextChar == '#') {
                            append("#")

                            i += 1
                        }
                    } else
                        append(char)
                }
                char == '#' ->
                    append("[_]")
                else ->
                    append(char)
            }

            i++
        }
    }
}
