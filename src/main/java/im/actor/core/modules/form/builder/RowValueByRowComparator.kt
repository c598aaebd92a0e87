/*
 * Orders RowValue objects ascending by their row field, using compareValues.
 */
package im.actor.core.modules.form.builder

import im.actor.core.modules.form.entity.validation.RowValue

internal class RowValueByRowComparator<T> : Comparator<RowValue> {
    override fun compare(o1: RowValue, o2: RowValue) = compareValues(o1.row, o2.row)
}
