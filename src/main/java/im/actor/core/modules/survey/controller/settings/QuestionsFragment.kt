/*
 * Edits a survey's question list through a temporary copy held by the module. init fills that
 * copy, onResume loads it into a draggable adapter, and drags, duplicates and deletes change it in
 * place. Tapping a row opens the question editor, or toggles the row's selection while the
 * contextual action bar is open. Save sends the copy with module.updateQuestions, then calls the
 * host's SurveyEvents.onBuild or finishes the activity. A binding on whether the user can edit
 * admins switches between the editable list and a read-only empty screen, and onDestroy clears the
 * temporary questions and choices.
 */
package im.actor.core.modules.survey.controller.settings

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.controller.SurveyEvents
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.QuestionsAdapter
import im.actor.core.util.JavaUtil
import im.actor.runtime.Runtime
import im.actor.runtime.mvvm.Value
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.util.Date

/**
 * The survey's questions for its admins: add, open for editing, reorder by drag, duplicate or delete
 * several at once. Changes stay in the module's temporary list until saved into the schema.
 */
class QuestionsFragment : EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true) {

    /**
     * The base class is told not to unbind when the fragment pauses; onDestroyView releases every
     * binding through BINDER instead.
     */
    init {
        setTitle(R.string.survey_settings_questions)
        setUnbindOnPause(false)
    }


    private lateinit var adapter: QuestionsAdapter
    private lateinit var questionsEmptyLL: View

    /**
     * Non-null only while the contextual action bar is shown. onDestroyActionMode sets it back to
     * null so a later multi-select can open a new bar.
     */
    private var actionMode: ActionMode? = null
    /**
     * Read by the row click handler and by the selection observer to choose between selecting rows
     * and opening the editor.
     */
    private var isMultiSelectMode = false
    /**
     * Stays null when the host activity does not implement SurveyEvents; save then finishes the
     * activity instead of calling onBuild.
     */
    private var events: SurveyEvents? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SurveyEvents) {
            events = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.survey_setting_questions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init calls requireView and uses viewLifecycleOwner, so it can only run once the view
        // exists.
        init()
    }

    private fun init() {
        // Fills the module's temporary question list for this peer before anything reads it.
        // onResume, which comes after onViewCreated, hands that list to the adapter.
        module.initTempQuestions(peer)

        questionsEmptyLL = requireView().findViewById<LinearLayout>(R.id.surveyQuestionsEmptyLL)

        // In multi-select mode a tap toggles the row's selection; otherwise it opens the editor
        // for that question's id.
        adapter = QuestionsAdapter(requireContext()) {
            if (isMultiSelectMode) {
                adapter.addOrRemoveSelectedItem(it)
            } else {
                startActivity(SurveyIntents.openEditQuestion(requireActivity(), it.id))
            }
        }

        // While in multi-select, the action bar title shows how many rows are selected. A null or
        // empty selection, or normal mode, blanks the title.
        adapter.selectedItemsVMLive.observe(viewLifecycleOwner) {
            if(!it.isNullOrEmpty() && isMultiSelectMode) {
                actionMode?.setTitle(LayoutUtil.formatNumber(it.size))
            } else {
                actionMode?.title = ""
            }
        }

        // Leaves 72dp of padding below the last row. With clipToPadding off, rows still draw
        // through that padding while the list scrolls.
        requireView().findViewById<DragListView>(R.id.surveyQuestionsDLV).recyclerView.setPadding(0, 0, 0, Screen.dp(72f))
        requireView().findViewById<DragListView>(R.id.surveyQuestionsDLV).recyclerView.clipToPadding = false

        changeElevationDuringScroll(requireView().findViewById<DragListView>(R.id.surveyQuestionsDLV).recyclerView)

        requireView().findViewById<DragListView>(R.id.surveyQuestionsDLV).setAdapter(adapter, false)
        requireView().findViewById<DragListView>(R.id.surveyQuestionsDLV).setLayoutManager(LinearLayoutManager(requireContext()))
        requireView().findViewById<DragListView>(R.id.surveyQuestionsDLV).setDragListListener(
            object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {

                }

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {

                }

                // A drop on the starting position changes nothing. Otherwise the item now at
                // toPosition takes the midpoint of its neighbours' sort keys. A missing upper
                // neighbour counts as 0 and a missing lower one as the current time in
                // milliseconds. For example, keys of 100 above and 300 below give 200, and an item
                // dropped last under a key of 1000 at time 3000 gets 2000.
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

                    val newKey =
                        ((before?.sort_key ?: 0L) + (after?.sort_key ?: Date().time)) / 2
                    // The temporary list and the adapter are touched only when the midpoint
                    // differs from the item's current key.
                    if (item.sort_key != newKey) {
                        item.sort_key = newKey
                        module.updateTempQuestion(item)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        )

        requireView().findViewById<View>(R.id.surveyQuestionAddItemFAB).setOnClickListener { add() }

        // Runs for each value of isCanEditAdmins. The toolbar fragment is added only while its
        // container is empty, so repeated values do not stack toolbars. Non-admins get a read-only
        // screen with no add button, the disabled message, the group name as title and the list
        // hidden. Admins get the list back, and updateEmptyScreen decides whether the empty layout
        // shows.
        bind(groupVM.isCanEditAdmins) { isAdmin: Boolean, _: Value<Boolean>? ->
            if (childFragmentManager.findFragmentById(R.id.surveyQuestionBuilderToolbarFL) == null) {
                childFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.surveyQuestionBuilderToolbarFL,
                        ChatToolbarFragment.create(peer, R.menu.form_builder),
                    )
                    .commit()
            }

            if (!isAdmin) {
                requireView().findViewById<View>(R.id.surveyQuestionAddItemFAB).gone()
                requireView().findViewById<TextView>(R.id.surveyQuestionsEmptyTV).text = getString(R.string.survey_is_disabled)
                setTitle(groupVM.name.get())
                questionsEmptyLL.visible()
                requireView().findViewById<DragListView>(R.id.surveyQuestionsDLV).gone()
                activity?.invalidateOptionsMenu()
            } else {
                requireView().findViewById<View>(R.id.surveyQuestionAddItemFAB).visible()
                requireView().findViewById<TextView>(R.id.surveyQuestionsEmptyTV).text = getString(R.string.form_empty_list_text)
                setTitle(R.string.survey_settings_questions)
                requireView().findViewById<DragListView>(R.id.surveyQuestionsDLV).visible()
                updateEmptyScreen()
            }
        }

        // The official brand shows its own image and hides the empty text. The binding above sets
        // only the text's content, never its visibility, so under this brand the text stays hidden
        // for admins and non-admins alike.
        if (Brand.isOfficial) {
            context?.let {
                requireView().findViewById<ImageView>(R.id.surveyQuestionsEmptyImageIV).setImageDrawable(
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.official_empty_form,
                    ),
                )
            }
            requireView().findViewById<TextView>(R.id.surveyQuestionsEmptyTV).visibility = View.GONE
        } else {
            context?.let {
                requireView().findViewById<ImageView>(R.id.surveyQuestionsEmptyImageIV).setImageDrawable(
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.ic_logo_survey,
                    ),
                )
            }
            requireView().findViewById<TextView>(R.id.surveyQuestionsEmptyTV).visibility = View.VISIBLE
        }
    }

    /**
     * Refuses with a toast while the connection is being set up, and when the adapter shows no
     * questions. Only after updateQuestions succeeds does it call onBuild on the host or, with no
     * host listener, finish the activity.
     */
    private fun save() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (adapter.itemCount == 0) {
            toast(R.string.page_is_empty)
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
     * Compares the temporary list with the schema's questions by containment in both directions,
     * so list order does not matter. For example, temp [A, B, C] against schema [A, B]: temp
     * contains all of the schema, but the schema lacks C, so the result is true.
     */
    private fun questionChanged(): Boolean =
        if (module.tempQuestions.containsAll(module.getSchema(peer).questions)) {
            module.getSchema(peer)
                .questions
                .containsAll(module.tempQuestions).not()
        } else {
            true
        }

    /**
     * The initialized checks skip lists that were never set up. Clearing here leaves no edits
     * behind for the next time a screen fills these lists.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (module.isTempQuestionsInitialized()) {
            module.tempQuestions.clear()
        }
        if (module.isTempChoicesInitialized()) {
            module.tempChoices.clear()
        }
    }

    /**
     * Only an admin with unsaved differences is held back. The dialog's No leaves without saving,
     * Yes runs save, and returning false makes the back press do nothing further for now. Everyone
     * else leaves at once.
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

    /**
     * Reloads the adapter from the temporary list on every resume, including the return from the
     * question editor. Non-admins skip updateEmptyScreen so the read-only layout set by the
     * binding is not replaced.
     */
    override fun onResume() {
        super.onResume()
        adapter.setItems(module.tempQuestions)
        if (groupVM.isCanEditAdmins.get()) {
            updateEmptyScreen()
        }
    }

    /**
     * Visibility is applied 100 ms later on the main thread. Save follows the admin flag read now.
     * Multi-select also needs the empty layout to be hidden at the moment the delayed block runs.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.form_builder, menu)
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
        BINDER.unbindAll()
    }

    /**
     * Sets the fragment and adapter flags and drops any selection. A new action mode starts only
     * when switching on with none open. Switching off does not finish a bar, because its one
     * caller, onDestroyActionMode, runs after the bar has already closed.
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
                        // Tints every icon of the contextual menu grey. mutate gives the item its
                        // own drawable state, so the tint does not reach other users of the same
                        // drawable.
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
                            // Select-all toggles through the item's checked state: the first press
                            // selects every item, the second clears the selection.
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

                    // actionMode is nulled first, so the setMultiSelectMode(false) call below
                    // cannot start a new bar. The empty screen and options menu are then
                    // refreshed.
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
     * With zero adapter items, shows the empty layout on a plain background; otherwise it sets the
     * grey background and hides the empty layout. invalidateOptionsMenu reruns onCreateOptionsMenu
     * so the multi-select item follows the new state.
     */
    private fun updateEmptyScreen() {
        if (adapter.itemCount == 0) {
            questionsEmptyLL.visibility = View.VISIBLE
            requireView().setBackgroundResource(0)
        } else {
            requireView().setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.background_grey_with_night_support,
                ),
            )
            questionsEmptyLL.visibility = View.GONE
        }
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Iterates over a copy of the selection while adding to the temporary list. Each duplicate
     * keeps the question's content but gets a fresh id from generateId("q") and a sort key from
     * JavaUtil.getSortKey(0). The toast count is read before the loop, and finishing the action
     * mode then leaves multi-select.
     */
    private fun duplicateSelectedFields() {
        if(!adapter.getSelectedItems().isNullOrEmpty()) {
            val size = adapter.getSelectedItems().size.toString()

            ArrayList(adapter.getSelectedItems()).forEach {
                val question =
                    it.copy(
                        id = module.generateId("q"),
                        sort_key = JavaUtil.getSortKey(0),
                    )
                module.addTempQuestion(question)
            }

            toast(getString(R.string.form_toast_duplicate_count, LayoutUtil.formatNumber(size)))
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    /**
     * Removes each selected question from the temporary list by id, then reports the count and
     * closes the action mode. An empty selection only shows a toast.
     */
    private fun deleteSelectedFields() {
        if (!adapter.getSelectedItems().isNullOrEmpty()) {
            val size = adapter.getSelectedItems().size.toString()

            adapter.getSelectedItems().forEach {
                module.deleteTempQuestion(it.id)
            }

            toast(getString(R.string.form_toast_delete_count, LayoutUtil.formatNumber(size)))
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    /**
     * Opens the editor without a question id, and only for users who can edit admins.
     */
    private fun add() {
        if (groupVM.isCanEditAdmins.get()) {
            startActivity(SurveyIntents.openEditQuestion(requireActivity()))
        }
    }
}
