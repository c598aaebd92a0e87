/*
 * Renders one checklist entry as its title, a space, then one of two marks chosen by its checked
 * flag.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.view.entity.ChecklistVM

internal object ChecklistItemFormatter {
    fun format(it: ChecklistVM): CharSequence {
        return "${it.title} ${if (it.checked) {
            "\u2714"
        } else {
            "\u2573"
        }}"
    }
}
