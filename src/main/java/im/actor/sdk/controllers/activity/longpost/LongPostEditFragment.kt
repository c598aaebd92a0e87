/*
 * Lets the user write a new long post or edit an existing one in a rich-text editor, with a title,
 * optional source fields and inline images, then sends or updates it. onCreate reads the peer,
 * message id and send options from the launching intent, and in edit mode loads the existing
 * LongPostContent. onCreateView then wires the Aztec editor and fills the fields from that
 * content. An image goes from the media toolbar button through the camera or gallery picker to
 * onActivityResult and uploadPic, which uploads it and stores it in imageMap under the id it also
 * writes as the span's src. next() trims imageMap to the images still in the text, checks the
 * input and either rewrites the message JSON or sends a new post carrying the options gathered in
 * _extra.
 */
package im.actor.sdk.controllers.activity.longpost

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.Message
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.LongPostImageContent
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Log
import im.actor.runtime.crypto.Base64Utils
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.visible

import java.io.File
import java.io.IOException

import kotlin.Pair

import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.spans.AztecImageSpan
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener

/**
 * Edit mode is chosen by a non-zero message id in the intent; the delete menu item, the prefilled
 * fields and the JSON update path all key off longPostContent being non-null.
 */
class LongPostEditFragment : OrientationAwareFragment() {

    /**
     * Request codes that tell the camera result apart from the gallery result in onActivityResult.
     */
    companion object {
        const val REQUEST_PHOTO = 5
        const val GALLERY_PICKER = 2
    }

    /**
     * Set in onCreate from the intent's unique id; read by the upload, update, send and delete
     * paths.
     */
    private lateinit var peer: Peer
    private lateinit var aztec: Aztec
    /**
     * Zero means a new post; otherwise it is the id of the message being edited, and the one
     * updated or deleted.
     */
    private var msgId: Long = 0
    private var parentId: Long? = null

    /**
     * Images known to the editor, keyed by LongPostImageContent id; the image getter resolves
     * spans through it and the map is sent with the post after next() prunes it.
     */
    private var imageMap: MutableMap<Long, LongPostImageContent> = mutableMapOf()

    /**
     * After onCreate this is either true or null, never false, so a send only carries the flag
     * when it was requested.
     */
    private var isForcePublic: Boolean? = null
    private var receiverUserId: Int? = null
    /**
     * Built lazily by addToExtra; read only through getExtra, which hides an empty map.
     */
    private var _extra: ApiMapValue? = null
    private var currentQuote: MessageQuote? = null
    private var longPostContent: LongPostContent? = null

    /**
     * Path of the temp file the camera writes into; kept in the saved state so it survives the
     * fragment being recreated while the camera app is open.
     */
    private var externalFile: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        if (saveInstance != null) {
            // Restored before anything else, so onActivityResult can still find the capture file
            // after recreation.
            externalFile = saveInstance.getString("externalFile", null)
        }

        setHasOptionsMenu(true)

        val rawPeer = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // Without a peer there is nothing to post to, so the activity is closed and the rest of
        // setup is skipped.
        if (rawPeer == 0L) {
            finishActivity()
            return
        }
        msgId = requireActivity().intent.getLongExtra("PARAM_2", 0)

        isForcePublic = requireActivity().intent.getBooleanExtra("PARAM_3", false)
        receiverUserId =
            requireActivity().intent.getIntExtra("PARAM_4", 0)
        // getLongExtra returns 0 when the extra is absent, and 0 is turned into null below, so the
        // send path sees no parent.
        parentId = requireActivity().intent.getLongExtra("PARAM_5", 0)

        val bytes =
            requireActivity().intent.getByteArrayExtra("msg_quote")
        if (bytes != null) {

            try {
                // A quote that fails to parse is dropped, and the post is sent without one.
                currentQuote = MessageQuote.fromBytes(bytes)
            } catch (e: IOException) {
            }
        }

        if (parentId != null && parentId == 0L) {
            parentId = null
        }

        // getIntExtra defaults to 0, so this value is never null here; 0 means no receiver, any
        // other id is added to the extras, e.g. 42 gives a "receiver-id" item of 42.
        if (receiverUserId != null && receiverUserId == 0) {
            receiverUserId = null
        } else {
            addToExtra(
                ApiMapValueItem(
                    "receiver-id",
                    ApiLongValue(receiverUserId!!.toLong())
                )
            )
        }

        // With both options set, e.g. receiver 42 and forced public, _extra holds two items:
        // "receiver-id" 42 and "is-public" true.
        if (isForcePublic == true) {
            addToExtra(
                ApiMapValueItem("is-public", ApiBoolValue(true))
            )
        } else {
            isForcePublic = null
        }

        peer = Peer.fromUniqueId(rawPeer)

        if (msgId != 0L && rawPeer != 0L) {
            setTitle(R.string.longpost_edit)

            val messenger = ActorSDKMessenger.messenger()
            // In edit mode the message is read from the conversation engine; anything that is not
            // a long post closes the screen.
            val message = messenger.getConversationEngine(peer).getValue(msgId) as Message
            longPostContent = message.content as? LongPostContent
            if (longPostContent == null) {
                finishActivity()
                return
            }
        } else {
            setTitle(R.string.longpost_new)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (externalFile != null) {
            outState.putString("externalFile", externalFile)
        }

    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val res = inflater.inflate(
            R.layout.longpost_edit_fragment,
            container,
            false
        )

        // Editor images are redrawn whenever the observed orientation changes.
        orientation.observe(viewLifecycleOwner) {
            res.findViewById<AztecText>(R.id.longpostEditorET)?.redrawImages()
        }

        aztec = Aztec.with(
            res.findViewById<AztecText>(R.id.longpostEditorET),
            res.findViewById<AztecToolbar>(R.id.formatting_toolbar),
            object : IAztecToolbarClickListener {
                override fun onToolbarCollapseButtonClicked() {}

                override fun onToolbarExpandButtonClicked() {}

                override fun onToolbarFormatButtonClicked(
                    format: ITextFormat,
                    isKeyboardShortcut: Boolean
                ) {
                }

                override fun onToolbarHeadingButtonClicked() {}

                override fun onToolbarHtmlButtonClicked() {}

                override fun onToolbarListButtonClicked() {}

                // Only the media button acts; returning true tells the toolbar the click was
                // handled, and the image picker sheet opens.
                override fun onToolbarMediaButtonClicked(): Boolean {
                    selectImageInputType(res)
                    return true
                }
            }
        ).setImageGetter(CoilImageLoader(requireContext(), imageMap))

        // The formatting toolbar is shown only while the body editor has focus.
        res.findViewById<AztecText>(R.id.longpostEditorET).setOnFocusChangeListener { v, hasFocus ->
            res.findViewById<AztecToolbar>(R.id.formatting_toolbar)?.visibility =
                if (hasFocus) View.VISIBLE else View.GONE
        }

        if (longPostContent != null) {
            res.findViewById<TextInputEditText>(R.id.longpostTitleET)
                .setText(longPostContent!!.title)

            // The raw HTML field is revealed only for developers, and only when editing an
            // existing post.
            if (GlobalUtils.isDeveloper()) {
                res.findViewById<TextInputLayout>(R.id.longpostRawHtmlIL).visible()
                res.findViewById<TextInputEditText>(R.id.longpostRawHtmlET)
                    .setText(longPostContent!!.body)
            }

            res.findViewById<TextInputEditText>(R.id.longpostSourceTitleET)
                .setText(longPostContent!!.source)
            res.findViewById<TextInputEditText>(R.id.longpostSourceLinkET)
                .setText(longPostContent!!.sourceLink)
            // The map is replaced by a copy of the loaded post's images, so the image getter is
            // rebuilt before the body is parsed; the one set earlier still holds the old, empty map.
            imageMap = longPostContent!!.imageMap.toMutableMap()
            aztec.setImageGetter(CoilImageLoader(requireContext(), imageMap))
            aztec.visualEditor.fromHtml(longPostContent!!.body)
        }
        return res
    }

    private fun selectImageInputType(res: View) {
        val menu1 = ContextMenu(res.context)
        menu1.addItem(
            R.string.showcase_input_camera,
            R.drawable.ic_camera_blue
        )
        menu1.addItem(
            R.string.showcase_input_gallery,
            R.drawable.ic_gallery_blue
        )
        // Item id 0 runs the camera branch and id 1 the gallery branch; both close the sheet
        // afterwards.
        menu1.showBottomSheet { _: AdapterView<*>, _: View, _: Int, id: Long ->
            if (id == 0L) {
                // A fresh temp path is made on every camera pick; null means no external storage,
                // and the user is told so.
                externalFile = Files.getExternalTempFile("capture", "jpg")
                if (externalFile == null) {
                    Toast.makeText(
                        context,
                        R.string.toast_no_sdcard,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // The camera starts only when both camera and storage write permission are
                    // held; otherwise the disclosure screen is shown and the user must pick the
                    // camera again after granting.
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        startCamera()
                    } else {
                        Log.d("Permissions", "camera - no permission :c")
                        val cameraPermissions = arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        startActivity(
                            PermissionDisclosureActivity.launch(
                                requireContext(),
                                cameraPermissions,
                                cameraPermissions,
                                null
                            )
                        )
                    }
                }
                menu1.closeMenu()
            } else if (id == 1L) {
                // The gallery needs only storage write permission; without it the disclosure
                // screen opens instead of the picker.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    val writePermissions = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    startActivity(
                        PermissionDisclosureActivity.launch(
                            requireContext(),
                            writePermissions,
                            writePermissions,
                            writePermissions
                        )
                    )
                } else {
                    startGalleryIntent()
                }
                menu1.closeMenu()
            }
        }
    }

    private fun startCamera() {
        if (Build.VERSION.SDK_INT >= 24) {
            val takePhotoIntent =
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                    MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        requireContext(),
                        requireActivity().packageName + ".provider",
                        File(externalFile)
                    )
                ).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivityForResult(takePhotoIntent, REQUEST_PHOTO)
        } else {
            val takePhotoIntent =
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(File(externalFile))
                    )
            startActivityForResult(takePhotoIntent, REQUEST_PHOTO)
        }
    }

    private fun startGalleryIntent() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }
        startActivityForResult(intent, GALLERY_PICKER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; only RESULT_OK goes on to an upload.
        if (resultCode == Activity.RESULT_OK) when (requestCode) {
            REQUEST_PHOTO -> {
                // The camera writes into externalFile rather than returning data, so the saved
                // path is used as the source.
                if (externalFile != null) {
                    val uri = Uri.fromFile(File(externalFile))
                    uploadPic(uri)
                }
            }
            GALLERY_PICKER -> {
                // A gallery result with no URI is ignored.
                val uri = data?.data ?: return
                uploadPic(uri)
            }
        }
    }

    private fun uploadPic(uri: Uri) {
        // A new random id binds the upload callback to this single upload.
        val rid = RandomUtils.nextRid()
        val path = FilePath.getRealPath(requireContext(), uri)
        // A URI that cannot be resolved to a file path gets an error toast; a bitmap that fails to
        // load ends the upload silently.
        if (path == null || path.isBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }
        val imageType = ImageHelper.getImageType(path)

        val bp = ImageHelper.loadOptimizedHQ(path) ?: return

        // Small blurred preview stored with the image as its fast thumbnail
        val fastThumbData = ImageHelper.save(
            FastThumbLoader.blur(
                requireContext(),
                ImageHelper.scaleFit(bp, 90, 90),
                7f
            ),
            imageType
        )

        // The full image is re-encoded as JPEG into a temp file, and its size is taken after the
        // write, so the recorded size matches the bytes uploaded.
        val bigFilePath = Files.getExternalTempFile("banner", "jpg") ?: return
        ImageHelper.save(bp, bigFilePath, "jpg")
        val bigFile = File(bigFilePath)
        val bigFileSize = bigFile.length()

        // The promise resolves with the server file id and access hash once the callback reports
        // the finished upload; the other callback events are ignored.
        execute(Promise<Pair<Long, Long>> { resolver ->
            if (bigFile.exists()) {
                ActorSDKMessenger.messenger().bindRawUploadFile(
                    rid,
                    object : UploadFileCallback {
                        override fun onNotUploading() {

                        }

                        override fun onUploading(progress: Float) {

                        }

                        override fun onUploaded() {

                        }

                        override fun onUploaded(fileId: Long, accessHash: Long) {
                            resolver.result(Pair(fileId, accessHash))
                        }
                    }
                )
                ActorSDKMessenger.messenger().uploadFile(rid, bigFile.path, bigFile.name)
            }
        }).then { result ->

            val attrs = AztecAttributes()
            val longPostImageContent = LongPostImageContent(
                null,
                result.first,
                result.second,
                bigFile.name,
                bigFileSize,
                Base64Utils.toBase64(fastThumbData),
                bp.width,
                bp.height
            )
            // The content's id keys the map and is written as the span's src, so next() can match
            // each span in the text back to its map entry.
            imageMap[longPostImageContent.id!!] = longPostImageContent
            attrs.setValue("src", longPostImageContent.id!!.toString())
            // The preview is scaled to the editor's current width before it is inserted at the
            // cursor.
            aztec.visualEditor.insertImage(
                BitmapDrawable(resources, ImageHelper.scaleFullWidth(bp,aztec.visualEditor.width)),
                attrs
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Delete is offered only when an existing post is being edited.
        menu.findItem(R.id.delete).isVisible = longPostContent != null
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Starts with every known image id and removes those still present as spans, e.g. a map of
        // 1, 2 and 3 with spans "1" and "3" leaves 2, which is then dropped from imageMap.
        val keys: MutableSet<Long> = mutableSetOf()
        keys.addAll(imageMap.keys)
        val charseq =
            this.requireView().findViewById<AztecText>(R.id.longpostEditorET).text
        val imageSpans = charseq.getSpans(
            0,
            this.requireView().findViewById<AztecText>(R.id.longpostEditorET).text.length,
            AztecImageSpan::class.java
        )

        for (span in imageSpans) {
            val id = span.source.toLong()
            keys.remove(id)
        }

        for (key in keys) {
            imageMap.remove(key)
        }

        val editorTitle =
            this.requireView().findViewById<TextInputEditText>(R.id.longpostTitleET).text.toString()
        val editorHtml =
            this.requireView().findViewById<AztecText>(R.id.longpostEditorET).toFormattedHtml()
        // The push preview drops the object replacement characters that stand in for images, keeps
        // at most 100 characters and adds "...", e.g. 250 characters become 103 and 40 become 43.
        val pushMessage = this.requireView().findViewById<AztecText>(R.id.longpostEditorET)
            .text.toString().replace("\ufffc", "")
            .let { it.subSequence(0, 100.coerceAtMost(it.length)) }.toString().plus("...")
        // Every span is removed so the preview is stored as plain text.
        val stripped = SpannableString.valueOf(pushMessage).also {
            for (span in it.getSpans(0, it.length, Object::class.java)) {
                it.removeSpan(span)
            }
        }

        // A blank title or blank body stops the save with a toast, and nothing is sent.
        if (editorHtml.isBlank() || editorTitle.isBlank()) {
            toast(
                getString(R.string.toast_longpost_not_valid)
            )
            return
        }

        // Blank source fields are sent as null rather than as empty strings.
        val sourceInput =
            this.requireView().findViewById<TextInputEditText>(R.id.longpostSourceTitleET)
                .text.toString()
                .let {
                    if (it.isNullOrBlank()) {
                        null
                    } else {
                        it
                    }
                }
        val sourceLinkInput =
            this.requireView().findViewById<TextInputEditText>(R.id.longpostSourceLinkET)
                .text.toString()
                .let {
                    if (it.isNullOrBlank()) {
                        null
                    } else {
                        it
                    }
                }

        // Any exception thrown while building or sending the post is logged and shown to the user
        // as the message-too-long toast.
        try {
            val content = LongPostContent.create(
                editorTitle,
                editorHtml,
                sourceInput,
                sourceLinkInput,
                stripped.toString(),
                imageMap
            )

            // An edit replaces the message's JSON in place and closes the screen only after the
            // update promise succeeds; extras, parent and quote are not part of an edit.
            if (longPostContent != null) {
                execute(
                    ActorSDKMessenger.messenger().moduleContext.messagesModule.updateJson(
                        peer,
                        content.rawJson,
                        msgId,
                        null
                    )
                ).then {
                    finishActivity()
                }
            } else {
                // A new post is handed to the messenger and the screen closes right away with
                // RESULT_OK.
                ActorSDKMessenger.messenger().sendLongpost(
                    peer,
                    editorTitle,
                    editorHtml,
                    sourceInput,
                    sourceLinkInput,
                    stripped.toString(),
                    imageMap,
                    parentId,
                    getExtra(),
                    isForcePublic,
                    receiverUserId,
                    currentQuote
                )

                activity?.setResult(Activity.RESULT_OK)
                finishActivity()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            toast(getString(R.string.alert_toast_message_too_long))
        }
    }

    /**
     * Reachable only in edit mode, because the delete item is hidden otherwise; the message is
     * removed only after the user confirms.
     */
    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.longpost_alert_delete))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                ActorSDKMessenger.messenger().moduleContext.messagesModule.deleteMessages(
                    peer,
                    longArrayOf(msgId)
                )
                finishActivity()
            }
            .show()
    }

    /**
     * Returns null both when no extra was ever added and when its item list is null or empty, so a
     * send without options carries no map.
     */
    private fun getExtra(): ApiMapValue? {
        val extra = _extra ?: return null
        if (extra.items == null || extra.items.isEmpty()) {
            return null
        }
        return _extra
    }

    /**
     * When _extra or its item list is null, the safe call yields null, and a new map holding just
     * this item replaces _extra.
     */
    private fun addToExtra(apiMapValueItem: ApiMapValueItem) {
        val success = _extra?.items?.add(apiMapValueItem)
        if (success == null) {
            _extra = ApiMapValue(arrayListOf(apiMapValueItem))
        }
    }
}
