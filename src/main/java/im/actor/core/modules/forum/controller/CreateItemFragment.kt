/*
 * Provides the screen that creates or edits a forum section or subject. It reads the item kind and
 * an optional item id from the hosting activity's intent, fills the form, and on confirm either
 * adds a new item or updates the loaded one through the module. Section titles are fetched in a
 * background coroutine and shown in a spinner whose first entry means no section. In edit mode the
 * stored item is then loaded on the main thread to prefill the fields. An avatar comes from a
 * child media picker, gated by permission disclosure screens, and is uploaded before its file id
 * and hash are kept for saving.
 */
package im.actor.core.modules.forum.controller

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.AdapterView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject
import im.actor.core.modules.forum.entity.avatar.AvatarInfo
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.forum.util.ForumConstants
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.core.modules.forum.util.bindAvatar
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.tools.MediaPickerCallback
import im.actor.sdk.controllers.tools.MediaPickerFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.removeImage
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements MediaPickerCallback so the child picker fragment hands the cropped image back through
 * onPhotoCropped.
 */
class CreateItemFragment : EntityFragment<ForumModule>(ActorSDKMessenger.messenger().forumModule, true), MediaPickerCallback {

    /**
     * Item loaded for editing; it is null in create mode and until the edit-mode load finishes,
     * and save() dereferences it with !!.
     */
    var currentEditItem: ItemModel? = null
    /**
     * Avatar written on create or save. It is set from the loaded item, replaced after an upload
     * finishes and cleared by the remove option, and askForSave compares its id and hash with the
     * stored item's.
     */
    var currentAvatarInfo: AvatarInfo? = null
    /**
     * Taken from the intent extra PARAM_2; 0 means a new item, and any other value is the id to
     * load, update or delete.
     */
    var editRandomId: Long = 0
    var isEditMode: Boolean = false
    lateinit var itemType: ForumConstants.ForumItemType
    /**
     * Null stands for the spinner's first, without-section entry.
     */
    var selectedSectionId: Long? = null
    /**
     * Ends up true only when the intent asks for a subject, since only subjects show the section
     * spinner.
     */
    var hasSectionSelection = true

    /**
     * Initial title only; onCreateView replaces it with one that includes the item kind.
     */
    init {
        setTitle(R.string.create_group_title)
    }

    /**
     * Localized kind name put into the title, the field hints and the delete confirmation; it
     * stays empty for any ordinal other than subject or section.
     */
    private var typeTitle: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.forum_create_item, container, false)
        // Adds the picker only once, so a recreated view reuses the fragment already registered
        // under the picker tag that findPicker looks up.
        if (findPicker() == null) {
            childFragmentManager.beginTransaction().add(MediaPickerFragment(), "picker").commitNow()
        }

        // The extra is compared with the enum's ordinals, so the sender must encode the kind using
        // ForumConstants.ForumItemType's order.
        val itemTypeOrdinal = requireActivity().intent.getIntExtra("PARAM_1", 0)
        if (itemTypeOrdinal == ForumConstants.ForumItemType.SUBJECT.ordinal) {
            typeTitle = getString(R.string.forum_subject)
            itemType = ForumConstants.ForumItemType.SUBJECT
        } else if (itemTypeOrdinal == ForumConstants.ForumItemType.SECTION.ordinal) {
            typeTitle = getString(R.string.forum_section)
            itemType = ForumConstants.ForumItemType.SECTION
            hasSectionSelection = false
        } else {
            hasSectionSelection = false
            typeTitle = ""
        }
        setTitle(getString(R.string.create_group_title, typeTitle))

        editRandomId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        isEditMode = editRandomId != 0L

        v.findViewById<TextInputLayout>(R.id.forumItemTitleLayout).hint =
            getString(R.string.forum_create_hint, typeTitle)
        v.findViewById<TextInputLayout>(R.id.forumItemDescLayout).hint =
            getString(R.string.forum_create_desc_hint, typeTitle)
        v.findViewById<TextView>(R.id.forumItemSectionTV).text =
            getString(R.string.forum_create_section_hint, typeTitle)

        // The remove entry is offered only while an avatar is set, so index 2 can only be chosen
        // when there is something to remove.
        v.findViewById<AppCompatImageView>(R.id.forumItemAvatarIV).setOnClickListener {
            val items = if (currentAvatarInfo != null) {
                arrayOf(
                    getString(R.string.pick_photo_camera),
                    getString(R.string.pick_photo_gallery),
                    getString(R.string.pick_photo_remove)
                )
            } else {
                arrayOf(
                    getString(R.string.pick_photo_camera),
                    getString(R.string.pick_photo_gallery)
                )
            }

            AlertDialog.Builder(requireActivity())
                .setItems(items) { dialog: DialogInterface?, which: Int ->
                    when (which) {
                        0 -> {
                            // The disclosure screen is shown while the camera permission is
                            // missing. Otherwise the camera picker opens directly.
                            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                val permissions = arrayOf(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                                requestCameraStoragePermission.launch(
                                    PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, null)
                                )
                            } else {
                                findPicker()?.requestPhoto(true)
                            }
                        }
                        1 -> {
                            // Gallery picking checks only storage permission; the disclosure
                            // screen's answer comes back in requestStoragePermission.
                            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                val permissions = arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                                requestStoragePermission.launch(
                                    PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions)
                                )
                            } else {
                                findPicker()?.requestGalleryImageOnly(true)
                            }
                        }
                        2 -> {
                            // Only the local value is cleared; the stored item keeps its avatar
                            // until save writes the null.
                            currentAvatarInfo = null
                            requireView().findViewById<AppCompatImageView>(R.id.forumItemAvatarIV).removeImage()
                        }
                    }
                }
                .showSafe()
        }

        val viewModel = ViewModelProvider(this@CreateItemFragment).get(ForumViewModel::class.java)

        // Sections are loaded off the main thread, the UI is then filled on the main thread
        GlobalScope.launch {
            // Both UI blocks below check isAdded because the fragment may have been removed while
            // the sections were loading.
            val sections = viewModel.getSections(peer)
            GlobalScope.launch(Dispatchers.Main) {
                if (!isAdded) return@launch
                if (hasSectionSelection) {
                    val spinner = v.findViewById<AppCompatSpinner>(R.id.forumItemSectionSP)
                    spinner.visible()
                    val textView = v.findViewById<TextView>(R.id.forumItemSectionTV)
                    textView.visible()
                    // Index 0 is the without-section entry, so spinner position p maps to
                    // sections[p - 1]; with sections [A, B], position 2 selects B.
                    val finalList: ArrayList<String?> = arrayListOf(getString(R.string.forum_without_section))
                    finalList.addAll(sections.map { it.title })
                    spinner.adapter = ArrayAdapter(
                        requireContext(),
                        R.layout.support_simple_spinner_dropdown_item,
                        finalList
                    )
                    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // position 0 is the "without section" entry
                            selectedSectionId = if (position == 0) null else sections[position - 1].randomId
                        }
                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                } else {
                    val spinner = v.findViewById<AppCompatSpinner>(R.id.forumItemSectionSP)
                    spinner.gone()
                    val textView = v.findViewById<TextView>(R.id.forumItemSectionTV)
                    textView.gone()
                }
            }
            // This block is launched after the spinner block, so on the main dispatcher it is
            // queued behind it and setSelection works on the filled adapter.
            if (isEditMode) {
                GlobalScope.launch(Dispatchers.Main) {
                    if (!isAdded) return@launch
                    currentEditItem = when (itemType) {
                        ForumConstants.ForumItemType.SECTION -> viewModel.getSection(peer, editRandomId)
                        ForumConstants.ForumItemType.SUBJECT -> viewModel.getSubject(peer, editRandomId)
                    }
                    // An id that matches no stored item closes the screen instead of editing.
                    if (currentEditItem == null) {
                        finishActivity()
                        return@launch
                    }
                    // Starting from the stored avatar means askForSave sees no avatar change until
                    // the user picks or removes one.
                    currentAvatarInfo = currentEditItem!!.avatarInfo
                    currentEditItem!!.avatarInfo?.let { avatarInfo ->
                        v.findViewById<AppCompatImageView>(R.id.forumItemAvatarIV).bindAvatar(
                            avatarInfo.avatar_id,
                            avatarInfo.avatar_hash,
                            avatarInfo.avatar_name,
                            avatarInfo.avatar_size,
                            false
                        )
                    }
                    v.findViewById<TextInputEditText>(R.id.forumItemTitleET).setText(currentEditItem!!.title)
                    v.findViewById<TextInputEditText>(R.id.forumItemDescET).setText(currentEditItem!!.description)
                    setTitle(LayoutUtil.addLangMarker(
                        getString(R.string.forum_edit, currentEditItem!!.title)
                    ))
                    // The spinner index is the section's list index plus one for the
                    // without-section entry; a section id missing from the list falls back to 0.
                    if (currentEditItem!!.sectionId != null) {
                        val index = sections.indexOfFirst { it.randomId == currentEditItem!!.sectionId }
                        if (index != -1) {
                            v.findViewById<AppCompatSpinner>(R.id.forumItemSectionSP).setSelection(index + 1)
                        } else {
                            v.findViewById<AppCompatSpinner>(R.id.forumItemSectionSP).setSelection(0)
                        }
                    } else {
                        v.findViewById<AppCompatSpinner>(R.id.forumItemSectionSP).setSelection(0)
                    }
                }
            }
        }
        return v
    }

    /**
     * Handles the disclosure screen's answer for the camera: only an OK result whose granted list
     * contains the camera permission opens the picker, and any other result does nothing.
     */
    private val requestCameraStoragePermission = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val ok = result.resultCode == Activity.RESULT_OK
        val grantedPermissions = if (ok) {
            result.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else {
            null
        }
        // The capture is written to the app's own folder, so the camera is used once it is in the
        // granted list.
        if (grantedPermissions != null && grantedPermissions.contains(Manifest.permission.CAMERA)) {
            findPicker()?.requestPhoto(true)
        }
    }

    /**
     * Same handling for the gallery: the picker opens only when an OK result lists the storage
     * permission as granted.
     */
    private val requestStoragePermission = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val ok = result.resultCode == Activity.RESULT_OK
        val grantedPermissions = if (ok) {
            result.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else {
            null
        }
        if (grantedPermissions != null &&
            grantedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            findPicker()?.requestGalleryImageOnly(true)
        }
    }

    private fun findPicker(): MediaPickerFragment? {
        return childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?
    }

    /**
     * Cropped images always take the default jpg path of uploadPic, so they are decoded and saved
     * again before upload.
     */
    override fun onPhotoCropped(path: String?) {
        uploadPic(path)
    }

    /**
     * A fresh random id ties the upload call to the callback bound for it. Non-gif images are
     * decoded, written to a new temp file with the given extension and uploaded, while a gif path
     * is uploaded as it is. A blank path shows an error toast, but a failed decode or a missing
     * temp file returns without any message.
     */
    private fun uploadPic(avatarPath: String?, strExtension: String = "jpg") {
        val rnd = RandomUtils.nextRid()
        if (avatarPath.isNullOrBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }
        val uploadAvatarTmpFile: File = if (strExtension == "gif") {
            File(avatarPath)
        } else {
            val loadOptimizedHQ = ImageHelper.loadOptimizedHQ(avatarPath) ?: return
            val ext = Files.getExternalTempFile("image", strExtension)
            if (ext == null) return
            ImageHelper.save(loadOptimizedHQ, ext, strExtension)
            File(ext)
        }
        // The promise resolves only from onUploaded with file id and access hash; if the temp file
        // is missing it is never resolved, so the avatar stays unchanged.
        execute(Promise<Pair<Long, Long>> { resolver ->
            if (!uploadAvatarTmpFile.exists()) return@Promise
            // Binding before uploadFile starts lets this callback receive the completion of the
            // upload for rnd.
            ActorSDKMessenger.messenger().bindRawUploadFile(rnd, object : UploadFileCallback {
                override fun onUploading(progress: Float) {}
                override fun onUploaded() {}
                override fun onUploaded(fileId: Long, accessHash: Long) {
                    resolver.result(Pair(fileId, accessHash))
                }
                override fun onNotUploading() {}
            })
            ActorSDKMessenger.messenger().uploadFile(
                rnd,
                uploadAvatarTmpFile.path,
                uploadAvatarTmpFile.name
            )
        }).then { fileLocation: Pair<Long, Long> ->
            currentAvatarInfo = AvatarInfo(
                fileLocation.first,
                fileLocation.second,
                uploadAvatarTmpFile.length().toInt(),
                uploadAvatarTmpFile.name
            )
            requireView().findViewById<AppCompatImageView>(R.id.forumItemAvatarIV).bindAvatar(
                currentAvatarInfo!!.avatar_id,
                currentAvatarInfo!!.avatar_hash,
                currentAvatarInfo!!.avatar_name,
                currentAvatarInfo!!.avatar_size,
                false
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Delete is offered only when an existing item is being edited.
        menu.findItem(R.id.delete).isVisible = isEditMode
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returns null for empty or blank text, so a cleared description is stored as null rather than
     * as an empty string.
     */
    private fun getEduItemDec(): String? =
        requireView()
            .findViewById<TextInputEditText>(R.id.forumItemDescET)
            .text.takeIf { !it.isNullOrBlank() }
            ?.toString()

    private fun getEduItemTitle(): String? =
        requireView()
            .findViewById<TextInputEditText>(R.id.forumItemTitleET)
            .text.takeIf { !it.isNullOrBlank() }
            ?.toString()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            val title = getEduItemTitle()
            // getEduItemTitle already maps blank text to null, so this check catches both cases.
            if (title.isNullOrBlank()) {
                toast(R.string.toast_empty_name)
            } else {
                // Edit mode goes through save, which also checks the connection and closes the
                // screen itself; create mode adds the item and closes right away.
                if (isEditMode) {
                    save()
                } else {
                    when (itemType) {
                        ForumConstants.ForumItemType.SECTION -> {
                            module.addSection(peer, Section(title, getEduItemDec(), currentAvatarInfo))
                        }
                        ForumConstants.ForumItemType.SUBJECT -> {
                            module.addSubject(peer, Subject(title, getEduItemDec(), currentAvatarInfo, selectedSectionId))
                        }
                    }
                    finishActivity()
                }
            }
            return true
        } else if (item.itemId == R.id.delete) {
            // The dialog names the kind and current title; confirming opens the forum root first
            // and then asks the module to delete the item by editRandomId.
            AlertDialog.Builder(requireActivity())
                .setMessage(
                    getString(
                        R.string.alert_delete_group_title,
                        typeTitle,
                        currentEditItem?.title
                    )
                )
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { d: DialogInterface?, w: Int ->
                    startActivity(ForumIntents.openRoot(requireActivity()))
                    module.deleteItem(peer, editRandomId)
                }
                .show()
        }
        // Delete falls through to the superclass after showing its dialog, while next returns true
        // as handled.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Refuses while connecting and leaves the screen open. Otherwise writes the form back into the
     * loaded item in place before passing it to updateItem.
     */
    private fun save() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val title = getEduItemTitle()
        if (title.isNullOrBlank()) {
            toast(R.string.toast_empty_name)
        } else {
            currentEditItem!!.title = title
            currentEditItem!!.description = getEduItemDec()
            // Moving to another section gives the item a new sort key from JavaUtil.getSortKey(0);
            // keeping the section leaves its sort key untouched.
            if (currentEditItem!!.sectionId != selectedSectionId) {
                currentEditItem!!.sectionId = selectedSectionId
                currentEditItem!!.sort_key = JavaUtil.getSortKey(0)
            }
            currentEditItem!!.avatarInfo = currentAvatarInfo
            module.updateItem(peer, currentEditItem!!)
            finishActivity()
        }
    }

    /**
     * Closes without asking when title, description, section and avatar id and hash all equal the
     * stored item's; a cleared title field reads as null and so always differs from a stored
     * title.
     */
    private fun askForSave() {
        val description = getEduItemDec()
        val editedTitle = getEduItemTitle()

        // No loaded item, as when back is pressed before the edit-mode load finished, shows an
        // error and closes.
        if (currentEditItem != null) {
            if (currentEditItem!!.title == editedTitle &&
                currentEditItem!!.description == description &&
                currentEditItem!!.sectionId == selectedSectionId &&
                currentEditItem!!.avatarInfo?.avatar_id == currentAvatarInfo?.avatar_id &&
                currentEditItem!!.avatarInfo?.avatar_hash == currentAvatarInfo?.avatar_hash
            ) {
                finishActivity()
                return
            }
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { dialog: DialogInterface?, which: Int ->
                    finishActivity()
                }
                .setPositiveButton(R.string.dialog_yes) { dialog: DialogInterface?, which: Int ->
                    save()
                }
                .showSafe()
        } else {
            toast(R.string.error)
            finishActivity()
        }
    }

    /**
     * Returning false keeps the screen so askForSave decides how to leave; create mode leaves at
     * once and drops any input.
     */
    override fun canGoBack(): Boolean {
        if (isEditMode) {
            askForSave()
            return false
        }
        return true
    }
}
