/*
 * Describes one postal pricing tier, a titled price for a weight range whose upper bound to_weight
 * is optional.
 */
package im.actor.core.modules.shop.entity

data class PostPriceService(var title: String, var from_weight: Int, var to_weight: Int? = null, var price: Long)
