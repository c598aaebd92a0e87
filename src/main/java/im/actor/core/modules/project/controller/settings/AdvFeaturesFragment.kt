/*
 * Settings screen where the user toggles the optional task fields a project uses. It reads the
 * stored string keys from `getSpecialFields(peer)` and checks each box whose key is present.
 * Choosing the `next` menu item collects the checked keys and writes them back through
 * `setSpecialFields`, then finishes the activity once the save completes. A spinner for the
 * preferred percent is shown only when progress and checklist are both checked, or when its key is
 * already stored. Spinner position 1 is saved as an extra key.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSpinner
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class AdvFeaturesFragment : EntityFragment<ProjectModule>(messenger().projectModule, true) {

    private var startDate : CheckBox? = null
    private var dueDate : CheckBox? = null
    private var weight : CheckBox? = null
    private var budget : CheckBox? = null
    private var estimatedTime : CheckBox? = null
    private var spentTime : CheckBox? = null
    private var progress : CheckBox? = null
    private var checklist : CheckBox? = null
    private var list : CheckBox? = null
    private var taskNum : CheckBox? = null

    private var preferredPercentLayout : LinearLayout? = null
    private var preferredPercentSpinner : AppCompatSpinner? = null
    /**
     * Tracked by the spinner listener. Only the value 1 matters to `next()`, which then adds
     * "preferedPercent"; any other value adds nothing.
     */
    private var preferredPercentIndex = 0

    init {
        setTitle(R.string.project_settings_adv_features)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.project_settings_avd_features_fragment, container, false)
        // Each checkbox below is checked when its key appears in this stored list.
        val selected = module.getSpecialFields(peer)

        startDate = rootView.findViewById(R.id.startDate)
        startDate!!.isChecked = selected.contains("startDate")

        dueDate = rootView.findViewById(R.id.dueDate)
        dueDate!!.isChecked = selected.contains("dueDate")

        weight = rootView.findViewById(R.id.weight)
        weight!!.isChecked = selected.contains("weight")

        budget = rootView.findViewById(R.id.budget)
        budget!!.isChecked = selected.contains("budget")

        estimatedTime = rootView.findViewById(R.id.estimatedTime)
        estimatedTime!!.isChecked = selected.contains("estimatedTime")

        spentTime = rootView.findViewById(R.id.spentTime)
        spentTime!!.isChecked = selected.contains("spentTime")

        progress = rootView.findViewById(R.id.progress)
        progress!!.isChecked = selected.contains("progress")

        checklist = rootView.findViewById(R.id.checklist)
        checklist!!.isChecked = selected.contains("checklist")

        list = rootView.findViewById(R.id.list)
        // This box maps to the key "taskListShow", not "list"; `next()` uses the same key, so both
        // places must change together.
        list!!.isChecked = selected.contains("taskListShow")

        taskNum = rootView.findViewById(R.id.taskNum)
        taskNum!!.isChecked = selected.contains("taskNum")

        preferredPercentLayout = rootView.findViewById(R.id.preferredDisplayedPercentLL)
        preferredPercentSpinner = rootView.findViewById(R.id.preferredDisplayedPercentSp)
        // Keeps `preferredPercentIndex` in step with the user's spinner choice.
        preferredPercentSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                preferredPercentIndex = position
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // A stored key wins: the spinner shows at position 1 even if progress or checklist is
        // unchecked. Otherwise, stored keys ["progress", "checklist"] show it at 0, and
        // ["progress"] alone hides it with the index at 0.
        if (selected.contains("preferedPercent")) {
            visible(preferredPercentLayout!!)
            preferredPercentIndex = 1
            preferredPercentSpinner!!.setSelection(preferredPercentIndex)
        } else {
            if (checklist!!.isChecked && progress!!.isChecked) {
                visible(preferredPercentLayout!!)
                preferredPercentIndex = 0
                preferredPercentSpinner!!.setSelection(preferredPercentIndex)
            } else {
                gone(preferredPercentLayout!!)
                preferredPercentIndex = 0
            }
        }

        // These listeners are set after the boxes' initial `isChecked` values, so restoring state
        // does not trigger them. Unchecking either box hides the spinner and resets the index to
        // 0. Checking both again shows it at 0, so "preferedPercent" is saved only if the user
        // picks it again.
        progress!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && checklist!!.isChecked) {
                visible(preferredPercentLayout!!)
                // Re-shows the spinner with whatever index is current.
                preferredPercentSpinner!!.setSelection(preferredPercentIndex)
            } else {
                gone(preferredPercentLayout!!)
                preferredPercentIndex = 0
                preferredPercentSpinner!!.setSelection(preferredPercentIndex)
            }
        }
        checklist!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && progress!!.isChecked) {
                visible(preferredPercentLayout!!)
                preferredPercentSpinner!!.setSelection(preferredPercentIndex)
            } else {
                gone(preferredPercentLayout!!)
                preferredPercentIndex = 0
                preferredPercentSpinner!!.setSelection(preferredPercentIndex)
            }
        }


        val customFields = rootView.findViewById<Button>(R.id.customFields)
        customFields.setOnClickListener {
            // Custom fields are edited on a separate screen started from this activity.
            startActivity(ProjectIntents.openSettingsAdvancedFeaturesCustomFields(requireActivity()))
        }

        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // The shared `entity_form` menu is reused, with its delete item hidden on this screen.
        menu.findItem(R.id.delete).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Collects keys in a fixed order from the checkboxes. For example, startDate and progress
     * checked with the index at 0 give ["startDate", "progress"].
     */
    private fun next() {
        val data = ArrayList<String>()
        if (startDate!!.isChecked) {
            data.add("startDate")
        }
        if (dueDate!!.isChecked) {
            data.add("dueDate")
        }
        if (weight!!.isChecked) {
            data.add("weight")
        }
        if (budget!!.isChecked) {
            data.add("budget")
        }
        if (estimatedTime!!.isChecked) {
            data.add("estimatedTime")
        }
        if (spentTime!!.isChecked) {
            data.add("spentTime")
        }
        if (progress!!.isChecked) {
            data.add("progress")
        }
        if (checklist!!.isChecked) {
            data.add("checklist")
        }
        if (list!!.isChecked) {
            data.add("taskListShow")
        }
        if (taskNum!!.isChecked) {
            data.add("taskNum")
        }
        // The key's spelling must match the one checked in `onCreateView`, or a saved choice would
        // not be restored.
        if (preferredPercentIndex == 1) {
            data.add("preferedPercent")
        }

        // The save runs through `execute`, and the activity closes only when the `then` callback
        // runs after it.
        execute(module.setSpecialFields(peer, data)).then {
            finishActivity()
        }
    }
}
