/*
 * One answer to an exam question, keyed by q_id; every other field is mutable and nullable.
 */
package im.actor.core.modules.education.entity.exam

class EduExamAnswer(val q_id: Long,
                    var text: String? = null,
                    var c_id: String? = null,
                    var f_id: Long? = null,
                    var admin_score: Double? = null,
                    var admin_comment: String? = null)
