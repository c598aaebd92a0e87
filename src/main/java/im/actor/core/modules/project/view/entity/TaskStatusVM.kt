/*
 * Pairs a TaskStatus with its display title and drawable resource integer.
 */
package im.actor.core.modules.project.view.entity

import im.actor.core.entity.content.system.TaskStatus

class TaskStatusVM(
    var status: TaskStatus,
    var title: String,
    var drawable: Int
) {
}
