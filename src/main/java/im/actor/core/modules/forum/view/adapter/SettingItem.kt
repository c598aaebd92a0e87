/*
 * Immutable row data for a settings list, optionally carrying a predicate that picks out matching
 * messages.
 */
package im.actor.core.modules.forum.view.adapter

import im.actor.core.entity.Message

data class SettingItem(val id: Int, val title: String, val hint: String? = null,
                  val color: Int = 0, val showBadge: Boolean = false,
                  val filter: ((Message) -> Boolean)? = null)
