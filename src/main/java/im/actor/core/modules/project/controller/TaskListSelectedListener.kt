package im.actor.core.modules.project.controller

import android.view.View
import android.widget.AdapterView
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.sdk.R

class TaskListSelectedListener(private val owner: TaskEditFragment) :
    AdapterView.OnItemSelectedListener {

    /**
     * pos indexes taskLists directly, so the spinner adapter must hold the same list in the same
     * order.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        val tasklist = owner.taskLists!![pos] as TaskListModel
        owner.setTitle(owner.getString(R.string.project_task_new_in_list, tasklist.title))
        owner.listId = tasklist.randomId
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
