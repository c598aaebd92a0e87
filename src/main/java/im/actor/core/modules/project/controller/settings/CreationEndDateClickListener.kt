package im.actor.core.modules.project.controller.settings

internal class CreationEndDateClickListener(private val fragment: ProjectExportPickerFragment): (Long) -> Unit {
    /**
     * Takes the start of the picked day and stores that day's end as the creation bound.
     */
    override fun invoke(date: Long) {
        // last millisecond of the picked day
        fragment.creationEndDate = date + 24 * 60 * 60 * 1000 - 1
    }
}
