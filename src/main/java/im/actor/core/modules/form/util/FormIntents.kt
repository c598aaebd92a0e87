/*
 * Builds the Intents that open the form module's screens. Most builders go through route, which
 * targets RouterActivity and stores the wanted fragment constant under FRAGMENT_ID. They then add
 * their arguments by position as PARAM_1 to PARAM_4, so each receiving fragment must read the same
 * numbered keys with the same value types. openEntry can target EntryTabActivity instead, and
 * openSettingsClone targets CreateGroupActivity directly. The builders only create Intents;
 * starting them is left to the caller.
 */
package im.actor.core.modules.form.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.form.controller.EntryTabActivity
import im.actor.core.modules.form.controller.RouterActivity
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.sdk.controllers.compose.CreateGroupActivity

class FormIntents : EntityIntents() {
    companion object {
        // ROUTER KEYS
        const val FORM_CLONE_SOURCE_ID: String = "FORM_CLONE_SOURCE_ID"


        /**
         * Shared base for the router screens: activity may be null here, and the fragment id
         * travels under FRAGMENT_ID for RouterActivity to act on.
         */
        private fun route(activity: Activity?, fragmentId: Int): Intent =
            EntityIntents.createIntent(activity, RouterActivity::class.java).apply {
                putExtra("FRAGMENT_ID", fragmentId)
            }

        // EDITOR
        fun openEditor(activity: Activity): Intent =
            route(activity, FormConstants.FRAG_EDITOR)

        fun openEditCondition(activity: Activity, displayCondition: DisplayCondition?, tag: String): Intent =
            route(activity, FormConstants.FRAG_EDIT_CONDITION).apply {
                putExtra("PARAM_1", displayCondition)
                putExtra("PARAM_2", tag)
            }

        /**
         * PARAM_4 is set only when pageTag is non-null, so for a null pageTag the extra is absent
         * rather than present with a null value.
         */
        fun openEditField(activity: Activity, pageTag: String?, tag: String? = null, type: Int? = null, isInTable: Boolean?): Intent =
            route(activity, FormConstants.FRAG_EDIT_FIELD).apply {
                putExtra("PARAM_1", tag)
                putExtra("PARAM_2", type)
                putExtra("PARAM_3", isInTable)
                if (pageTag != null) {
                    putExtra("PARAM_4", pageTag)
                }
            }

        fun openTableEditor(activity: Activity?, tag: String, schema: String?): Intent =
            route(activity, FormConstants.FRAG_TABLE_EDITOR).apply {
                putExtra("PARAM_1", tag)
                putExtra("PARAM_2", schema)
            }

        /**
         * Only page.tag is sent under PARAM_1; the Page object itself is not put in the Intent.
         */
        fun openEditPage(activity: Activity, page: Page): Intent =
            route(activity, FormConstants.FRAG_PAGE_EDITOR).apply {
                putExtra("PARAM_1", page.tag)
            }

        fun openFormulaEditor(activity: Activity?, tag: String, formula: String?): Intent =
            route(activity, FormConstants.FRAG_FORMULA_EDITOR).apply {
                putExtra("PARAM_1", tag)
                putExtra("PARAM_2", formula)
            }

        // ENTRY
        fun openEntries(activity: Activity): Intent = route(activity, FormConstants.FRAG_ENTRIES_ROOT)

        fun openSettings(activity: Activity): Intent = route(activity, FormConstants.FRAG_SETTINGS)

        /**
         * Goes to EntryTabActivity only when isPending is exactly false and canReadChat is true. A
         * null isPending does not count as false, so isPending = null with canReadChat = true
         * still opens the FRAG_ENTRY router screen. senderId is used only on the tab path.
         */
        fun openEntry(activity: Activity?, id: Long?, isPending: Boolean?, canReadChat: Boolean, senderId: Int): Intent =
            if (isPending == false && canReadChat) {
                EntityIntents.createIntent(activity, EntryTabActivity::class.java)
                    .putExtra("parent_id", id)
                    .putExtra("rec_user_id", senderId)
            } else {
                route(activity, FormConstants.FRAG_ENTRY)
            }.apply {
                putExtra("PARAM_2", id)
                putExtra("PARAM_3", isPending)
            }

        /**
         * The defaults 0L and -1 are what the editor receives when no entry id or draft id is
         * given.
         */
        fun openEntryPagesEditor(activity: Activity, id: Long = 0L, draftId: Int = -1): Intent =
            route(activity, FormConstants.FRAG_ENTRY_EDITOR).apply {
                putExtra("PARAM_1", id)
                putExtra("PARAM_2", draftId)
            }

        fun openTableEntryEditor(activity: Activity, schema: String?, record: String?, tableRecordIndex: Int): Intent =
            route(activity, FormConstants.FRAG_TABLE_ENTRY_EDITOR).apply {
                putExtra("PARAM_1", schema)
                putExtra("PARAM_2", record)
                putExtra("PARAM_3", tableRecordIndex)
            }

        fun openCascadeEntryEditor(activity: Activity, modelTag: String?, record: String?) =
            route(activity, FormConstants.FRAG_CASCADE_ENTRY_EDITOR).apply {
                putExtra("PARAM_1", modelTag)
                putExtra("PARAM_2", record)
            }

        fun openCountryEntryEditor(activity: Activity, display: String?, record: String?): Intent =
            route(activity, FormConstants.FRAG_COUNTRY_ENTRY_EDITOR).apply {
                putExtra("PARAM_1", display)
                putExtra("PARAM_2", record)
            }

        // SETTINGS
        fun openSettingsExport(activity: Activity): Intent = route(activity, FormConstants.FRAG_SETTINGS_EXPORT)

        /**
         * Unlike the other builders, this uses the plain Intent constructor rather than
         * EntityIntents.createIntent, and sends GroupType.FORM's value as type along with the
         * source peer id.
         */
        fun openSettingsClone(activity: Activity, sourcePeerId: Int): Intent =
            Intent(activity, CreateGroupActivity::class.java).apply {
                putExtra("type", GroupType.FORM.value)
                putExtra(FORM_CLONE_SOURCE_ID, sourcePeerId)
            }

        fun openQuestionResult(activity: Activity, tag: String): Intent =
            route(activity, FormConstants.FRAG_QUESTION_RESULT).apply {
                putExtra("PARAM_1", tag)
            }

        fun openSettingsSurveyResults(activity: Activity): Intent = route(activity, FormConstants.FRAG_SURVEY_RESULT)
    }
}
