/*
 * Builds the Intents that open project screens. Most settings and task-view screens go through
 * route, which targets RouterActivity and picks the screen with a ProjectConstants FRAG_ id in the
 * FRAGMENT_ID extra. Task creation and editing target TaskEditActivity, forwarded tasks target
 * ForwardedTaskActivity, and group creation targets CreateGroupActivity directly. The scroll
 * variants reuse their base builder and only add message_id_to_scroll. The extra key strings form
 * the contract with the receiving screens, so a renamed key must change on both sides.
 */
package im.actor.core.modules.project.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.project.controller.ForwardedTaskActivity
import im.actor.core.modules.project.controller.RouterActivity
import im.actor.core.modules.project.controller.TaskEditActivity
import im.actor.sdk.controllers.compose.CreateGroupActivity

class ProjectIntents : EntityIntents() {

    companion object {

        const val AUTO_OPEN_TASK_ID = "AUTO_OPEN_TASK_ID"

        const val PREPROCESSOR = "preprocessor"

        const val EXT_PEER = "ext_peer"
        const val EXT_TAG = "ext_tag"
        const val EXT_TASK = "ext_task"

        /**
         * createIntent comes from EntityIntents. Every routed screen gets its id under
         * FRAGMENT_ID, and callers add their own extras to the Intent this returns.
         */
        private fun route(activity: Activity, fragmentId: Int): Intent {
            val intent = createIntent(activity, RouterActivity::class.java)
            intent.putExtra("FRAGMENT_ID", fragmentId)
            return intent
        }

        /**
         * newTask and editTask open the same activity and differ only in the key. PARAM_1 carries
         * a list id for a new task, and PARAM_2 carries a task id for an existing one.
         */
        fun newTask(activity: Activity, listId: Long): Intent {
            val intent = createIntent(activity, TaskEditActivity::class.java)
            intent.putExtra("PARAM_1", listId)
            return intent
        }

        fun editTask(activity: Activity, taskId: Long): Intent {
            val intent = createIntent(activity, TaskEditActivity::class.java)
            intent.putExtra("PARAM_2", taskId)
            return intent
        }

        /**
         * Uses PARAM_2 for the task id, the same key editTask uses, but opens the read-only screen
         * through the router.
         */
        fun openTask(activity: Activity, taskId: Long): Intent {
            val intent = route(activity, ProjectConstants.FRAG_TASK_READ_ONLY)
            intent.putExtra("PARAM_2", taskId)
            return intent
        }

        /**
         * The task chat takes its task id under parent_id rather than PARAM_2.
         */
        fun openTaskChat(activity: Activity, taskId: Long): Intent {
            val intent = route(activity, ProjectConstants.FRAG_TASK_CHAT)
            intent.putExtra("parent_id", taskId)
            return intent
        }

        fun openTaskChatAndScroll(activity: Activity, taskId: Long, messageId: Long): Intent {
            val intent = openTaskChat(activity, taskId)
            intent.putExtra("message_id_to_scroll", messageId)

            return intent
        }

        /**
         * Built with the plain Intent constructor instead of createIntent. The forwarded task
         * travels as raw JSON text under PARAM_1.
         */
        fun openForwardedTask(activity: Activity, rawJson: String): Intent {
            val intent = Intent(activity, ForwardedTaskActivity::class.java)
            intent.putExtra("PARAM_1", rawJson)
            return intent
        }

        fun openTaskAndScroll(activity: Activity, taskId: Long, messageId: Long): Intent {
            val intent = openTask(activity, taskId)
            intent.putExtra("message_id_to_scroll", messageId)

            return intent
        }

        /**
         * Sends the numeric peer id as group_id and the peer's unique id as chat_peer, both in one
         * Bundle.
         */
        fun openProjectInfo(activity: Activity, peer: Peer): Intent {
            val intent = route(activity, ProjectConstants.FRAG_PROJECT_INFO)
            val bundle = Bundle()
            bundle.putInt("group_id", peer.peerId)
            bundle.putLong("chat_peer", peer.getUniqueId())
            intent.putExtras(bundle)
            return intent
        }

        fun openSettingsStatus(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_STATUS)
        }

        fun openSettingsAdvancedFeatures(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_ADVANCED_FEATURES)
        }

        fun openSettingsExport(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_EXPORT)
        }

        fun openSettingsClone(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_CLONE)
        }

        fun openSettingsAdvancedFeaturesCustomFields(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_ADVANCED_FEATURES_CUSTOM_FIELDS)
        }

        /**
         * Tag and schema may both be null and are stored as String extras under PARAM_1 and
         * PARAM_2 either way.
         */
        fun openSettingsAdvancedFeaturesCustomFieldsTableEditor(
            activity: Activity,
            tag: String?,
            schema: String?
        ): Intent {
            val intent =
                route(activity, ProjectConstants.FRAG_SETTINGS_ADVANCED_FEATURES_CUSTOM_FIELDS_TABLE_EDITOR)
            intent.putExtra("PARAM_1", tag)
            intent.putExtra("PARAM_2", schema)
            return intent
        }

        fun openSettingsScheduling(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_SCHEDULING)
        }

        fun openSettingsTaskLists(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_LISTS)
        }

        /**
         * A null listId leaves PARAM_1 out entirely, so the screen finds no extra rather than a
         * placeholder value.
         */
        fun openSettingsAddTaskList(activity: Activity, listId: Long?): Intent {
            val intent = route(activity, ProjectConstants.FRAG_SETTINGS_LISTS_ADD)
            if (listId != null)
                intent.putExtra("PARAM_1", listId)
            return intent
        }

        fun openSettingsTags(activity: Activity): Intent {
            return route(activity, ProjectConstants.FRAG_SETTINGS_TAGS)
        }

        /**
         * Follows the same rule as openSettingsAddTaskList: a null tagId adds no PARAM_1 extra.
         */
        fun openSettingsAddTag(activity: Activity, tagId: Long?): Intent {
            val intent = route(activity, ProjectConstants.FRAG_SETTINGS_TAGS_ADD)
            if (tagId != null)
                intent.putExtra("PARAM_1", tagId)
            return intent
        }

        /**
         * Opens group creation with the PROJECT group type. EXT_PEER carries peerId, EXT_TAG and
         * EXT_TASK carry the two copy flags, and PREPROCESSOR is always set to true.
         */
        fun openCreateGroup(
            activity: Activity, peerId: Int, copyTags: Boolean, copyTasks: Boolean
        ): Intent {
            val intent = Intent(activity, CreateGroupActivity::class.java)
            intent.putExtra("type", GroupType.PROJECT.value)
            intent.putExtra(EXT_PEER, peerId)
            intent.putExtra(EXT_TAG, copyTags)
            intent.putExtra(EXT_TASK, copyTasks)
            intent.putExtra(PREPROCESSOR, true)
            return intent
        }
    }
}
