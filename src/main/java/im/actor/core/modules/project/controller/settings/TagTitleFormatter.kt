/*
 * Supplies a tag's title as the display text when a task's tags are joined.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TagModel

internal object TagTitleFormatter {
    fun format(it: TagModel): CharSequence {
        return it.title
    }
}
