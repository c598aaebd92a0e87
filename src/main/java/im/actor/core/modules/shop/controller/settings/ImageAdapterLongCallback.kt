/*
 * Open no-op handler for a Long; subclasses override invoke to act.
 */
package im.actor.core.modules.shop.controller.settings

open class ImageAdapterLongCallback : ((Long) -> Unit)
{
    override fun invoke(p1: Long) {
        // do nothing
    }
}
