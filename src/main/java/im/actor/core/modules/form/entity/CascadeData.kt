package im.actor.core.modules.form.entity

/**
 * Helper class to keep data for division cascading
 *
 * @ivar id: id of the division
 * @ivar parent_id: id of parent division
 * @ivar name: name of the division
 */
data class CascadeData(val id: Long,
                       val name: String,
                       val parent_id: Long? = null) {

    /**
     * Returns only the name, so anything that renders this object as text, such as a list adapter,
     * shows the division name rather than the ids.
     */
    override fun toString(): String {
        return name
    }
}
