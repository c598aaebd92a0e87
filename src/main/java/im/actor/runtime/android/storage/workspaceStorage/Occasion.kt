/*
 * Calendar occasion record that OccasionModel decodes from its JSON value.
 */
package im.actor.runtime.android.storage.workspaceStorage

class Occasion(
    val calendarType: Int,
    var day: Int,
    var month: Int,
    var persianDescription: String = "",
    var englishDescription: String = "",
    var isHoliday: Boolean
)
