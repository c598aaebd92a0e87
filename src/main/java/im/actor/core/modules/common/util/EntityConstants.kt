package im.actor.core.modules.common.util

/**
 * Base of the constants classes of the group add-on modules.
 */
open class EntityConstants
