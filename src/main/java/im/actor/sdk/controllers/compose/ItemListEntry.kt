/*
 * Holds the data one CreateDialogAdapter row shows and hands back on tap.
 */
package im.actor.sdk.controllers.compose

import im.actor.core.entity.GroupType

class ItemListEntry(val groupType : GroupType,val title : String,val drawableId : Int,val color : Int,val id : Int=-1,val isEnabled : Boolean = true)
