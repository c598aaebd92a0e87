/*
 * Value holder for one month's day count and offset, decoded by Gson.
 */
package im.actor.runtime.android.storage.workspaceStorage

class IslamicOffset(
    val year: Int,
    var month: Int,
    var numberOfRealDays: Int,
    var differenceOffset: Int
)
