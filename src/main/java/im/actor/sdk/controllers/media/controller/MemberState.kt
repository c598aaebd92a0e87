/*
 * Holds the loaded group member list and whether a load is running.
 */
package im.actor.sdk.controllers.media.controller

import im.actor.core.entity.GroupMember

data class MemberState(var members: ArrayList<GroupMember> = arrayListOf(), var inProgress : Boolean = false)
