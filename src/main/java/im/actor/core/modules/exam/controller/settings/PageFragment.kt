/*
 * Edits the start or finish page of an exam's schema, which is a description plus an optional
 * image file. When the view is created, a flag in the launching intent picks which page to edit,
 * and the form is filled from the stored page. The user can pick, change or delete an image
 * through a picker that first asks for storage permission. The Next menu item uploads a newly
 * picked file before writing the page through the module and closing the activity. Together,
 * fileAddress, hasFile and page decide which file id gets saved.
 */
package im.actor.core.modules.exam.controller.settings

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity.RESULT_OK
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Page
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ExamSettingPageFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import java.io.File

class PageFragment : EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, true) {

    init {
        // This default title is replaced in init() once the page mode is known.
        setTitle(R.string.app_name)
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so the binding getter throws if used
     * outside that span.
     */
    private var _binding: ExamSettingPageFragmentBinding? = null
    private val binding: ExamSettingPageFragmentBinding get() = _binding!!

    /**
     * The page loaded from the schema. Its desc and f_id are compared on save, and its f_id is
     * reused when the stored file is kept.
     */
    private var page: Page? = null
    /**
     * Local path of a newly picked image. When it is non-null, next() uploads the file before
     * saving.
     */
    private var fileAddress: String? = null
    /**
     * True while the page has a file, whether it was stored or newly picked. The delete menu item
     * clears it.
     */
    private var hasFile: Boolean = false
    /**
     * True edits the finish page and false edits the start page.
     */
    private var isFinish: Boolean = false

    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val check = if (result.resultCode == RESULT_OK) {
                result.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
            } else null
            if (!check.isNullOrEmpty()) {
                startImagePicker()
            }
        }

    private val requestImagePicker =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) {
                hasFile = true
                // The real path is kept for the upload, and the button shows only the file name.
                fileAddress = FilePath.getRealPath(requireContext(), uri)
                binding.examPageFileB.text = FilePath.getRealFileName(requireContext(), uri)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ExamSettingPageFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init(){
        // A missing extra defaults to false, which means the start page is edited.
        isFinish = requireActivity().intent.getBooleanExtra("PARAM_1", false)
        if (isFinish){
            setTitle(R.string.exam_settings_finish_page)
            module.getSchema(peer).finish_page?.let {
                setPageDetail(it)
            }

        }else {
            setTitle(R.string.exam_settings_start_page)
            module.getSchema(peer).start_page?.let {
                setPageDetail(it)
            }
        }

        binding.examPageFileB.setOnClickListener {
            if (!hasFile){
                startImagePicker()
            }else{
                // Menu ids follow the order the items are added, so 0 deletes the file and 1
                // replaces it.
                val contextMenu = ContextMenu(context)
                contextMenu.addItem(R.string.exam_delete_file, R.drawable.ic_delete)
                contextMenu.addItem(R.string.exam_change_file, R.drawable.ic_file)

                contextMenu.showBottomSheet { _, _, _, id ->
                    contextMenu.btmSheetDlg.dismiss()
                    when (id.toInt()) {
                        0 -> {
                            // With the path and the flag both cleared, next() saves a null file
                            // id.
                            hasFile = false
                            fileAddress = null
                            binding.examPageFileB.text = getString(R.string.exam_pick_photo)
                        }
                        1 -> {
                            startImagePicker()
                        }
                    }
                }
            }
        }
    }

    private fun setPageDetail(it: Page) {
        page = it
        // A stored file has no local path, so only its numeric id is shown. fileAddress stays
        // null, so the existing id is kept on save.
        it.f_id?.let { id ->
            hasFile = true
            binding.examPageFileB.text = id.toString()
        }

        binding.examPageDescB.setText(it.desc)
    }

    private fun startImagePicker(){
        // Without storage permission, the flow goes through the disclosure activity, and the
        // picker is reopened from that result callback.
        if (ContextCompat.checkSelfPermission(requireContext(), WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            val permissions = arrayOf(WRITE_EXTERNAL_STORAGE)
            requestStoragePermission.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(), permissions, permissions, permissions
                )
            )
            return
        }
        requestImagePicker.launch("image/*")
    }

    private fun upload(fileAddress: String): Promise<Long> {
        // Resolves with the random id once the upload callback reports completion, and that id
        // becomes the page's file id. A missing file rejects with NoSuchFileException.
        return execute(Promise { resolver ->
            val file = File(fileAddress)
            if (file.exists()) {
                val rid = RandomUtils.nextRid()
                ActorSDKMessenger.messenger().bindRawUploadFile(
                    rid,
                    object : UploadFileCallback {
                        override fun onUploading(progress: Float) {}

                        override fun onUploaded() {
                            resolver.tryResult(rid)
                        }

                        override fun onNotUploading() {}
                    }
                )
                val ext = ArrayList<ApiMapValueItem>()
                // Tags the sent document with attachment set to file in its extension map.
                ext.add(ApiMapValueItem("attachment", ApiStringValue("file")))
                ActorSDKMessenger.messenger().sendDocument(
                    peer,
                    fileAddress,
                    rid,
                    null,
                    ApiMapValue(ext),
                    true,
                    null
                )
            } else {
                resolver.tryError(NoSuchFileException(file))
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next(){
        // Saving stops with a connection toast while the client is still connecting.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // For example, a freshly picked image is uploaded and its rid saved, a stored image keeps
        // page.f_id, and after a delete null is saved.
        fileAddress?.let { path ->
            upload(path).then {
                update(it)
            }
        } ?: run {
            if (hasFile){
                update(page?.f_id)
            }else{
                update(null)
            }
        }

    }

    private fun update(fId: Long?) {
        val desc = binding.examPageDescB.text.toString()
        if (desc == page?.desc && fId == page?.f_id)
            finishActivity()
        // A blank description without a file clears the page
        val newPage = if (desc.isBlank() && fId == null) null else Page(desc, fId)
        // isFinish chooses which schema page is written, and the activity closes only after the
        // module's promise succeeds.
        execute(
            if (isFinish) module.updateFinishPage(peer, newPage)
            else module.updateStartPage(peer, newPage)
        ).then {
            finishActivity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }
}
