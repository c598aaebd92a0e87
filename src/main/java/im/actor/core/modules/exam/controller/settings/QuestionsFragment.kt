/*
 * Lets an admin edit an exam's question list on a working copy held by the module, then save it
 * back to the schema. The copy is prepared in init, loaded into a drag-and-drop list on each
 * resume, and changed in place by reordering, multi-select delete or duplicate, and the editor
 * activity. A binding on the group's admin flag switches the screen between an editable list and a
 * read-only empty view. Leaving the screen compares the copy with the saved schema and offers to
 * save; onDestroy clears the copy.
 */
package im.actor.core.modules.exam.controller.settings

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.controller.ExamEvents
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.view.adapter.QuestionsAdapter
import im.actor.core.util.JavaUtil
import im.actor.runtime.Runtime
import im.actor.runtime.mvvm.Value
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.ExamSettingQuestionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.util.Date

class QuestionsFragment : EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, true) {

    init {
        setTitle(R.string.exam_settings_questions)
        setUnbindOnPause(false)
    }

    /**
     * Backing field for binding; it is non-null only between onCreateView and onDestroyView, so
     * reading binding outside that window throws.
     */
    private var _binding: ExamSettingQuestionsFragmentBinding? = null
    private val binding get() = _binding!!

    private lateinit var adapter: QuestionsAdapter
    private lateinit var questionsEmptyLL: View

    /**
     * actionMode is non-null only while the contextual bar is shown; isMultiSelectMode decides
     * what a row tap does.
     */
    private var actionMode: ActionMode? = null
    private var isMultiSelectMode = false
    /**
     * Set only when the host activity implements ExamEvents; save uses it to choose between
     * onBuild and finishing the activity.
     */
    private var events: ExamEvents? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ExamEvents) {
            events = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ExamSettingQuestionsFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    private fun init() {
        // Must run before onResume reads module.tempQuestions, which it does because onViewCreated
        // precedes onResume.
        module.initTempQuestions(peer)

        questionsEmptyLL = binding.examQuestionsEmptyLL

        // A row tap toggles the row's selection in multi-select mode; otherwise it opens the
        // question editor with that question's id.
        adapter = QuestionsAdapter(requireContext()) {
            if (isMultiSelectMode) {
                adapter.addOrRemoveSelectedItem(it)
            } else {
                startActivity(ExamIntents.openEditQuestion(requireActivity(), it.id))
            }
        }

        // Shows the number of selected rows as the action-mode title, or clears the title when
        // nothing is selected or multi-select is off.
        adapter.selectedItemsVMLive.observe(viewLifecycleOwner) {
            if(!it.isNullOrEmpty() && isMultiSelectMode) {
                actionMode?.setTitle(LayoutUtil.formatNumber(it.size))
            } else {
                actionMode?.title = ""
            }
        }

        // Adds 72dp of scroll room below the last row; with clipToPadding off, rows are drawn into
        // that padding instead of being cut off.
        binding.examQuestionsDLV.recyclerView.setPadding(0, 0, 0, Screen.dp(72f))
        binding.examQuestionsDLV.recyclerView.clipToPadding = false

        changeElevationDuringScroll(binding.examQuestionsDLV.recyclerView)

        binding.examQuestionsDLV.setAdapter(adapter, false)
        binding.examQuestionsDLV.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.examQuestionsDLV.setDragListListener(
            object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {

                }

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {

                }

                // The adapter already holds the new order here, so the moved item is read at
                // toPosition and its neighbours at toPosition ± 1.
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    if (fromPosition == toPosition) {
                        return
                    }

                    val item = adapter.getItem(toPosition)
                    val before =
                        if (toPosition > 0) adapter.getItem(toPosition - 1) else null
                    val after =
                        if (toPosition < adapter.itemCount - 1) adapter.getItem(
                            toPosition + 1
                        ) else null

                    // place the moved item halfway between its new neighbours' sort keys
                    val newKey =
                        ((before?.sort_key ?: 0L) + (after?.sort_key ?: Date().time)) / 2
                    // Saves and redraws only when the key actually changed.
                    if (item.sort_key != newKey) {
                        item.sort_key = newKey
                        module.updateTempQuestion(item)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        )

        binding.examQuestionAddItemFAB.setOnClickListener { add() }

        // This runs on every emission of the admin flag, but the toolbar fragment is added only
        // when the container does not already hold one.
        bind(groupVM.isCanEditAdmins) { isAdmin: Boolean, _: Value<Boolean>? ->
            if (childFragmentManager.findFragmentById(R.id.examQuestionBuilderToolbarFL) == null) {
                childFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.examQuestionBuilderToolbarFL,
                        ChatToolbarFragment.create(peer, R.menu.form_builder),
                    )
                    .commit()
            }

            // Non-admins get no add button, a read-only empty view with the group's name as the
            // title, and a refreshed menu, so onCreateOptionsMenu hides save and multi-select.
            if (!isAdmin) {
                binding.examQuestionAddItemFAB.gone()
                binding.examQuestionsEmptyTV.text = getString(R.string.exam_empty_question)
                setTitle(groupVM.name.get())
                questionsEmptyLL.visible()
                binding.examQuestionsDLV.gone()
                activity?.invalidateOptionsMenu()
            } else {
                binding.examQuestionAddItemFAB.visible()
                binding.examQuestionsEmptyTV.text = getString(R.string.exam_welcome)
                setTitle(R.string.exam_settings_questions)
                binding.examQuestionsDLV.visible()
                updateEmptyScreen()
            }
        }

        // Picks the empty-state image by brand; the official brand also hides the empty-state
        // text.
        if (Brand.isOfficial()) {
            context?.let {
                binding.examQuestionsEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.official_empty_exam,
                    ),
                )
            }
            binding.examQuestionsEmptyTV.visibility = View.GONE
        } else {
            context?.let {
                binding.examQuestionsEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.ic_logo_exam,
                    ),
                )
            }
            binding.examQuestionsEmptyTV.visibility = View.VISIBLE
        }
    }

    /**
     * Refuses to save while the connection is still being established or when no questions exist.
     * On success it notifies the host through onBuild if one is attached, and otherwise finishes
     * the activity.
     */
    private fun save() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (adapter.itemCount == 0) {
            toast(R.string.exam_is_empty)
            return
        }
        execute(module.updateQuestions(peer)).then {
            if (events != null) {
                events!!.onBuild()
            } else {
                requireActivity().finish()
            }
        }
    }

    /**
     * Treats the lists as unchanged only when each contains all of the other's items. Example:
     * working copy [a, b] against schema [a] passes the first check but fails the second, so the
     * result is true. Because copy() is used on questions, equality presumably covers sort_key, so
     * a reorder also counts as a change.
     */
    private fun questionChanged(): Boolean =
        if (module.tempQuestions.containsAll(module.getSchema(peer).questions)) {
            module.getSchema(peer)
                .questions
                .containsAll(module.tempQuestions).not()
        } else {
            true
        }

    override fun onDestroy() {
        super.onDestroy()
        // These checks let onDestroy run even if the working lists were never set up.
        if (module.isTempQuestionsInitialized()) {
            module.tempQuestions.clear()
        }
        if (module.isTempChoicesInitialized()) {
            module.tempChoices.clear()
        }
    }

    /**
     * Only admins with unsaved changes are asked. Returning false holds navigation while the
     * dialog decides: No finishes the activity, and Yes saves, which then finishes or calls
     * onBuild.
     */
    override fun canGoBack(): Boolean {
        if (questionChanged() && groupVM.isCanEditAdmins.get()) {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { _: DialogInterface?, _: Int -> finishActivity() }
                .setPositiveButton(R.string.dialog_yes) { _: DialogInterface?, _: Int -> save() }
                .showSafe()
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads the working copy on every resume so edits made in the question editor show on
        // return.
        adapter.setItems(module.tempQuestions)
        if (groupVM.isCanEditAdmins.get()) {
            updateEmptyScreen()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.form_builder, menu)
        // isAdmin is read at inflate time. Item visibility is applied 100 ms later on the main
        // thread, and multi-select is hidden whenever the empty view is showing.
        val isAdmin = groupVM.isCanEditAdmins.get()
        Runtime.postDelayedToMainThread({
            menu.findItem(R.id.formMenuSaveIT)?.setVisible(isAdmin)
            menu.findItem(R.id.multiSelect)?.setVisible(
                isAdmin && questionsEmptyLL.visibility != View.VISIBLE,
            )
        }, 100)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.formMenuSaveIT) {
            save()
            true
        } else if (item.itemId == R.id.multiSelect) {
            setMultiSelectMode(true)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Bindings made through bind are released here rather than on pause, as set in init, and
        // the view binding is dropped.
        BINDER.unbindAll()
        _binding = null
    }

    /**
     * Entering the mode starts the contextual action bar only if none is active. Leaving it only
     * resets flags and selection, because the bar's own destroy callback calls this method with
     * false.
     */
    private fun setMultiSelectMode(multiselect: Boolean) {
        isMultiSelectMode = multiselect
        adapter.isMultiselectMode = multiselect
        adapter.clearSelectedItem()
        if (actionMode == null && multiselect) {
            actionMode = (activity as AppCompatActivity?)!!
                .startSupportActionMode(object : ActionMode.Callback {
                    override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
                        activity!!.menuInflater.inflate(
                            R.menu.form_builder_multiselect, menu,
                        )
                        // Tints each icon grey. mutate gives the drawable its own state, so the
                        // tint does not spread to other uses of the same resource.
                        for (i in 0 until menu.size()) {
                            val menuItem = menu.getItem(i)
                            if (menuItem.icon != null) {
                                menuItem.icon.mutate().setColorFilter(
                                    ActorStyle.getGreyColor(requireContext()),
                                    PorterDuff.Mode.SRC_ATOP,
                                )
                            }
                        }
                        return true
                    }

                    override fun onActionItemClicked(
                        actionMode: ActionMode,
                        menuItem: MenuItem,
                    ): Boolean =
                        when {
                            menuItem.itemId == R.id.delete -> {
                                deleteSelectedFields()
                                true
                            }
                            menuItem.itemId == R.id.duplicate -> {
                                duplicateSelectedFields()
                                true
                            }
                            // Select-all works as a toggle kept in the item's checked state:
                            // checking selects every row, and unchecking clears the selection.
                            menuItem.itemId == R.id.select_all -> {
                                menuItem.isChecked = !menuItem.isChecked
                                if (menuItem.isChecked) {
                                    adapter.selectAllItems()
                                } else {
                                    adapter.clearSelectedItem()
                                }
                                true
                            }
                            else -> false
                        }


                    // Runs when the bar closes, whether the user dismissed it or delete or
                    // duplicate called finish. It resets the mode and rechecks the empty view,
                    // since a delete may have removed every row.
                    override fun onDestroyActionMode(actionMode: ActionMode) {
                        this@QuestionsFragment.actionMode = null
                        setMultiSelectMode(false)
                        adapter.clearSelectedItem()
                        updateEmptyScreen()
                    }

                    override fun onPrepareActionMode(
                        actionMode: ActionMode,
                        menu: Menu,
                    ): Boolean = false

                })
        }
    }

    /**
     * No rows shows the empty layout with no background, and any rows show a grey background.
     * Refreshing the menu then re-evaluates multi-select visibility.
     */
    private fun updateEmptyScreen() {
        if (adapter.itemCount == 0) {
            questionsEmptyLL.visibility = View.VISIBLE
            binding.root.setBackgroundResource(0)
        } else {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.background_grey_with_night_support,
                ),
            )
            questionsEmptyLL.visibility = View.GONE
        }
        requireActivity().invalidateOptionsMenu()
    }

    private fun duplicateSelectedFields() {
        if(!adapter.selectedItems.isNullOrEmpty()) {
            // The count is captured before the loop so the toast reports how many rows were
            // selected.
            val size = adapter.selectedItems.size.toString()

            // Iterates over a snapshot of the selection. Each copy gets a fresh "q" id and a new
            // sort key from JavaUtil.getSortKey(0).
            ArrayList(adapter.selectedItems).forEach {
                val question =
                    it.copy(
                        id = module.generateId("q"),
                        sort_key = JavaUtil.getSortKey(0),
                    )
                module.addTempQuestion(question)
            }

            toast(getString(R.string.exam_toast_duplicate_count, LayoutUtil.formatNumber(size)))
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    private fun deleteSelectedFields() {
        if (!adapter.selectedItems.isNullOrEmpty()) {
            val size = adapter.selectedItems.size.toString()

            // Removes each selected question from the working copy by id; nothing reaches the
            // schema until save.
            adapter.selectedItems.forEach {
                module.deleteTempQuestion(it.id)
            }

            toast(getString(R.string.form_toast_delete_count, LayoutUtil.formatNumber(size)))
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    /**
     * Only admins can add; opening the editor without an id starts a new question.
     */
    private fun add() {
        if (groupVM.isCanEditAdmins.get()) {
            startActivity(ExamIntents.openEditQuestion(requireActivity()))
        }
    }
}
