/*
 * Holds a survey's definition: optional start and finish pages, an info form kept as a raw
 * JsonArray marked as an array of FormElement, the question list, and limits and flags that govern
 * submissions.
 */
package im.actor.core.modules.survey.entity

import com.google.gson.JsonArray
import im.actor.core.modules.common.ExtModel
import im.actor.core.modules.common.JsonModel
import im.actor.core.modules.form.view.entity.FormElement

/**
 * The limit and result-denial fields default to 0 or false but are nullable, so readers must
 * handle null as well.
 */
data class Schema(var start_page: Page?,
                  var finish_page: Page?,
                  @JsonModel(type = Array<FormElement>::class) var info_schema: JsonArray?,
                  var questions: ArrayList<Question>,
                  var is_info_first: Boolean = true,
                  var submission_limit: Int? = 0,
                  var deny_finish_result: Boolean? = false,
                  var deny_submission_result: Boolean? = false,
                  var duration_limit: Int? = 0,
                  var disabled: Boolean = false): ExtModel
