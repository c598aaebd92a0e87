/*
 * Lets the user pick one entry per cascade level and returns the chosen ids. Each level's choices
 * depend on the entry picked at the level above. onCreate finds the form element whose tag matches
 * PARAM_1, parses its "cascadeLevels" JSON into levels, and loads the cascade model on the IO
 * dispatcher, optionally restoring earlier picks from PARAM_2. onCreateView builds one row per
 * level. Tapping a row opens a SpinnerDialog filled from the model, and picking an entry clears
 * and disables every deeper row. The "next" menu item calls save, which returns the ids only when
 * every level has an entry.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.CascadeData
import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.core.modules.form.storage.CascadeModel
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.searchablespinner.SpinnerDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CascadeFragment :
    EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, true) {

    private lateinit var cascadeViewModel: CascadeViewModel

    private var cascadeModel: CascadeModel? = null

    private lateinit var model: BaseFormElement<*>

    /**
     * Must be parsed before onCreateView runs, because one row is inflated per level.
     */
    lateinit var levels: List<CascadeLevel>

    /**
     * Index i holds the pick for level i, and null means nothing has been picked yet. It can be
     * shorter than levels after a restore.
     */
    var selections: ArrayList<CascadeData?> = arrayListOf()

    /**
     * Kept so refreshRows can update the texts when the asynchronous restore finishes after the
     * view exists.
     */
    private var rows: List<View> = emptyList()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        var tag = requireActivity().intent.getStringExtra("PARAM_1")!!

        var schema = FormBuilder.extractElementFromJson(module.getSchema(peer))

        // first throws if no schema element has the requested tag.
        model = schema.first { it.tag == tag }

        cascadeViewModel = ViewModelProvider(this).get(CascadeViewModel::class.java)

        var gson = Gson()

        val cascadeLevels = model.ext["cascadeLevels"]!!
        levels = gson.fromJson(
            cascadeLevels as String,
            object : TypeToken<List<CascadeLevel>>() {}.type
        ) as List<CascadeLevel>
        // Pre-filling with nulls keeps indexes aligned with rows and levels.
        for (level in levels)
            selections.add(null)

        lifecycleScope.launch(Dispatchers.IO) {
            // This runs on the IO dispatcher and may finish after onCreateView has drawn the rows,
            // so the results are applied on the main thread and the rows are refreshed there.
            val loaded = (cascadeViewModel.getCascade(peer, tag) as CascadeModel)
            var restored: ArrayList<CascadeData?>? = null

            // Restore previous selections, passed as a list of ids like "[1, 2, -]"
            val actionLink = requireActivity().intent.getStringExtra("PARAM_2")
            if (!actionLink.isNullOrBlank()) {
                // For example, "[1, 2, -]" becomes "1, 2, -", then ["1", "2", "-"], then the ids
                // [1, 2]. That gives a two-entry list, and the missing levels simply show their
                // names.
                val buffer = actionLink
                    .removeSurrounding("[", "]")
                    .split(", ")
                    .filter { it != "-" }
                    .map { it.toLong() }
                val restoredList = arrayListOf<CascadeData?>()
                buffer.forEachIndexed { index, id ->
                    restoredList.add(index, loaded.getById(id))
                }
                restored = restoredList
            }
            val restoredSelections = restored

            // State is assigned on the main thread, where the click listeners and refreshRows read
            // it. Until then cascadeModel is null and the dialogs show empty lists.
            withContext(Dispatchers.Main) {
                cascadeModel = loaded
                if (restoredSelections != null) {
                    // The restored list replaces the null-padded one, so its size may be smaller
                    // than levels.size.
                    selections = restoredSelections
                    refreshRows()
                }
            }
        }

        setTitle(R.string.picker_map_activity_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflater.inflate(
            R.layout.form_cascade_picker,
            container,
            false
        )

        var index = 0
        var items: ArrayList<View> = arrayListOf()
        for (level in levels) {
            val item = inflater.inflate(
                R.layout.form_cascade_item,
                rootView.findViewById(R.id.formCascadeLL), false
            )
            // The size check covers a restored list that is shorter than levels.
            if (selections.size > index && selections[index] != null) {
                val selection = selections[index]!!
                setEnableStatus(item.findViewById(R.id.formCascadeValueTV), true)
                item.findViewById<AppCompatTextView>(R.id.formCascadeValueTV).text = selection.name
            } else {
                setEnableStatus(item.findViewById(R.id.formCascadeValueTV), false)
                item.findViewById<AppCompatTextView>(R.id.formCascadeValueTV).text = level.name
            }
            index++
            rootView.findViewById<LinearLayout>(R.id.formCascadeLL).addView(item)

            items.add(item)
        }

        rows = items

        // Level zero needs no parent pick, so its row always starts enabled.
        if (items.size > 0)
            setEnableStatus(items[0].findViewById(R.id.formCascadeValueTV), true)

        for ((id, item) in items.withIndex()) {
            item.findViewById<AppCompatTextView>(R.id.formCascadeValueTV).setOnClickListener {
                // Row 0 lists the top-level entries. Any other row lists the children of the pick
                // one level up.
                val list: List<CascadeData> = if (id == 0) {
                    cascadeModel?.getLevelZeroEntries() ?: emptyList()
                } else {
                    cascadeModel?.getNextLevelEntries(selections[id - 1]) ?: emptyList()
                }
                var dialog = SpinnerDialog(
                    requireActivity(),
                    list,
                    levels[id].name,
                    multiSelect = false,
                    needCloseButton = true,
                    selected = null,
                    onItemSelected = { data ->
                        if (selections.size <= id || selections[id] != data) {
                            // The list is padded with nulls when a restored list is shorter than
                            // the row tapped. For example, size 1 and id 2 adds two nulls, giving
                            // size 3, before index 2 is set.
                            while (selections.size <= id)
                                selections.add(null)
                            selections[id] = data

                            item.findViewById<AppCompatTextView>(R.id.formCascadeValueTV).text =
                                data.name

                            // A new pick invalidates every deeper pick. With 3 levels, picking at
                            // row 0 resets rows 1 and 2 to their level names and disables them.
                            for (selection in ((id + 1) until selections.size)) {
                                selections[selection] = null
                                items[selection].findViewById<AppCompatTextView>(R.id.formCascadeValueTV).text =
                                    levels[selection].name
                                setEnableStatus(
                                    items[selection].findViewById<AppCompatTextView>(
                                        R.id.formCascadeValueTV
                                    ), false
                                )
                            }
                            // Only the next row becomes tappable, and the last level has no next
                            // row.
                            if ((id + 1) < levels.size) {
                                setEnableStatus(
                                    items[id + 1].findViewById<AppCompatTextView>(R.id.formCascadeValueTV),
                                    true
                                )
                            }
                        }
                    }, onItemsSelected = null
                )

                dialog.showSpinnerDialog()
            }
        }

        return rootView
    }

    private fun refreshRows() {
        // The restore may finish before the view is created. In that case onCreateView already
        // draws from selections, so nothing needs refreshing here.
        if (view == null) return
        for ((index, row) in rows.withIndex()) {
            val text = row.findViewById<AppCompatTextView>(R.id.formCascadeValueTV)
            val selection = selections.getOrNull(index)
            // A row is enabled when it is the first row or already holds a pick.
            setEnableStatus(text, index == 0 || selection != null)
            text.text = selection?.name ?: levels[index].name
        }
    }

    /**
     * Switches both clickability and text colour, using the primary colour when enabled and the
     * secondary colour when disabled.
     */
    fun setEnableStatus(text: AppCompatTextView, status: Boolean) {
        text.isEnabled = status
        text.setTextColor(
            if (status) ActorStyle.getTextPrimaryColor(text.context) else ActorStyle.getTextSecondaryColor(
                text.context
            )
        )
    }

    /**
     * Of the entity form menu, delete and edit are hidden and the next item stays visible.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)

        val stars = menu.findItem(R.id.delete)
        stars.isVisible = false
        val edit = menu.findItem(R.id.edit)
        edit.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    private fun save() {
        // Every level must hold a pick. Otherwise a toast is shown and the activity stays open.
        if (selections.size == levels.size && selections.none { it == null }) {
            var data = Intent()

            // The list of ids prints as "[1, 2, 3]", the same format that PARAM_2 is parsed from
            // in onCreate.
            data.putExtra("selected", selections.map { it!!.id }.toString())
            requireActivity().setResult(Activity.RESULT_OK, data)
            finishActivity()
        } else {
            toast(R.string.form_invalid)
        }
    }

}
