/*
 * Builds intents that launch the specials RouterActivity, each tagging FRAGMENT_ID with the screen
 * to show. The open variants also carry a record id and its JSON for the task or transaction
 * fragment to read. The new variants carry neither.
 */
package im.actor.sdk.controllers.activity.specials.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.sdk.controllers.activity.specials.RouterActivity

class SpecialIntents : im.actor.core.modules.common.util.EntityIntents() {

    private fun route(activity: Activity, fragmentId: Int): Intent {
        val intent = EntityIntents.createIntent(activity, RouterActivity::class.java)
        intent.putExtra("FRAGMENT_ID", fragmentId)
        return intent
    }

    /**
     * rid goes in PARAM_1 and json in PARAM_2, and the receiving fragment must read the same keys.
     */
    private fun openService(
            activity: Activity,
            type: Int, rid: Long,
            json: String
    ): Intent {
        val intent = route(activity, type)
        intent.putExtra("PARAM_1", rid)
        intent.putExtra("PARAM_2", json)
        return intent
    }


    /**
     * Opens the same fragment as openTask but without PARAM_1 or PARAM_2.
     */
    fun newTask(activity: Activity): Intent = route(activity, SpecialConstants.FRAG_TASK)

    fun newTransaction(activity: Activity): Intent = route(activity, SpecialConstants.FRAG_TRANS)

    fun openTask(activity: Activity, rid: Long, json: String) =
        openService(activity, SpecialConstants.FRAG_TASK, rid, json)

    fun openTransaction(activity: Activity, rid: Long, json: String) =
        openService(activity, SpecialConstants.FRAG_TRANS, rid, json)


    fun openStream(activity: Activity): Intent = route(activity, SpecialConstants.FRAG_STREAM)

    fun openTaskFilter(activity: Activity): Intent = route(activity, SpecialConstants.FRAG_FILTER_TASK)

    fun openTransFilter(activity: Activity): Intent = route(activity, SpecialConstants.FRAG_FILTER_TRANS)


    fun openSettingsTags(activity: Activity): Intent = route(activity, SpecialConstants.FRAG_SETTINGS_TAGS)
}
