/*
 * Handles the RPC response for loading an occasion collection. If the response carries a zipped
 * payload, that payload is unpacked first. Each entry is then turned into an OccasionModel, and on
 * the main thread the models are stored, an "occasion_data_loaded" flag is set in preferences, and
 * the loader is asked to refresh its occasions. If the collection is empty, it retries with type 2
 * unless it already is type 2; in that case, as on an RPC error, the loader's callback receives
 * false.
 */
package im.actor.core.modules.workspace.calendar.util

import com.google.gson.Gson

import im.actor.core.api.rpc.ResponseLoadCollectionData
import im.actor.core.network.RpcCallback
import im.actor.core.network.RpcException
import im.actor.runtime.Zip
import im.actor.runtime.android.storage.workspaceStorage.Occasion
import im.actor.runtime.android.storage.workspaceStorage.OccasionModel
import im.actor.runtime.android.storage.workspaceStorage.WorkSpaceStorage
import im.actor.sdk.util.ActorSDKMessenger

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CalendarDataLoaderLoadOccasionsCallback(
    private val collectionType: Int,
    private val loader: CalendarDataLoader) : RpcCallback<ResponseLoadCollectionData> {
    override fun onResult(response: ResponseLoadCollectionData) {
        var result = response
        // A non-empty zip replaces the response with its decompressed form; if decompression
        // fails, the original response is kept.
        if (result.zip != null && result.zip.size != 0) {
            try {
                result = ResponseLoadCollectionData.fromBytes(Zip.decompressBytes(result.zip))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        val data = result.data
        if (result.data.size > 0) {
            val list: ArrayList<OccasionModel> = java.util.ArrayList()
            for (item in data) {
                list.add(
                    OccasionModel(
                        item.id,
                        item.value,
                        item.parentId,
                        Gson().fromJson(item.value, Occasion::class.java).calendarType
                    )
                )
            }
            // Storing, setting the loaded flag and refreshing run in this order on the main
            // dispatcher.
            GlobalScope.launch(Dispatchers.Main) {
                WorkSpaceStorage.database.addOccasions(list)
                ActorSDKMessenger.messenger().preferences.putBool("occasion_data_loaded", true)
                loader.setCalendarOccasions()
            }
        } else {
            // An empty collection falls back to the official calendar occasions (collection type 2)
            if (collectionType != 2) loader.loadOccasions(
                2
            ) else {
                GlobalScope.launch(Dispatchers.Main) { loader.dataLoadCallBack.onOccasionsDataLoaded(false) }
            }
        }
    }

    override fun onError(e: RpcException) {
        GlobalScope.launch(Dispatchers.Main) { loader.dataLoadCallBack.onOccasionsDataLoaded(false) }

    }
}
