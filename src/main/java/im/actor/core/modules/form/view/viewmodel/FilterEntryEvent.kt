/*
 * Carries the filter criteria for one peer's form entries, defaulting to all entries with no query
 * or sender limit.
 */
package im.actor.core.modules.form.view.viewmodel

import im.actor.core.entity.Peer

data class FilterEntryEvent(var query: String? = null,
                            var filterType: FormFilterType = FormFilterType.ALL,
                            var senderIds:List<Int>? = null,
                            val peer:Peer)
