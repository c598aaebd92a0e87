/*
 * Lets the user review, reorder and edit the dialog filters of one network, then save them. The
 * list travels as a JSON string of FilterVM items, taken from saved state or from the filter
 * editor activity's result. Each time that string changes, initRecyclerView parses it into a new
 * drag-enabled EditCustomFilterAdapter. Adding or tapping an item launches the editor through one
 * activity-result launcher, which writes the returned JSON back and rebuilds the list. The next
 * button chains the adapter's save with pruning of stale pins, then posts FiltersChanged and
 * closes the screen.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.events.SettingsChanged
import im.actor.core.util.StringUtil
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.PinnedDialogModel
import im.actor.sdk.databinding.FragmentEditCustomFilterBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen

class EditCustomFilterFragment : BaseFragment() {
    private var _binding: FragmentEditCustomFilterBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; at any other time the !! throws.
     */
    private val binding get() = _binding!!
    private var filterAdapter: EditCustomFilterAdapter? = null
    /**
     * Zero when the hosting intent has no network extra; savePinnedDialog then writes the main
     * pinned-dialog settings instead of a network's.
     */
    private var networkId = 0
    /**
     * An empty string makes initRecyclerView build the adapter with a null list.
     */
    private var filtersRawJson = ""

    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A result without the extra resets the JSON to empty, so the rebuilt adapter receives
            // null.
            filtersRawJson = it.data?.getStringExtra("filter_list") ?: ""
            initRecyclerView()
        }
    }

    init {
        setTitle(R.string.dialogFilter)
        setRootFragment(true)
        setHomeAsUp(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        networkId = activity?.intent?.getIntExtra("network_id", 0) ?: 0
        saveInstance?.apply {
            // Restores the JSON written by onSaveInstanceState, so unsaved edits survive
            // recreation; an absent key yields an empty string.
            filtersRawJson = this.getString("filter_list", "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (filterAdapter != null) {
            try {
                // Serializes the adapter's current items, including any drag reordering, rather
                // than the JSON the screen started with.
                val rawJson = Gson().toJson(filterAdapter!!.itemList)
                outState.putString("filter_list", rawJson)
            } catch (e: Exception) {
                // On failure the key is dropped, so the restore step falls back to an empty list.
                outState.remove("filter_list")
                e.printStackTrace()
            }
        } else {
            outState.remove("filter_list")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditCustomFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        initRecyclerView()
        binding.customFilterAddItemFAB.setOnClickListener {
            // The adapter is null until initRecyclerView has run; taps before then do nothing.
            if (filterAdapter != null) {
                activityLauncher.launch(
                    DialogFilterIntent.newCustomFilter(
                        requireActivity(), filterAdapter!!.itemList, networkId
                    )
                )
            }
        }
    }

    private fun initRecyclerView() {
        with(binding.customFilterList) {
            with(recyclerView) {
                // Together with clipToPadding false, this lets the last rows scroll up out of the
                // bottom 80dp instead of ending flush with the list's edge.
                setPadding(0, 0, 0, Screen.dp(80f))
                clipToPadding = false
            }

            setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
            changeElevationDuringScroll(recyclerView)

            val customFilterList =
                if (!StringUtil.isNullOrEmpty(filtersRawJson)) {
                    // Malformed JSON is logged and treated like no JSON, so the adapter receives
                    // null.
                    try {
                        val listType = object : TypeToken<MutableList<FilterVM>>() {}.type
                        Gson().fromJson<MutableList<FilterVM>>(filtersRawJson, listType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null

            // Every call replaces the previous adapter. The callback gets the tapped item and the
            // current list; when editCustomFilterItem returns null, nothing is launched.
            filterAdapter = EditCustomFilterAdapter(context,
                networkId, customFilterList, { it, customFilters ->
                    if (it != null) {
                        DialogFilterIntent.editCustomFilterItem(
                            requireActivity(), it, customFilters, networkId
                        )?.apply {
                            activityLauncher.launch(this)
                        }
                    }
                })
            setAdapter(filterAdapter, false)
            setDragListListener(filterAdapter)
            setDragListCallback(filterAdapter)
            setDragEnabled(true)
            setCanDragHorizontally(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            if (filterAdapter != null) {
                // While connecting, saving is refused and false is returned without touching the
                // adapter.
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return false
                }

                // Declared var because it may be replaced below by a chain that also saves pins.
                var saveChanges = filterAdapter!!.saveChanges()

                val customFilters = filterAdapter!!.itemList
                    ?.filter { it.type == FilterType.CUSTOM } ?: emptyList()
                val customIds = customFilters.map { it.id }
                val defaultIds = FilterVM.getDefaultFilterIds()
                val pinnedDialogs = messenger().getPinnedDialogs(networkId)
                // Keep pins of default filters and of custom filters that still contain the peer
                val newPinnedDialogs = pinnedDialogs.filter {
                    // Example: a pin whose parentFilterId is a default id is kept whatever its
                    // peer. A pin under a custom filter is dropped when that filter was deleted,
                    // or when its peerIds no longer hold the pin's peerUniqueId.
                    defaultIds.contains(it.parentFilterId)
                            || (customIds.contains(it.parentFilterId) &&
                            customFilters.firstOrNull { fil ->
                                fil.id == it.parentFilterId
                            }?.peerIds?.contains(it.peerUniqueId) == true)
                }
                // Pin settings are rewritten only when at least one pin was dropped.
                if (newPinnedDialogs.size != pinnedDialogs.size) {
                    saveChanges = saveChanges.chain {
                        savePinnedDialog(ArrayList(newPinnedDialogs))
                    }
                }

                // The save still runs if the fragment goes away; the isVisible checks only skip
                // the event, finishing the activity and the toast.
                execute(saveChanges)
                    .then {
                        if (isVisible) {
                            messenger().events
                                .post(BaseDialogFragment.FiltersChanged())
                            finishActivity()
                        }
                    }.failure {
                        if (isVisible) {
                            toast(R.string.dialog_try_again)
                        }
                    }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stores the pin list as JSON, either for the current network or, when networkId is zero, in
     * the main settings. An empty list is stored as an empty string. If serialization throws,
     * rawJson stays empty, isSaveDone is false and the promise fails.
     */
    private fun savePinnedDialog(pinnedDialogModels: ArrayList<PinnedDialogModel>):
            Promise<Void> {
        var rawJson = ""
        var isSaveDone = true

        val pinnedDialogsEmpty = pinnedDialogModels.isEmpty()
        if (!pinnedDialogsEmpty) {
            try {
                rawJson = Gson().toJson(pinnedDialogModels)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            isSaveDone = rawJson.isNotEmpty()
        }

        return if (pinnedDialogsEmpty || isSaveDone) {
            if (networkId != 0) {
                val networkRawJson = messenger().getNetworkPinnedDialogsRawJson(networkId)
                // A stored value that is empty is always rewritten, even when rawJson is also
                // empty; otherwise the write happens only if the text differs.
                if (networkRawJson.isNullOrEmpty() || networkRawJson != rawJson) {
                    messenger().setNetworkPinnedDialogsRawJson(networkId, rawJson)
                } else {
                    Promise.success(null)
                }
            } else {
                // For the main settings, the promise resolves on the next SettingsChanged event
                // published on "settings_changed", not when the setter returns. The subscription
                // is registered before the setter is called, so an event fired during the call is
                // caught.
                Promise<Void> { promiseResolver: PromiseResolver<Void> ->
                    val mainRawJson = messenger().pinnedDialogsRawJson
                    if (mainRawJson.isNullOrEmpty() || mainRawJson != rawJson) {
                        // Resolve once the settings change is applied
                        messenger().events.subscribe(object : BusSubscriber {
                            override fun onBusEvent(event: Event) {
                                if (event is SettingsChanged) {
                                    // The listener removes itself one second later on the main
                                    // thread. Until then further SettingsChanged events call
                                    // result again, and the try blocks swallow whatever those
                                    // repeat calls throw.
                                    im.actor.runtime.Runtime.postDelayedToMainThread({
                                        try {
                                            messenger().events.unsubscribe(this)
                                        } catch (e: Exception) {
                                        }
                                    }, 1000L)
                                    try {
                                        promiseResolver.result(null)
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }, "settings_changed")
                        messenger().setPinnedDialogsRawJson(rawJson)
                    } else {
                        promiseResolver.result(null)
                    }
                }
            }
        } else {
            // A failed serialization fails the whole save chain, so the caller shows the try-again
            // toast.
            Promise.failure(RuntimeException())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not retained.
        _binding = null
    }
}
