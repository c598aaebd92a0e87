/*
 * Holds one dialog filter (id, sort key, title, type and optional peer ids) as an ExtModel. Two
 * secondary constructors build default filters from a FilterType and differ only in where the sort
 * key comes from. The companion maps each type to a fixed id, a fixed sort key and a GroupType;
 * CUSTOM has no fixed id or sort key, so both constructors and those two lookups throw for it.
 * equals and hashCode are written by hand so that peerIds is compared by content.
 */
package im.actor.sdk.controllers.dialogs.filter

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.ExtModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.controllers.dialogs.filter.FilterType.*

data class FilterVM(
    @get:JvmName("id") val id: Long,
    @get:JvmName("sortKey") @set:JvmName("sortKey") var sortKey: Long,
    @get:JvmName("title") @set:JvmName("title") var title: String,
    @get:JvmName("type") val type: FilterType,
    @get:JvmName("peerIds") var peerIds: Array<Long>? = null
) : ExtModel {

    // The filter screens read and write these through get/set calls.
    fun getId() = id
    fun getSortKey() = sortKey
    fun setSortKey(sortKey: Long) { this.sortKey = sortKey }
    fun getTitle() = title
    fun setTitle(title: String) { this.title = title }
    fun getType() = type
    fun getPeerIds() = peerIds

    // Builds a default filter whose id and sort key both come from the type tables, e.g. GROUP
    // gives id 5 and sort key 5000.
    constructor(title: String, defaultFilterType: FilterType) :this(
        id = getDefaultFiltersId(defaultFilterType),
        sortKey = getDefaultFiltersSortKey(defaultFilterType),
        title = title,
        type = defaultFilterType
    )

    // The swapped parameter order is what selects this overload over the one above; the id still
    // comes from the table, but the sort key comes from JavaUtil.getSortKey(0).
    constructor(defaultFilterType: FilterType, title: String) :this(
        id = getDefaultFiltersId(defaultFilterType),
        sortKey = JavaUtil.getSortKey(0),
        title = title,
        type = defaultFilterType
    )

    // Replaces the data-class equals, which would compare the peerIds array by reference; here two
    // filters match only if their arrays hold the same elements in the same order, and a null
    // array equals only another null.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilterVM

        if (id != other.id) return false
        if (sortKey != other.sortKey) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (peerIds != null) {
            if (other.peerIds == null) return false
            if (!peerIds.contentEquals(other.peerIds!!)) return false
        } else if (other.peerIds != null) return false

        return true
    }

    // Kept in step with equals: contentHashCode hashes the peerIds elements, and a null array adds
    // 0.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (peerIds?.contentHashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Ids run 1 to 16 in the order of the cases, and CUSTOM throws because it has no fixed id.
         */
        fun getDefaultFiltersId(type: FilterType): Long = when (type) {
            ALL -> 1L
            UNREAD -> 2L
            NETWORK -> 3L
            CHAT -> 4L
            GROUP -> 5L
            CHANNEL -> 6L
            PROJECT -> 7L
            MEETING_BOX -> 8L
            WORKGROUP -> 9L
            LEDGER -> 10L
            EDUCATION_CHANNEL -> 11L
            TEST_CHANNEL -> 12L
            SURVEY_CHANNEL -> 13L
            FORM -> 14L
            SHOP -> 15L
            FORUM -> 16L
            CUSTOM -> throw RuntimeException("this method is specialized for default filters.")
        }

        /**
         * Each sort key is the matching id times 1000, so neighbouring default filters are 1000
         * apart.
         */
        fun getDefaultFiltersSortKey(type: FilterType): Long = when (type) {
            ALL -> 1000L
            UNREAD -> 2000L
            NETWORK -> 3000L
            CHAT -> 4000L
            GROUP -> 5000L
            CHANNEL -> 6000L
            PROJECT -> 7000L
            MEETING_BOX -> 8000L
            WORKGROUP -> 9000L
            LEDGER -> 10000L
            EDUCATION_CHANNEL -> 11000L
            TEST_CHANNEL -> 12000L
            SURVEY_CHANNEL -> 13000L
            FORM -> 14000L
            SHOP -> 15000L
            FORUM -> 16000L
            CUSTOM -> throw RuntimeException("this method is specialized for default filters.")
        }

        /**
         * ALL, UNREAD, NETWORK, CHAT and CUSTOM all map to GroupType.OTHER, and every other type
         * maps to its own group kind.
         */
        fun getGroupTypeFromFilterType(types: FilterType): GroupType = when (types) {
            ALL -> GroupType.OTHER
            UNREAD -> GroupType.OTHER
            NETWORK -> GroupType.OTHER
            CHAT -> GroupType.OTHER
            GROUP -> GroupType.GROUP
            CHANNEL -> GroupType.CHANNEL
            PROJECT -> GroupType.PROJECT
            MEETING_BOX -> GroupType.MEETING
            WORKGROUP -> GroupType.WORKGROUP
            LEDGER -> GroupType.FINANCE
            EDUCATION_CHANNEL -> GroupType.EDUCATION
            TEST_CHANNEL -> GroupType.EXAM
            SURVEY_CHANNEL -> GroupType.SURVEY
            FORM -> GroupType.FORM
            SHOP -> GroupType.SHOP
            FORUM -> GroupType.FORUM
            CUSTOM -> GroupType.OTHER
        }

        /**
         * CUSTOM is filtered out first, because passing it to getDefaultFiltersId would throw; the
         * result has 16 ids in enum order.
         */
        fun getDefaultFilterIds(): List<Long> =
            FilterType.values().filter { it != CUSTOM }.map { getDefaultFiltersId(it) }
    }
}
