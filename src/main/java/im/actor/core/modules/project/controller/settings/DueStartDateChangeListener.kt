/*
 * Stores the picked date unchanged as the fragment's due start date, unlike the end-date
 * listeners.
 */
package im.actor.core.modules.project.controller.settings

internal class DueStartDateChangeListener(private val fragment: ProjectExportPickerFragment): (Long) -> Unit {
    override fun invoke(date: Long) {
        fragment.dueStartDate = date
    }
}
