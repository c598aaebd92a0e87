/*
 * Maps the four project states to fixed integer codes and reads them back.
 */
package im.actor.core.modules.project.entity

enum class ProjectStatus(val value: Int) {

    NotStarted(0),
    InProgress(1),
    Completed(2),
    Canceled(3);

    companion object {

        /**
         * Any number outside 0..3, such as -1 or 7, falls back to NotStarted instead of throwing.
         */
        fun parse(number: Int): ProjectStatus {
            return when(number) {
                0 -> ProjectStatus.NotStarted
                1 -> ProjectStatus.InProgress
                2 -> ProjectStatus.Completed
                3 -> ProjectStatus.Canceled
                else -> ProjectStatus.NotStarted
            }
        }
    }
}
