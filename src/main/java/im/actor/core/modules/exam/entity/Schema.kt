/*
 * Holds an exam's settings as one mutable data class implementing ExtModel: optional start and
 * finish pages, the question list, an info form kept as raw JSON, and optional limits, flags and a
 * time window.
 */
package im.actor.core.modules.exam.entity

import com.google.gson.JsonArray
import im.actor.core.modules.common.ExtModel
import im.actor.core.modules.common.JsonModel
import im.actor.core.modules.form.view.entity.FormElement

/**
 * Optional flags and limits default to false or 0, while start_time, end_time and min_pass_score
 * default to null.
 */
data class Schema(
        var start_page: Page?,
        var finish_page: Page?,

        @JsonModel(type = Array<FormElement>::class)
        var info_schema: JsonArray?,
        var questions: ArrayList<Question>,
        var is_info_first: Boolean = true,
        var submission_limit: Int? = 0,
        var deny_finish_result: Boolean? = false,
        var deny_submission_result: Boolean? = false,
        var random_question_order: Boolean? = false,
        var duration_limit: Int? = 0,
        var start_time: Long? = null,
        var end_time: Long? = null,
        var min_pass_score: Double? = null
) : ExtModel
