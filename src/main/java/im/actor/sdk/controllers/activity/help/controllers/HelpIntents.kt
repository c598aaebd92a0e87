/*
 * Starts HelpActivity, passing either the list marker or a GroupType value under HELP_KIND_KEY;
 * each launcher does nothing when the brand reports no help.
 */
package im.actor.sdk.controllers.activity.help.controllers

import android.app.Activity
import android.content.Intent

import im.actor.core.entity.GroupType
import im.actor.sdk.util.brand.Brand

class HelpIntents {
    companion object {
        const val HELP_KIND_KEY = "im.actor.sdk.controllers.activity.help.HELP_KIND_KEY"
        /**
         * Put under HELP_KIND_KEY in place of a group type value to request the subsystem list.
         */
        const val HELP_LIST = 1000
        const val HELP_FROM_KEY = "im.actor.sdk.controllers.activity.help.HELP_FROM_KEY"
        const val HELP_FROM_FAB = 1001
        /**
         * The caller receives RESULT_OK for this request code when the start button in
         * HelpFragment is tapped.
         */
        const val HELP_REQUEST_CODE = 1002

        fun openHelpList(activity: Activity) {
            if (Brand.hasHelp()) {
                val intent = Intent(activity, HelpActivity::class.java)
                intent.putExtra(HELP_KIND_KEY, HELP_LIST)
                activity.startActivity(intent)
            }
        }
        fun openHelpFromFab(activity: Activity, type: GroupType) {
            if (Brand.hasHelp()) {
                val intent = Intent(activity, HelpActivity::class.java)
                intent.putExtra(HELP_KIND_KEY, type.value)
                // Only this launcher sets the source extra, and only it uses
                // startActivityForResult.
                intent.putExtra(HELP_FROM_KEY, HELP_FROM_FAB) // shows start button
                activity.startActivityForResult(intent, HELP_REQUEST_CODE)
            }
        }
        /**
         * Accepts a null activity, e.g. from a detached fragment, and then starts nothing.
         */
        fun openSubSystemHelp(activity: Activity?, type: GroupType) {
            if (Brand.hasHelp()) {
                activity?.let {
                    val intent = Intent(it, HelpActivity::class.java)
                    intent.putExtra(HELP_KIND_KEY, type.value)
                    it.startActivity(intent)
                }
            }
        }
    }
}
