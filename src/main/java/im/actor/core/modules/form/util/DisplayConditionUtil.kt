/*
 * Builds, checks and evaluates display-condition formulas, in which condition ids stand in for
 * per-field tests that are combined with boolean operators. Each formula is turned into an
 * mXparser expression in the same way: "!" becomes "~", and each condition id is replaced by the 0
 * or 1 result of evaluateSingleCondition. isFormulaValid runs this with sample field values to
 * check only the syntax, while evaluateDisplayCondition runs it with the form's live values.
 * getConditionSpan marks the ids in the formula text for display, and getRelatedConditionElements
 * finds the fields that depend on a given field.
 */
package im.actor.core.modules.form.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.displaycondition.Condition
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.entity.displaycondition.Operator
import im.actor.core.modules.form.view.DisplayConditionSpan
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.util.DateUtils
import java.util.regex.Pattern
import org.mariuszgromada.math.mxparser.Expression

object DisplayConditionUtil {
    /**
     * Marks each condition id found in the formula with a [DisplayConditionSpan].
     * [allElements] is for showing differently when some condition fields are deleted
     * */
    fun getConditionSpan(
        model: DisplayCondition?,
        allElements: List<FormElement>,
        context: Context
    ): SpannableString {
        // A null model gives an empty string with no spans.
        val formula = model?.formula ?: ""
        val spannableString = SpannableString(formula)

        model?.conditions?.forEach { condition ->
            val startIndex = spannableString.indexOf(condition.id)
            if(startIndex == -1) return@forEach

            val endIndex = startIndex + condition.id.length

            // Check if any of the condition fields is deleted
            val conditionsEmpty = model.conditions!!.any {
                allElements.none { pre -> pre.tag == it.fieldTag }
            }

            val conditionSpan = DisplayConditionSpan(condition, conditionsEmpty, context)

            spannableString.setSpan(
                conditionSpan,
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    fun isFormulaValid(
        conditionModel: DisplayCondition,
        elements: List<FormElement>,
        context: Context
    ): Boolean {
        // All spaces are removed first, so "c1 & c2" is checked as "c1&c2".
        val formulaWithoutSpaces = (conditionModel.formula ?: "").replace(" ", "")

        if (formulaWithoutSpaces.isEmpty()) return false

        val conditions = conditionModel.conditions
        if (conditions.isNullOrEmpty()) return false
        // Doubled operators are rejected, so a formula like "c1&&c2" is invalid even though
        // "c1&c2" is accepted.
        if (formulaWithoutSpaces.contains("&&") || formulaWithoutSpaces.contains("||")) return false

        // The same "~" substitution as in evaluateDisplayCondition, so the syntax check sees what
        // evaluation will see.
        var formula = formulaWithoutSpaces
            .replace("!", "~")

        conditions.forEach { condition ->
            val originalElement = elements.firstOrNull { it.tag == condition.fieldTag }
            // A condition that points to a field missing from elements, or one that cannot be
            // converted, makes the whole formula invalid.
            val fieldElement =
                originalElement?.toBaseFormElement(context) ?: return false

            // Sample value per element type, only to check the formula's syntax
            fieldElement.value = when (fieldElement.type) {
                // Text-like types get "test" and numeric, date and time types get "1". The result
                // only feeds the syntax check, so whether it is 0 or 1 does not matter.
                BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE, BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE, BaseFormElement.TYPE_PICKER_SINGLE, BaseFormElement.TYPE_PICKER_MULTI, BaseFormElement.TYPE_SWITCH, BaseFormElement.TYPE_BARCODE ->
                    "test"
                BaseFormElement.TYPE_EDITTEXT_NUMBER, BaseFormElement.TYPE_PICKER_DATE, BaseFormElement.TYPE_PICKER_TIME ->
                    "1"
                else -> return false
            }

            val result = evaluateSingleCondition(condition, fieldElement)
            formula = formula.replace(condition.id, result.toString())
        }

        // Every condition id must have been replaced by a single 0 or 1
        if (Pattern.compile("\\d{2,}").matcher(formula).find()) {
            return false
        }

        return Expression(formula).checkSyntax()
    }

    /**
     * Returns every other element whose display-condition JSON has a condition on elementTag, that
     * is, the fields whose visibility depends on this one. Elements with no parsable conditions
     * are left out.
     */
    fun getRelatedConditionElements(elementTag: String, allElements: List<FormElement>) =
        allElements
            .filter { it.tag != elementTag }
            .filter { element ->
                val conditions = JsonProcessor.getDisplayConditionsFromJson(element.displayConditions)?.conditions
                conditions?.any { it.fieldTag == elementTag }
                    ?: false
            }

    /**
     * Creates an Expression from a string that contains condition ids and
     * elements with their current user-given values.
     * */
    fun evaluateDisplayCondition(
        conditionModel: DisplayCondition,
        elements: List<BaseFormElement<*>>
    ): Boolean {
        // mXparser uses "~" for boolean negation
        var formula = (conditionModel.formula ?: "")
            .replace("!", "~")

        conditionModel.conditions?.forEach { condition ->
            val element = elements.firstOrNull { it.tag == condition.fieldTag }

            // A condition whose field is not among elements counts as satisfied ("1") and does not
            // hide the target.
            val evaluated = if (element != null) {
                val result = evaluateSingleCondition(condition, element)
                result.toString()
            } else "1"

            formula = formula.replace(condition.id, evaluated)
        }

        // Only an exact 1.0 counts as true. A result of 0, or NaN from a formula that does not
        // parse, gives false.
        return Expression(formula).calculate() == 1.0
    }

    /**
     * Checks a single condition against the element's value.
     * Returns 1 if it holds and the element is not gone, otherwise 0
     * */
    private fun evaluateSingleCondition(
        condition: Condition,
        element: BaseFormElement<*>
    ): Int {
        var elementValue: String = element.value
        var constant = condition.constant

        // Both the value and the constant go through the same DateUtils normalization, so two
        // timestamps on the same normalized start compare as equal.
        if (element.type == BaseFormElement.TYPE_PICKER_DATE) {
            if (elementValue.isNotBlank()) elementValue =
                DateUtils
                    .getStartDateIgnoreCalendarType(elementValue.toLong())
                    .toString()
            if (!constant.isNullOrBlank()) constant =
                DateUtils
                    .getStartDateIgnoreCalendarType(constant.toLong())
                    .toString()
        }


        val expression = when (condition.operator) {
            Operator.EQUAL ->
                when {
                    elementValue.isNotEmpty() -> {
                        // Multi-picker values are compared as comma-separated sets: "a, b" against
                        // "b,a" gives lists of size 2 with an intersection of 2, so they are
                        // equal. "a,a" against "a,b" has an intersection of only 1, so they are
                        // not.
                        if (element.type == BaseFormElement.TYPE_PICKER_MULTI) {
                            val elementList = elementValue
                                .split(",")
                                .map { it.trim() }
                                .filter { it.isNotEmpty() }
                            val conditionList = constant!!
                                .split(",")
                                .map { it.trim() }
                                .filter { it.isNotEmpty() }

                            conditionList.size == elementList.size && conditionList
                                .intersect(elementList)
                                .size == elementList.size

                        } else {
                            constant == elementValue
                        }
                    }
                    else -> false
                }
            Operator.BIGGER,
            Operator.SMALLER ->
                when {
                    elementValue.isNotEmpty() -> {
                        // Builds a numeric comparison as text, the value followed by the
                        // operator's symbol and the constant, and lets mXparser judge it. A true
                        // comparison calculates to 1.0.
                        val expr = elementValue + condition.operator.operator + constant
                        Expression(expr).calculate() == 1.0
                    }
                    else -> false
                }
            Operator.REGEX -> when {
                // The constant must match the whole value, not just a substring of it.
                elementValue.isNotEmpty() -> Pattern.matches(constant!!, elementValue)
                else -> false
            }
            // Holds whenever the field has any non-empty value.
            Operator.ANY -> when {
                elementValue.isNotEmpty() -> true
                else -> false
            }
        }
        return when {
            // A hidden (gone) element never satisfies a condition, whatever its value.
            expression && !element.isGone -> 1
            else -> 0
        }
    }

    // Element type codes that can be used in a display condition
    fun getValidElementTypeForDisplayCondition() : List<Int> {
        return listOf(
            3,
            9,
            10,
            1,
            2,
            11,
            7,
            16,
            8
        )
    }
}
