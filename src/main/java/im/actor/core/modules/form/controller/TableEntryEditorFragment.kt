/*
 * Edits one record of a table inside a form, opened by an activity whose intent carries the
 * schema, every table record as a JSON array, and the index of the record to edit. onCreate reads
 * those extras and picks out the record. onCreateView then builds the form widgets from the schema
 * merged with that record. The next menu action checks the form and, if it passes, returns the
 * exported record and its index as the activity result, leaving the table text itself unchanged.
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

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.sdk.R

class TableEntryEditorFragment : BaseEntryEditorFragment(true) {

    /**
     * Raw JSON array text of the table records; a missing or blank extra becomes an empty array's
     * text.
     */
    private var totalTableRecordsData: String? = null
    private var recordData: String? = null
    /**
     * Position of the edited record in the array, or -1 for a new record; it is returned unchanged
     * with the result.
     */
    private var tableRecordIndex: Int = 0

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        schema = requireActivity().intent.getStringExtra("PARAM_1")
        totalTableRecordsData = requireActivity().intent.getStringExtra("PARAM_2")
        if (totalTableRecordsData.isNullOrBlank()) {
            totalTableRecordsData = JSONArray().toString()
        }
        // An index of -1 means a new record is being created
        tableRecordIndex = requireActivity().intent.getIntExtra("PARAM_3", -1)
        // For index 2 the third array element is serialized into recordData; for -1 nothing is
        // parsed and recordData stays null.
        recordData = if (tableRecordIndex == -1) null else JSONArray(totalTableRecordsData).get(tableRecordIndex).toString()
        // The title depends on the record text, not the index: a null or empty record gets the
        // new-record title.
        setTitle(when {
            StringUtil.isNullOrEmpty(recordData) -> R.string.new_record
            else -> R.string.form_table_record_edit
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res: View = inflater.inflate(R.layout.form_table_entry_editor, container, false)
        collection = res.findViewById<RecyclerView>(R.id.collection)
        // collection must be set before load, because the builder is handed this RecyclerView.
        load()
        return res
    }

    private fun load() {
        // Widgets come from the schema merged with the record, which is null for a new record; the
        // fourth argument is true exactly when there is no record text.
        builder = FormBuilder.buildFromJson(context, collection, Formatter.mergeJson(schema, recordData),
            groupVM.isCanEditAdmins.get(),
            StringUtil.isNullOrEmpty(recordData),
            true)
        builder.setPeer(peer)
        builder.setFragment(this)
        builder.setPickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Only the next action is handled below, so delete and edit are hidden.
        menu.findItem(R.id.delete).isVisible = false
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // All six checks use the same edit-admins flag; if any list is non-empty the dialog shows
        // every list and nothing is returned.
        val emptyRequiredElements = builder.getEmptyRequiredElements(groupVM.isCanEditAdmins.get()!!)
        val notValidElements = builder.getNotValidElements(groupVM.isCanEditAdmins.get()!!)
        val notEmptyDocumentElementsWithAllowedTypeLimit = builder.getNotEmptyDocumentElementsWithAllowedTypeLimit(groupVM.isCanEditAdmins.get()!!)
        val notEmptyDocumentElementsWithInvalidSize = builder.getNotEmptyDocumentElementsWithInvalidSize(groupVM.isCanEditAdmins.get())
        val notEmptyVideoElementsWithInvalidDuration = builder.getNotEmptyVideoElementsWithInvalidDuration(groupVM.isCanEditAdmins.get()!!)
        val notEmptyDocumentElementsWithInvalidCount = builder.getNotEmptyDocumentElementsWithInvalidCount(groupVM.isCanEditAdmins.get()!!)

        when {
            emptyRequiredElements.isNotEmpty() || notValidElements.isNotEmpty() || notEmptyDocumentElementsWithAllowedTypeLimit.isNotEmpty()
                    || notEmptyDocumentElementsWithInvalidSize.isNotEmpty() || notEmptyVideoElementsWithInvalidDuration.isNotEmpty()
                    || notEmptyDocumentElementsWithInvalidCount.isNotEmpty() ->
                FormErrorDialog.show(requireContext(), emptyRequiredElements, notValidElements, notEmptyDocumentElementsWithAllowedTypeLimit,
                    notEmptyDocumentElementsWithInvalidSize, notEmptyVideoElementsWithInvalidDuration, notEmptyDocumentElementsWithInvalidCount)
            else -> {
                try {
                    // If export throws a JSONException it is only printed, and the activity stays
                    // open with no result set.
                    val record = builder.exportToJson(false).toString()

                    val intent = Intent().apply {
                        putExtra("record", record)
                        putExtra("tableRecordIndex", tableRecordIndex)
                    }
                    // Returning the original index, -1 for a new record, lets the caller tell an
                    // added record from an edited one.
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    finishActivity()
                } catch (e : JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
