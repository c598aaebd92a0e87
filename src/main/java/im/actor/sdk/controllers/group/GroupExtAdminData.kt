package im.actor.sdk.controllers.group

/**
 * One row of the group's "admin_data" ext (a JSON list the admins write): a title and its value,
 * shown under the group info.
 */
data class GroupExtAdminData(val title: String, val value: String?)
