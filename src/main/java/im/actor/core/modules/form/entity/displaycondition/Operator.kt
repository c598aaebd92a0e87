/*
 * Comparison operators, each carrying its symbol or keyword text in operator.
 */
package im.actor.core.modules.form.entity.displaycondition

enum class Operator(val operator: String) {
    BIGGER(">"),
    SMALLER("<"),
    EQUAL("="),
    REGEX("regex"),
    ANY("any")
}
