/*
 * Holds one answer keyed by q_id; every other field defaults to null when omitted.
 */
package im.actor.core.modules.exam.entity

class Answer(val q_id: String,
             var text: String? = null,
             var c_id: String? = null,
             var f_id: Long? = null,
             var admin_score: Double? = null,
             var admin_comment: String? = null
)
