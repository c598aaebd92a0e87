/*
 * Saves a dragged task through the module, passing the tags the task currently holds.
 */
package im.actor.core.modules.project.controller

import im.actor.core.modules.project.storage.TaskModel

internal suspend fun HomeFragment.updateDraggedTaskTags(targetTask: TaskModel) {
    val listOfTagsIds = targetTask.getTags()
    module.updateTask(peer, targetTask, listOfTagsIds)
}
