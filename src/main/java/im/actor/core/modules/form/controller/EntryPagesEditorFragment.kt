/*
 * Hosts a paged form editor that creates a new entry, edits an existing entry or edits a draft,
 * chosen from two intent extras. On resume it merges the group's current schema with the stored
 * entry or draft data, or with defaults and optional initial values for a new form. It puts the
 * resulting elements into the module's shared tempBaseFormElementList and builds a ViewPager2 over
 * the schema's pages. The Next and Finish buttons run the element checks and an optional
 * validation request before moving on. Submission first uploads local files named by document
 * elements, writes the uploaded ids back into their values, and only then sends or updates the
 * entry.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.JsonParser

import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.adapter.FormPagerAdapter
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementTable
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Runtime
import im.actor.runtime.function.Consumer
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONException
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.tools.JoinLinkUtil
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.entry_pages_editor_fragment.*
import kotlinx.android.synthetic.main.entry_pages_editor_fragment.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * When root is false, a successful new submission also calls FormBridge.registry.notifySubmit; the
 * flag is otherwise passed on to EntityFragment.
 */
class EntryPagesEditorFragment(val root: Boolean = true) :
    EntityFragment<FormModule>(messenger().formModule, root) {

    /**
     * Assigned only in initFormData, so the page callback and the button handlers rely on form
     * data having been initialized before they run.
     */
    private lateinit var pagerAdapter: FormPagerAdapter
    /**
     * Replaced on every initFormData call; the page-change callback reads its size to build the
     * page counter and choose which buttons to show.
     */
    private var pages: ArrayList<Page> = arrayListOf()
    /**
     * Makes the settings-level validation request run at most once per fragment instance, on the
     * first selection of page 0 that has a current form builder.
     */
    private var isInitialValidationExecuted = false
    /**
     * Key and value pairs taken from the formvalues query parameter; null when the parameter is
     * missing, empty or fails to parse, and applied only to brand-new forms.
     */
    private var initialValues: ArrayList<Pair<String, String?>>? = null

    init {
        // Turned off during construction and turned back on in onCreate, so it is true by the time
        // onResume makes its bindings.
        setUnbindOnPause(false)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setUnbindOnPause(true)
        // A missing PARAM_1 gives 0 and a missing PARAM_2 gives -1, so isEdit means a real entry
        // id and isDraft a real draft id; both can be true, and edit then wins everywhere.
        entryId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        initialDraftId = requireActivity().intent.getIntExtra("PARAM_2", -1)
        isDraft = initialDraftId != -1
        isEdit = entryId != 0L

        // When the formvalues key appears more than once, the last value is used; an empty value
        // leaves initialValues null.
        JoinLinkUtil.parseQueryString(activity?.intent?.getStringExtra("extra_params"))
            ?.get("formvalues")
            ?.last()
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                readInitialValues(it)
            }

        // Clears elements left over from a previously opened form; onResume refills the list once
        // the schema is known.
        module.tempBaseFormElementList.removeAll()

        // Precedence is edit, then draft, then new, matching the branch order used in onResume.
        when {
            isEdit -> setTitle(R.string.form_entry_edit)
            isDraft -> setTitle(R.string.form_draft_edit)
            else -> setTitle(R.string.form_new_send)
        }
    }

    /**
     * Expects a JSON object; for example {"city":"Paris","note":null} becomes [("city","Paris"),
     * ("note", null)]. Gson's asString throws for a nested object or array, which sends the whole
     * result to null rather than keeping a partial list.
     */
    private fun readInitialValues(json: String) {
        try {
            val jsonObject = JsonParser.parseString(json).asJsonObject
            initialValues = arrayListOf()
            jsonObject.entrySet().forEach {
                initialValues?.add(Pair(it.key, if (it.value.isJsonNull) null else it.value.asString))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            initialValues = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every ext change but rebuilds only when the schema string differs from the one
        // already loaded, so updates that leave the schema alone keep the user's unsaved edits.
        bind(groupVM.ext) {
            if (currentSchema != null && currentSchema == module.getSchema(peer))
                return@bind
            currentSchema = module.getSchema(peer)
            // The old elements are dropped before rebuilding so pages never mix elements from two
            // schemas.
            module.tempBaseFormElementList.removeAll()
            if (isEdit) {
                // A model cached from an earlier resume is reused; otherwise it is fetched on the
                // main dispatcher and no adapter exists until the fetch finishes.
                model?.let {
                    initFormData(it.data)
                } ?: run {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        model = FormHelper.getEntryModel(entryId)
                        initFormData(model?.data)
                    }
                }
            } else if (isDraft) {
                // Same caching as the edit branch, keyed by the draft id from the intent.
                draftModel?.let {
                    initFormData(it.data)
                } ?: run {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        draftModel = FormHelper.getDraftModel(initialDraftId)
                        initFormData(draftModel?.data)
                    }
                }
            } else {
                // A new form has no stored data; the true flag makes initFormData fill each
                // element from initialValues or its default.
                initFormData(null, true)
            }
        }
        // The empty screen is shown when the group has no schema, or when the form is disabled in
        // settings and the user can neither edit admins nor is working on a draft, so drafts stay
        // editable on disabled forms.
        bind(groupVM.ext, groupVM.isCanEditAdmins) { _, b ->
            if (module.hasSchema(peer)) {
                entryPagesEditorEmptyTextTV.text =
                    getString(R.string.form_is_disabled)
                (!b && module.getSettings(peer).disabled && !isDraft)
                    .let {
                        // isDisabled starts as null, so the first evaluation always applies a
                        // visibility state; later calls with an unchanged result return early.
                        if (isDisabled == it)
                            return@bind
                        isDisabled = it
                        if (it) {
                            entryPagesEditorEmptyScreenLL.visible()
                            entryPagesEditorContentLL.gone()
                        } else {
                            entryPagesEditorEmptyScreenLL.gone()
                            entryPagesEditorContentLL.visible()
                        }
                    }
            } else {
                entryPagesEditorEmptyScreenLL.visible()
                entryPagesEditorContentLL.gone()
            }
        }
    }

    /**
     * Merges the schema with the data through Formatter.mergeJson, loads the elements into the
     * shared list, snapshots the content for edits, and rebuilds the pager. Draft and edit loads
     * keep their stored values; only the new-form path applies initial values.
     */
    fun initFormData(data: String?, isNewFormWithOldSchema: Boolean = false) {
        val mergedJson = Formatter.mergeJson(currentSchema, data)
        FormBuilder.extractElementFromJson(mergedJson).let { elements ->
            if (isNewFormWithOldSchema) {
                // An element with code "city" takes the matching initial value, and a null initial
                // value becomes an empty string; an element with no code, or with a code not found
                // in initialValues, gets its defaultValue.
                elements.forEach { element ->
                    element.value =
                        if (element.code.isNotEmpty()) {
                            initialValues?.find { it.first == element.code }?.let {
                                it.second ?: ""
                            } ?: kotlin.run {
                                element.defaultValue
                            }
                        } else {
                            element.defaultValue
                        }
                }
            }
            // The list is keyed by peer, entry id and draft id; delete and canGoBack later rely on
            // the draft state it keeps.
            module.tempBaseFormElementList.setItems(
                peer,
                entryId,
                initialDraftId,
                elements
            )
            // The snapshot is exported with the same call submit uses, so an unchanged form
            // compares equal and skips uploading and updating.
            if (isEdit)
                oldContentField = FormContent.create(
                    FormBuilder.exportToJson(module.tempBaseFormElementList.getItems(), false)
                ).fields.toString()
        }

        // A schema with no pages gets a single placeholder Page, so the pager always has at least
        // one page and the single-page button layout applies.
        pages = ArrayList(FormBuilder.extractPagesFromJson(module.getPages(peer)))
        if (pages.isEmpty())
            pages.add(Page("", null, null))
        pagerAdapter = FormPagerAdapter(this, pages)
        entryPagesEditorVP.adapter = pagerAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the empty-screen image depends on Brand.isOfficial; the rest of the layout is the
        // same for both brands.
        val view = inflater.inflate(R.layout.entry_pages_editor_fragment, container, false)

        view.entryPagesEditorEmptyImageIV.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (Brand.isOfficial) R.drawable.official_empty_form else R.drawable.ic_logo_form
            )
        )
        // Swiping is disabled so pages change only through Next and Previous, which run the
        // per-page checks first.
        view.entryPagesEditorVP.isUserInputEnabled = false
        view.entryPagesEditorVP.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Sets the counter, for example "2/5", and the buttons. With three pages: page 0 shows
            // Next with Previous invisible, page 1 shows Next and Previous, and page 2 shows
            // Finish and Previous; with one page only Finish shows.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                val pagesCount = pages.size

                view.entryPagesEditorPageNumberTV.text =
                    LayoutUtil.formatNumber(position + 1) + "/" + LayoutUtil.formatNumber(pagesCount)
                if (pagesCount == 1) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        view.entryPagesEditorNextPageBT.invisible()
                        view.entryPagesEditorFinishBT.visible()
                        view.entryPagesEditorPreviousPageBT.invisible()
                    }
                } else if (position == 0) {
                    view.entryPagesEditorNextPageBT.visible()
                    view.entryPagesEditorFinishBT.gone()
                    // Previous is made invisible rather than gone, so it keeps its space in the
                    // layout on the first page.
                    view.entryPagesEditorPreviousPageBT.invisible()
                } else if (position == pagesCount - 1) {
                    view.entryPagesEditorNextPageBT.gone()
                    view.entryPagesEditorFinishBT.visible()
                    view.entryPagesEditorPreviousPageBT.visible()
                } else {
                    view.entryPagesEditorNextPageBT.visible()
                    view.entryPagesEditorFinishBT.gone()
                    view.entryPagesEditorPreviousPageBT.visible()
                }

                module.getSettings(peer).let {
                    // Runs only when page 0 is selected, the settings have a validation_url and
                    // the initial request has not yet run; no page tag is passed for errors.
                    if (position == 0 && !isInitialValidationExecuted && it.validation_url.isNotEmpty()) {
                        pagerAdapter.currentFormBuilder?.let { formBuilder ->
                            isInitialValidationExecuted = true
                            module.sendValidationRequest(
                                requireContext(),
                                it.validation_url,
                                it.validation_headers,
                                formBuilder,
                                showErrorForPageTag = null,
                                isAdmin = isAdminAndIsEdit()
                            ).failure { e ->
                                if (e.message != "HAS_NOT_VALID") {
                                    Runtime.postToMainThread {
                                        finishActivity()
                                    }
                                }
                            }
                        } ?: kotlin.run {
                            // With no current builder the flag stays false, so the request is
                            // tried again the next time page 0 is selected.
                            toast(R.string.error)
                        }
                    }
                }
            }
        })
        view.entryPagesEditorNextPageBT.typeface = Fonts.bold()
        view.entryPagesEditorPreviousPageBT.typeface = Fonts.bold()
        view.entryPagesEditorFinishBT.typeface = Fonts.bold()
        if (isEdit) {
            // The finish label reads update when editing an existing entry and submit for new
            // entries and drafts.
            view.entryPagesEditorFinishBT.text = getString(R.string.form_update)
        } else {
            view.entryPagesEditorFinishBT.text = getString(R.string.form_submit)
        }
        // Checks only the elements tagged with the current page, and each check is passed
        // isAdminAndIsEdit. Any non-empty result list opens one dialog listing every problem, and
        // the page stays put.
        view.entryPagesEditorNextPageBT.setOnClickListener {
            val formElementList = module.tempBaseFormElementList.getItems()
            val currentPage =
                pagerAdapter.pages[view.entryPagesEditorVP.currentItem]
            val emptyRequired =
                FormBuilder.getEmptyRequiredElements(formElementList, currentPage.tag, isAdminAndIsEdit())
            val notValid =
                FormBuilder.getNotValidElements(formElementList, currentPage.tag, isAdminAndIsEdit())
            val notAllowedTypes =
                FormBuilder.getNotEmptyDocumentElementsWithAllowedTypeLimit(
                    formElementList,
                    currentPage.tag,
                    isAdminAndIsEdit()
                )
            val notValidSize =
                FormBuilder.getNotEmptyDocumentElementsWithInvalidSize(formElementList, currentPage.tag, isAdminAndIsEdit())
            val notValidDuration =
                FormBuilder.getNotEmptyVideoElementsWithInvalidDuration(
                    formElementList,
                    currentPage.tag,
                    isAdminAndIsEdit()
                )
            val notValidCount =
                FormBuilder.getNotEmptyDocumentElementsWithInvalidCount(formElementList, currentPage.tag, isAdminAndIsEdit())

            if (emptyRequired.isNotEmpty() ||
                notValid.isNotEmpty() ||
                notAllowedTypes.isNotEmpty() ||
                notValidSize.isNotEmpty() ||
                notValidDuration.isNotEmpty() ||
                notValidCount.isNotEmpty()
            ) {
                FormErrorDialog.show(
                    requireContext(),
                    emptyRequired,
                    notValid,
                    notAllowedTypes,
                    notValidSize,
                    notValidDuration,
                    notValidCount
                )
                return@setOnClickListener
            }
            // Next is hidden on the last page, so adding one to currentItem always stays within
            // the pager's range.
            if (currentPage.validationUrl.isNullOrEmpty()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    view.entryPagesEditorVP.currentItem =
                        view.entryPagesEditorVP.currentItem + 1
                }
            } else {
                // With a page validation URL, errors are shown for this page's tag and the pager
                // advances only when the request succeeds.
                pagerAdapter.currentFormBuilder?.let { formBuilder ->
                    module.sendValidationRequest(
                        requireContext(),
                        currentPage.validationUrl ?: "",
                        currentPage.validationHeaders,
                        formBuilder,
                        showErrorForPageTag = currentPage.tag,
                        isAdmin = isAdminAndIsEdit(),
                        cancelButtonTextId = R.string.dialog_cancel
                    ).then {
                        lifecycleScope.launch(Dispatchers.Main) {
                            view.entryPagesEditorVP.currentItem =
                                view.entryPagesEditorVP.currentItem + 1
                        }
                    }
                } ?: kotlin.run {
                    lifecycleScope.launch(Dispatchers.Main) {
                        toast(R.string.error)
                    }
                }
            }
        }
        // Previous is hidden on page 0, so subtracting one stays in range.
        view.entryPagesEditorPreviousPageBT.setOnClickListener {
            view.entryPagesEditorVP.currentItem =
                view.entryPagesEditorVP.currentItem - 1
        }
        // Gates run in order: a disabled form for users who cannot edit admins, an edit while the
        // connection is still being set up, then guest users. Each one toasts and stops.
        view.entryPagesEditorFinishBT.setOnClickListener {
            if (!groupVM.isCanEditAdmins.get()) {
                if (module.getSettings(peer).disabled) {
                    toast(R.string.form_is_disabled)
                    return@setOnClickListener
                }
            }

            if (isEdit && GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setOnClickListener
            }

            if (groupVM.isGuest.get()) {
                toast(R.string.not_access)
                return@setOnClickListener
            }

            // Passing null as the page tag checks elements on every page, not only the visible
            // one.
            val formElementList = module.tempBaseFormElementList.getItems()
            val emptyRequired = FormBuilder.getEmptyRequiredElements(formElementList, null, isAdminAndIsEdit())
            val notValid = FormBuilder.getNotValidElements(formElementList, null, isAdminAndIsEdit())
            val notAllowedTypes =
                FormBuilder.getNotEmptyDocumentElementsWithAllowedTypeLimit(formElementList, null, isAdminAndIsEdit())
            val notValidSize =
                FormBuilder.getNotEmptyDocumentElementsWithInvalidSize(formElementList, null, isAdminAndIsEdit())
            val notValidDuration =
                FormBuilder.getNotEmptyVideoElementsWithInvalidDuration(formElementList, null, isAdminAndIsEdit())
            val notValidCount =
                FormBuilder.getNotEmptyDocumentElementsWithInvalidCount(formElementList, null, isAdminAndIsEdit())

            if (emptyRequired.isNotEmpty() ||
                notValid.isNotEmpty() ||
                notAllowedTypes.isNotEmpty() ||
                notValidSize.isNotEmpty() ||
                notValidDuration.isNotEmpty() ||
                notValidCount.isNotEmpty()
            ) {
                FormErrorDialog.show(
                    requireContext(),
                    emptyRequired,
                    notValid,
                    notAllowedTypes,
                    notValidSize,
                    notValidDuration,
                    notValidCount
                )
                return@setOnClickListener
            }

            // Finish is shown only on the last or only page, so this is the page whose validation
            // URL gets one last check before submit.
            val currentPage =
                pagerAdapter.pages[view.entryPagesEditorVP.currentItem]
            if (currentPage.validationUrl.isNullOrEmpty()) {
                lifecycleScope.launch(Dispatchers.Main) {
                    submit(formElementList)
                }
            } else {
                pagerAdapter.currentFormBuilder?.let { formBuilder ->
                    module.sendValidationRequest(
                        requireContext(),
                        currentPage.validationUrl ?: "",
                        currentPage.validationHeaders,
                        formBuilder,
                        showErrorForPageTag = null,
                        isAdmin = isAdminAndIsEdit(),
                        cancelButtonTextId = R.string.dialog_cancel
                    ).then {
                        lifecycleScope.launch(Dispatchers.Main) {
                            submit(formElementList)
                        }
                    }
                } ?: kotlin.run {
                    lifecycleScope.launch(Dispatchers.Main) {
                        toast(R.string.error)
                    }
                }
            }
        }
        return view
    }

    /**
     * Edit path: unchanged content finishes at once with RESULT_OK and no network call. Changed
     * content uploads files under the entry's randomId, exports again so the new file ids are
     * included, and calls updateEntry. New path: one fresh rid is used both to group the uploads
     * and as the submitted entry's rid.
     */
    fun submit(list: List<BaseFormElement<*>>) {
        if (isEdit) {
            if (FormContent.create(FormBuilder.exportToJson(list, false)).fields.toString()
                != oldContentField
            ) {
                processAttachments(ridTempAttach = model!!.randomId).then {
                    try {
                        val content = FormContent.create(FormBuilder.exportToJson(list, false))
                        // Export happens after processAttachments has rewritten the file values; a
                        // form with no fields is rejected with a toast and nothing is sent.
                        if (content.fields.length() == 0) {
                            toast(R.string.form_entry_error_empty)
                            return@then
                        }
                        execute(
                            module.updateEntry(
                                peer,
                                content.rawJson,
                                model!!.randomId
                            ).then {
                                toast(R.string.form_entry_update)
                                // RESULT_OK is set only after updateEntry succeeds; a failed
                                // update leaves the activity open.
                                requireActivity().setResult(Activity.RESULT_OK)
                                finishActivity()
                            }
                        )
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                }

            } else {
                toast(R.string.form_entry_update)
                requireActivity().setResult(Activity.RESULT_OK)
                finishActivity()
            }
        } else {
            val ridTempAttach = RandomUtils.nextRid()
            processAttachments(ridTempAttach).then {
                try {
                    val model: FormContent = FormContent.create(FormBuilder.exportToJson(list, false))
                    if (model.fields.length() == 0) {
                        toast(R.string.form_entry_error_empty)
                        return@then
                    }
                    module.submit(peer, ridTempAttach, model)
                    toast(R.string.form_submit_ok)
                    // The draft is cleared only after module.submit has been called, so a failed
                    // export keeps the draft.
                    module.tempBaseFormElementList.deleteDraftIfNeeded()
                    if (!root) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            FormBridge.registry.notifySubmit()
                        }
                    }
                    finishActivity()
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Delete is offered only for drafts; the next item is always hidden.
        menu.findItem(R.id.delete).isVisible = isDraft
        menu.findItem(R.id.next).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            delete()
            return true
        } else if (item.itemId == R.id.next) {
            finishActivity()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the bindings made in onResume so their callbacks stop touching this fragment's
        // views.
        BINDER.unbindAll()
    }

    override fun canGoBack(): Boolean {
        // For a form that is not an edit and whose shared list holds a draft id, back finishes the
        // activity with RESULT_OK and returns false instead of the default handling.
        if (!isEdit && module.tempBaseFormElementList.draftId != -1) {
            requireActivity().setResult(Activity.RESULT_OK)
            finishActivity()
            return false
        }
        return super.canGoBack()
    }

    /**
     * True only when editing an existing entry as a user who can edit admins; every check and
     * validation request receives this value.
     */
    private fun isAdminAndIsEdit(): Boolean {
        return if (isEdit) {
            if (groupVM.isCanEditAdmins.get()) {
                true
            } else false
        } else {
            false
        }
    }

    /**
     * The cancel button has no listener and only closes the dialog; confirming deletes the draft
     * through the shared list and closes the activity.
     */
    private fun delete() {
        val adb = AlertDialog.Builder(requireActivity())
        adb.setMessage(getString(R.string.form_alert_delete_draft))
        adb.setNegativeButton(
            R.string.dialog_cancel,
            null
        )
        adb.setPositiveButton(R.string.dialog_delete) { _, _ ->
            module.tempBaseFormElementList.deleteDraftIfNeeded()
            finishActivity()
        }
        adb.showSafe()
    }

    /**
     * Runs in two phases: the promise body starts uploads and resolves once every started upload
     * has reported onUploaded, and the then step writes the new ids into element values.
     * Cancelling the progress dialog stops the uploads and rejects the promise, which skips
     * submission in the caller.
     */
    private fun processAttachments(ridTempAttach: Long): Promise<Void> {
        // Uploaded file and the place (table record / element) its id must be written to
        data class FileData(
            val tableTag: String?,
            val recordIndex: Int?,
            val elementTag: String,
            val rid: Long
        )

        val fragment = this
        val formElementList = module.tempBaseFormElementList.getItems()
        // A holder shared by the promise body, which creates the dialog, and the then and failure
        // callbacks, which dismiss it.
        val progressDialog = Ref.ObjectRef<ProgressDialog>()

        val allFileDataInTables = mutableListOf<FileData>()
        val allFileDataInRoot = mutableListOf<FileData>()

        val promise =
            Promise<Void> { resolver ->

                val filesProgress = mutableMapOf<Long, Float>()
                // Pending upload count; each onUploaded lowers it, and the promise resolves when
                // it reaches zero.
                var filesToUpload = 0

                // The cancel action stops every upload whose rid is in filesProgress, then rejects
                // with "Canceled".
                progressDialog.element = ProgressDialog(requireContext()) {
                    filesProgress.keys.forEach {
                        messenger().stopUpload(fragment.peer, it)
                    }
                    resolver.tryError(Exception("Canceled"))
                }

                lifecycleScope.launch(Dispatchers.Main) {
                    progressDialog.element?.show()
                }

                // Blank tables and hidden tables are skipped. Each JSON array item is one row,
                // merged with the table schema to get that row's elements; its array index is
                // stored as recordIndex.
                formElementList.filterIsInstance<FormElementTable>().forEach { table ->
                    if (table.value.isBlank() || table.isGone)
                        return@forEach

                    val tableJsonArray = JSONArray(table.value)

                    for (index in 0 until tableJsonArray.length()) {
                        FormBuilder.extractElementFromJson(
                            Formatter.mergeJson(
                                table.schema,
                                (tableJsonArray.get(index)).toString()
                            )
                        ).let {
                            it.filter { it is BaseElementDocument }.forEach { element -> element as BaseElementDocument
                                // Document elements that are empty or hidden are not uploaded.
                                if (element.value.isEmpty() || element.isGone) {
                                    return@forEach
                                }

                                // Each local path is uploaded only if its file still exists on
                                // disk; a missing file gets no rid and is not counted.
                                val elementList = FilesUtil.getLocalPaths(element.value)
                                elementList.forEach { elementContent ->
                                    if (File(Uri.parse(elementContent).path!!).exists()) {
                                        val rid = RandomUtils.nextRid()
                                        filesProgress.put(rid, 0f)
                                        filesToUpload++
                                        messenger().bindRawUploadFile(
                                            rid,
                                            object : UploadFileCallback {
                                                override fun onNotUploading() {
                                                }

                                                override fun onUploading(progress: Float) {
                                                    filesProgress[rid] = progress
                                                }

                                                override fun onUploaded() {
                                                    // A repeated onUploaded for the same rid is ignored,
                                                    // so each file lowers the counter once and is
                                                    // recorded once, with its table tag, row index and
                                                    // element tag.
                                                    if (allFileDataInTables.any { it.rid == rid })
                                                        return
                                                    allFileDataInTables.add(
                                                        FileData(table.tag, index, element.tag, rid)
                                                    )
                                                    filesProgress[rid] = 1f
                                                    filesToUpload--
                                                    if (filesToUpload == 0) {
                                                        resolver.tryResult(null)
                                                    }
                                                }
                                            }
                                        )
                                        // Every file carries ridTempAttach and an attachment map
                                        // item, which groups all uploads of one submission under
                                        // one id.
                                        messenger()
                                            .sendDocument(
                                                this@EntryPagesEditorFragment.peer,
                                                Uri.parse(elementContent).path,
                                                rid,
                                                ridTempAttach,
                                                ApiMapValue(
                                                    arrayListOf(
                                                        ApiMapValueItem(
                                                            "attachment",
                                                            ApiStringValue("file")
                                                        )
                                                    )
                                                ),
                                                null,
                                                null
                                            )
                                    }
                                }
                            }
                        }
                    }
                }

                // Top-level document elements follow the same rules as table cells, but are
                // recorded with null table and row.
                formElementList.filter { it is BaseElementDocument }.forEach { element -> element as BaseElementDocument
                    if (element.value.isEmpty() || element.isGone) {
                        return@forEach
                    }
                    val elementList = FilesUtil.getLocalPaths(element.value)
                    elementList.forEach { elementContent ->
                        if (File(Uri.parse(elementContent).path!!).exists()) {
                            val rid = RandomUtils.nextRid()
                            filesProgress.put(rid, 0f)
                            filesToUpload++
                            messenger().bindRawUploadFile(
                                rid,
                                object : UploadFileCallback {
                                    override fun onNotUploading() {
                                    }

                                    override fun onUploading(progress: Float) {
                                        filesProgress[rid] = progress
                                    }

                                    override fun onUploaded() {
                                        if (allFileDataInRoot.any { it.rid == rid })
                                            return
                                        allFileDataInRoot.add(FileData(null, null, element.tag, rid))
                                        filesProgress[rid] = 1f
                                        filesToUpload--
                                        if (filesToUpload == 0) {
                                            resolver.tryResult(null)
                                        }
                                    }
                                }
                            )
                            messenger()
                                .sendDocument(
                                    fragment.peer,
                                    Uri.parse(elementContent).path,
                                    rid,
                                    ridTempAttach,
                                    ApiMapValue(
                                        arrayListOf(
                                            ApiMapValueItem(
                                                "attachment",
                                                ApiStringValue("file")
                                            )
                                        )
                                    ),
                                    null,
                                    null
                                )
                        }
                    }
                }

                // If no file was queued, the promise resolves at once and submission goes ahead
                // with no uploads.
                if (filesProgress.isEmpty()) {
                    resolver.tryResult(null)
                }
            }

        return promise.then(Consumer<Void?> {
            // Only tables with uploaded files change; rows are grouped by recordIndex and then by
            // element tag, so each field is rewritten once.
            formElementList.filterIsInstance<FormElementTable>().forEach { table ->
                if (table.value.isBlank())
                    return@forEach
                val jsonArray = JSONArray(table.value)
                val tableFiles = allFileDataInTables.filter { it.tableTag == table.tag }
                val indexGroups = tableFiles.groupBy { it.recordIndex }

                indexGroups.forEach { (index) ->
                    val json = JSONArray(jsonArray[index!!].toString())
                    val tagGroups = indexGroups[index]?.groupBy { it.elementTag }.orEmpty()
                    tagGroups.forEach { (tag) ->
                        val elementToEdit = Formatter.findFieldByTagWithIndex(json, tag)
                        val element = elementToEdit.first
                        val elementIndex = elementToEdit.second.toInt()
                        // The cell's maxFileCount comes from the table schema's definition of that
                        // tag, since the row JSON does not supply it.
                        val documentElement =
                            FormBuilder.extractElementFromJson(table.schema)
                                .firstOrNull {
                                    it.tag == tag
                                } as BaseElementDocument
                        val maxFileCount = documentElement.maxFileCount
                        val oldFileIds = FilesUtil.getRemoteFileIds(element.getString("value"))
                        // New rids come first, then the ids already in the value. For example,
                        // remote id 7 plus uploads A and B gives [A, B, 7] before the count limit
                        // is applied.
                        val newFileIds = tagGroups[tag].orEmpty().map {
                            it.rid
                        }.plus(oldFileIds)
                        try {
                            element.put(
                                "value",
                                FilesUtil.convertFileIdToString(newFileIds, maxFileCount)
                            )
                        } catch (e: Exception) {
                            // When the list exceeds maxFileCount the field keeps its previous
                            // value, and the toast shows the limit, or 1 when none is set.
                            if (e.message == "MAX_FILE_COUNT_ERROR") {
                                toast(
                                    getString(
                                        R.string.picker_file_error_max_count,
                                        LayoutUtil.formatNumber(
                                            maxFileCount ?: 1
                                        )
                                    )
                                )
                            }
                        }

                        json.put(
                            elementIndex,
                            element
                        )
                    }
                    jsonArray.put(
                        index,
                        json
                    )
                    // The table value is serialized again after each edited row, so later rows
                    // build on the earlier changes.
                    table.value = jsonArray.toString()
                }
            }

            // Every top-level document element gets its value rebuilt from its uploaded rids
            // followed by the ids getRemoteFileIds finds in the current value, including elements
            // that had no uploads.
            formElementList.filter { it is BaseElementDocument }.forEach { element -> element as BaseElementDocument
                val maxFileCount = element.maxFileCount
                val oldFileIds = FilesUtil.getRemoteFileIds(element.value)
                val newFileIds =
                    allFileDataInRoot.filter { it.elementTag == element.tag }.map { it.rid }
                        .plus(oldFileIds)
                try {
                    element.value =
                        FilesUtil.convertFileIdToString(newFileIds, maxFileCount)
                } catch (e: Exception) {
                    if (e.message == "MAX_FILE_COUNT_ERROR") {
                        toast(
                            getString(
                                R.string.picker_file_error_max_count,
                                LayoutUtil.formatNumber(maxFileCount ?: 1)
                            )
                        )
                    }
                }
            }

            // The dialog is dismissed after writing ids on success, and in the failure branch on
            // cancel or error.
            progressDialog.element?.dismiss()
        })
            .failure(Consumer<Exception?> {
                progressDialog.element?.dismiss()
            })
    }

    private var isEdit = false
    private var isDraft = false
    var entryId: Long = 0
    var initialDraftId: Int = -1
    /**
     * Set only for edits, in initFormData; submit compares the fresh export against it.
     */
    var oldContentField = "[]"

    /**
     * Cached entry, also used for its randomId when uploading and updating.
     */
    var model: EntryModel? = null
    var draftModel: DraftModel? = null
    /**
     * Schema string last loaded into the shared list; the ext binding compares against it to avoid
     * rebuilding.
     */
    private var currentSchema: String? = null
    /**
     * Null until the disabled state is first computed, so the first result always updates
     * visibility.
     */
    private var isDisabled: Boolean? = null
}
