/*
 * Tells a listener when filter editing mode is entered or left.
 */
package im.actor.sdk.controllers.dialogs.filter

interface FiltersEditModeCallBack {
    fun onExitFromEditMode()
    fun onGoToEditMode()
}
