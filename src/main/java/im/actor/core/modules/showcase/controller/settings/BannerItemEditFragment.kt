/*
 * Lets the user edit one banner row item of a showcase. It loads the row whose id arrives in the
 * hosting activity's intent and fills the form from whichever target the row has. The user then
 * picks exactly one target kind through a set of radios that are made mutually exclusive by hand.
 * Pictures come from the camera or the gallery and are cropped with UCrop to the banner ratio,
 * except GIFs, which skip cropping. They are then uploaded, and the returned file id and access
 * hash are kept in fields. Video, audio and other files are copied into a temp file and handed to
 * per-type coroutine helpers. Request codes from the companion object route every picker result
 * through onActivityResult, and the next menu action hands the loaded row model to
 * NextSaveCoroutine after a confirmation dialog.
 */
package im.actor.core.modules.showcase.controller.settings

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import coil.load

import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio

import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.FileInfo
import im.actor.core.modules.showcase.entity.Media
import im.actor.core.modules.showcase.entity.MediaType
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.util.addDocMessage
import im.actor.core.modules.showcase.util.bind
import im.actor.core.modules.showcase.view.adapter.settings.edit.banner.EditBannerAdapter
import im.actor.core.util.RandomUtils
import im.actor.core.utils.IOUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.utils.retrieveFileName
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Log
import im.actor.runtime.Runtime
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ShowcaseBannerItemEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Files
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The editor's state lives in its fields, which picker results, uploads and the delete dialog
 * overwrite; the internal ones are readable from the coroutine helper classes that receive this
 * fragment.
 */
class BannerItemEditFragment : BaseShowcaseFragment(true) {

    /**
     * Backing field for binding: set in onCreateView and nulled in onDestroyView, so reading
     * binding outside that window throws through the !! below.
     */
    private var _binding: ShowcaseBannerItemEditFragmentBinding? = null
    internal val binding: ShowcaseBannerItemEditFragmentBinding
        get() = _binding!!

    /**
     * Set only when the observed row arrives; until then startGalleryIntent and next do nothing,
     * and uploadMedia's !! on it would throw.
     */
    private var rowItemModel: RowItemModel? = null
    /**
     * Height-to-width ratio of the banner image, read from PARAM_2 with 1.0 as default; for
     * example 0.25 means a banner four times wider than tall, and the same value drives both the
     * frame size and the crop aspect.
     */
    private var imageRatio: Double = 0.0

    /**
     * These four describe the current image; all are null when there is none, they are filled from
     * the row or from a finished upload, and the delete dialog clears all of them together.
     */
    internal var imageId: Long? = null
    internal var accessHash: Long? = null
    internal var fileName: String? = null
    internal var fileSize: Long? = null

    /**
     * Unique peer id of the chosen user or group, decoded with Peer.fromUniqueId wherever it is
     * shown.
     */
    var uid: Long? = null

    /**
     * Current media attachment, taken from the row or replaced by uploadMedia.
     */
    internal var media: Media? = null

    /**
     * Target path for the camera capture; kept in instance state because the fragment may be
     * recreated while the camera app is in front.
     */
    private var externalFile: String? = null
    /**
     * Destination temp path for the crop output or the copied media file; also saved so the UCrop
     * result can still find it after recreation.
     */
    internal var bannerPath: String? = null

    lateinit var adapter: EditBannerAdapter

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Restores the two paths so a result that arrives after recreation still has its source
        // and destination files.
        if (saveInstance != null) {
            externalFile = saveInstance.getString("externalFile", null)
            bannerPath = saveInstance.getString("bannerPath", null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only non-null paths are written, and onCreate reads a missing key back as null.
        if(bannerPath != null)
            outState.putString("bannerPath", bannerPath)
        if(externalFile != null)
            outState.putString("externalFile", externalFile)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base fragment supplies the outer view; this screen's layout is inflated unattached
        // and placed inside its baseShowcaseRoot frame, so the base layout must contain that id.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        _binding = ShowcaseBannerItemEditFragmentBinding.inflate(inflater, container, false)
        view!!.findViewById<FrameLayout>(R.id.baseShowcaseRoot).addView(binding.root)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With TYPE_NULL the keyboard never opens for this field; its text comes only from the
        // username picker result or the loaded row.
        binding.showcaseServicesET.inputType = InputType.TYPE_NULL

        setTitle(R.string.showcase_edit_banner)

        // A long press copies a fixed placeholder token as plain text to the clipboard; returning
        // true consumes the long press so no ordinary click follows it.
        binding.showcaseFreeHintTV.setOnLongClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip: ClipData = ClipData.newPlainText("Phone_Key", "%user_phone_value%")

            clipboard?.let {
                it.setPrimaryClip(clip)
                toast(R.string.showcase_link_free_hint_toast)
            }

            true
        }

        // Deleting only clears the local image fields and the preview; nothing is uploaded or
        // removed on the server here.
        binding.showcaseDeleteIB.setOnClickListener {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.showcase_alert_delete_image)
            builder.setPositiveButton(R.string.dialog_yes) { _, _ ->
                binding.showcaseImageIV.setImageDrawable(null)
                imageId = null
                accessHash = null
                fileName = null
                fileSize = null
                binding.showcaseDeleteIB.gone()
            }
            builder.setNegativeButton(R.string.dialog_no) { _, _ ->
            }
            builder.show()
        }

        // The row id defaults to 0 when PARAM_1 is missing.
        val rid: Long = requireActivity().intent.getLongExtra("PARAM_1", 0)
        imageRatio = requireActivity().intent.getDoubleExtra("PARAM_2", 1.0)

        // Every LiveData emission reruns this whole block, re-installing the listeners and
        // refilling the form from the row. LiveData delivers only once the view lifecycle is
        // started, which is after initLinkRadioGroup at the end of this method has set up the
        // radio listeners that the callOnClick calls below rely on.
        viewModel.getRowItemById(requirePeer(), rid).observe(viewLifecycleOwner, { rowItem ->
            if (rowItem != null) {
                rowItemModel = rowItem

                // The picker buttons are wired only once a row exists, so taps before the row
                // loads do nothing.
                binding.showcaseServicesIB.setOnClickListener {
                    startActivityForResult(ShowcaseIntents.openSettingsPickUsername(requirePeer(), requireActivity()), PICK_USERNAME)
                }

                binding.showcaseServicesET.setOnClickListener {
                    startActivityForResult(ShowcaseIntents.openSettingsPickUsername(requirePeer(), requireActivity()), PICK_USERNAME)
                }

                binding.showcaseImageFL.setOnClickListener {
                    selectImageInputType()
                }

                binding.showcaseVideoIB.setOnClickListener {
                    startMediaIntent(MediaType.video)
                }

                binding.showcaseAudioIB.setOnClickListener {
                    startMediaIntent(MediaType.audio)
                }

                binding.showcaseFileIB.setOnClickListener {
                    startMediaIntent(MediaType.file)
                }

                // Sizes the image frame to imageRatio before any image is bound into it.
                initImageRatio()

                // Copies the stored image into the fields, so saving without touching the image
                // keeps it.
                if (rowItem.imageId != null) {
                    imageId = rowItem.imageId
                    accessHash = rowItem.accessHash
                    fileName = rowItem.fileName
                    fileSize = rowItem.fileSize
                    binding.showcaseImageIV.bind(imageId, accessHash, fileName, fileSize, requirePeer(), false)
                } else {
                    binding.showcaseDeleteIB.gone()
                }

                // The target kinds are tried in a fixed order: uid, url, liveStreamUrl, nested
                // showcase, media, then text. The first one present selects its radio, and a row
                // with none of them stays on the default first radio.
                if (rowItem.uid != null) {
                    val id: Long = rowItem.uid!!
                    // Only PRIVATE and GROUP peers produce a display name; any other peer type
                    // leaves the field empty while the services radio is still selected.
                    val peer = Peer.fromUniqueId(id)
                    if (peer.peerType == PeerType.PRIVATE) {
                        binding.showcaseServicesET.setText((ActorSDKMessenger.users()[peer.peerId] as UserVM).completeName.get())
                    } else if (peer.peerType == PeerType.GROUP) {
                        binding.showcaseServicesET.setText((ActorSDKMessenger.groups()[peer.peerId] as GroupVM).name.get())
                    }
                    binding.showcaseServicesRB.callOnClick()
                    uid = rowItem.uid
                } else if (rowItem.url != null) {
                    // A url with the tel: prefix counts as a phone link and is shown without the
                    // prefix, so tel:5551234 fills the phone field with 5551234; any other url
                    // goes to the free-link field.
                    if (rowItem.url!!.startsWith("tel:")) {
                        binding.showcasePhoneET.setText(rowItem.url?.removePrefix("tel:"))
                        binding.showcasePhoneRB.callOnClick()
                    } else {
                        binding.showcaseFreeET.setText(rowItem.url)
                        // A missing SSO flag shows the checkbox unchecked.
                        binding.showcaseFreeLinkSsoCB.isChecked = rowItem.isSSOEnabled ?: false
                        binding.showcaseFreeRB.callOnClick()
                    }
                } else if (rowItem.liveStreamUrl != null) {
                    binding.showcaseLiveStreamET.setText(rowItem.liveStreamUrl)
                    binding.showcaseLiveStreamRB.callOnClick()
                } else if (rowItem.hasInternalShowcase == true) {
                    binding.showcaseNestedRB.callOnClick()

                    // The view lifecycle scope cancels the load if the view is destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        loadInternalShowcase(this@BannerItemEditFragment, rowItem)
                    }
                } else if (rowItem.media != null) {
                    media = rowItem.media
                    // A null media type matches the empty else branch, so nothing is bound or
                    // selected.
                    when (media?.type) {
                        MediaType.video -> {
                            binding.showcaseVideoMV.setPhoto(requirePeer(), rowItem.media?.file_info?.id, false, false)
                            binding.showcaseVideoMV.visible()
                            binding.showcaseVideoRB.callOnClick()
                        }
                        MediaType.audio -> {
                            bindAudioView(binding.showcaseAudioAV, rowItem.media?.file_info?.id)
                            binding.showcaseAudioRB.callOnClick()
                        }
                        MediaType.file -> {
                            binding.showcaseFileView.setDocument(requirePeer(), rowItem.media?.file_info?.id, false, false)
                            binding.showcaseFileView.visible()
                            binding.showcaseFileRB.callOnClick()
                        }
                        else -> {}
                    }
                } else if (rowItem.text != null) {
                    binding.showcaseTextET.setText(rowItem.text)
                    binding.showcaseTextRB.callOnClick()
                }
            }
        })

        initLinkRadioGroup()

        // The SSO checkbox is shown only when the messenger configuration has an ssoBotId.
        if(ActorSDKMessenger.messenger().moduleContext.configuration.ssoBotId != null) {
            binding.showcaseFreeLinkSsoCB.visible()
        } else {
            binding.showcaseFreeLinkSsoCB.gone()
        }
    }

    /**
     * These launchers are registered in property initializers, which is early enough for
     * registerForActivityResult. The disclosure activity returns the permissions it got in
     * GRANTED_PERMISSIONS, and the camera starts only if both CAMERA and WRITE_EXTERNAL_STORAGE
     * are listed; any other outcome leaves the screen unchanged.
     */
    private val externalFileResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            var _permissions: List<String>? = null
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                _permissions = result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")?.toList()
            }

            if (_permissions != null && _permissions.contains(Manifest.permission.CAMERA) && _permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startCamera()
            }
        }

    /**
     * The gallery path needs only WRITE_EXTERNAL_STORAGE in the returned list before it opens the
     * picker.
     */
    private val galleryResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        var _permissions: List<String>? = null
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            _permissions = result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")?.toList()
        }

        if (_permissions != null && _permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startGalleryIntent()
        }
    }

    /**
     * Offers camera or gallery in a bottom sheet; the handler treats value 0 as camera and 1 as
     * gallery and ignores any other value.
     */
    private fun selectImageInputType() {
        val menu = ContextMenu(binding.root.context)
        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera_blue)
        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery_blue)

        menu.showBottomSheet { _, _, _, l ->
            if(l == 0L) {
                val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // The capture path is created before the permission check so that a later
                // startCamera call from the permission launcher already has externalFile set.
                externalFile = Files.getExternalTempFile("capture", "jpg")
                if (externalFile == null) {
                    Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startCamera()
                } else {
                    Log.d("Permissions", "camera - no permission :c")
                    externalFileResultLauncher.launch(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, null))
                }

                menu.closeMenu()
            } else if(l == 1L) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    galleryResultLauncher.launch(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions))
                } else {
                    startGalleryIntent()
                }

                menu.closeMenu()
            }
        }
    }

    private fun startCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), requireActivity().packageName + ".provider", File(externalFile!!))).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivityForResult(cameraIntent, REQUEST_PHOTO)
        } else {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            startActivityForResult(cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(externalFile!!))), REQUEST_PHOTO)
        }
    }

    private fun startGalleryIntent() {
        // Silently does nothing until the row has loaded.
        if(rowItemModel == null) return

        val gallery = Intent(Intent.ACTION_GET_CONTENT)
        gallery.type = "image/*"
        startActivityForResult(gallery, GALLERY_PICKER)
    }

    /**
     * Without storage permission, the disclosure activity is started without a result callback, so
     * the user has to tap the button again after granting. The when expressions have no else
     * because they cover every MediaType value.
     */
    private fun startMediaIntent(type: MediaType) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            startActivity(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions))
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = when(type) {
                MediaType.video -> "video/*"
                MediaType.audio -> "audio/*"
                MediaType.file -> "*/*"
            }
            val requestCode = when(type) {
                MediaType.video -> VIDEO_PICKER
                MediaType.audio -> AUDIO_PICKER
                MediaType.file -> FILE_PICKER
            }
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The three arrays are parallel by index: a radio, its clickable row container and its input
     * section share a position. For example, index 4 is the phone radio, phone row and phone
     * field. A new target kind must be added at the same position in all three.
     */
    private fun initLinkRadioGroup() {
        val radioGroup = arrayOf(
            binding.showcaseServicesRB,
            binding.showcaseFreeRB,
            binding.showcaseLiveStreamRB,
            binding.showcaseNestedRB,
            binding.showcasePhoneRB,
            binding.showcaseVideoRB,
            binding.showcaseAudioRB,
            binding.showcaseFileRB,
            binding.showcaseTextRB
        )
        val rootLayout = arrayOf(
            binding.showcaseServicesCL,
            binding.showcaseFreeCL,
            binding.showcaseLiveStreamCL,
            binding.showcaseNestedCL,
            binding.showcasePhoneCL,
            binding.showcaseVideoCL,
            binding.showcaseAudioCL,
            binding.showcaseFileCL,
            binding.showcaseTextCL
        )
        val linkLayout = arrayOf(
            binding.showcaseServicesFL,
            binding.showcaseFreeTIL,
            binding.showcaseLiveStreamTIL,
            binding.showcaseNestedTIL,
            binding.showcasePhoneTIL,
            binding.showcaseVideoLL,
            binding.showcaseAudioLL,
            binding.showcaseFileLL,
            binding.showcaseTextTIL
        )
        // The buttons are not in a platform RadioGroup, so exclusivity is enforced here: every
        // radio is unchecked and every section hidden, then only the chosen one is checked and
        // shown.
        fun selectRadio(position: Int) {
            radioGroup.onEach { it.isChecked = false }
            radioGroup[position].isChecked = true
            linkLayout.onEach { it.gone() }
            linkLayout[position].visible()
        }
        radioGroup.forEachIndexed { index, radioButton ->
            radioButton.setOnClickListener {
                selectRadio(index)
            }
        }
        rootLayout.forEachIndexed { index, viewGroup ->
            viewGroup.setOnClickListener {
                selectRadio(index)
            }
        }
        // The services section is the default until a loaded row selects another one.
        selectRadio(0)
    }

    /**
     * Maps imageRatio to a width fraction of the parent and a ConstraintLayout ratio whose H
     * prefix makes the height follow the width. For example, 2.0 gives half the width and a 1:2
     * tall frame, and 0.2 gives full width at 5:1. Matching uses exact double equality, so a ratio
     * not listed here leaves the layout params as they were.
     */
    private fun initImageRatio() {
        val params = binding.showcaseImageFL.layoutParams as ConstraintLayout.LayoutParams
        when(imageRatio) {
            1.0 -> {
                params.matchConstraintPercentWidth = 0.6666667f
                params.dimensionRatio = "H, 1:1"
            }
            0.5 -> {
                params.matchConstraintPercentWidth = 0.6666667f
                params.dimensionRatio = "H, 2:1"
            }
            1/3.0 -> {
                params.matchConstraintPercentWidth = 1.0f
                params.dimensionRatio = "H, 3:1"
            }
            0.25 -> {
                params.matchConstraintPercentWidth = 1.0f
                params.dimensionRatio = "H, 4:1"
            }
            0.2 -> {
                params.matchConstraintPercentWidth = 1.0f
                params.dimensionRatio = "H, 5:1"
            }
            4/3.0 -> {
                params.matchConstraintPercentWidth = 1.0f
                params.dimensionRatio = "H, 3:4"
            }
            2.0 -> {
                params.matchConstraintPercentWidth = 0.5f
                params.dimensionRatio = "H, 1:2"
            }
            3.0 -> {
                params.matchConstraintPercentWidth = 1 / 3.0f
                params.dimensionRatio = "H, 1:3"
            }
        }
        binding.showcaseImageFL.layoutParams = params
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results of every request are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PICK_USERNAME -> {
                    // The picker returns the chosen peer's unique id under the result extra.
                    uid = data?.getLongExtra("result", 0)!!
                    if (uid != null) {
                        val peer = Peer.fromUniqueId(uid!!)
                        if (peer.peerType == PeerType.PRIVATE) {
                            binding.showcaseServicesET.setText((ActorSDKMessenger.users()[peer.peerId] as UserVM).completeName.get())
                        } else if (peer.peerType == PeerType.GROUP) {
                            binding.showcaseServicesET.setText((ActorSDKMessenger.groups()[peer.peerId] as GroupVM).name.get())
                        }
                    }
                }
                REQUEST_PHOTO -> {
                    // The camera photo in externalFile is cropped into a fresh internal temp JPEG;
                    // UCrop delivers its result back to this fragment under UCrop.REQUEST_CROP.
                    bannerPath = Files.getInternalTempFile("banner", ".jpg")

                    UCrop.of(Uri.fromFile(File(externalFile!!)), Uri.fromFile(File(bannerPath!!)))
                        .withOptions(getCropOptions())
                        .start(requireContext(), this)
                }
                GALLERY_PICKER -> {
                    if (data != null) {
                        if (data.data != null) {
                            val contentResolver = requireContext().contentResolver
                            val uri = data.data

                            // The MIME type is turned into a file extension, so image/gif yields
                            // gif. GIFs bypass UCrop because its output is compressed to JPEG,
                            // which would drop the animation.
                            val mimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri!!))
                            if (mimeType == "gif") {
                                bannerPath = Files.getExternalTempFile("banner", "gif")
                                if (bannerPath == null) {
                                    Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                                    return
                                }

                                // The copy runs on the IO dispatcher, and the preview update is
                                // posted back to the main dispatcher because it touches views.
                                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    val file = File(bannerPath!!)

                                    file.createNewFile()

                                    IOUtils.copy(uri, file, requireContext())

                                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                        showGifBanner()
                                    }
                                }
                            } else {
                                // Any other image is cropped first, and the upload starts later
                                // from the UCrop.REQUEST_CROP branch.
                                bannerPath = Files.getInternalTempFile("banner", "jpg")
                                UCrop.of(uri, Uri.fromFile(File(bannerPath!!)))
                                    .withOptions(getCropOptions())
                                    .start(requireContext(), this)
                            }
                        }
                    }
                }
                VIDEO_PICKER -> {
                    if (data == null)
                        return

                    val contentResolver = requireContext().contentResolver
                    val uri = data.data ?: return

                    // The extension from the MIME type becomes the temp file suffix, so video/mp4
                    // gives an mp4 file.
                    val mimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
                    bannerPath = Files.getExternalTempFile("banner", mimeType)
                    if (bannerPath == null) {
                        Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                        return
                    }

                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val file = File(bannerPath!!)

                        file.createNewFile()

                        IOUtils.copy(uri, file, requireContext())

                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            showBannerFile(file)
                        }
                    }
                }
                AUDIO_PICKER -> {
                    if (data == null)
                        return

                    val contentResolver = requireContext().contentResolver
                    val uri = data.data ?: return

                    val mimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
                    // The temp copy keeps the picked file's display name, falling back to banner
                    // when the name can't be read.
                    val fileName = uri.retrieveFileName(contentResolver) ?: "banner"

                    bannerPath = Files.getExternalTempFile(fileName, mimeType)
                    if (bannerPath == null) {
                        Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                        return
                    }

                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val file = File(bannerPath!!)

                        file.createNewFile()

                        IOUtils.copy(uri, file, requireContext())

                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            showBannerFile(file)
                        }
                    }
                }
                FILE_PICKER -> {
                    if (data == null)
                        return

                    val contentResolver = requireContext().contentResolver
                    val uri = data.data ?: return

                    val mimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
                    val fileName = uri.retrieveFileName(contentResolver) ?: "banner"

                    // Same flow as audio: copy under the original name, then showBannerFile
                    // decides the handler from the checked radio.
                    bannerPath = Files.getExternalTempFile(fileName, mimeType)
                    if (bannerPath == null) {
                        Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                        return
                    }

                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val file = File(bannerPath!!)

                        file.createNewFile()

                        IOUtils.copy(uri, file, requireContext())

                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            showBannerFile(file)
                        }
                    }
                }
                UCrop.REQUEST_CROP -> {
                    // The crop output sits at bannerPath; without that path there is nothing to
                    // upload.
                    if (bannerPath == null)
                        return
                    Uri.fromFile(File(bannerPath!!)).path?.let { uploadPic(it, "jpg") }
                }
            }
        }
    }

    /**
     * Builds the UCrop screen styling and locks the crop to 1 by imageRatio. For example, a ratio
     * of 0.5 yields a 2:1 wide crop, and only that one preset is offered, selected at index 0. The
     * output is always JPEG.
     */
    private fun getCropOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.setToolbarTitle(requireContext().getString(R.string.crop_image))
        options.setToolbarColor(Color.BLACK)
        options.setToolbarWidgetColor(Color.WHITE)
        options.setActiveControlsWidgetColor(ActorStyle.getAccentColor(context))
        options.setStatusBarColor(Color.BLACK)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)

        options.withAspectRatio(1.toFloat(), imageRatio.toFloat())
        options.setAspectRatioOptions(0, AspectRatio(null, 1.toFloat(), imageRatio.toFloat()))

        return options
    }

    /**
     * Reuses the shared entity_form menu but hides its edit and delete items, leaving the next
     * action handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.delete).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the next item is handled here; every other item goes to the superclass.
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Uploads a picked image and, once the upload finishes, stores its id, access hash, name and
     * size in the image fields. A blank path shows an error toast. Other failures before the
     * upload, such as a bitmap that can't be loaded or no temp file, return without any message.
     */
    internal fun uploadPic(path: String, postfix: String) {
        // The random id ties the upload callback to this one upload.
        val rid = RandomUtils.nextRid()

        if (path.isBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }

        // GIFs are sent as the original file to keep every frame. Other images are decoded through
        // loadOptimizedHQ and saved again to an external temp file with the given postfix before
        // upload.
        val file = if (postfix == "gif") {
            File(path)
        } else {
            val bitmap = ImageHelper.loadOptimizedHQ(path) ?: return
            val tempFile = Files.getExternalTempFile("image", postfix) ?: return
            ImageHelper.save(bitmap, tempFile, postfix)
            File(tempFile)
        }

        // The promise resolves only from onUploaded(fileId, accessHash). If the file is missing it
        // never resolves, so the fields and the preview stay as they were.
        execute(Promise<Pair<Long, Long>> { resolver ->
                if (file.exists()) {
                    val callback = object : UploadFileCallback {
                        override fun onNotUploading() {}
                        override fun onUploading(progress: Float) {}
                        override fun onUploaded() {}
                        override fun onUploaded(fileId: Long, accessHash: Long) {
                            resolver.result(Pair(fileId, accessHash))
                        }
                    }
                    // The callback is bound before uploadFile starts, so a quick completion can't
                    // be missed.
                    ActorSDKMessenger.messenger().bindRawUploadFile(rid, callback)
                    ActorSDKMessenger.messenger().uploadFile(rid, file.path, file.name)
                }
            }
        ).then { pair ->
            imageId = pair.first
            accessHash = pair.second
            fileName = file.name
            fileSize = file.length()

            // The preview loads the local file with Coil rather than downloading the uploaded
            // copy, and the delete button becomes available.
            binding.showcaseImageIV.load(file)
            binding.showcaseImageIV.visible()
            binding.showcaseDeleteIB.visible()
        }
    }

    /**
     * Uploads a video, audio or other file with the same promise pattern as uploadPic, then builds
     * a Media value from the returned id and access hash and records the content through
     * addDocMessage under the row's randomId.
     */
    internal fun uploadMedia(file: File, type: MediaType) {
        val rid = RandomUtils.nextRid()

        execute(Promise<Pair<Long, Long>> { resolver ->
                if (file.exists()) {
                    val callback = object : UploadFileCallback {
                        override fun onNotUploading() {}
                        override fun onUploading(progress: Float) {}
                        override fun onUploaded() {}
                        override fun onUploaded(fileId: Long, accessHash: Long) {
                            resolver.result(Pair(fileId, accessHash))
                        }
                    }
                    ActorSDKMessenger.messenger().bindRawUploadFile(rid, callback)
                    ActorSDKMessenger.messenger().uploadFile(rid, file.path, file.name)
                }
            }
        ).then { fileId ->
            if (type == MediaType.video) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(file.absolutePath)
                    // The duration metadata is in milliseconds and integer division truncates it,
                    // so 90500 ms becomes 90 seconds.
                    val duration = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() / 1000).toInt()
                    val bitmap = retriever.getFrameAtTime(0)!!
                    val w = bitmap.width
                    val h = bitmap.height
                    // The first frame gives the full video size, and a copy scaled to fit 90 by 90
                    // becomes the fast thumbnail stored in both the video content and the Media.
                    val thumb = ImageHelper.scaleFit(bitmap, 90, 90)
                    val thumbSrc = ImageHelper.save(thumb, "jpg")
                    val fastThumb = FastThumb(thumb.width, thumb.height, thumbSrc)
                    val videoContent = VideoContent.createRemoteVideo(
                        FileReference(
                            ApiFileLocation(fileId.first, fileId.second),
                            file.name,
                            file.length().toInt()
                        ),
                        w,
                        h,
                        duration,
                        fastThumb,
                        null,
                        null
                    )

                    media = Media(
                        MediaType.video,
                        FileInfo(
                            fileId.first,
                            fileId.second,
                            file.length().toInt(),
                            file.name
                        ),
                        duration,
                        w,
                        h,
                        fastThumb
                    )

                    // Needs the loaded row: its randomId ties the added message to this item.
                    addDocMessage(requirePeer(), videoContent, rowItemModel!!.randomId, fileId.first)

                    // The preview is bound 100 ms later on the main thread, after addDocMessage
                    // has been called.
                    Runtime.postDelayedToMainThread({
                        binding.showcaseVideoMV.setPhoto(requirePeer(), fileId.first, false, false)
                        binding.showcaseVideoMV.visible()
                    }, 100L)
                } catch (t: Throwable) {
                    t.printStackTrace()
                } finally {
                    retriever.release()
                }
            } else {
                // Audio and other files become a plain remote document with no thumbnail, and the
                // Media has no duration, size or thumb.
                val doc = DocumentContent.createRemoteDocument(
                    FileReference(
                        ApiFileLocation(fileId.first, fileId.second),
                        file.name,
                        file.length().toInt()
                    ),
                    null,
                    null
                )

                media = Media(
                    type,
                    FileInfo(
                        fileId.first,
                        fileId.second,
                        file.length().toInt(),
                        file.name
                    ),
                    null,
                    null,
                    null,
                    null
                )

                addDocMessage(requirePeer(), doc, rowItemModel!!.randomId, fileId.first)

                // Only audio and file get a view here; the type passed in is the one chosen when
                // the upload was started.
                Runtime.postDelayedToMainThread({
                    if (type == MediaType.audio) {
                        bindAudioView(binding.showcaseAudioAV, fileId.first)
                    } else if (type == MediaType.file) {
                        binding.showcaseFileView.setDocument(requirePeer(), fileId.first, false, false)
                        binding.showcaseFileView.visible()
                    }
                }, 100L)
            }
        }
    }

    /**
     * Binds the audio player for the current peer with the fixed showcase-edit tag string shown
     * here, then applies the item background color resource.
     */
    private fun bindAudioView(audioView: AudioView, audioId: Long?) {
        audioView.setMusic(requirePeer(), audioId, false, "im.actor.sdk.controllers.media.controller.SHOWCASE_EDIT", true)
        audioView.visible()
        audioView.staticBackgroundColor = R.color.material_item_background
    }

    /**
     * The loading work is done by OnViewCreatedTitleCoroutine with this fragment and the row.
     * Because this function is suspend, it runs inside the caller's lifecycle coroutine.
     */
    private suspend fun loadInternalShowcase(fragment: BannerItemEditFragment, rowItemModel: RowItemModel) =
        OnViewCreatedTitleCoroutine(fragment, rowItemModel).run()

    /**
     * Called on the main dispatcher after the GIF copy has finished.
     */
    private fun showGifBanner() = OnActivityResultGifCoroutine(this).run()

    /**
     * The picker buttons sit in the layouts of the video, audio and file radios, so the checked
     * radio tells which kind of media the picked file is.
     */
    private fun showBannerFile(file: File) = when {
        binding.showcaseVideoRB.isChecked -> OnActivityResultVideoCoroutine(this, file).run()
        binding.showcaseAudioRB.isChecked -> OnActivityResultAudioCoroutine(this, file).run()
        else -> OnActivityResultFileCoroutine(this, file).run()
    }

    /**
     * Suspending wrapper so that saving runs inside the lifecycle coroutine launched by next.
     */
    private suspend fun saveRowItem(rowItemModel: RowItemModel) = NextSaveCoroutine(this, rowItemModel).run()

    // Asks for confirmation and saves the banner item
    fun next() {
        // Does nothing before the row loads. The save runs in the view lifecycle scope, so it is
        // cancelled if the view is destroyed, and the row model is read at the moment the user
        // confirms.
        if(rowItemModel != null) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.dialog_save)
            builder.setPositiveButton(R.string.dialog_yes) { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    saveRowItem(rowItemModel!!)
                }
            }
            // A null listener just dismisses the dialog.
            builder.setNegativeButton(R.string.dialog_no, null)
            builder.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the destroyed view is not kept alive by the fragment; any later use
        // of binding throws.
        _binding = null
    }

    /**
     * All codes dispatched in onActivityResult must stay distinct from each other and from
     * UCrop.REQUEST_CROP, or a result would reach the wrong branch.
     */
    companion object {
        const val PICK_USERNAME = 1
        const val GALLERY_PICKER = 2
        const val REQUEST_PHOTO = 5
        const val VIDEO_PICKER = 6
        const val AUDIO_PICKER = 7
        const val FILE_PICKER = 8
    }
}
