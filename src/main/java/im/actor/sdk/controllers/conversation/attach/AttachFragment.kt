/*
 * Hosts four picker pages in a ViewPager2 that only the tabs can switch, and tracks which page is
 * current so that only that page gets onShow and onHide and serves the send button. The pages
 * report their selection back through notifySelectSize and the location calls, which decide
 * whether the send bar shows. They hand what they picked to the on...Picked methods, and each of
 * those sends through the messenger and then runs onSent. Results from the outside file picker and
 * the system content picker return through onActivityResult. Content URIs are copied into the
 * cache first, and the copies go down the same onUrisPicked path.
 */
package im.actor.sdk.controllers.conversation.attach

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import im.actor.core.entity.PhoneBookContact
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.LocationContent
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.conversation.inputbar.InputBarCallback
import im.actor.sdk.controllers.pickers.file.FilePickerActivity
import im.actor.sdk.databinding.FragmentAttachBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import java.io.File
import java.net.URLConnection

/**
 * The attach panel of a chat: pages for the gallery, files, contacts and a location. What the
 * pages pick is sent to the chat ("peer", under "parent_id" when set); in file pick mode the
 * picked files are handed to the host activity instead. The panel opens with show() and closes
 * with hide() or back.
 */
class AttachFragment : BaseFragment() {

    /**
     * Request codes that let onActivityResult tell the file picker's result from the gallery
     * picker's.
     */
    companion object {
        private const val REQUEST_FILES = 2
        private const val REQUEST_GALLERY = 3

        /**
         * "parent_id" is written only when a parent is given, so that onCreate can tell "no
         * parent" apart from a stored value.
         */
        @JvmStatic
        fun createFilePickMode(peer: Peer, parentId: Long?, isFilePickMode: Boolean): AttachFragment =
            AttachFragment().apply {
                arguments = Bundle().apply {
                    putLong("peer", peer.uniqueId)
                    if (parentId != null) putLong("parent_id", parentId)
                    putBoolean("file_pick_mode", isFilePickMode)
                }
            }
    }

    private lateinit var peer: Peer
    private var parentId: Long? = null
    private var isFilePickMode = false
    private var binding: FragmentAttachBinding? = null
    private var visibilityCallback: ((Boolean) -> Unit)? = null
    /**
     * Whether the panel is open. onCreateView reads it to restore visibility when the view is
     * rebuilt after show().
     */
    private var isShown = false
    private var isLocationPicked = false
    /**
     * The current page's selection count and whether a location is picked; updateSendBar combines
     * the two.
     */
    private var selectedSize = 0
    /**
     * Index into menu of the page that is shown; it is kept equal to the selected tab position.
     */
    private var currentPage = 0

    /**
     * Built in onCreate, so show(), hide() and onSent must not run before onCreate, or the
     * lateinit read throws.
     */
    private lateinit var menu: List<AttachMenuModel>

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        peer = Peer.fromUniqueId(requireArguments().getLong("peer"))
        // Bundle.getLong returns 0 for a missing key, so containsKey is checked first to keep null
        // for "no parent".
        parentId = if (requireArguments().containsKey("parent_id")) requireArguments().getLong("parent_id") else null
        isFilePickMode = requireArguments().getBoolean("file_pick_mode")
        // Each page fragment is created once here and handed out by the adapter, so the fragment
        // that is shown and the one in menu are the same object. The list order gives the tab
        // positions.
        menu = listOf(
            AttachMenuModel(getString(R.string.sharedContentTabs_media), R.drawable.ic_gallery, GalleryFragment(), 0),
            AttachMenuModel(getString(R.string.sharedContentTabs_files), R.drawable.ic_file, FileFragment(), 1),
            AttachMenuModel(getString(R.string.main_menu_search_holder_contact), R.drawable.ic_contact, ContactFragment(), 2),
            AttachMenuModel(getString(R.string.form_type_location), R.drawable.ic_form_location, LocationFragment(), 3)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentAttachBinding.inflate(inflater, container, false)
        binding = b

        b.attachVP.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = menu.size
            override fun createFragment(position: Int): Fragment = menu[position].fragment
        }
        // With swiping off, pages change only through tab selection, which runs the listener
        // below.
        b.attachVP.isUserInputEnabled = false
        TabLayoutMediator(b.attachShareMenuTL, b.attachVP) { tab, position ->
            tab.text = menu[position].title
            tab.setIcon(menu[position].icon)
        }.attach()
        // The old page gets onHide before currentPage moves, then the new page gets onShow. The
        // send bar is refreshed with the new page's own count, so a count from the previous page
        // never lingers.
        b.attachShareMenuTL.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                menu.getOrNull(currentPage)?.fragment?.onHide()
                currentPage = tab.position
                menu[currentPage].fragment.onShow()
                notifySelectSize(menu[currentPage].fragment.getSelectedSize())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Sending is delegated to the current page, which comes back through one of the
        // on...Picked methods.
        b.attachSend.setOnClickListener { menu[currentPage].fragment.processSelection() }
        b.attachCancelIV.setOnClickListener { hide() }
        b.backBtn.setOnClickListener { hide() }
        b.sheetCancelAttach.setOnClickListener { hide() }

        // The view can be recreated while the panel is open, so its visibility and the send bar
        // are rebuilt from the fields, not from the layout.
        b.root.visibility = if (isShown) View.VISIBLE else View.GONE
        updateSendBar()
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding-based updates become no-ops, but the fields still change and are
        // applied when the view returns.
        binding = null
    }

    fun setVisibilityCallback(callback: (Boolean) -> Unit) {
        visibilityCallback = callback
    }

    fun show() {
        // Repeated calls do nothing, so the callback fires only on a real change of state.
        if (isShown) return
        isShown = true
        binding?.root?.visibility = View.VISIBLE
        menu.getOrNull(currentPage)?.fragment?.onShow()
        visibilityCallback?.invoke(true)
    }

    fun hide() {
        if (!isShown) return
        isShown = false
        menu.getOrNull(currentPage)?.fragment?.onHide()
        binding?.root?.visibility = View.GONE
        visibilityCallback?.invoke(false)
    }

    /**
     * Back closes the panel; true when it was open.
     */
    fun onBackPressed(): Boolean {
        if (isShown) {
            hide()
            return true
        }
        return false
    }

    // Selection state of the pages

    fun notifySelectSize(size: Int) {
        selectedSize = size
        updateSendBar()
    }

    fun notifyLocationPicked() {
        isLocationPicked = true
        updateSendBar()
    }

    fun notifyLocationUnpicked() {
        isLocationPicked = false
        updateSendBar()
    }

    private fun updateSendBar() {
        val b = binding ?: return
        // Example: no items but a picked location shows the bar with an empty counter; three items
        // show it with "3".
        val canSend = selectedSize > 0 || isLocationPicked
        b.attachSendLL.visibility = if (canSend) View.VISIBLE else View.GONE
        b.attachSelectedTV.text = if (selectedSize > 0) selectedSize.toString() else ""
    }

    // What the pages picked

    fun onFilesPicked(paths: List<String>) {
        // In file pick mode nothing is sent. The paths go back to the host activity under
        // "picked", and onSent is skipped.
        if (isFilePickMode) {
            activity?.run {
                setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("picked", ArrayList(paths)))
                finish()
            }
            return
        }
        for (path in paths) {
            // Each document gets its own random id.
            messenger().sendDocument(peer, path, RandomUtils.nextRid(), parentId, null, null, null)
        }
        onSent()
    }

    /**
     * Pictures and videos of the gallery go as photos and videos, anything else as a document.
     */
    fun onUrisPicked(uris: List<Uri>) {
        // URIs without a path are dropped before anything is sent.
        val paths = uris.mapNotNull { it.path }
        if (isFilePickMode) {
            onFilesPicked(paths)
            return
        }
        for (path in paths) {
            // The type is guessed from the file name's extension alone. An unknown extension gives
            // "", which falls through to a document.
            val mime = URLConnection.guessContentTypeFromName(path) ?: ""
            if (mime.startsWith("image/")) {
                // Only the dimensions are read here; no pixels are decoded.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(path, bounds)
                messenger().sendMedia(peer, path, false, bounds.outWidth, bounds.outHeight, 0, null, null, parentId)
            } else if (mime.startsWith("video/")) {
                // Videos from this path carry no size or duration.
                messenger().sendMedia(peer, path, true, 0, 0, 0, null, null, parentId)
            } else {
                messenger().sendDocument(peer, path, RandomUtils.nextRid(), parentId, null, null, null)
            }
        }
        onSent()
    }

    fun onContactPicked(name: String, phones: ArrayList<String?>, emails: ArrayList<String?>, photo64: String?) {
        // Null phones and emails are filtered out before the contact is built.
        messenger().forwardContent(peer, ContactContent.create(name, ArrayList(phones.filterNotNull()),
            ArrayList(emails.filterNotNull()), photo64), parentId)
        onSent()
    }

    fun onContactsPicked(contacts: Array<PhoneBookContact>) {
        // One message per contact, each without a photo.
        for (contact in contacts) {
            messenger().forwardContent(peer, ContactContent.create(contact.name,
                ArrayList(contact.phones.map { it.number.toString() }),
                ArrayList(contact.emails.map { it.email }), null), parentId)
        }
        onSent()
    }

    fun onLocationPicked(longitude: Double, latitude: Double, street: String?, place: String?) {
        messenger().forwardContent(peer, LocationContent.create(longitude, latitude, street, place), parentId)
        onSent()
    }

    private fun onSent() {
        menu.getOrNull(currentPage)?.fragment?.clearSelection()
        hide()
        // The explicit target fragment is preferred over the parent. Either is notified only when
        // it implements InputBarCallback.
        val target = targetFragment ?: parentFragment
        if (target is InputBarCallback) {
            target.onDocSent()
        }
    }

    // Pickers outside the panel

    fun requestInternalStorage() {
        requestInternalStorage(true)
    }

    /**
     * Opens the device's file picker; multiSelect lets several files be picked at once.
     */
    fun requestInternalStorage(multiSelect: Boolean) {
        startActivityForResult(Intent(requireContext(), FilePickerActivity::class.java)
            .putExtra("switchableToMultiSelect", multiSelect), REQUEST_FILES)
    }

    fun requestGallery() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_GALLERY)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled picks and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_FILES -> data.getStringArrayListExtra("picked")?.let { onFilesPicked(it) }
            REQUEST_GALLERY -> {
                val uris = ArrayList<Uri>()
                // A single pick comes in data and a multiple pick in clipData, so both are
                // collected.
                data.data?.let { uris.add(it) }
                data.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri) }
                // URIs that cannot be copied are dropped. The rest become file URIs, so that
                // onUrisPicked's uri.path is a real file path.
                onUrisPicked(uris.mapNotNull { copyToFile(it) }.map { Uri.fromFile(File(it)) })
            }
        }
    }

    /**
     * A file given by a content provider, copied into a file of the app so it can be uploaded.
     */
    private fun copyToFile(uri: Uri): String? {
        // File URIs already point at a readable path and are not copied.
        if (uri.scheme == "file") return uri.path
        // A name without an extension takes its type's, so onUrisPicked can tell photos and videos.
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(requireContext().contentResolver.getType(uri))
        // Example: a last segment "12" with type image/jpeg becomes "12.jpg", while "a.png" keeps
        // its name.
        val name = (uri.lastPathSegment?.substringAfterLast('/') ?: "file").let { if (ext == null || it.contains('.')) it else "$it.$ext" }
        // The nanoTime prefix keeps two picks with the same name from overwriting each other in
        // the cache folder.
        val file = File(requireContext().cacheDir, "picked/" + System.nanoTime() + "_" + name)
        return try {
            file.parentFile?.mkdirs()
            // If no stream opens, the method returns null, as it does on any exception. The caller
            // then skips that URI.
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
