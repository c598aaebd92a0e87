/*
 * Maps each operator to a localized label from the app's string resources; JvmName fixes the
 * Java-facing class name. Called infix as op toString context.
 */
@file:JvmName("OperatorKt")

package im.actor.core.modules.form.entity.displaycondition

import android.content.Context
import im.actor.sdk.R

infix fun Operator.toString(context: Context): String {
    // The when is exhaustive over the enum, so any new Operator constant needs its own branch
    // here.
    return when (this) {
        Operator.BIGGER -> context.getString(R.string.form_display_condition_operator_bigger_than)
        Operator.SMALLER -> context.getString(R.string.form_display_condition_operator_smaller_than)
        Operator.EQUAL -> context.getString(R.string.form_display_condition_operator_equal)
        Operator.REGEX -> context.getString(R.string.form_display_condition_operator_regex)
        Operator.ANY -> context.getString(R.string.form_display_condition_operator_any)
    }
}
