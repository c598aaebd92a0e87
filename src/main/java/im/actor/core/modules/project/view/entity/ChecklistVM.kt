/*
 * Holds one checklist entry's editable title and its checked state, which starts false.
 */
package im.actor.core.modules.project.view.entity

class ChecklistVM(
    var title: String
) {
    var checked: Boolean = false
}
