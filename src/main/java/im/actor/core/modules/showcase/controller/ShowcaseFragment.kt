/*
 * Shows a group's showcase screen once the entity module finishes loading its history. It builds a
 * list from the root showcase if one exists, otherwise from older row data, or shows an empty
 * state. onCreate registers the fragment as the module's load callback, adds group shortcuts and
 * creates a progress dialog. onProgress feeds that dialog until the first onComplete sets
 * isLoaded. initView runs from onComplete if the view already exists, or from onViewCreated if
 * loading finished first. Whether the list can be seen also depends on the storage write
 * permission, which is checked again on resume and after the disclosure screen returns.
 */
package im.actor.core.modules.showcase.controller

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.showcase.view.adapter.view.OldViewRowAdapter
import im.actor.core.modules.showcase.view.adapter.view.ViewRowAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShowcaseFragment : BaseShowcaseFragment(false), EntityModule.EntityLoadCallback {
    init {
        setUnbindOnPause(true)
    }

    private var progressDialog: ProgressDialog? = null
    /**
     * Set to true by the first onComplete and never reset; it stops progress updates and tells
     * onViewCreated whether to build the list.
     */
    private var isLoaded = false
    /**
     * Called on every onComplete, not only the first; while null, nobody is notified.
     */
    private var loadHistoryCallBack: LoadHistoryCallBack? = null

    fun setLoadHistoryCallback(loadHistoryCallBack: LoadHistoryCallBack) {
        this.loadHistoryCallBack = loadHistoryCallBack
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Registered before any load result can arrive, so onProgress and onComplete reach this
        // fragment.
        module.setLoadCallback(this)
        // Without a peer, no shortcuts or progress dialog are created, so progressDialog stays
        // null and each later progressDialog?. call does nothing.
        if (hasPeer) {
            ActorSDKMessenger.messenger().groupShortcuts.addShortcuts(
                module.getGroupShortcuts(requireActivity(), requirePeer()),
                GroupType.SHOWCASE
            )
            // in the showcase mode the progress dialog gets no cancel listener
            progressDialog = ProgressDialog(requireContext(), if ("showcase" == "showcase") {
                null
            } else {
                DialogInterface.OnCancelListener {
                    module.context().messagesModule
                        .getHistoryActor(requirePeer()).cancel()
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.showcase_home_fragment, container, false)
        rootView.findViewById<AppCompatButton>(R.id.showcasePermissionReqBT)!!.setOnClickListener {
            // The disclosure screen asks for the permission; where it was refused before, the
            // system may not show its dialog again, and that screen opens the app details
            // settings instead.
            val permissions: Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissions,
                    permissions,
                    permissions
                )
            )
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers loading that finished before this view existed, and also a view rebuilt later,
        // since isLoaded stays true.
        if (isLoaded) {
            initView()
        }
    }

    private fun initView() {
        // Official brands get their own empty-state image; every other brand gets the default one.
        if (Brand.isOfficial()) {
            context?.let {
                requireView().findViewById<AppCompatImageView>(R.id.showcaseFragmentEmptyImageIV)!!.setImageDrawable(
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.official_empty_showcase
                    )
                )
            }
        } else {
            context?.let {
                requireView().findViewById<AppCompatImageView>(R.id.showcaseFragmentEmptyImageIV)!!.setImageDrawable(
                    AppCompatResources.getDrawable(
                        it,
                        R.drawable.empty_showcase
                    )
                )
            }
        }

        if (hasPeer) {
            //new system
            viewModel.getRootShowcasesLive(requirePeer()).observe(viewLifecycleOwner) {
                it?.let {
                    if (it.isNotEmpty()) {
                        // Only the first root showcase is shown; any further entries in the list
                        // are ignored.
                        val rootModel = it.first()
                        requireView().findViewById<RecyclerView>(R.id.showcaseRV)!!.layoutManager = LinearLayoutManager(requireContext())
                        requireView().findViewById<RecyclerView>(R.id.showcaseRV)!!.adapter = ViewRowAdapter(this, rootModel)
                        // Makes the list visible only while the storage permission is held;
                        // otherwise the permission panel is shown instead.
                        showRVIfPossible()
                        requireView().findViewById<LinearLayout>(R.id.showcaseEmptyRootLL)!!.gone()
                        // Clears the grey background that the empty-state branches set.
                        view?.setBackgroundResource(0)
                    } else {
                        //we getting old+new system
                        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                            val viewRows = viewModel.getRowItems(requirePeer(), 1L)
                            // Keeps only items with an image id; for example, three rows of which
                            // one has an image leave one entity.
                            val entities = viewRows.filter { viewRow -> viewRow.imageId != null }
                            val rows = viewModel.getRows(requirePeer(), 0L)
                            // The empty state appears only when both lists are empty; if either
                            // has content, both go to the merged adapter.
                            if (entities.isEmpty() && rows.isEmpty()) {
                                //no old system to show
                                requireView().findViewById<LinearLayout>(R.id.showcaseEmptyRootLL)!!.visible()
                                view?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_grey_with_night_support))
                                requireView().findViewById<RecyclerView>(R.id.showcaseRV)!!.gone()
                            } else {
                                //we merge old + new
                                requireView().findViewById<RecyclerView>(R.id.showcaseRV)!!.layoutManager = LinearLayoutManager(requireContext())
                                requireView().findViewById<RecyclerView>(R.id.showcaseRV)!!.adapter = OldViewRowAdapter(this@ShowcaseFragment, entities, rows)
                                showRVIfPossible()
                                requireView().findViewById<LinearLayout>(R.id.showcaseEmptyRootLL)!!.gone()
                                view?.setBackgroundResource(0)
                            }
                        }
                    }

                }
            }
        } else {
            // Without a peer there is nothing to load, so the empty state is shown directly.
            requireView().findViewById<LinearLayout>(R.id.showcaseEmptyRootLL)!!.visible()
            view?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_grey_with_night_support))
            requireView().findViewById<RecyclerView>(R.id.showcaseRV)!!.gone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also removes the shortcut group that onCreate added for a peer.
        progressDialog?.dismiss()
        ActorSDKMessenger.messenger().groupShortcuts.removeShortcutGroup(GroupType.SHOWCASE)
    }

    override fun onProgress(
        peer: Peer,
        value: Int,
        maximum: Int,
        isCollectionData: Boolean,
        isArchive: Boolean
    ) {
        // Progress that arrives after loading has finished is dropped. The update is posted to the
        // main thread because it touches the dialog, and it is skipped while the fragment is not
        // visible.
        if (!isLoaded)
            im.actor.runtime.Runtime.postToMainThread {
                if (isVisible) {
                    // The arguments are passed as maximum first, then the current value, then the
                    // label.
                    progressDialog?.setProgress(
                        maximum,
                        value,
                        getString(R.string.progress_show_case_data)
                    )
                }
            }
    }

    override fun onComplete(peer: Peer, isArchive: Boolean) {
        // The first completion builds the view and loads the required peers; any later completion
        // only notifies the callback.
        if (!isLoaded) {
            isLoaded = true
            // Runs on the main dispatcher because initView changes views.
            GlobalScope.launch(Dispatchers.Main) {
                if (hasPeer) {
                    // If the view is not created yet, nothing is built here; onViewCreated calls
                    // initView once it sees isLoaded set.
                    if (this@ShowcaseFragment.view != null) {
                        initView()
                    }
                    // The callback is notified before the required peers for the group are
                    // requested.
                    loadHistoryCallBack?.onLoadHistoryComplete()
                    module.loadRequiredPeers(requirePeer())
                }
            }
        } else {
            loadHistoryCallBack?.onLoadHistoryComplete()
        }

    }

    override fun onCanceled(peer: Peer) {
        // A cancelled load only closes the dialog; isLoaded stays false, so later progress would
        // still update it.
        im.actor.runtime.Runtime.postToMainThread {
            progressDialog?.dismiss()
        }
    }

    override fun onFailed(peer: Peer) {
        // A failed load shows a connection error and closes the dialog; isLoaded stays false.
        im.actor.runtime.Runtime.postToMainThread {
            toast(R.string.error_connection)
            progressDialog?.dismiss()
        }
    }

    /**
     * Registered in a property initializer, that is, while the fragment is being constructed,
     * because activity result launchers must be registered before the fragment is created.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Only a non-empty GRANTED_PERMISSIONS array triggers a recheck; RESULT_OK with no
            // array or an empty one changes nothing until the next onResume.
            if (it.data?.getStringArrayExtra("GRANTED_PERMISSIONS")?.isNotEmpty() == true) {
                showRVIfPossible()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showRVIfPossible()
    }

    internal fun showRVIfPossible() {
        // Does nothing while the fragment has no context. When permission is granted it hides the
        // panel and shows the list; when it is denied it shows the panel and leaves the list's
        // visibility as it was.
        context?.let {
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                requireView().findViewById<LinearLayout>(R.id.showcasePermissionRootLL)!!.gone()

                requireView().findViewById<RecyclerView>(R.id.showcaseRV)!!.visible()
            } else {
                requireView().findViewById<LinearLayout>(R.id.showcasePermissionRootLL)!!.visible()
            }
        }
    }

    /**
     * Tells the messenger that the peer's conversation is open; it does nothing without a peer and
     * is meant to be paired with deActive.
     */
    fun active() {
        if (hasPeer) {
            ActorSDKMessenger.messenger().onConversationOpen(requirePeer())
        }
    }

    /**
     * Reports the conversation as closed for the same peer that active reported as open.
     */
    fun deActive() {
        if (hasPeer) {
            ActorSDKMessenger.messenger().onConversationClosed(requirePeer())
        }
    }

    fun tabReselect(){
        // Jumps to the top of the list when the tab is selected again.
        requireView().findViewById<RecyclerView>(R.id.showcaseRV)?.scrollToPosition(0)
    }

    /**
     * Notified from onComplete on the first completion and on every later one.
     */
    interface LoadHistoryCallBack {
        fun onLoadHistoryComplete()
    }
}
