/*
 * Exam is an education item. Its title, description, avatar, section and sort key map straight
 * onto ItemModel columns, while its exam settings travel as one JSON string in ItemModel.ext.
 * create reads a stored item back into an Exam by parsing that string with Gson into Ext.
 * createExtJson packs the settings back into the same JSON shape, so the two calls round-trip.
 */
package im.actor.core.modules.education.entity

import com.google.gson.Gson
import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.common.JsonModel
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.util.JavaUtil

data class Exam(
        val title: String,
        val description: String? = null,
        val avatar_info: AvatarInfo? = null,
        val section_id: Long? = null,
        val sort_key: Long = JavaUtil.getSortKey(0),
        var is_info_first: Boolean = true,
        var submission_limit: Int? = 0,
        var deny_finish_result: Boolean? = false,
        var deny_submission_result: Boolean? = false,
        var duration_limit: Int? = 0,
        var start_time: Long? = null,
        var end_time: Long? = null,
        @JsonModel(type = ExamPage::class)
        var start_page: String? = null,
        @JsonModel(type = ExamPage::class)
        var finish_page: String? = null
) : EntityModel {

    /**
     * Ext has the same settings fields as Exam, from is_info_first through finish_page, and keeps
     * its field names so the JSON keys match in both directions.
     */
    data class Ext(
            var is_info_first: Boolean = true,
            var submission_limit: Int? = 0,
            var deny_finish_result: Boolean? = false,
            var deny_submission_result: Boolean? = false,
            var duration_limit: Int? = 0,
            var start_time: Long? = null,
            var end_time: Long? = null,
            var start_page: String? = null,
            var finish_page: String? = null
    )

    /**
     * ExamPage is the type that the JsonModel annotation names for start_page and finish_page,
     * whose strings hold this shape as JSON.
     */
    data class ExamPage(
            var desc: String,
            var f_id: Long?
    )

    companion object {

        const val DATA_TYPE = "exam"

        fun create(model: ItemModel): Exam {
            val ext = Gson().fromJson(model.ext, Ext::class.java)
            // Arguments go in by position in Exam's constructor order, so reordering or adding
            // Exam parameters means updating this call.
            return Exam(model.title, model.description, model.avatarInfo, model.sectionId, model.sort_key,
                    ext.is_info_first, ext.submission_limit, ext.deny_finish_result, ext.deny_submission_result,
                    ext.duration_limit, ext.start_time, ext.end_time, ext.start_page, ext.finish_page)
        }

        fun createExtJson(model: Exam): String {
            // Ext is built by position as well, so its parameter order must stay in step with the
            // fields read back in create.
            return Gson().toJson(Ext(model.is_info_first, model.submission_limit, model.deny_finish_result, model.deny_submission_result,
                    model.duration_limit, model.start_time, model.end_time, model.start_page, model.finish_page))
        }

    }
}
