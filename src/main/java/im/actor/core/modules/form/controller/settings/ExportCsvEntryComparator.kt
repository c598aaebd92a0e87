/*
 * Supplies a Comparator that sorts entries by their date field.
 */
package im.actor.core.modules.form.controller.settings

import im.actor.core.modules.form.storage.EntryModel

// Orders entries newest first.
class ExportCsvEntryComparator : Comparator<EntryModel> {
    override fun compare(first: EntryModel, second: EntryModel): Int {
        // Putting second before first reverses the natural order, and because compareValues ranks
        // null lowest, entries with a null date sort last.
        return compareValues(second.date, first.date)
    }
}
