package im.actor.core.modules.project.controller

import im.actor.core.modules.project.storage.TaskListModel

// Matches the list whose random id is 1, which holds orphan tasks
internal object HomeFragmentOrphanFilter : (TaskListModel) -> Boolean {
    /**
     * Random id 1 marks the list that holds orphan tasks.
     */
    override fun invoke(it: TaskListModel) = (it.randomId == 1L)
}
