package im.actor.core.modules.project.controller

import im.actor.core.entity.content.system.TaskStatus

internal suspend fun TaskEditFragment.bindTaskDetails() {
    // A null or 0 id is a new task: tags are cleared and the status row is not bound.
    if (taskId != null && taskId != 0L) {
        bindTag(model?.getTags())
    } else {
        bindTag(listOf())
    }
    if (taskId != null && taskId != 0L) {
        // Missing status falls back to NOT_STARTED.
        bindStatus(
            status = model?.status ?: TaskStatus.NOT_STARTED.value,
            accepted = model?.accepted
        )
    }
}
