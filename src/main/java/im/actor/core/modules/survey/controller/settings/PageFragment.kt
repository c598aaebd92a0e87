/*
 * Edits a survey's start or finish page, which holds a description and an optional file. The
 * PARAM_1 intent extra picks which page, and the module's schema fills the form. The file button
 * opens the image picker, asking for storage permission first, or, once a file is set, offers
 * delete or change. On next, a newly picked file is uploaded first and its random id becomes the
 * page's file id. Otherwise the stored id or null is kept, and update writes the page only when
 * something changed.
 */
package im.actor.core.modules.survey.controller.settings

import android.Manifest
import android.app.Activity.RESULT_OK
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

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Page
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.GlobalUtils

import java.io.File

import kotlin.io.NoSuchFileException

class PageFragment : EntityFragment<SurveyModule>(
    messenger().getSurveyModule(), true
) {

    /**
     * Set in onCreateView and read by onViewCreated and update; true selects the finish page,
     * false the start page.
     */
    private var isFinish = false
    /**
     * True while the page has a file, either already stored in f_id or newly picked; delete resets
     * it.
     */
    private var hasFile = false
    /**
     * Non-null only for a newly picked local file that still has to be uploaded in next().
     */
    private var fileAddress: String? = null
    private var page: Page? = null

    init {
        setTitle(R.string.app_name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.survey_setting_page_fragment, container, false)
        // Read here because onViewCreated runs afterwards and depends on it; a missing extra means
        // the start page.
        isFinish = requireActivity().intent.getBooleanExtra("PARAM_1", false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFinish) {
            setTitle(R.string.survey_settings_finish_page)
            module.getSchema(peer).finish_page?.let { setPageDetail(it) }
        } else {
            setTitle(R.string.survey_settings_start_page)
            module.getSchema(peer).start_page?.let { setPageDetail(it) }
        }
        requireView().findViewById<Button>(R.id.surveyPageFileB).setOnClickListener {
            if (!hasFile) startImagePicker()
            else {
                val menu = ContextMenu(context)
                menu.addItem(R.string.survey_delete_file, R.drawable.ic_delete)
                menu.addItem(R.string.survey_change_file, R.drawable.ic_file)
                menu.showBottomSheet() { _, _, _, id ->
                    menu.btmSheetDlg.dismiss()
                    // Ids follow the order the items were added, so 0 is delete and 1 is change.
                    when (id.toInt()) {
                        0 -> {
                            // Clearing both fields makes next() send null, which drops the file
                            // from the page.
                            fileAddress = null
                            hasFile = false
                            requireView().findViewById<Button>(R.id.surveyPageFileB).text =
                                getString(R.string.survey_pick_photo)
                        }

                        1 -> startImagePicker()
                    }
                }
            }
        }
    }

    private fun setPageDetail(page: Page) {
        this.page = page
        page.f_id?.let {
            hasFile = true
            // The button shows the stored numeric id, as no file name is known for it.
            requireView().findViewById<Button>(R.id.surveyPageFileB).text = it.toString()
        }
        requireView().findViewById<TextInputEditText>(R.id.surveyPageDescB).setText(page.desc)
    }

    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            val grantedPermissions: Array<out String>? = if (activityResult.resultCode == RESULT_OK) {
                activityResult.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
            } else {
                null
            }
            if (grantedPermissions != null && grantedPermissions.isNotEmpty()) {
                startImagePicker()
            }
        }

    private val requestImagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            hasFile = true
            fileAddress = FilePath.getRealPath(requireContext(), uri)
            requireView().findViewById<Button>(R.id.surveyPageFileB).text =
                FilePath.getRealFileName(requireContext(), uri)
        }
    }

    private fun startImagePicker() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestStoragePermission.launch(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions))
        } else {
            requestImagePicker.launch("image/*")
        }
    }

    // Sends the file as a raw document and resolves with its random id once the upload finishes.
    private fun upload(path: String): Promise<Long> {
        return execute(Promise<Long> { resolver ->
            val file = File(path)
            // A missing path rejects with NoSuchFileException, so the then in next() never reaches
            // update.
            if (file.exists()) {
                // The callback is bound to this rid before sending, so the promise resolves with
                // the same id the document goes out with.
                val rid = RandomUtils.nextRid()
                messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    override fun onNotUploading() {
                    }

                    override fun onUploading(progress: Float) {
                    }

                    override fun onUploaded() {
                        resolver.tryResult(rid)
                    }
                })
                val extValues = ArrayList<ApiMapValueItem>()
                // Marks the sent document as a file attachment through its extension map.
                extValues.add(ApiMapValueItem("attachment", ApiStringValue("file")))
                messenger().sendDocument(peer, path, rid, null, ApiMapValue(extValues), true, null)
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

    private fun next() {
        // Stops before uploading or saving while the connection is still being set up.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        (fileAddress?.let { upload(it).then { result -> update(result) } } ?: let {
            if (hasFile) update(page?.f_id)
            else update(null)
        })
    }

    private fun update(fileId: Long?) {
        val desc = requireView().findViewById<TextInputEditText>(R.id.surveyPageDescB).text.toString()
        // Nothing changed, so the page is not rewritten. With no existing page, page?.desc is null
        // and never equals the text, so the module is still called.
        if (desc == page?.desc && fileId == page?.f_id) {
            finishActivity()
            return
        }
        // A blank description with no file clears the page by sending null instead of an empty
        // Page.
        val pg: Page? = if (desc.isBlank() && fileId == null) null
        else Page(desc, fileId)
        // The activity closes only once the module call succeeds.
        execute(if (isFinish) module.updateFinishPage(peer, pg)
        else module.updateStartPage(peer, pg)).then {
            finishActivity()
        }
    }
}
