/*
 * Pairs an image id with a sort key that defaults to JavaUtil.getSortKey(0).
 */
package im.actor.core.modules.shop.entity

import im.actor.core.util.JavaUtil

data class BannerImage(var image_id: Long, var sort_key: Long = JavaUtil.getSortKey(0))
