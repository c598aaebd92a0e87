/*
 * Shows the tasks of one project that match a typed search as read-only board columns, one column
 * for each task list that holds a match. Expanding the search menu item hides the other menu items
 * and reveals the search views. Each text change reschedules a delayed runnable, so only the last
 * change within SEARCH_DELAY starts a query. The query runs in a main-dispatcher coroutine and
 * stores the matching tasks and their lists in shared fields. It then rebuilds the board through
 * onCollectionChanged and addList and switches among the hint, empty and board views. Collapsing
 * the search or pausing calls hideSearch, which cancels pending work and resets that state.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.ColumnProperties
import im.actor.core.entity.Peer
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.TaskListProgress
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProjectSearchFragment : BaseFragment() {

    companion object {
        /**
         * Milliseconds for Handler.postDelayed, used both as the typing debounce and as the wait
         * before the right-to-left scroll in onCollectionChanged.
         */
        private const val SEARCH_DELAY: Long = 250
    }

    private lateinit var peer: Peer
    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null
    /**
     * Makes showSearch and hideSearch act once per transition, and lets a debounced runnable that
     * fires after the search has closed do nothing.
     */
    private var isSearchVisible = false

    //Search
    var searchHandler: Handler? = null
    /**
     * Keeps the last posted runnable so the next text change or hideSearch can remove it from
     * searchHandler before it fires.
     */
    var searchRunnable: Runnable? = null
    private var searchQuery: String? = null
    /**
     * The running query; it is cancelled before each new search and on hide, so a stale query
     * cannot overwrite newer results.
     */
    private var searchJob: Job? = null

    /**
     * Results shared by the search coroutine, onCollectionChanged, addList and
     * setUIonResultChanged; hideSearch resets both lists to empty.
     */
    private var resultTaskItems: List<TaskModel> = emptyList()
    private var resultListModels: List<TaskListModel> = emptyList()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
        setUnbindOnPause(true)
        // If the activity intent has no "chat_peer" extra, 0 is passed to Peer.fromUniqueId.
        val peerUniqueId = requireActivity().intent.getLongExtra("chat_peer", 0)
        peer = Peer.fromUniqueId(peerUniqueId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.project_search_fragment, container, false)
        view.gone()
        view.findViewById<TextView>(R.id.projectSearchHintTV).gone()
        view.findViewById<TextView>(R.id.projectSearchEmptyTV).gone()
        view.findViewById<BoardView>(R.id.projectSearchBV).setBoardEdge(Screen.dp(32F))
        view.findViewById<BoardView>(R.id.projectSearchBV).setColumnSpacing(Screen.dp(16F))
        // Columns take the screen width minus 80dp, which is the two 32dp board edges plus one
        // 16dp column spacing.
        view.findViewById<BoardView>(R.id.projectSearchBV).setColumnWidth(Screen.getWidth() - Screen.dp(80f))
        // Results cannot be dragged, even though a custom column drag item is still set.
        view.findViewById<BoardView>(R.id.projectSearchBV).setDragEnabled(false)
        view.findViewById<BoardView>(R.id.projectSearchBV).setSnapToColumnsWhenScrolling(true)
        view.findViewById<BoardView>(R.id.projectSearchBV).setCustomColumnDragItem(HomeFragment.MyColumnDragItem(requireActivity()))
        view.findViewById<BoardView>(R.id.projectSearchBV).setSnapToColumnInLandscape(false)
        view.findViewById<BoardView>(R.id.projectSearchBV).setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER)
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.project_search_menu, menu)
        searchMenuItem = menu.findItem(R.id.projectSearch)
        // Requires the menu resource to define projectSearch with a SearchView action view;
        // otherwise the !! or the cast throws.
        searchView = searchMenuItem!!.actionView as SearchView
        searchMenuItem!!.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // While search is expanded, only the search item stays visible; the collapse
                // listener makes the others visible again.
                val count = menu.size()
                if (count > 0) {
                    for (i in 0 until count) {
                        val menuItem = menu.getItem(i)
                        if (searchMenuItem != menuItem) {
                            menuItem.isVisible = false
                        }
                    }
                }
                showSearch()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                val count = menu.size()
                if (count > 0) {
                    for (i in 0 until count) {
                        val menuItem = menu.getItem(i)
                        if (searchMenuItem != menuItem) {
                            menuItem.isVisible = true
                        }
                    }
                }
                hideSearch()
                return true
            }
        })

        // Setup Handler
        searchHandler = Handler()

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit to SearchView's default handling; searching is
                // driven only by text changes.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Debounce: typing "abc" quickly posts three runnables, but each change removes
                // the previous one, so only the one for "abc" runs, SEARCH_DELAY after the last
                // key.
                val searchRun = searchRunnable
                val handler = searchHandler
                if (searchRun != null && handler != null) {
                    handler.removeCallbacks(searchRun)
                }

                searchRunnable = Runnable {
                    // Trimming turns input such as "   " into a blank query, which takes the clear
                    // branch below.
                    searchQuery = newText?.trim()
                    searchJob?.cancel()
                    // If search was hidden after this runnable was posted, the text change is
                    // ignored.
                    if (isSearchVisible) {
                        if (searchQuery.isNullOrBlank()) {
                            // Clear query and show search
                            requireView().findViewById<BoardView>(R.id.projectSearchBV).clearBoard()
                            // With a blank query, this call shows the hint and hides the empty
                            // text and the board.
                            setUIonResultChanged()
                        } else {
                            // Perform search
                            searchJob = GlobalScope.launch(Dispatchers.Main) {
                                // Projects whose special fields include "taskNum" also match on
                                // task number; others match only title and description. The DAO
                                // takes the LIKE pattern, so the words match anywhere in a title.
                                resultTaskItems = if (!messenger().projectModule.getSpecialFields(peer)
                                        .contains("taskNum")
                                ) {
                                    messenger().projectModule.getTasksByTitleAndDesc(
                                        peer,
                                        "%$searchQuery%"
                                    )
                                } else {
                                    messenger().projectModule.getTasksByTitleAndDescAndTaskNumber(
                                        peer,
                                        "%$searchQuery%"
                                    )
                                }
                                // Keeps each list id once; for example, matches in lists 7, 7 and
                                // 9 give [7, 9]. The filter keeps the lists in the order
                                // getAllTaskList returns them.
                                val taskListIds: List<Long> =
                                    resultTaskItems.map { taskModel -> taskModel.listId }.distinct()
                                resultListModels =
                                    messenger().projectModule.getAllTaskList(peer)
                                        .filter { taskListModel -> taskListIds.contains(taskListModel.randomId) }
                                // The board is rebuilt before the visibility switch, so the board
                                // appears already filled.
                                onCollectionChanged()
                                setUIonResultChanged()
                            }
                        }
                    }
                }

                // Returning false lets SearchView also apply its own handling of the text change.
                searchHandler?.postDelayed(searchRunnable!!, SEARCH_DELAY)
                return false
            }
        })
    }

    /**
     * Chooses one of three states: a blank query shows the hint, a query with no matching tasks
     * shows the empty text, and anything else shows the board.
     */
    private fun setUIonResultChanged() {
        if (searchQuery.isNullOrBlank()) {
            showView(requireView().findViewById<TextView>(R.id.projectSearchHintTV), false)
            goneView(requireView().findViewById<TextView>(R.id.projectSearchEmptyTV), false)
            goneView(requireView().findViewById<BoardView>(R.id.projectSearchBV), false)
        } else {
            if (resultTaskItems.isEmpty()) {
                goneView(requireView().findViewById<TextView>(R.id.projectSearchHintTV), false)
                goneView(requireView().findViewById<BoardView>(R.id.projectSearchBV), false)
                showView(requireView().findViewById<TextView>(R.id.projectSearchEmptyTV), false)
            } else {
                goneView(requireView().findViewById<TextView>(R.id.projectSearchHintTV), false)
                goneView(requireView().findViewById<TextView>(R.id.projectSearchEmptyTV), false)
                showView(requireView().findViewById<BoardView>(R.id.projectSearchBV), false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding the options menu runs onCreateOptionsMenu again, which creates a new handler
        // and new listeners.
        activity?.invalidateOptionsMenu()
    }

    override fun onPause() {
        super.onPause()
        // Pausing always closes search, discarding the query and the results.
        hideSearch()
    }

    private fun hideSearch() {
        // Returns early on repeat calls. collapseActionView below triggers
        // onMenuItemActionCollapse, which calls hideSearch again, and that nested call stops here
        // because the flag is already false.
        if (!isSearchVisible) {
            return
        }
        val searchRun = searchRunnable
        if (searchRun != null) {
            searchHandler?.removeCallbacks(searchRun)
        }
        // Cancels the pending debounce and any running query before clearing results, so neither
        // can refill the board afterwards.
        searchJob?.cancel()
        isSearchVisible = false
        requireView().findViewById<BoardView>(R.id.projectSearchBV).clearBoard()
        searchQuery = null
        resultTaskItems = emptyList()
        resultListModels = emptyList()
        goneView(requireView().findViewById<FrameLayout>(R.id.projectSearchRootFL), false)
        // Collapses only an expanded item, and only after the flag was reset, so the nested
        // collapse callback does nothing.
        if (searchMenuItem != null && searchMenuItem!!.isActionViewExpanded) {
            searchMenuItem!!.collapseActionView()
        }
    }

    private fun showSearch() {
        if (isSearchVisible) {
            // Skip for already visible search
            return
        }
        // Resets the overlay to its initial hint state; the board stays as it was until the first
        // debounced query runs.
        isSearchVisible = true
        showView(requireView().findViewById<TextView>(R.id.projectSearchHintTV), false)
        goneView(requireView().findViewById<TextView>(R.id.projectSearchEmptyTV), false)
        showView(requireView().findViewById<FrameLayout>(R.id.projectSearchRootFL), false)
    }

    fun onCollectionChanged() {
        // The board is cleared first so repeated searches do not stack columns. Columns are then
        // added in resultListModels order, so each index passed to addList matches its column
        // position.
        requireView().findViewById<BoardView>(R.id.projectSearchBV).clearBoard()
        resultListModels.forEachIndexed(this::addList)
        // In right-to-left layouts with at least one result list, scrolls to the last column after
        // SEARCH_DELAY.
        if (LayoutUtil.isRTL() && resultListModels.isNotEmpty()) {
            requireView().findViewById<BoardView>(R.id.projectSearchBV)
                .postDelayed({
                    requireView().findViewById<BoardView>(R.id.projectSearchBV)?.scrollToColumn(
                        resultListModels.size - 1,
                        true
                    )
                }, SEARCH_DELAY)
        }
    }

    /**
     * Requires that the column added here ends up at position index, because
     * getRecyclerView(index) and getHeaderView(index) look it up by that position.
     */
    private fun addList(index: Int, list: TaskListModel) {
        val listAdapter = ItemAdapter(peer, requireActivity(), isOrphanList = false)
        val header = LayoutInflater.from(requireContext())
            .inflate(R.layout.project_board_list_header, null, false)

        // Only this list's matching tasks are used, so the progress bar and counter reflect the
        // search results, not the whole list.
        val listItems = resultTaskItems.filter { list.randomId == it.listId }

        header.tag = list
        header.findViewById<TextView>(R.id.title).text = list.title
        header.findViewById<TaskListProgress>(R.id.progress)
            .bind(listItems)

        requireView().findViewById<BoardView>(R.id.projectSearchBV).addColumn(
            ColumnProperties.Builder.newBuilder(listAdapter)
                .setHasFixedItemSize(false)
                .setHeader(header)
                .setColumnDragView(header)
                .build()
        )
        // A 128dp bottom padding with clipToPadding off lets the last card scroll clear of the
        // bottom of the column.
        requireView().findViewById<BoardView>(R.id.projectSearchBV).getRecyclerView(index)
            .setPadding(0, 0, 0, Screen.dp(128F))
        requireView().findViewById<BoardView>(R.id.projectSearchBV).getRecyclerView(index)
            .setClipToPadding(false)
        requireView().findViewById<BoardView>(R.id.projectSearchBV).getRecyclerView(index)
            .addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Dragging any result column removes focus from the search field while
                        // search is open.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isSearchVisible) {
                            searchView?.clearFocus()
                        }
                    }
                }
            )
        // The cast requires that adding the column gave the header LinearLayout parameters; this
        // step adds an 8dp top margin.
        val layoutParams = header.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(Screen.dp(0F), Screen.dp(8F), Screen.dp(0F), Screen.dp(0F))
        header.layoutParams = layoutParams
        // Disabling the header and hiding its overflow button leaves no list actions in search
        // results.
        header.isEnabled = false

        val overflowButton = header.findViewById<AppCompatImageView>(R.id.projectListHeaderOptionIV)
        overflowButton.gone()

        // The adapter gets its own mutable copy of the matching tasks.
        listAdapter.setItemList(listItems.toMutableList())

        // Updates the counter only when index refers to an existing column.
        if (requireView().findViewById<BoardView>(R.id.projectSearchBV).columnCount != 0 && index < requireView().findViewById<BoardView>(
                R.id.projectSearchBV
            ).columnCount
        ) {
            updateTaskCounter(index, listItems)
        }
    }

    /**
     * Looks up the column header on the board and rebinds its progress bar to the matches. It
     * shows the match count through LayoutUtil.formatNumber, or hides the counter when there are
     * none. An IndexOutOfBoundsException is printed and otherwise ignored, which leaves the header
     * unchanged.
     */
    private fun updateTaskCounter(index: Int, listItems: List<TaskModel>) {
        try {
            requireView().findViewById<BoardView>(R.id.projectSearchBV).getHeaderView(index).findViewById<TaskListProgress>(R.id.progress).bind(listItems)
            val view = requireView().findViewById<BoardView>(R.id.projectSearchBV).getHeaderView(index)
            if (listItems.isNotEmpty()) {
                view.findViewById<TextView>(R.id.task_counter).text = LayoutUtil.formatNumber(listItems.size)
                view.findViewById<TextView>(R.id.task_counter).visible()
            } else {
                view.findViewById<TextView>(R.id.task_counter).gone()
            }

        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
