/*
 * Names the two discount kinds: a fixed AMOUNT or a PERCENT.
 */
package im.actor.core.modules.shop.entity

enum class DiscountType { AMOUNT, PERCENT }
