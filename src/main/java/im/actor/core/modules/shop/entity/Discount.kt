/*
 * Pairs a DiscountType with a Long value for one product discount.
 */
package im.actor.core.modules.shop.entity

data class Discount(val type: DiscountType, val value: Long)
