/*
 * Edits the banner images of a shop's intro slider: it loads the shop info through ShopViewModel,
 * shows the banners in a draggable EditBannerAdapter, and lets each slot be viewed or refilled
 * from the camera or the gallery. A chosen picture is cropped to 3:2 with UCrop, re-encoded, and
 * sent to the peer as a document message tagged shop_info_banner. Once that file is downloaded,
 * the adapter receives the message's random id. deletedImages is the shared record of message ids
 * that may be removed: new uploads and adapter removals are added as they happen, and next() or
 * onDestroy decides which of them are really deleted, depending on whether the save succeeded.
 */
package im.actor.core.modules.shop.controller.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.view.adapter.EditBannerAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileCallback
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Log
import im.actor.runtime.Runtime
import im.actor.runtime.files.FileSystemReference
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * peer, module, toast, execute and finishActivity used below are not declared here and come from
 * EntityFragment, built on the messenger's shop module.
 */
class IntroSliderSettingFragment: EntityFragment<ShopModule>(ActorSDKMessenger.messenger().shopModule, true) {

    /**
     * Request codes that tell the gallery result from the camera result in onActivityResult;
     * UCrop's own REQUEST_CROP identifies the third kind of result.
     */
    private val GALLERY_PICKER = 0x02
    private val REQUEST_PHOTO = 0x05

    /**
     * externalFile is where the camera writes the full photo and bannerPath is where UCrop writes
     * the crop. Both are kept in the instance state so they survive a recreation of the fragment
     * while the camera or crop screen is in front.
     */
    private var externalFile: String? = null
    private var bannerPath: String? = null

    /**
     * Message ids that are candidates for deletion. The same id can appear more than once;
     * removeAll drops every copy.
     */
    internal val deletedImages = arrayListOf<Long>()

    /**
     * Set only after updateShopInfo succeeds; while it is false, onDestroy deletes this session's
     * uploads.
     */
    private var isSaved = false

    private var viewModel: ShopViewModel? = null
    internal var imageAdapter: EditBannerAdapter? = null
    private var shopInfo: ShopInfoModel? = null


    init {
        setTitle(R.string.shop_slider)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Restores the two paths so a result that arrives after recreation still finds its files.
        saveInstance?.let {
            externalFile = it.getString("externalFile", null)
            bannerPath = it.getString("bannerPath", null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bannerPath?.let {
            outState.putString("bannerPath", it)
        }
        externalFile?.let {
            outState.putString("externalFile", it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.shop_intro_slider_fragment, container, false)

        // Shop info is loaded in a coroutine tied to the view lifecycle, so the adapter is
        // attached after the view has been returned; until then imageAdapter and shopInfo are
        // null.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

            viewModel = ViewModelProvider(this@IntroSliderSettingFragment).get(ShopViewModel::class.java)

            shopInfo = viewModel?.getShopInfo(peer)

            if (shopInfo != null) {
                // The adapter receives the current banners, the number 3, a callback that opens
                // the source menu for a slot's image id, and a callback that records a removed
                // image id in deletedImages.
                imageAdapter = EditBannerAdapter(peer, shopInfo?.bannerImages, 3, { selectImageInputType(it) }, { deletedImages.add(it) })
                val listView = view.findViewById<DragListView>(R.id.introSliderSettingFragImagesLV)
                listView.setLayoutManager(LinearLayoutManager(listView.context))
                listView.setAdapter(imageAdapter, false)
                // The adapter also serves as drag listener and callback, so reordering happens in
                // its own item list; dragging is vertical only.
                listView.setDragListListener(imageAdapter)
                listView.setDragListCallback(imageAdapter)
                listView.setDragEnabled(true)
                listView.setCanDragHorizontally(false)
            } else {
                // Without shop info there is nothing to edit, so the screen closes.
                toast(R.string.error)
                finishActivity()
            }
        }


        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picker, camera or crop results are ignored and keep the stored paths
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == GALLERY_PICKER) {
            data?.let { intent ->
                bannerPath = Files.getInternalTempFile("banner", ".jpg")
                intent.data?.let { intentData ->
                    UCrop.of(intentData, Uri.fromFile(File(bannerPath)))
                            .withOptions(getCropOptions())
                            .start(requireContext(), this)
                }
            }
        } else if (requestCode == REQUEST_PHOTO) {
            // The photo that the camera saved at externalFile becomes the crop source.
            bannerPath = Files.getInternalTempFile("banner", ".jpg")
            UCrop.of(Uri.fromFile(File(externalFile)), Uri.fromFile(File(bannerPath)))
                    .withOptions(getCropOptions())
                    .start(requireContext(), this)
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // The crop result is in bannerPath; its plain file path is what uploadPic reads.
            if (bannerPath != null) {
                uploadPic(Uri.fromFile(File(bannerPath)).path ?: return)
            }
        }
    }

    private fun uploadPic(uri: String) {

        // The random id is created first because it serves as the upload binding key, as the rid
        // of the sent document message, and later as the banner's image id in the adapter and in
        // deletedImages.
        val random = RandomUtils.nextRid()

        // A blank path shows an error toast; a failed decode or a missing temp location below
        // returns without any message.
        if (uri.isBlank()) {

            toast(R.string.showcase_banner_image_error)

            return
        }

        val newAvatar = ImageHelper.loadOptimizedHQ(uri) ?: return

        // The optimized bitmap is saved as a separate jpg in external temp storage, and that copy
        // is the one uploaded.
        val fileName = Files.getExternalTempFile("image", "jpg") ?: return

        ImageHelper.save(newAvatar, fileName, "jpg")
        val file = File(fileName)

        // The promise is resolved only from onUploaded, so the then block runs after the upload
        // has completed; progress events are ignored.
        execute(Promise<Unit> { resolver ->
            if (file.exists()) {
                val callback = object : UploadFileCallback {
                    override fun onUploaded() {
                        resolver.result(null)
                    }

                    override fun onNotUploading() {
                    }

                    override fun onUploading(progress: Float) {
                    }
                }
                // The callback is bound to this rid before sendDocument, so it is in place when
                // the upload of that message starts.
                ActorSDKMessenger.messenger().bindRawUploadFile(random, callback)
                val extra = arrayListOf<ApiMapValueItem>()
                // The extra map marks the message as a shop banner attachment.
                extra.add(ApiMapValueItem("EXTRA_ATTACHMENT", ApiStringValue("shop_info_banner")))
                ActorSDKMessenger.messenger().sendDocument(peer, fileName, random, shopInfo?.randomId, ApiMapValue(extra), true, null)
            }
        }).then {
            // The sent message is found again by its rid. Its content is cast to DocumentContent,
            // and the code goes on only when the source is already remote.
            val message = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(random) as? Message
            message?.let {
                val documentContent = message.content as DocumentContent
                if (documentContent.source is FileRemoteSource) {
                    val fileRemoteSource = documentContent.source as FileRemoteSource
                    // The adapter is told about the new image only after the remote file is
                    // available locally; a failed download shows a connection error instead.
                    ActorSDKMessenger.messenger().bindFile(fileRemoteSource.fileReference, true, object : FileVMCallback {
                        override fun onNotDownloaded() {
                            toastLong(R.string.error_connection)
                        }

                        override fun onDownloading(progress: Float) {
                        }

                        override fun onDownloaded(reference: FileSystemReference) {
                            // Both the list and the adapter are updated on the main thread,
                            // whatever thread delivers the callback.
                            Runtime.postToMainThread {
                                // A new upload counts as deletable until it is saved; next() takes
                                // it off the list again if it is still in the slider.
                                deletedImages.add(random)
                                imageAdapter?.onImageUploaded(random)
                            }
                        }
                    })
                }
            }
        }
    }

    private fun getCropOptions(): UCrop.Options {
        return UCrop.Options().apply {
            setToolbarTitle(requireContext().getString(R.string.crop_image))
            setToolbarColor(Color.BLACK)
            setToolbarWidgetColor(Color.WHITE)
            setActiveControlsWidgetColor(ActorStyle.getAccentColor(context))
            setStatusBarColor(Color.BLACK)
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            // 3:2 is both the initial ratio and the only ratio offered, so every banner has the
            // same shape.
            withAspectRatio(3F, 2F)
            setAspectRatioOptions(0, AspectRatio(null, 3F, 2F))
        }
    }

    /**
     * A null or zero imageId marks an empty slot, which offers only camera and gallery.
     */
    internal fun selectImageInputType(imageId: Long?) {

        val menu = ContextMenu(context)

        if (imageId != null && imageId != 0L) {
            menu.addItem(R.string.shop_show_picture, R.drawable.ic_eye, "display")
        }

        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera_blue, "camera")

        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery_blue, "gallery")

        // The chosen entry is found by position l and dispatched on its tag; an entry without a
        // tag does nothing.
        menu.showBottomSheet { view, viewM, i, l ->

            when (menu.getItem(l.toInt()).tag ?: return@showBottomSheet) {

                "display" -> {
                    if (imageId != null && imageId != 0L) {
                        // The banner's image id is the rid of its document message in this peer's
                        // conversation.
                        val message = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(imageId) as? Message
                        message?.let {
                            val documentContent = message.content as? DocumentContent
                            when (documentContent?.source) {
                                is FileRemoteSource -> {
                                    val fileRemoteSource = documentContent!!.source as FileRemoteSource
                                    // A remote file that is not downloaded yet starts downloading,
                                    // and the user has to choose display again to open it; a
                                    // downloaded file opens straight away.
                                    ActorSDKMessenger.messenger().requestState(fileRemoteSource.fileReference.fileId, object : FileCallback {
                                        override fun onNotDownloaded() {
                                            ActorSDKMessenger.messenger().startDownloading(fileRemoteSource.fileReference)
                                            toast(R.string.downloading)
                                        }

                                        override fun onDownloading(progress: Float) {
                                            toast(R.string.downloading)
                                        }

                                        override fun onDownloaded(reference: FileSystemReference?) {
                                            reference?.let { startActivity(Intents.openDoc(context, documentContent.name, it.descriptor)) }
                                        }
                                    })
                                }
                                is FileLocalSource -> {
                                    // A local source opens directly, but only when both its file
                                    // name and its descriptor are present.
                                    documentContent!!.source?.let {
                                        (documentContent.source as FileLocalSource).let { fileLocalSource ->
                                            fileLocalSource.fileName?.let { fileName ->
                                                fileLocalSource.fileDescriptor?.let { descriptor ->
                                                    startActivity(Intents.openDoc(context, fileName, descriptor))
                                                }
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    toast(R.string.error)
                                }
                            }
                            menu.closeMenu()
                        } ?: run {
                            toast(R.string.error)
                            menu.closeMenu()
                        }
                    } else {
                        toast(R.string.error)
                        menu.closeMenu()
                    }
                }

                "gallery" -> {

                    // Without write permission, the disclosure screen is opened instead of the
                    // picker, and the user has to choose gallery again after granting it.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        startActivity(PermissionDisclosureActivity.launch(requireContext(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                    } else {
                        startGalleryIntent()
                    }
                    menu.closeMenu()
                }
                "camera" -> {
                    // externalFile is set before the permission check so that startCamera has a
                    // target path. It is null when no external storage is available.
                    externalFile = Files.getExternalTempFile("capture", "jpg")
                    if (externalFile == null) {
                        Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                    } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE; if either is
                        // missing, both are requested.
                        run {
                            Log.d("Permissions", "camera - no permission :c")
                            startActivity(PermissionDisclosureActivity.launch(requireContext(), arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), null))
                        }
                    } else {
                        startCamera()
                    }
                    menu.closeMenu()
                }
            }
        }
    }

    private fun startCamera() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startActivityForResult(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), requireActivity().packageName + ".provider", File(externalFile)))
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), REQUEST_PHOTO)

        } else {
            startActivityForResult(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(externalFile))), REQUEST_PHOTO)
        }
    }

    private fun startGalleryIntent() {
        val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, GALLERY_PICKER)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu's next item triggers the save in next().
        inflater.inflate(R.menu.blue_next, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.next) {
            next()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun next() {

        // No save is attempted while the messenger is still connecting.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // viewModel and shopInfo are filled here if the loading started in onCreateView has not
        // finished yet.
        GlobalScope.launch(Dispatchers.Main) {

            if (viewModel == null) {
                viewModel = ViewModelProvider(this@IntroSliderSettingFragment).get(ShopViewModel::class.java)
            }

            if (shopInfo == null) {
                shopInfo = viewModel?.getShopInfo(peer)
            }

            if (shopInfo?.bannerImages != null) {
                // Every original banner id is added, so any original missing from the final list
                // is deleted after the save.
                deletedImages.addAll(shopInfo?.bannerImages!!.map { it.image_id })
            }

            imageAdapter?.let { adapter ->
                (adapter.itemList as? List<Pair<BannerImage?, *>?>)?.let { itemList ->

                    val images = arrayListOf<BannerImage>()

                    // Adapter order is the dragged order, and it becomes the saved banner order;
                    // empty slots (no BannerImage or id 0) are skipped.
                    itemList.forEach { pair ->
                        pair?.first?.let { bannerImage ->
                            if (bannerImage.image_id != 0L) {
                                images.add(bannerImage)
                            }
                        }
                    }

                    // An empty list is stored as null rather than as an empty list. A copy is sent,
                    // so shopInfo keeps the original banners until the update succeeds.
                    // The screen closes, and dropped images are deleted, only after a successful
                    // update. On failure, isSaved stays false and onDestroy discards new uploads.
                    execute(module.updateShopInfo(peer, shopInfo!!.copy(bannerImages = if (images.isEmpty()) null else images))).then {
                        isSaved = true
                        if (deletedImages.isNotEmpty()) {
                            // Example: originals 11 and 12, upload 21, and 12 removed in the
                            // adapter. The list is [12, 21, 11, 12] and the kept images are [11,
                            // 21], so removeAll leaves [12, 12] and message 12 is deleted.
                            deletedImages.removeAll(images.map { it.image_id })
                            if (deletedImages.isNotEmpty()) {
                                module.deleteMessages(peer, deletedImages.toLongArray())
                            }
                        }
                        finishActivity()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without a successful save, the stored shop info still references the originals, so they
        // are kept. Example: originals 11 and 12, upload 21, and 12 removed gives [12, 21]; minus
        // 11 and 12 this leaves [21], which is deleted.
        if (shopInfo != null && !isSaved) {
            if (shopInfo!!.bannerImages != null) {
                deletedImages.removeAll(shopInfo!!.bannerImages!!.map { it.image_id })
            }
            if (deletedImages.isNotEmpty()) {
                module.deleteMessages(peer, deletedImages.toLongArray())
            }
        }
    }
}
