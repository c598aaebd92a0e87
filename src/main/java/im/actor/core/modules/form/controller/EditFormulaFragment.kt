/*
 * Lets the user build or edit a computation formula as rows of FormulaItem shown through
 * ComputationFormulaAdapter. The formula string from the activity intent is split into mXparser
 * tokens and turned into a nested list, where a parenthesis row holds its own child list. Tapping
 * a row opens a bottom sheet that adds or edits a field, an operator or a parenthesis, offering
 * only numeric items from the module's tempItemList. Saving turns the adapter back into a string,
 * checks it with mXparser and returns it as the activity result, and a summary dialog shows the
 * formula with field titles.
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.view.adapter.ComputationFormulaAdapter
import im.actor.runtime.Log
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogFormulaSummaryBinding
import im.actor.sdk.databinding.FormFormulaEditFragBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import org.mariuszgromada.math.mxparser.Expression
import org.mariuszgromada.math.mxparser.parsertokens.Token

class EditFormulaFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, true) {

    private var elementTag: String? = null
    /**
     * Formula text read from PARAM_2; when it is null or blank, the editor starts with no parsed
     * rows.
     */
    private var computationFormula: String? = null
    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws on the !!.
     */
    private var _binding: FormFormulaEditFragBinding? = null
    private val binding: FormFormulaEditFragBinding
        get() = _binding!!

    /**
     * Assigned in bind(), so the bottom sheet and the menu actions, which all read it, must only
     * run after onViewCreated.
     */
    lateinit var formulaAdapter: ComputationFormulaAdapter

    init {
        setTitle(R.string.form_elm_computational_formula)
    }

    /**
     * A row is a field when fieldId is set, an operator when operation is set, and a parenthesis
     * when items is non-null. For example, "a*(b+c)" becomes [field a, op *, paren[field b, op +,
     * field c, empty]]. fieldId and operation are var so the bottom sheet can edit a row in place.
     */
    data class FormulaItem(
        var fieldId: String? = null,
        var operation: String? = null,
        val items: ArrayList<FormulaItem>? = null
    )

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        elementTag = requireActivity().intent?.getStringExtra("PARAM_1")
        computationFormula = requireActivity().intent?.getStringExtra("PARAM_2")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FormFormulaEditFragBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }

    fun bind() {
        // The parsed rows get one trailing empty FormulaItem at the top level, just as each
        // parenthesis list gets one in the token conversion.
        val list = compileFormulaStringToArrayFormulaItem(computationFormula)
        list.add(FormulaItem())
        // Maps adapter taps to sheet modes. NewRow with isEditItem adds inside parenthesis
        // parentPos, and without it adds at the top level. OpField with isEditItem edits child
        // editItemPos of parenthesis parentPos, and without it edits the top-level row at
        // parentPos.
        formulaAdapter = ComputationFormulaAdapter(list, null) { viewType, isEditItem, parentPos, editItemPos ->
            when (viewType) {
                ComputationFormulaAdapter.ViewType.NewRow -> {
                    when (isEditItem) {
                        true -> {
                            openEditItemBottomSheet(parentPos, null)
                        }

                        false -> {
                            openEditItemBottomSheet(null, null)
                        }
                    }
                }

                ComputationFormulaAdapter.ViewType.OpField -> {
                    when (isEditItem) {
                        true -> {
                            openEditItemBottomSheet(parentPos, editItemPos!!)
                        }

                        false -> {
                            openEditItemBottomSheet(null, parentPos)
                        }
                    }
                }

                else -> {}
            }
        }
        binding.formFormulaRV.adapter = formulaAdapter
        changeElevationDuringScroll(binding.formFormulaRV)
    }

    /**
     * Open Bottom sheet to add or edit specific field item based on it's position parameters
     * @param parenthesisPos parenthesis item position
     * @param editItemPos item position inside the parenthesis or field item position in case parenthesisPos == null
     * */
    private fun openEditItemBottomSheet(
        parenthesisPos: Int?,
        editItemPos: Int?,
    ) {
        // Every view lookup below is forced with !!, so the sheet layout must contain each of
        // these ids.
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(R.layout.form_computation_fomula_bottomsheet)
        val parenthesisTV = dialog.findViewById<AppCompatTextView>(R.id.computationFormulaBtmSheetParenthesisTV)!!
        val operatorTV = dialog.findViewById<AppCompatTextView>(R.id.computationFormulaBtmSheetOperatorTV)!!
        val fieldTV = dialog.findViewById<AppCompatTextView>(R.id.computationFormulaBtmSheetFieldTV)!!
        val operationsLL = dialog.findViewById<LinearLayout>(R.id.computationFormulaBtmSheetOperationsLL)!!
        val spinner = dialog.findViewById<AppCompatSpinner>(R.id.computationFormulaBtmSheetNumericFieldsSP)!!
        val emptyTV = dialog.findViewById<AppCompatTextView>(R.id.computationFormulaBtmSheetNumericFieldsEmptyTV)!!
        val plusIV = dialog.findViewById<AppCompatImageView>(R.id.computationFormulaBtmSheetOperationPLusIV)!!
        val minusIV = dialog.findViewById<AppCompatImageView>(R.id.computationFormulaBtmSheetOperationMinusIV)!!
        val divisionIV = dialog.findViewById<AppCompatImageView>(R.id.computationFormulaBtmSheetOperationDivisionIV)!!
        val multiplicationIV =
            dialog.findViewById<AppCompatImageView>(R.id.computationFormulaBtmSheetOperationMultiplicationIV)!!

        // Both positions point to a child inside a parenthesis; for example, (2, 1) is the second
        // child of row 2. Only editItemPos points to a top-level row, and neither gives null,
        // which means add mode.
        val item = when {
            editItemPos != null && parenthesisPos != null -> {
                formulaAdapter.getItem(parenthesisPos).items!![editItemPos]
            }

            editItemPos != null -> formulaAdapter.getItem(editItemPos)
            else -> null
        }
        // opened to edit item
        val isEditBtmSheet = item != null

        val selectedText = getString(R.string.form_elm_computational_numeric_field_select)
        // only numeric fields (type 3) can take part in the formula
        val numericFields = module.tempItemList.getItems().filter { it.type == 3 }
        // Index 0 is the prompt text, so spinner position p maps to numericFields[p - 1].
        val list = arrayListOf<String?>(selectedText)
        list.addAll(numericFields.map { it.title })

        spinner.adapter = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, list)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                //1- set tag identifier for the spinner in attempt to distinguish between the listener event of the auto click or the user interaction
                if (spinner.tag == true) {
                    spinner.tag = false
                    return
                }

                //2- get specific tag
                val tag = when (position) {
                    // Choosing the prompt yields no tag, so nothing is changed and the sheet stays
                    // open.
                    0 -> null
                    else -> numericFields[position - 1].tag
                }

                if (tag != null) {
                    when (isEditBtmSheet) {
                        true -> {
                            // Edit mode changes the existing row in place and passes
                            // parenthesisPos along with the position, so the adapter can refresh
                            // the nested row.
                            item!!.fieldId = tag
                            formulaAdapter.notifyItemChanged(editItemPos!!, parenthesisPos)
                        }

                        else -> {
                            // Add mode appends a new field row; a null parenthesisPos adds it at
                            // the top level.
                            formulaAdapter.addItem(FormulaItem(fieldId = tag), parenthesisPos)
                        }
                    }
                    dialog.dismiss()
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

        }

        // Toggles the operator panel and clears the other two choices. In edit mode it also
        // highlights the button that matches the row's current operator.
        operatorTV.setOnClickListener {
            operatorTV.isSelected = !operatorTV.isSelected
            parenthesisTV.isSelected = false
            fieldTV.isSelected = false
            when (operatorTV.isSelected) {
                true -> operationsLL.visible()
                else -> operationsLL.gone()
            }
            spinner.gone()
            emptyTV.gone()

            if (isEditBtmSheet) {
                when (item!!.operation) {
                    "+" -> plusIV.isSelected = true
                    "-" -> minusIV.isSelected = true
                    "/" -> divisionIV.isSelected = true
                    "*" -> multiplicationIV.isSelected = true
                }
            }
        }
        // The spinner shows only while this choice is selected and numeric fields exist. Otherwise
        // emptyTV is shown exactly when there are no numeric fields, whether or not the choice is
        // selected.
        fieldTV.setOnClickListener {
            fieldTV.isSelected = !fieldTV.isSelected
            parenthesisTV.isSelected = false
            operatorTV.isSelected = false
            when {
                fieldTV.isSelected && numericFields.isNotEmpty() -> {
                    spinner.visible()
                    emptyTV.gone()
                }

                else -> {
                    spinner.gone()
                    emptyTV.visibility = if (numericFields.isNotEmpty()) View.GONE else View.VISIBLE
                }
            }
            operationsLL.gone()

            if (isEditBtmSheet) {
                // When the stored fieldId is no longer among the numeric fields, indexOfFirst
                // gives -1, so the index becomes 0 and the prompt is selected.
                val index = numericFields.indexOfFirst { it.tag == item!!.fieldId } + 1
                spinner.tag = index != spinner.selectedItemPosition
                spinner.setSelection(index)
            }
        }
        // A parenthesis is always added at the top level with one empty child, whatever
        // parenthesisPos is. The button is disabled in edit mode and gated by isParenthesisAllowed
        // in add mode.
        parenthesisTV.setOnClickListener {
            formulaAdapter.addItem(FormulaItem(items = arrayListOf(FormulaItem())))
            dialog.dismiss()
        }

        // operations
        plusIV.setOnClickListener {
            when (isEditBtmSheet) {
                true -> {
                    item!!.operation = "+"
                    formulaAdapter.notifyItemChanged(editItemPos!!, parenthesisPos)
                }

                else -> {
                    formulaAdapter.addItem(FormulaItem(operation = "+"), parenthesisPos)
                }
            }
            dialog.dismiss()
        }
        minusIV.setOnClickListener {
            when (isEditBtmSheet) {
                true -> {
                    item!!.operation = "-"
                    formulaAdapter.notifyItemChanged(editItemPos!!, parenthesisPos)
                }

                else -> {
                    formulaAdapter.addItem(FormulaItem(operation = "-"), parenthesisPos)
                }
            }
            dialog.dismiss()
        }
        divisionIV.setOnClickListener {
            when (isEditBtmSheet) {
                true -> {
                    item!!.operation = "/"
                    formulaAdapter.notifyItemChanged(editItemPos!!, parenthesisPos)
                }

                else -> {
                    formulaAdapter.addItem(FormulaItem(operation = "/"), parenthesisPos)
                }
            }
            dialog.dismiss()
        }
        multiplicationIV.setOnClickListener {
            when (isEditBtmSheet) {
                true -> {
                    item!!.operation = "*"
                    formulaAdapter.notifyItemChanged(editItemPos!!, parenthesisPos)
                }

                else -> {
                    formulaAdapter.addItem(FormulaItem(operation = "*"), parenthesisPos)
                }
            }
            dialog.dismiss()
        }

        // In edit mode only the kind the row already has is enabled, and callOnClick opens its
        // panel. Because the views start unselected, the toggle turns them on.
        when (isEditBtmSheet) {
            true -> {
                parenthesisTV.isEnabled = false
                operatorTV.isEnabled = !item!!.operation.isNullOrBlank()
                if (operatorTV.isEnabled) operatorTV.callOnClick()
                fieldTV.isEnabled = !item.fieldId.isNullOrBlank()
                if (fieldTV.isEnabled) fieldTV.callOnClick()
            }

            else -> {
                // In add mode the adapter decides which kinds may come next at this level.
                parenthesisTV.isEnabled = formulaAdapter.isParenthesisAllowed(parenthesisPos)
                operatorTV.isEnabled = formulaAdapter.isOperatorAllowed(parenthesisPos)
                fieldTV.isEnabled = formulaAdapter.isNumericFieldAllowed(parenthesisPos)
            }
        }
        dialog.show()
    }

    /**
     * A null or blank string gives an empty list; otherwise mXparser's initial tokens are
     * converted into rows.
     */
    private fun compileFormulaStringToArrayFormulaItem(computationFormula: String?): ArrayList<FormulaItem> {
        return when {
            computationFormula.isNullOrBlank() -> arrayListOf()
            else -> {
                val initialTokens = Expression(computationFormula).copyOfInitialTokens
                convertFormulaTokensToArrayFormulaItem(initialTokens)
            }
        }
    }

    /**
     * Argument tokens become field rows, with tokenStr as the fieldId. The four operators become
     * operator rows. Any other token, including ")", adds nothing.
     */
    private fun convertFormulaTokensToArrayFormulaItem(computationFormulaTokens: List<Token>): ArrayList<FormulaItem> {
        val items = arrayListOf<FormulaItem>()

        var closedParenthesisCount = 0
        computationFormulaTokens.forEachIndexed { i, it ->
            // skip elements inside of the parenthesis
            if (closedParenthesisCount > 0) {
                closedParenthesisCount--
            } else {

                when {
                    it.looksLike == "argument" -> items.add(FormulaItem(fieldId = it.tokenStr))

                    else -> {
                        when (it.keyWord) {
                            // openParenthesis collect all the items inside it recursively and add new FormulaItem with those items and adds it
                            "(" -> {
                                // calculate the elements inside the parenthesis
                                val parenthesisElements = computationFormulaTokens
                                    .subList(i + 1, computationFormulaTokens.size)
                                    .let { fullList ->
                                        val closeIndex = fullList.indexOfFirst { it.keyWord == ")" }
                                        // The inner tokens run up to the first ")" after the "(".
                                        // For "a*(b+c)" they are [b, +, c]. If no ")" follows,
                                        // closeIndex is -1 and this subList call throws.
                                        fullList.subList(0, closeIndex)
                                    }

                                // skip parsing these elements
                                closedParenthesisCount = parenthesisElements.size

                                // append the default empty item that every parenthesis always has
                                val list = convertFormulaTokensToArrayFormulaItem(parenthesisElements)
                                // Setting the skip count to 3 for [b, +, c] stops those tokens
                                // from also being added at this level. The ")" itself is visited
                                // next and is dropped by the when.
                                list.add(FormulaItem())
                                items.add(FormulaItem(items = list))
                            }

                            "+", "-", "*", "/" -> {
                                items.add(FormulaItem(operation = it.keyWord))
                            }
                        }
                    }
                }
            }
        }

        return items
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the menu that holds the save (next) action and the summary action handled
        // below.
        inflater.inflate(R.menu.computation_formula, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                save()
                return true
            }

            R.id.showFormulaSummary -> {
                showSummaryFormulaDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a readable version of the current adapter formula. Each argument token is replaced by
     * that item's title from tempItemList, or by the removed-field text when the title is null.
     * "/" is shown as ÷, and every token is followed by a space, so "a/b" reads as "TitleA ÷
     * TitleB ".
     */
    private fun showSummaryFormulaDialog() {
        val formulaBinding = DialogFormulaSummaryBinding.inflate(layoutInflater)
        val formulaString = formulaAdapter.toFormulaString()

        val expression = Expression(formulaString)
        val finalFormulaString = StringBuilder("")
        expression.copyOfInitialTokens.forEach {
            when {
                it.looksLike == "argument" -> {
                    val text =
                        module.tempItemList.getItem(it.tokenStr!!).title
                            ?: requireContext().getString(R.string.form_elm_computational_formula_removed_field)
                    finalFormulaString.append(text)
                }

                else -> {
                    when (it.keyWord) {
                        "/" -> finalFormulaString.append("÷")
                        else -> finalFormulaString.append(it.keyWord)
                    }
                }
            }
            finalFormulaString.append(" ")
        }

        Log.d("Expression" , "summary: $finalFormulaString")
        formulaBinding.formulaSummeryTV.text = "$finalFormulaString"
        formulaBinding.formulaSummeryTitleTV.typeface = Fonts.bold()

        val builder = AlertDialog.Builder(requireContext()).setView(formulaBinding.root)
        builder.showSafe()
    }

    private fun save() {
        // The adapter's current rows are serialized fresh on each save, so edits made in the
        // sheets are included.
        val formulaString = formulaAdapter.toFormulaString()
        Log.d("Expression" , formulaString)
        val expression = Expression(formulaString)
        when {
            // check syntax errors
            expression.checkLexSyntax() -> {
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("result", formulaString))
                finishActivity()
            }

            else -> {
                // When the check fails, the user sees a toast, mXparser's error message is logged,
                // and the screen stays open for correction.
                toast(R.string.form_elm_computational_formula_syntax_error)
                Log.d("Expression" , expression.errorMessage)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here pairs with the non-null getter: any view access after the view
        // is destroyed fails rather than touching a stale layout.
        _binding = null
    }

}
