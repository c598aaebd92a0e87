/*
 * Declares the project module's shared constants in a subclass of EntityConstants. These are
 * string keys for project metadata and member permissions, integer ids for router screens, and
 * preference key patterns. They sit in a companion object, so callers read them as
 * ProjectConstants.NAME. ProjectIntents passes the screen ids to RouterActivity.
 */
package im.actor.core.modules.project.util

import im.actor.core.modules.common.util.EntityConstants

class ProjectConstants : EntityConstants() {

    companion object {
        // Project Meta
        const val META_START_DATE = "meta-start-date"
        const val META_DUE_DATE = "meta-due-date"
        const val META_PROJECT_PROGRESS_SETTING = "meta-project-progress-setting"
        const val META_STATUS = "meta-status"
        const val META_CUSTOM_FIELDS = "meta-custom-fields"
        const val META_SPECIAL_FIELDS = "meta-special-fields"

        // Project Meta Permission
        const val META_PROJECT_MEMBER_CAN_REORDER_TASK = "meta-project-member-can-reorder-task"
        const val META_PROJECT_MEMBER_CAN_CREATE_TASK = "meta-project-member-can-create-task"
        const val META_PROJECT_MEMBER_CAN_CHANGE_TASK_LIST = "meta-project-member-can-change-task-list"
        const val META_PROJECT_MEMBER_CAN_CHANGE_STATUS = "meta-project-member-can-change-status"
        const val META_PROJECT_GUEST_CAN_SEND_MESSAGE = "meta-project-guest-can-send-message"

        // Fragments
        const val FRAG_SETTINGS_STATUS = 201
        const val FRAG_SETTINGS_SCHEDULING = 202
        const val FRAG_SETTINGS_LISTS = 203
        const val FRAG_SETTINGS_LISTS_ADD = 204
        const val FRAG_SETTINGS_TAGS = 205
        const val FRAG_SETTINGS_TAGS_ADD = 206
        const val FRAG_SETTINGS_ADVANCED_FEATURES = 207
        const val FRAG_SETTINGS_ADVANCED_FEATURES_CUSTOM_FIELDS = 208
        const val FRAG_SETTINGS_EXPORT = 209
        const val FRAG_SETTINGS_CLONE = 210
        const val FRAG_TASK_READ_ONLY = 211
        const val FRAG_SETTINGS_ADVANCED_FEATURES_CUSTOM_FIELDS_TABLE_EDITOR = 212
        const val FRAG_TASK_CHAT = 213
        const val FRAG_PROJECT_INFO = 214

        // Preferences
        const val PREF_PROJECT_SETTINGS_SIMPLE_CARD = "project_settings_simple_card_#peerId_android"
        const val PREF_PROJECT_SETTINGS_NO_IMAGES = "project_settings_no_image_#peerId_android"
    }
}
