package im.actor.core.modules.education.view.adapter

import im.actor.core.entity.Message

/**
 * One row of an item's management list: id is the row's index in its string array. A hint and a
 * colour (a colour resource, 0 for none) mark rows such as delete; with hasBadge the row counts
 * the item's messages that pass the filter.
 */
data class SettingItem(val id: Int, val title: String, val hint: String? = null,
                       val color: Int = 0, val hasBadge: Boolean = false,
                       val filter: ((Message?) -> Boolean)? = null)
