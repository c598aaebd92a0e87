/*
 * Callback that receives the picked user ids, or null.
 */
package im.actor.core.modules.project.controller

interface OnMemberPicked {
    fun onPicked(selectedUser: List<Int>?)
}
