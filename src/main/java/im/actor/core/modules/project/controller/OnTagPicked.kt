/*
 * Callback that receives the picked tags from a tag picker, or null.
 */
package im.actor.core.modules.project.controller

import im.actor.core.modules.project.storage.TagModel

interface OnTagPicked {
    fun onTagPicked(tags: List<TagModel>?)
}
