/*
 * Edits either the start page or the finish page of an exam, chosen by an intent flag. A page
 * holds a description and an optional attached file id. The exam item is observed live through the
 * view model, and each emission re-parses its JSON ext and fills the form from the stored page.
 * The file button either picks an image, going through a storage-permission disclosure activity
 * first if needed, or offers to delete or change the file. The next menu action uploads any newly
 * picked file, then writes the page back into the ext and saves it through the module.
 */
package im.actor.core.modules.education.controller.exam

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
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils
import java.io.File
import kotlin.io.NoSuchFileException

class ExamPageFragment : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, true) {

    /**
     * Zero means no exam id was passed, and onViewCreated then closes the activity.
     */
    private var examId: Long = 0
    /**
     * Local path of a newly picked file that is not yet uploaded; null when nothing new was picked
     * or the file was removed.
     */
    private var fileAddress: String? = null
    /**
     * True while the form shows a file, either the stored one from the page or a newly picked one.
     */
    private var hasFile = false
    /**
     * True means the finish page is edited, false means the start page is edited.
     */
    private var isFinish = false

    /**
     * Page as parsed from the ext. It stays null until loaded, or when the ext holds no page for
     * this mode, and update compares against it.
     */
    private var page: Exam.ExamPage? = null

    /**
     * Both are assigned in the observer on each emission, and update reads both when saving.
     */
    private lateinit var examModel: ItemModel
    private lateinit var examExtModel: Exam.Ext


    init {
        setTitle(R.string.app_name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.education_exam_setting_page_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isFinish = requireActivity().intent.getBooleanExtra("PARAM_1", false)
        examId = requireActivity().intent.getLongExtra("PARAM_2", 0)

        if (examId == 0L) {
            finishActivity()
            return
        }

        ViewModelProvider(this).get(EducationViewModel::class.java)
                .getItemLive(peer, examId)
                .observe(viewLifecycleOwner, Observer { itemModel ->
                    if (itemModel == null) {
                        finishActivity()
                    } else {
                        this.examModel = itemModel
                        // The ext is a JSON string, and its start_page and finish_page fields are
                        // JSON strings in their own right, hence the second parse below.
                        this.examExtModel = Gson().fromJson(itemModel.ext, Exam.Ext::class.java)

                        if (isFinish) {
                            setTitle(R.string.exam_settings_finish_page)
                            examExtModel.finish_page?.let { finishPage ->
                                this.setPageDetail(Gson().fromJson(finishPage, Exam.ExamPage::class.java))
                            }
                        } else {
                            setTitle(R.string.exam_settings_start_page)
                            examExtModel.start_page?.let { startPage ->
                                this.setPageDetail(Gson().fromJson(startPage, Exam.ExamPage::class.java))
                            }
                        }
                    }
                })

        // With no file shown, the button opens the picker; otherwise a bottom sheet offers delete
        // or change.
        view!!.findViewById<Button>(R.id.eduExamPageFileB).setOnClickListener {
            if (hasFile.not()) {
                startImagePicker()
            } else {
                ContextMenu(context).apply {
                    addItem(R.string.exam_delete_file, R.drawable.ic_delete)
                    addItem(R.string.exam_change_file, R.drawable.ic_file)
                    showBottomSheet { _, _, i, l ->
                        this.btmSheetDlg.dismiss()
                        // l is the chosen sheet item, in the order the items were added: 0 is
                        // delete and 1 is change.
                        when (l.toInt()) {
                            0 -> {
                                // Clearing both the flag and the pending path makes next save the
                                // page with a null file id.
                                hasFile = false
                                this@ExamPageFragment.fileAddress = null
                                this@ExamPageFragment.view!!.findViewById<Button>(R.id.eduExamPageFileB).text = getString(R.string.exam_pick_photo)
                            }

                            1 -> startImagePicker()
                        }
                    }
                }
            }
        }
    }

    private fun setPageDetail(examPage: Exam.ExamPage) {
        this.page = examPage

        // The stored page keeps no file name, so the button shows the numeric file id instead.
        examPage.f_id?.let { fId ->
            this.hasFile = true
            view!!.findViewById<Button>(R.id.eduExamPageFileB).text = fId.toString()
        }

        view!!.findViewById<TextInputEditText>(R.id.eduExamPageDescB).setText(examPage.desc)
    }

    private fun startImagePicker() {
        // Without the permission, the disclosure activity runs, and its result callback calls this
        // method again to reach the picker.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestStoragePermission.launch(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions))
        } else {
            requestImagePicker.launch("image/*")
        }
    }

    private val requestStoragePermission = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val permissions = if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else null

        if (permissions != null && permissions.isNotEmpty()) {
            startImagePicker()
        }
    }

    private val requestImagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            hasFile = true
            // The path is only stored here, and the upload waits until next.
            fileAddress = FilePath.getRealPath(requireContext(), uri)

            val exeFileType = view!!.findViewById<Button>(R.id.eduExamPageFileB)
            exeFileType.text = FilePath.getRealFileName(requireContext(), uri)
        }
    }

    /**
     * The file is sent to the peer as a document tagged attachment=file, and the promise resolves
     * with its random id once onUploaded fires, so that id becomes the page's f_id. If the path
     * does not exist, the promise fails with NoSuchFileException.
     */
    private fun upload(fileAddress: String): Promise<Long> {
        return execute(Promise<Long> { resolver ->
            val resultFile = File(fileAddress)

            if (resultFile.exists()) {
                val rid = RandomUtils.nextRid()
                // The callback is bound to rid before sendDocument starts the upload.
                ActorSDKMessenger.messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    override fun onNotUploading() {}
                    override fun onUploading(progress: Float) {}
                    override fun onUploaded() {
                        resolver.tryResult(rid)
                    }
                })

                val map = ArrayList<ApiMapValueItem>().apply {
                    add(ApiMapValueItem("attachment", ApiStringValue("file")))
                }

                ActorSDKMessenger.messenger().sendDocument(peer, fileAddress, rid, null, ApiMapValue(map), true, null)
            } else {
                resolver.tryError(NoSuchFileException(resultFile))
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

    /**
     * There are three cases. A pending pick is uploaded and its new id saved, an existing stored
     * file keeps page.f_id, and otherwise the file id is null.
     */
    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        (if (fileAddress == null) null else {
            upload(fileAddress!!).then {
                update(it)
            }
        }) ?: if (hasFile) {
            update(page?.f_id)
        } else update(null)
    }

    private fun update(fId: Long?) {
        val desc = view!!.findViewById<TextInputEditText>(R.id.eduExamPageDescB).text.toString()

        // The activity is finished when both the description and the file id equal the loaded
        // page.
        if (desc == page?.desc) {
            if (fId == page?.f_id) {
                finishActivity()
            }
        }

        // Example: a description of "  " with no file gives null, which removes this page from the
        // ext instead of storing an empty page.
        val pageString = if (desc.isBlank() && fId == null) null else {
            Gson().toJson(Exam.ExamPage(desc, fId))
        }

        if (isFinish) {
            examExtModel.finish_page = pageString
        } else {
            examExtModel.start_page = pageString
        }

        // The activity closes only after the module resolves the ext update.
        execute(module.updateExamExt(peer, examModel, examExtModel)).then {
            finishActivity()
        }
    }
}
