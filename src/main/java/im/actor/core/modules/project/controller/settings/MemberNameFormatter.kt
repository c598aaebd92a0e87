/*
 * Returns the current value of a user's complete name for joining into export cells.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.viewmodel.UserVM

internal object MemberNameFormatter {
    fun format(it: UserVM): CharSequence {
        return it.completeName.get()
    }
}
