package im.actor.core.modules.project.controller.settings

internal class DueEndDateClickListener(private val fragment: ProjectExportPickerFragment): (Long) -> Unit {
    /**
     * Stores the end of the picked day as the upper due-date bound.
     */
    override fun invoke(date: Long) {
        // last millisecond of the picked day
        fragment.dueEndDate = date + 24 * 60 * 60 * 1000 - 1
    }
}
