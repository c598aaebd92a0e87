package im.actor.core.modules.project.controller

import im.actor.core.modules.project.storage.TagModel

/**
 * Orders tags by randomId ascending.
 */
class TagRandomIdComparator : java.util.Comparator<TagModel> {
    override fun compare(o1: TagModel, o2: TagModel): Int {
        return compareValues(o1.randomId, o2.randomId)
    }

}
