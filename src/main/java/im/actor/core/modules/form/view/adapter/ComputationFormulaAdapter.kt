/*
 * Shows an editable arithmetic formula as a RecyclerView list. Each row is a field operand, an
 * operator, a nested parenthesis group, or a trailing "new row" entry. A parenthesis row hosts
 * another instance of this adapter over its child list and forwards inner clicks to the outer
 * callback. The caller uses the is...Allowed checks to decide what may be appended, then calls
 * addItem, which keeps the new-row entry last. toFormulaString flattens the tree into text. The
 * items list is held by reference and mutated in place, so the caller's list changes too.
 */
package im.actor.core.modules.form.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import im.actor.core.modules.form.controller.EditFormulaFragment.FormulaItem
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A non-null parenthesisPosition marks a nested adapter. onClick receives the view type, whether
 * the adapter is nested, the position in this list and, for clicks forwarded from a group, the
 * position inside that group.
 */
class ComputationFormulaAdapter(
    private val items: ArrayList<FormulaItem>,
    private val parenthesisPosition: Int?,
    val onClick: (ViewType, Boolean, Int, Int?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val isInParenthesis = parenthesisPosition != null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == ViewType.NewRow.ordinal) {
            NewRowHolder(ViewUtils.inflate(R.layout.form_computation_formula_new_row, parent))
        } else if (viewType == ViewType.OpField.ordinal) {
            ViewHolder(ViewUtils.inflate(R.layout.form_computation_fomula_item, parent))
        } else {
            ParenthesisViewHolder(ViewUtils.inflate(R.layout.form_computation_fomula_item_parenthesis, parent))
        }
    }

    /**
     * With parenthesisPos, the item goes into that group's child list just before its last entry.
     * The whole parenthesis row is then rebound, because its content lives in a nested adapter.
     * The group's child list must be non-null and non-empty, or the index is -1.
     */
    fun addItem(item: FormulaItem, parenthesisPos : Int? = null) {
        if (parenthesisPos != null) {
            items[parenthesisPos].items!!.add(items[parenthesisPos].items!!.size - 1, item)
            notifyItemChanged(parenthesisPos)
        } else {
            // The last row is always the "new row" entry, so insert just before it
            val insertPos = items.size - 1
            items.add(insertPos, item)
            notifyItemInserted(insertPos)
            // The previous row is rebound so it hides its remove button, since only the row at
            // size-2 shows one. Example: [A, new] plus B gives [A, B, new]; size 3 > 2, so A at
            // position 0 is rebound.
            if (items.size > 2)
                notifyItemChanged(insertPos - 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // A parenthesis item with an empty but non-null child list still counts as
            // Parenthesis, not NewRow.
            item.items == null && item.operation.isNullOrBlank() && item.fieldId.isNullOrBlank() -> ViewType.NewRow.ordinal
            item.items == null -> ViewType.OpField.ordinal
            else -> ViewType.Parenthesis.ordinal
        }
    }

    fun isOperatorAllowed(parenthesisPos: Int?): Boolean {
        val list = if (parenthesisPos != null) items[parenthesisPos].items!! else items

        // Operators may follow only a non-operator entry (a field or group) sitting just before
        // the new row. A list holding only the new row allows none. Example: in [A, new], list[0]
        // has a blank operation, so the result is true.
        return if (list.size <= 1) false else list[list.size - 2].operation.isNullOrBlank()
    }

    /**
     * This checks this adapter's own items, so a list holding only the new row returns true even
     * when parenthesisPos is given. Otherwise groups are refused inside a parenthesis, and at top
     * level they are allowed only right after an operator.
     */
    fun isParenthesisAllowed(parenthesisPos: Int?): Boolean {
        return if (items.size == 1) true
        else if (parenthesisPos != null || items.size <= 1) false
        else !items[itemCount - 2].operation.isNullOrBlank()
    }

    fun isNumericFieldAllowed(parenthesisPos: Int?): Boolean {
        val list = if (parenthesisPos != null) items[parenthesisPos].items!! else items

        // Operands are allowed at the start of the list or after an operator, so fields and
        // operators alternate.
        return if (list.size == 1) true
        else list.size > 1 && !list[list.size - 2].operation.isNullOrBlank()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is NewRowHolder) {
            holder.bind()
        } else if (holder is ViewHolder) {
            holder.bind(items[position])
        } else if (holder is ParenthesisViewHolder) {
            holder.bind(items[position])
        }
    }

    fun toFormulaString(): String {
        return toFormulaString(items)
    }

    /**
     * fieldId wins over operation, which wins over a child group; groups are wrapped in brackets
     * recursively. New-row entries and empty groups add nothing. Example: [f1, "+", group[f2, "*",
     * f3, new], new] gives "f1+(f2*f3)".
     */
    private fun toFormulaString(items: ArrayList<FormulaItem>): String {
        val string = StringBuilder()
        items.forEach {
            if (!it.fieldId.isNullOrBlank())
                string.append(it.fieldId)
            else if (!it.operation.isNullOrBlank())
                string.append(it.operation)
            else if (!it.items.isNullOrEmpty())
                string.append("(").append(toFormulaString(it.items!!)).append(")")
        }
        return string.toString()
    }

    fun getItem(pos: Int): FormulaItem {
        return items[pos]
    }

    /**
     * Edits inside a group rebind the enclosing parenthesis row, which rebuilds its nested
     * adapter.
     */
    fun notifyItemChanged(editItemPos: Int, parenthesisPos: Int?) {
        if (parenthesisPos != null)
            notifyItemChanged(parenthesisPos)
        else
            notifyItemChanged(editItemPos)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val formulaFieldTV = itemView.findViewById<AppCompatTextView>(R.id.formComputationFormulaFieldTV)
        private val formulaFieldLine = itemView.findViewById<View>(R.id.formComputationFormulaFieldLine)
        private val formulaOperatorIV = itemView.findViewById<AppCompatImageView>(R.id.formComputationFormulaOperationIV)

        private val formulaFieldOperatorRemoveFAB = itemView.findViewById<FloatingActionButton>(R.id.formComputationFormulaRemoveFAB)
        private val formulaFieldOperatorEditFAB = itemView.findViewById<FloatingActionButton>(R.id.formComputationFormulaEditFAB)
        private val formulaFieldOperatorRemoveTV = itemView.findViewById<View>(R.id._removeLabel)

        fun bind(item: FormulaItem) {
            // Only the item right before the "new row" entry can be removed
            val isLast = itemCount - 2 == adapterPosition
            formulaFieldOperatorRemoveFAB.visibility = if (isLast) View.VISIBLE else View.GONE
            formulaFieldOperatorRemoveTV.visibility = formulaFieldOperatorRemoveFAB.visibility
            formulaFieldOperatorRemoveFAB.setOnClickListener {
                // After removal, the new second-to-last row is rebound so its remove button
                // appears. Example: removing B from [A, B, new] leaves [A, new]; itemCount 2 > 1,
                // so position 0 is rebound.
                items.removeAt(adapterPosition)
                notifyItemRemoved(adapterPosition)
                if (itemCount > 1)
                    notifyItemChanged(itemCount - 2)
            }

            formulaFieldOperatorEditFAB.setOnClickListener {
                // The inner position is null here; a nested adapter's callback fills it by moving
                // this position into the fourth argument.
                onClick(ViewType.OpField, isInParenthesis, adapterPosition, null)
            }

            if (!item.fieldId.isNullOrBlank()) {
                gone(formulaOperatorIV)
                visible(formulaFieldTV)
                visible(formulaFieldLine)
                // The title is looked up by fieldId in the form module's temporary item list. A
                // null title shows the "removed field" text.
                val element = ActorSDKMessenger.messenger().formModule.tempItemList.getItem(item.fieldId!!)
                if (element.title == null)
                    formulaFieldTV.text = itemView.context.getString(R.string.form_elm_computational_formula_removed_field)
                else
                    formulaFieldTV.text = element.title
            } else if (!item.operation.isNullOrBlank()) {
                visible(formulaOperatorIV)
                when (item.operation) {
                    "+" -> formulaOperatorIV.setImageResource(R.drawable.ic_formula_plus)
                    "-" -> formulaOperatorIV.setImageResource(R.drawable.ic_formula_minus)
                    "*" -> formulaOperatorIV.setImageResource(R.drawable.ic_formula_multiplication)
                    "/" -> formulaOperatorIV.setImageResource(R.drawable.ic_formula_division)
                }
                gone(formulaFieldTV)
                gone(formulaFieldLine)
            }
        }
    }

    inner class ParenthesisViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val formulaParenthesisRemoveFAB = itemView.findViewById<FloatingActionButton>(R.id.formComputationFormulaParenthesisRemoveFAB)
        private val formulaParenthesisRV = itemView.findViewById<RecyclerView>(R.id.formComputationFormulaParenthesisRV)

        fun bind(item: FormulaItem) {

            // A fresh nested adapter is built on every bind, with this row's position as its
            // parenthesisPosition. adapterPosition inside the lambda is read at click time, so it
            // follows moves of this row. The inner callback's fourth argument is dropped.
            formulaParenthesisRV.adapter = ComputationFormulaAdapter(
                item.items!!, adapterPosition
            ) { insideParenthesisItemViewType,
                inParenthesis,
                position, _ ->

                onClick.invoke(insideParenthesisItemViewType, inParenthesis, adapterPosition, position)
            }

            val isLast = itemCount - 2 == adapterPosition
            formulaParenthesisRemoveFAB.visibility = if (isLast) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id._parenthesisRemoveLabel).visibility = formulaParenthesisRemoveFAB.visibility
            formulaParenthesisRemoveFAB.setOnClickListener {
                items.removeAt(adapterPosition)
                notifyItemRemoved(adapterPosition)
                if (itemCount > 1)
                    notifyItemChanged(itemCount - 2)
            }
        }
    }

    inner class NewRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {
            itemView.setOnClickListener {
                // The new-row click carries no inner position; a nested adapter's forwarding
                // lambda adds one.
                onClick.invoke(ViewType.NewRow, isInParenthesis, adapterPosition, null)
            }
        }
    }

    /**
     * The ordinals of these values serve as RecyclerView view-type integers.
     */
    enum class ViewType {
        NewRow, OpField, Parenthesis
    }
}
