/*
 * Callback for a file format picker. It stores the picked formats in EditFieldFragment, keeping
 * only those found in options, in the order they were picked, and shows them in the fragment's
 * text view joined by commas.
 */
package im.actor.core.modules.form.controller

import androidx.appcompat.widget.AppCompatTextView
import im.actor.sdk.R

class FileFormatSelectionHandler(
    private val fragment: EditFieldFragment,
    private val options: ArrayList<String>
) : (List<String>) -> Unit {

    override fun invoke(selected: List<String>) {
        fragment.selectedFileFormat = ArrayList(selected.filter { options.contains(it) })
        val builder = StringBuilder()
        fragment.selectedFileFormat.forEachIndexed { index, s ->
            builder.append(s)
            // No separator follows the last item, so a and b display as "a, b".
            if (index < fragment.selectedFileFormat.size - 1) {
                builder.append(", ")
            }
        }
        fragment.view!!.findViewById<AppCompatTextView>(R.id.formBuilderFileTypesSelectedTV).text = builder.toString()
    }

}
