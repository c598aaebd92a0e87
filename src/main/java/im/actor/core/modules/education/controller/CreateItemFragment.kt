/*
 * Builds a screen that creates or edits one education item (lesson, exam, form, survey or section)
 * for the current peer. The item type comes from an int intent extra matched against enum
 * ordinals, and a nonzero long extra turns on edit mode, where the stored item is loaded and
 * prefills the form. Section choices load in the background and feed a spinner whose pick is kept
 * in selectedSectionId, while a picked avatar is uploaded and kept in currentAvatarInfo. The next
 * menu action either builds a new entity for the module or, in edit mode, changes the loaded item
 * and updates it; back navigation in edit mode asks before discarding changes.
 */
package im.actor.core.modules.education.controller

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.util.EducationConstants
import im.actor.core.modules.education.util.bindAvatar
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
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
 * Gets the messenger's education module through EntityFragment and acts as the
 * MediaPickerCallback, so the child picker hands cropped photo paths back to onPhotoCropped.
 */
class CreateItemFragment :
    EntityFragment<EducationModule>(
        ActorSDKMessenger.messenger().educationModule,
        true
    ), MediaPickerCallback {
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created. The disclosure screen returns granted permissions as a
     * string array extra, and any result other than RESULT_OK is treated as nothing granted.
     */
    private val requestCameraStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val result = if (it.resultCode == Activity.RESULT_OK) it.data?.getStringArrayExtra(
                "GRANTED_PERMISSIONS"
            ) else null
            // The capture is written to the app's own folder, so the photo request is retried once
            // the camera is in the returned list.
            if (result?.contains(Manifest.permission.CAMERA) == true) {
                findPicker()?.requestPhoto(true)
            }
        }

    /**
     * Storage counterpart of the camera launcher: the gallery picker is reopened only when
     * WRITE_EXTERNAL_STORAGE is in the returned list, so a denial ends the flow silently.
     */
    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val result = if (it.resultCode == Activity.RESULT_OK) it.data?.getStringArrayExtra(
                "GRANTED_PERMISSIONS"
            ) else null
            if (result?.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {
                findPicker()?.requestGalleryImageOnly(true)
            }
        }

    /**
     * Derived in onCreateView from editRandomId, where zero means create mode. It also controls
     * the delete menu item and the back-navigation prompt.
     */
    var isEditMode = false
    var editRandomId : Long = 0
    /**
     * Null means "without section", which matches spinner position 0. A new section entity never
     * reads it.
     */
    var selectedSectionId : Long? = null
    /**
     * Cleared for sections and unrecognized types, which hides the spinner and its label once
     * sections have loaded.
     */
    var hasSectionSelection = true
    /**
     * Null hides the remove option in the avatar dialog, and saving then writes a null avatar to
     * the item.
     */
    var currentAvatarInfo : AvatarInfo? = null
    /**
     * Filled asynchronously in edit mode. save dereferences it with !!, and askForSave treats null
     * as an error and closes the screen.
     */
    var currentEditItem : ItemModel? = null

    /**
     * Assigned only in the branches for known types and read when the next action builds a new
     * entity.
     */
    private lateinit var itemType : EducationConstants.EducationItemType
    private var typeTitle = ""

    /**
     * Placeholder title until onCreateView knows the type and replaces it with a formatted one.
     */
    init {
        setTitle(R.string.create_group_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(
            R.layout.education_create_item, container, false
        )
        // Looking the picker up by tag first prevents a second picker on view recreation, and
        // commitNow makes it findable at once by findPicker.
        if (findPicker() == null) {
            childFragmentManager.beginTransaction().add(MediaPickerFragment(), "picker").commitNow()
        }

        // For example, an extra equal to EXAM.ordinal sets the exam title and type. A missing
        // extra defaults to 0, which selects whichever type has ordinal 0.
        when(requireActivity().intent.getIntExtra("PARAM_1",0)){
            EducationConstants.EducationItemType.LESSON.ordinal->{
                typeTitle = getString(R.string.education_lesson)
                itemType = EducationConstants.EducationItemType.LESSON
            }
            EducationConstants.EducationItemType.EXAM.ordinal->{
                typeTitle = getString(R.string.education_exam)
                itemType = EducationConstants.EducationItemType.EXAM
            }
            EducationConstants.EducationItemType.FORM.ordinal->{
                typeTitle = getString(R.string.form)
                itemType = EducationConstants.EducationItemType.FORM
            }
            EducationConstants.EducationItemType.SURVEY.ordinal->{
                typeTitle = getString(R.string.education_survey)
                itemType = EducationConstants.EducationItemType.SURVEY
            }
            // A section gets no section spinner, so new sections are never placed inside another
            // section.
            EducationConstants.EducationItemType.SECTION.ordinal->{
                typeTitle = getString(R.string.education_section)
                itemType = EducationConstants.EducationItemType.SECTION
                hasSectionSelection = false
            }
            else->{
                hasSectionSelection = false
                typeTitle = ""
            }
        }

        setTitle(getString(R.string.create_group_title, typeTitle))
        // Zero is the default when the extra is absent, which keeps the screen in create mode.
        editRandomId = requireActivity().intent.getLongExtra("PARAM_2",0)
        isEditMode = editRandomId != 0L

        // All three labels are formatted with the type title, so an unrecognized type shows them
        // with an empty type name.
        root.findViewById<TextInputLayout>(R.id.educationItemTitleLayout).hint = getString(R.string.education_create_hint,
            typeTitle)
        root.findViewById<TextInputLayout>(R.id.educationItemDescLayout).hint = getString(R.string.education_create_desc_hint,
            typeTitle)
        root.findViewById<TextView>(R.id.educationItemSectionTV).text = getString(R.string.education_create_section_hint,
            typeTitle)

        // Dialog option indexes are fixed: 0 camera, 1 gallery, and 2 remove, which exists only
        // while an avatar is set.
        root.findViewById<AppCompatImageView>(R.id.educationItemAvatarIV).setOnClickListener {
            val avatarItems = if (null != currentAvatarInfo) {
                arrayOf<CharSequence>(
                    getString(R.string.pick_photo_camera),
                    getString(R.string.pick_photo_gallery),
                    getString(R.string.pick_photo_remove)
                )
            } else {
                arrayOf<CharSequence>(
                    getString(R.string.pick_photo_camera),
                    getString(R.string.pick_photo_gallery)
                )
            }
            val avatarDialog = AlertDialog.Builder(requireActivity())
                .setItems(avatarItems) { _, dialogOption ->
                    when (dialogOption) {
                        0 -> {
                            // Both permissions are passed to the disclosure screen, although only
                            // the camera one decides whether it is shown.
                            val permissions = arrayOf(
                                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            // The disclosure screen is shown while the camera permission is
                            // missing; the picker is called directly once it is granted.
                            if (ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.CAMERA
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                val callingIntent =
                                    PermissionDisclosureActivity.launch(
                                        requireContext(),
                                        permissions,
                                        permissions,
                                        null
                                    )
                                requestCameraStoragePermission.launch(callingIntent)
                            } else {
                                findPicker()?.requestPhoto(true)
                            }
                        }

                        1 -> {
                            // The gallery path checks and requests only the storage permission.
                            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            if (ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                val callingIntent =
                                    PermissionDisclosureActivity.launch(
                                        requireContext(), permissions, permissions, permissions
                                    )
                                requestStoragePermission.launch(callingIntent)
                            } else {
                                findPicker()?.requestGalleryImageOnly(true)
                            }
                        }

                        // Removing clears only the local state and the image, and the next save
                        // writes a null avatar.
                        2 -> {
                            currentAvatarInfo = null
                            val imageView =
                                requireView().findViewById<AppCompatImageView>(R.id.educationItemAvatarIV)
                            imageView.removeImage()
                        }
                    }
                }
            avatarDialog.showSafe()
        }


        // The ViewModel is scoped to this fragment, so both coroutines below share the same
        // instance.
        val model : EducationViewModel = ViewModelProvider(this)[EducationViewModel::class.java]
        // Sections are fetched off the main thread, and each UI step is then posted to the Main
        // dispatcher.
        GlobalScope.launch {
            val items =  model.getSections(peer)
            GlobalScope.launch (Dispatchers.Main){
                // The fragment may have been detached while loading, and then requireContext and
                // getString would throw.
                if (!isAdded) return@launch
                if(hasSectionSelection){
                    val sectionSP = root.findViewById<AppCompatSpinner>(R.id.educationItemSectionSP).apply {
                        this.visible()
                    }
                    root.findViewById<TextView>(R.id.educationItemSectionTV).apply { this.visible() }

                    // Position 0 is the "without section" entry, so spinner position p maps to
                    // items[p - 1]. For example, picking position 2 stores items[1].randomId.
                    val spinnerItems = arrayListOf<String?>(getString(R.string.education_without_section)).apply {
                        this.addAll(items.map { it.title })
                    }
                    sectionSP.adapter = ArrayAdapter(
                        requireContext(), R.layout.support_simple_spinner_dropdown_item,spinnerItems
                    )
                    sectionSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                        override fun onItemSelected(
                            parent: AdapterView<*>?, view: View?, position: Int, id: Long
                        ) {
                            selectedSectionId = if(position == 0){
                                null
                            }else{
                                items[position - 1].randomId
                            }
                        }
                        override fun onNothingSelected(parent: AdapterView<*>?) {}

                    }
                }else{
                    root.findViewById<AppCompatSpinner>(R.id.educationItemSectionSP).apply {
                        this.gone()
                    }
                    root.findViewById<TextView>(R.id.educationItemSectionTV).apply { this.gone() }
                }
            }
            // This starts only after getSections returns, so items is available for the index
            // lookup below.
            if(isEditMode){
                GlobalScope.launch (Dispatchers.Main){
                    // The isAdded check follows the load because the fragment may leave while the
                    // item is fetched.
                    currentEditItem = model.getItem(peer,editRandomId)
                    if (!isAdded) return@launch
                    // A missing stored item ends the screen instead of showing an empty edit form.
                    if (currentEditItem == null) {
                        finishActivity()
                        return@launch
                    }
                    // Starting from the stored avatar makes askForSave see no avatar change until
                    // the user picks or removes one.
                    currentAvatarInfo = currentEditItem!!.avatarInfo
                    currentEditItem!!.avatarInfo?.let {
                        root.findViewById<AppCompatImageView>(R.id.educationItemAvatarIV).bindAvatar(
                            it.avatar_id,it.avatar_hash,
                            it.avatar_name,it.avatar_size
                        )
                    }

                    root.findViewById<TextInputEditText>(R.id.educationItemTitleET).setText(currentEditItem!!.title)
                    root.findViewById<TextInputEditText>(R.id.educationItemDescET).setText(currentEditItem!!.description)
                    setTitle(LayoutUtil.addLangMarker(getString(R.string.education_edit,currentEditItem!!.title)))
                    // The index maps back to spinner positions. No section, or a section missing
                    // from the list, selects position 0; a match at i selects i + 1. For example,
                    // a section equal to items[2] selects position 3, and the listener turns that
                    // back into items[2].randomId.
                    val index = if(currentEditItem!!.sectionId == null){
                        -1
                    }else{
                        items.indexOfFirst { it.randomId == currentEditItem!!.sectionId }
                    }
                    root.findViewById<AppCompatSpinner>(R.id.educationItemSectionSP).setSelection(
                       if (index == -1) 0 else index + 1
                    )
                }
            }
        }

        return root
    }

// PHOTO
    override fun onPhotoCropped(path: String?) {
        // Cropped photos use the default postfix, so they are re-encoded as jpg.
        uploadPic(path)
    }

    /**
     * A blank path shows an error toast. A gif is uploaded unchanged, while any other image is
     * decoded with ImageHelper.loadOptimizedHQ and saved again to an external temp file; if either
     * step fails, the method returns without a message. The promise resolves only from
     * onUploaded(fileId, accessHash), so if the file is missing the then block never runs and the
     * avatar stays as it was.
     */
    private fun uploadPic(path: String?, postfix: String? = "jpg") {
        // The same rid binds the callback and starts the upload, which ties the upload's result to
        // this callback.
        val rid = RandomUtils.nextRid()
        if (path == null || path.isBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }
        val file = if (postfix == "gif") {
            File(path)
        } else {
            // A null bitmap ends the method before any upload starts.
            val bitmap = ImageHelper.loadOptimizedHQ(path) ?: return
            val destination = Files.getExternalTempFile("image", postfix!!) ?: return
            ImageHelper.save(bitmap, destination, postfix)
            File(destination)
        }
        execute(
            Promise<Pair<Long, Long>> { resolver ->
                if (file.exists()) {
                    // The callback is bound before uploadFile starts, so the upload's completion
                    // is not missed.
                    ActorSDKMessenger.messenger().bindRawUploadFile(
                        rid,
                        object : UploadFileCallback {
                            override fun onNotUploading() {
                                /*EMPTY*/
                            }

                            override fun onUploading(progress: Float) {
                                /*EMPTY*/
                            }

                            override fun onUploaded() {

                                /*EMPTY*/
                            }

                            // Only this overload carries the file id and access hash, so it is the
                            // only one that resolves the promise.
                            override fun onUploaded(fileId: Long, accessHash: Long) {
                                resolver.result(Pair(fileId, accessHash))
                            }
                        })
                    ActorSDKMessenger.messenger().uploadFile(rid, file.path, file.name)
                }
            }).then { r ->
            this@CreateItemFragment.currentAvatarInfo =
                AvatarInfo(r.first, r.second, file.length().toInt(), file.name)

            // The image view is looked up again because the upload finishes later than the dialog
            // that started it.
            val imageView =
                requireView().findViewById<AppCompatImageView>(R.id.educationItemAvatarIV)
            imageView.bindAvatar(
                currentAvatarInfo!!.avatar_id,
                currentAvatarInfo!!.avatar_hash,
                currentAvatarInfo!!.avatar_name,
                currentAvatarInfo!!.avatar_size
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Delete makes sense only for an item that already exists.
        menu.findItem(R.id.delete).isVisible = isEditMode
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun findPicker(): MediaPickerFragment? {
        // The tag matches the one used when the picker is added in onCreateView.
        return childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?
    }
    /**
     * A blank description is returned as null, so empty descriptions are stored as null and
     * askForSave compares against null.
     */
    private fun getEduItemDec() : String? {
        return if(requireView().findViewById<TextInputEditText>(R.id.educationItemDescET).text.isNullOrBlank()){
            null
        }else{
            requireView().findViewById<TextInputEditText>(R.id.educationItemDescET).text.toString()
        }
    }

    /**
     * Null signals a missing title and is checked before anything is created or saved.
     */
    private fun getEduItemTitle() : String? {
        return if(requireView().findViewById<TextInputEditText>(R.id.educationItemTitleET).text.isNullOrBlank()){
            null
        }else{
            requireView().findViewById<TextInputEditText>(R.id.educationItemTitleET).text.toString()
        }
    }
    /**
     * Next validates the title first. In edit mode it hands off to save; otherwise it builds the
     * entity for itemType with the current avatar and selected section, gives it to the module,
     * and closes the screen. Returning true consumes the click.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            if (getEduItemTitle().isNullOrBlank()) {
                toast(R.string.toast_empty_name)
            } else {
                if (isEditMode) save() else {
                    if(getEduItemTitle() != null){
                        when (itemType) {
                            // Section entities take no section_id, unlike the other four types.
                            EducationConstants.EducationItemType.SECTION -> {
                                module.addSection(
                                    peer, Section(
                                        getEduItemTitle()!!,getEduItemDec(), currentAvatarInfo
                                    )
                                )
                            }

                            EducationConstants.EducationItemType.EXAM -> {
                                module.addExam(
                                    peer, Exam(
                                        getEduItemTitle()!!,getEduItemDec(), currentAvatarInfo,
                                        section_id = selectedSectionId
                                    )
                                )
                            }

                            EducationConstants.EducationItemType.SURVEY -> {
                                module.addSurvey(
                                    peer, Survey(
                                        getEduItemTitle()!!,getEduItemDec(), currentAvatarInfo,
                                        section_id = selectedSectionId
                                    )
                                )
                            }

                            EducationConstants.EducationItemType.FORM -> {
                                module.addForm(
                                    peer, Form(
                                        getEduItemTitle()!!,getEduItemDec(), currentAvatarInfo,
                                        section_id = selectedSectionId
                                    )
                                )
                            }

                            EducationConstants.EducationItemType.LESSON -> {
                                module.addLesson(
                                    peer, Lesson(
                                        getEduItemTitle()!!,getEduItemDec(), currentAvatarInfo,
                                        section_id = selectedSectionId
                                    )
                                )
                            }

                            else -> {/* EMPTY */}
                        }
                        // The screen closes right after the module call, without waiting for any
                        // result.
                        finishActivity()
                    }
                }
            }
            return true
        }
        // The confirmation names the type and the stored title, and deletion sends a one-element
        // array holding editRandomId. This branch then falls through to super.
        if (item.itemId == R.id.delete) {
            AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.alert_delete_group_title,typeTitle,currentEditItem?.title))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    finishActivity()
                    module.deleteItem(peer,longArrayOf(editRandomId))
                }
                .show()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // While the connection is still being made, the save is refused with a toast and the
        // screen stays open.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (getEduItemTitle().isNullOrBlank().not()) {

            // The loaded item is changed in place and then passed to updateItem.
            currentEditItem!!.apply {
                title = getEduItemTitle()!!
                description = getEduItemDec()
                // The sort key is reset only when the item moves to another section, so the order
                // inside an unchanged section is kept.
                if(sectionId != selectedSectionId){
                    sectionId = selectedSectionId
                    sort_key = JavaUtil.getSortKey(0)
                }
                avatarInfo = currentAvatarInfo
            }

            module.updateItem(peer,currentEditItem!!)
            finishActivity()
        } else {
            toast(R.string.toast_empty_name)
        }
    }

    /**
     * Compares the form with the stored item: title, description, section, and the avatar's id and
     * hash. If none changed, the screen closes; otherwise Yes runs save and No discards the edits.
     * With no loaded item, an error toast is shown and the screen closes.
     */
    private fun askForSave() {
        val dec = getEduItemDec()
        val title = getEduItemTitle()
        val item = currentEditItem
        if(item != null){
            val avatarInfo = item.avatarInfo
            // Avatar name and size are not compared, so only an id or hash change counts as an
            // avatar edit.
            if (item.title == title && item.description == dec && item.sectionId == selectedSectionId && avatarInfo?.avatar_id == currentAvatarInfo?.avatar_id && avatarInfo?.avatar_hash == currentAvatarInfo?.avatar_hash) {
                finishActivity()
                return
            }
            val dismissFragmentFunc = {
                finishActivity()
            }
            val saveCollectionFunc = {
                save()
            }
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { _, _ -> dismissFragmentFunc() }
                .setPositiveButton(R.string.dialog_yes) { _, _ -> saveCollectionFunc() }
                .showSafe()
        }else{
            toast(R.string.error)
            finishActivity()
        }

    }

    /**
     * In edit mode, leaving is handed to askForSave, whose dialog or finishActivity ends the
     * screen. Create mode leaves at once without a prompt.
     */
    override fun canGoBack(): Boolean {
        if (isEditMode) {
            askForSave()
            return false
        }
        return true
    }
}
