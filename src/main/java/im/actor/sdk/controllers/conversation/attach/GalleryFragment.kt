/*
 * Shows the device's gallery media in a three-column grid so the user can pick items to attach,
 * then hands the picked files to the enclosing attach fragment as file URIs. On view creation it
 * either launches a disclosure activity asking for camera and storage permission or passes the
 * current permission state to the adapter. The adapter's selection stream keeps `items` current
 * and reports the count upward. Showing and hiding the page send Show and Hide messages to the
 * gallery scanner actor, and hiding also clears the selection.
 */
package im.actor.sdk.controllers.conversation.attach

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.utils.GalleryScannerActor
import im.actor.core.viewmodel.Media
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.view.AttachMediaAdapter
import im.actor.sdk.controllers.conversation.inputbar.InputBarCallback
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger.messenger
import java.io.File

class GalleryFragment : SelectItemFragment() {

    private lateinit var attachMediaAdapter: AttachMediaAdapter
    lateinit var recyclerView: RecyclerView
    /**
     * Replaced with the adapter's whole selected set on every change; processSelection and
     * getSelectedSize read only this copy.
     */
    var items: Set<Media> = setOf()

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // Permissions are re-checked only when the disclosure activity returns RESULT_OK with
            // a non-empty granted list; a cancel or an empty list leaves the adapter's state
            // unchanged.
            val grantedPermissions = if (result.resultCode == RESULT_OK && data != null) {
                data.getStringArrayExtra("GRANTED_PERMISSIONS")
            } else {
                null
            }

            if (!grantedPermissions.isNullOrEmpty()) {
                checkCamera()
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_attach_gallery, container, false)

        recyclerView = view.findViewById(R.id.attachMediaRV)

        attachMediaAdapter = AttachMediaAdapter(this, attachFragment, false)

        // This runs after the adapter is built because checkCamera dereferences the lateinit
        // adapter and would throw earlier.
        if (!hasCameraPermission) {
            val permissionsArray = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val intent = PermissionDisclosureActivity.launch(requireContext(), permissionsArray, permissionsArray, null)
            permissionLauncher.launch(intent)
        } else {
            checkCamera()
        }

        val colsCount = 3
        val layoutManager = GridLayoutManager(requireContext(), colsCount)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)

        recyclerView.adapter = attachMediaAdapter

        // Each emission carries the full selection, so picking two images results in
        // notifySelectSize(2).
        attachMediaAdapter.selectedVM.subscribe { v, _ ->
            this.items = v
            attachFragment.notifySelectSize(v.size)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter unbinds it from the gallery model.
        recyclerView.adapter = null
    }

    override fun processSelection() {
        // Each selected item's absolutePath becomes a file URI, in the set's iteration order.
        val uris = items.map { Uri.fromFile(File(it.absolutePath)) }.toList()
        attachFragment.onUrisPicked(uris)
    }

    override fun getSelectedSize(): Int {
        return items.size
    }

    override fun clearSelection() {
        // This does nothing when called before onCreateView has created the adapter, because
        // touching the lateinit there would throw.
        if (::attachMediaAdapter.isInitialized) {
            attachMediaAdapter.clearSelection()
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Permissions are re-read on every resume, so grants made outside the app reach the
        // adapter.
        checkCamera()
    }

    private fun checkCamera() {
        attachMediaAdapter.setHasCameraPermission(hasCameraPermission)
    }

    /**
     * Both storage and camera must be granted; if either is missing, this counts as having no
     * permission.
     */
    private val hasCameraPermission: Boolean
        get() = (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)


    override fun onShow() {
        messenger().galleryScannerActor.send(GalleryScannerActor.Show())
    }

    override fun onHide() {
        messenger().galleryScannerActor.send(GalleryScannerActor.Hide())
        clearSelection()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled. On RESULT_OK the attach UI closes, and the target is
        // notified only if it implements InputBarCallback.
        when (requestCode) {
            1 -> {
                if (resultCode == RESULT_OK) {
                    // On success, hide attachFragment and notify the target fragment
                    attachFragment.hide()
                    val targetFragment = attachFragment.targetFragment
                    if (targetFragment is InputBarCallback) {
                        targetFragment.onDocSent()
                    }
                }
            }
        }
    }

}
