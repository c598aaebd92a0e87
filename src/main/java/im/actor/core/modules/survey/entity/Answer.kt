/*
 * An answer to the question named by q_id; every other field is optional and starts null.
 */
package im.actor.core.modules.survey.entity

class Answer(
    val q_id:String,
    var text: String?=null,
    var rate: String?=null,
    var c_id:String?=null,
    var is_yes: String?=null,
    var f_id: Long? = null,
    var admin_score: Double? = null,
    var admin_comment: String? = null,
)
