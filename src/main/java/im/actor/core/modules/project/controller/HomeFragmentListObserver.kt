/*
 * Keeps one board column's adapter in step with its observed tasks. Each change replaces the
 * adapter's items and refreshes that column's counter and progress, but only if the index is
 * within the board's column count. It then reads the project's total task count off the main
 * thread and hands it to the recommender dialog on the main thread.
 */
package im.actor.core.modules.project.controller

import androidx.lifecycle.Observer
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.adapter.ItemAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeFragmentListObserver(private val index: Int, private val listAdapter: ItemAdapter, private val fragment: HomeFragment) : Observer<List<TaskModel>> {
    val realIndex: Int = index

    override fun onChanged(tasks: List<TaskModel>) {
        listAdapter.itemList = tasks
        if (fragment.binding.boardView.columnCount != 0 &&
                realIndex < fragment.binding.boardView.columnCount) {
            fragment.updateTaskCounterAndBindProgress(realIndex, listAdapter.itemList)
        }
        GlobalScope.launch {
            val taskCount = fragment.projectViewModel.getTaskCount(fragment.peer)
            GlobalScope.launch(Dispatchers.Main) { fragment.showSimpleCardRecommenderDialog(taskCount) }
        }
    }
}
