/*
 * Mutable, serializable holder of an optional formula and optional condition list, both defaulting
 * to null.
 */
package im.actor.core.modules.form.entity.displaycondition

import java.io.Serializable

data class DisplayCondition(
        var formula: String? = null,
        var conditions: List<Condition>? = null
):Serializable
