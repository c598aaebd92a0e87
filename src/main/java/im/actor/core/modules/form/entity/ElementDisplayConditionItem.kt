package im.actor.core.modules.form.entity

import java.util.ArrayList

/**
 * Entity for keeping display dependencies for elements
 *
 * @ivar t: element id that the field depends on
 * @ivar v: value of the target if edittext
 * @ivar va: value of the target if select
 *
 */
data class ElementDisplayConditionItem(var t: String? = null,
                                       var v: String? = null,
                                       var va: ArrayList<String>? = null)
