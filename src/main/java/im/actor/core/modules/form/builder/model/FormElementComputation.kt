/*
 * Evaluates an arithmetic formula kept under ext["computationFormula"] with mXparser, filling each
 * formula argument from the form field whose tag matches its name, and returns either a formatted
 * number or a localized message saying why none was produced.
 */
package im.actor.core.modules.form.builder.model

import android.content.Context
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import org.mariuszgromada.math.mxparser.Expression

class FormElementComputation : BaseFormElement<FormElementComputation>() {

    companion object {

        fun createInstance(): FormElementComputation {
            val formElement = FormElementComputation()
            formElement.setType(19)
            return formElement
        }
    }

    fun getComputationResult(context: Context, allFields: List<BaseFormElement<*>>): String {
        var result = "-"

        // A missing or blank formula returns "-" before any parsing.
        val expression = ext["computationFormula"]?.let {
            if (it.isBlank()) {
                return result
            } else {
                Expression(it)
            }
        } ?: return result

        val error = arrayListOf<String>()

        // each argument name is bound once, even if it occurs several times in the formula
        expression.copyOfInitialTokens.filter {
            it.looksLike == "argument"
        }.distinctBy { it.tokenStr }.forEach { token ->
            val tokenStr = token.tokenStr
            val field = allFields.firstOrNull {
                it.tag == tokenStr
            } ?: run {
                // One unknown argument name aborts the whole computation with the syntax-error
                // message.
                return context.getString(R.string.form_elm_computational_formula_syntax_error)
            }

            when {
                field.value.isBlank() -> error.add(field.title)
                else -> expression.defineArgument(tokenStr, field.value.toDouble())
            }
        }

        result = when {
            error.isEmpty() -> {
                val calculate = expression.calculate().toString()
                // Any NaN result is reported with the divide-by-zero message.
                if (calculate.equals("NaN", ignoreCase = true)) {
                    context.getString(R.string.form_elm_computational_formula_divide_by_zero_error)
                } else {
                    LayoutUtil.formatNumber(calculate)
                }
            }
            else -> {
                // Titles follow a colon, e.g. blank fields A and B give the message plus ": A, B".
                context.getString(R.string.form_elm_computational_formula_null_error) + error.joinToString(", ", ": ")
            }
        }
        return result
    }
}
