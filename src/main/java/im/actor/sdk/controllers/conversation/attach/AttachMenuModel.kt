/*
 * Holds one attach menu entry: its title, icon value, id and the SelectItemFragment it pairs with.
 */
package im.actor.sdk.controllers.conversation.attach

class AttachMenuModel(
        var title: String,
        var icon: Int,
        var fragment: SelectItemFragment,
        var id: Long
)
