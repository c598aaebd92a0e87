/*
 * Reads one custom form field's value out of a task's stored custom fields through the export
 * fragment, keyed by the form element's tag.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal suspend fun customFieldColumn(
    fragment: ProjectExportPickerFragment,
    element: BaseFormElement<*>,
    taskList: TaskListModel,
    model: TaskModel
): String? {
    return fragment.extractValueByTag(
        model.custom_fields,
        element.tag,
        true
    )
}

/**
 * Unlike the suspend function, this uses the call's default third argument and turns a missing
 * value into a single space instead of null.
 */
internal class CustomFieldColumn(private val fragment: ProjectExportPickerFragment, private val element: BaseFormElement<*>) {
    fun invoke(taskList: TaskListModel, task: TaskModel): String? {
        val value = fragment.extractValueByTag(task.custom_fields, element.tag)
        return value?: " "
    }
}
