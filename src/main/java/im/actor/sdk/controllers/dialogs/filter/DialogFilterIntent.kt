/*
 * Builds Intents that open RouterActivity on one of three custom-filter editing screens, chosen by
 * the FRAGMENT_ID extra. Filter view models are passed as Gson JSON strings under FILTER_LIST and
 * CUSTOM_FILTER_VM, along with the network id. The two edit builders return null when
 * serialization throws or gives an empty string. newCustomFilter still returns its intent and just
 * leaves out the list.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.app.Activity
import android.content.Intent

import com.google.gson.Gson

import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.util.StringUtil

class DialogFilterIntent : EntityIntents() {

    companion object {

        const val NETWORK_ID = "network_id"
        const val FILTER_LIST = "filter_list"
        const val CUSTOM_FILTER_VM = "custom_filter_vm"

        /**
         * Screen ids that route writes to the FRAGMENT_ID extra.
         */
        const val FRAG_EDIT_CUSTOM_FILTER = 10
        const val FRAG_EDIT_CUSTOM_FILTER_ITEM = 11
        const val FRAG_EDIT_CUSTOM_FILTER_SUBSET = 12

        private fun route(activity: Activity, id: Int): Intent {
            val intent = createIntent(activity, RouterActivity::class.java)
            intent.putExtra("FRAGMENT_ID", id)
            return intent
        }

        /**
         * networkId is 0 when the caller gives none.
         */
        fun openEditFilter(activity: Activity, networkId: Int = 0): Intent {
            val intent = route(
                activity,
                FRAG_EDIT_CUSTOM_FILTER
            )
            intent.putExtra(
                NETWORK_ID,
                networkId
            )
            return intent
        }

        fun newCustomFilter(activity: Activity, allFilter: List<FilterVM>, networkId: Int): Intent {
            val intent = route(
                activity,
                FRAG_EDIT_CUSTOM_FILTER_ITEM
            )
            // The network id is added before serialization, so the intent still carries it if the
            // filter list cannot be serialized.
            intent.putExtra(NETWORK_ID, networkId)
            try {
                val filterVmListJson = Gson().toJson(allFilter)
                if (!filterVmListJson.isNullOrEmpty()) {
                    intent.putExtra(FILTER_LIST, filterVmListJson)
                }
            } catch (e: Exception) {

            }
            return intent
        }

        fun editCustomFilterItem(
            activity: Activity,
            filterVM: FilterVM,
            allFilter: List<FilterVM>,
            networkId: Int
        ): Intent? {
            val intent = route(
                activity,
                FRAG_EDIT_CUSTOM_FILTER_ITEM
            )
            try {
                val customFilterVmJson = Gson().toJson(filterVM)
                val filterVmListJson = Gson().toJson(allFilter)
                // Extras are added only when both JSON strings are non-empty; otherwise the caller
                // gets null rather than a partly filled intent.
                if (!customFilterVmJson.isNullOrEmpty() && !filterVmListJson.isNullOrEmpty()) {
                    intent.putExtra(FILTER_LIST, filterVmListJson)
                    intent.putExtra(CUSTOM_FILTER_VM, customFilterVmJson)
                    intent.putExtra(NETWORK_ID, networkId)
                    return intent
                }
            } catch (e: Exception) {
            }
            return null

        }

        fun editCustomFilterSubset(
            activity: Activity,
            filterVM: FilterVM,
            networkId: Int
        ): Intent? {
            val intent = route(
                activity,
                FRAG_EDIT_CUSTOM_FILTER_SUBSET
            )
            try {
                val customFilterVmJson = Gson().toJson(filterVM)
                // Only the single filter goes into this intent, with no list of all filters.
                if (!StringUtil.isNullOrEmpty(customFilterVmJson)) {
                    intent.putExtra(CUSTOM_FILTER_VM, customFilterVmJson)
                    intent.putExtra(NETWORK_ID, networkId)
                    return intent
                }
            } catch (e: Exception) {

            }
            return null
        }
    }

}
