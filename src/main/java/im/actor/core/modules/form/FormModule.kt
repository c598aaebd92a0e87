/*
 * Runs form-type groups. It keeps the form's schema, pages and settings as group extension
 * strings, and mirrors every form submission message into the local FormStorage database as an
 * entry. It also stores drafts, caches cascade option lists fetched over HTTP and checked against
 * a version header, and sends the current field values to a remote validation service behind a
 * blocking progress dialog. Message callbacks from the entity framework feed the entry table, and
 * group acts clear an entry's pending flag. The editor storage properties are shared state:
 * sendValidationRequest reads its values and error targets from tempBaseFormElementList, so that
 * list must hold the current form's elements before validation is requested.
 */
package im.actor.core.modules.form

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.ServiceGroupAct
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.core.modules.form.entity.CascadeData
import im.actor.core.modules.form.entity.validation.CodeValue
import im.actor.core.modules.form.entity.validation.FieldResponse
import im.actor.core.modules.form.entity.validation.RowValue
import im.actor.core.modules.form.entity.validation.ValidationRequest
import im.actor.core.modules.form.entity.validation.ValidationResponse
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.CascadeModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.form.view.entity.BaseFormElementEditListStorage
import im.actor.core.modules.form.view.entity.PageEditListStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.util.JavaUtil
import im.actor.runtime.HTTP
import im.actor.runtime.Log
import im.actor.runtime.Runtime
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.http.HTTPError
import im.actor.runtime.http.HTTPResponse
import im.actor.runtime.intl.DateFormatting
import im.actor.runtime.json.JSONArray
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Entity module bound to GroupType.FORM; the extension-value helpers (getExt/addExt) and the
 * message callbacks it overrides come from EntityModule.
 */
class FormModule(
        context: ModuleContext
) : EntityModule<EntityStorage>(context, GroupType.FORM, EntityStorage::class.java) {


    companion object {
        /**
         * Element types whose values convertToCodeValues never sends to the validation service,
         * whatever their value; a table's rows are filtered by the same list when they are
         * converted recursively.
         */
        val NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING =
                arrayOf(BaseFormElement.TYPE_FILE, BaseFormElement.TYPE_PHOTO, BaseFormElement.TYPE_VIDEO, BaseFormElement.TYPE_HEADER, BaseFormElement.TYPE_NOTE)

        /**
         * The "try again" click of the validation dialog: dismisses the dialog held in [ref] and
         * sends the request again, piping its outcome into [resolver].
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun handleClick(
                ref: Ref.ObjectRef<*>,
                module: FormModule,
                context: Context,
                url: String,
                headers: Map<*, *>,
                builder: FormBuilder,
                showErrorForPageTag: String,
                isAdmin: Boolean,
                cancelButtonTextId: Int,
                resolver: PromiseResolver<*>,
                v: View
        ) {
            (ref.element as AlertDialog?)?.dismiss()
            // The headers cast is unchecked and is only checked when the map is used. The retried
            // request reuses the same cancel text, and pipeTo settles the first caller's promise
            // with the outcome of the retry, so a chain of retries still ends in one result.
            module.sendValidationRequest(context, url, headers as MutableMap<String, String>?, builder,
                    showErrorForPageTag, isAdmin, cancelButtonTextId = cancelButtonTextId)
                    .pipeTo(resolver as PromiseResolver<Void?>)
        }
    }

    /**
     * Editor working lists kept for the lifetime of the module; being var, a caller may swap in a
     * fresh storage. Of these four, only tempBaseFormElementList is read here, by
     * sendValidationRequest for both values and error lookup.
     */
    var tempTableItemList = ElementEditListStorage()
    var tempBaseFormElementList = BaseFormElementEditListStorage()
    var tempItemList = ElementEditListStorage()
    var tempPageList = PageEditListStorage()

    /**
     * Six shortcuts under "GROUP_INFO" with order indices 0 to 5. Most open a fixed intent built
     * from the activity; the clone entry instead runs a lambda that reads peer.peerId when clicked
     * and returns true.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<out Shortcut> {
        return arrayOf(
                Shortcut(
                        "FORM_SETTINGS",
                        0,
                        R.string.form_settings,
                        FormIntents.openSettings(activity),
                        "GROUP_INFO",
                        true
                ),
                Shortcut(
                        "FORM_ENTRIES",
                        1,
                        R.string.form_submissions,
                        FormIntents.openEntries(activity),
                        "GROUP_INFO",
                        true,
                        true,
                        {
                            val message = it.second as Message?

                            message != null &&
                                    message.content is FormContent &&
                                    message.senderId != myUid() &&
                                    !message.isSeenByMe
                        }
                ),
                Shortcut(
                        "FORM_EDITOR",
                        2,
                        R.string.form_editor,
                        FormIntents.openEditor(activity),
                        "GROUP_INFO",
                        true
                ),
                Shortcut(
                        "FORM_SETTINGS_EXPORT",
                        3,
                        R.string.settings_export,
                        FormIntents.openSettingsExport(activity),
                        "GROUP_INFO",
                        false
                ),
                Shortcut(
                        "FORM_SETTINGS_CLONE",
                        4,
                        R.string.form_settings_clone,
                        {
                            activity.startActivity(
                                    FormIntents.openSettingsClone(
                                            activity,
                                            peer.peerId
                                    )
                            )
                            true
                        },
                        true,
                        "GROUP_INFO",
                        true
                ),
                Shortcut(
                        "FORM_SETTINGS_SURVEY_RESULTS",
                        5,
                        R.string.form_report,
                        FormIntents.openSettingsSurveyResults(activity),
                        "GROUP_INFO",
                        true
                )
        )
    }

    /**
     * Every access calls FormStorage.getDatabase() again rather than holding a reference on the
     * module.
     */
    private val db: FormStorage
        get() = FormStorage.getDatabase()

    /**
     * Reacts only to live acts, not to ones replayed while history is loading.
     */
    override fun act(peer: Peer, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {
        if (!isLoading) {
            when (content) {
                is ServiceGroupAct -> {
                    // Clears the pending flag of this peer's entry identified by content.where; it
                    // pairs with the pending = true that updateMessage stores for messages not yet
                    // on the server.
                    db.entryDao().updatePending(peer.peerId, content.where, false)
                }
            }
        }
    }

    /**
     * The base class handles its part first; a FormContent message is then upserted into the entry
     * table, keyed by peer and message rid.
     */
    override fun updateMessage(peer: Peer, message: Message, entityContent: EntityContent<out EntityContent<*>>, type: EntityModule.ChangeType) {
        super.updateMessage(peer, message, entityContent, type)
        // Example: a submission just sent from this device, with a change type other than LOAD and
        // not yet on the server, gives isLoad = false, so its entry is stored with pending = true.
        // The same message received on reload gives isLoad = true, so pending = false.
        val isLoad = type == EntityModule.ChangeType.LOAD || message.isOnServer

        when (entityContent) {
            is FormContent -> {
                db.entryDao().insertOrUpdate(EntryModel(peer.peerId,
                        message.rid,
                        message.senderId,
                        entityContent.fields?.toString(),
                        message.date,
                        !isLoad
                ))
            }
        }
    }

    /**
     * Removes the mirrored entry for the deleted rid after the base class handles the deletion;
     * other content types leave the entry table untouched.
     */
    override fun deleteMessage(peer: Peer, rid: Long, entityContent: EntityContent<out EntityContent<*>?>) {
        super.deleteMessage(peer, rid, entityContent)

        when (entityContent) {
            is FormContent -> {
                db.entryDao().delete(peer.peerId, rid)
            }
        }
    }

    /**
     * A null peer is ignored; otherwise all locally stored form data for that peer id is dropped
     * through FormStorage.delete.
     */
    override fun delete(peer: Peer?) {
        if (peer == null) return
        db.delete(peer.peerId)
    }

    /**
     * The rid passed here becomes the message rid, which updateMessage later uses as the entry
     * key, so reusing a rid targets the same entry.
     */
    fun submit(peer: Peer, rid: Long, content: AbsContent) {
        context().messagesModule.sendJson(peer, content, rid, null, null, null)
    }

    /**
     * Writes the extension only when the text differs from the stored one; an unchanged schema
     * resolves at once without a network write.
     */
    fun setSchema(peer: Peer, schema: String): Promise<Void?> {
        return if (!JavaUtil.equalsE(getSchema(peer), schema)) {
            addExt(peer, "meta-schema", ApiStringValue(schema))
        } else {
            Promise.success(null)
        }
    }

    fun getSchema(peer: Peer): String? {
        // A non-null extension that is not an ApiStringValue makes the cast below throw
        // ClassCastException.
        val ext = getExt(peer, "meta-schema")
        return ext?.let {
            (it as ApiStringValue).text
        }
    }

    fun hasSchema(peer: Peer): Boolean {
        val schema = getSchema(peer)
        // An empty JSON array counts as no schema: null, "  " and "[]" all give false, and any
        // other text gives true.
        return schema != null && !schema.isBlank() && schema != "[]"
    }

    /**
     * Same change-only write as setSchema, under the "meta-pages" key.
     */
    fun setPages(peer: Peer, pages: String): Promise<Void?> {
        return if (!JavaUtil.equalsE(getPages(peer), pages)) {
            addExt(peer, "meta-pages", ApiStringValue(pages))
        } else {
            Promise.success(null)
        }
    }

    fun getPages(peer: Peer): String? {
        val ext = getExt(peer, "meta-pages")
        return ext?.let {
            (it as ApiStringValue).text
        }
    }

    fun hasPages(peer: Peer): Boolean {
        val pages = getPages(peer)
        // Same emptiness rule as hasSchema: null, blank or "[]" means no pages.
        return pages != null && !pages.isBlank() && pages != "[]"
    }

    fun setSettings(peer: Peer, settings: FormSettings): Promise<Void?> {
        // Settings are compared in their Gson JSON form, so the write happens only when the
        // serialized string differs from the stored one.
        val json = Gson().toJson(settings)
        return if (!JavaUtil.equalsE(getSettingsString(peer), json)) {
            addExt(peer, "meta-settings", ApiStringValue(json))
        } else {
            Promise.success(null)
        }
    }

    private fun getSettingsString(peer: Peer): String? {
        val ext = getExt(peer, "meta-settings")
        return ext?.let {
            (it as ApiStringValue).text
        }
    }

    fun getSettings(peer: Peer): FormSettings {
        val schema = getSettingsString(peer) ?: ""
        // With no stored settings the string is "", for which Gson returns null, so a fresh
        // FormSettings() is returned; malformed stored JSON makes Gson throw instead.
        return Gson().fromJson(schema, FormSettings::class.java)?: FormSettings()
    }

    suspend fun getEntries(peer: Peer): List<EntryModel> {
        return db.entryDao().getList(peer.peerId)
    }

    /**
     * Zero means that bound is not set: both bounds give a range query, only fromDate gives
     * entries after it, only toDate gives entries before it, and 0 and 0 fall back to the full
     * list. For example, (1000, 0) calls getListAfter(peerId, 1000).
     */
    suspend fun getEntriesDateFilter(peer: Peer, fromDate: Long, toDate: Long): List<EntryModel> {
        return when {
            fromDate != 0L && toDate != 0L -> {
                db.entryDao().getListBetween(peer.peerId, fromDate, toDate)
            }
            fromDate != 0L && toDate == 0L -> {
                db.entryDao().getListAfter(peer.peerId, fromDate)
            }
            fromDate == 0L && toDate != 0L -> {
                db.entryDao().getListBefore(peer.peerId, toDate)
            }
            else -> {
                getEntries(peer)
            }
        }
    }

    suspend fun getEntry(peer: Peer, id: Long): EntryModel? {
        return db.entryDao().get(peer.peerId, id)
    }

    /**
     * Sends the changed JSON for an existing message rid; the returned promise reflects the send
     * itself, not the local entry table.
     */
    fun updateEntry(peer: Peer, json: String, rid: Long): Promise<Void?> {
        return context().messagesModule.updateJson(peer, json, rid, null)
    }

    suspend fun getDraft(peer: Peer, id: Int): DraftModel? {
        return db.draftDao().get(peer.peerId, id)
    }

    /**
     * Fire-and-forget: the delete runs in a GlobalScope coroutine, so this returns before the row
     * is gone and callers never see a failure.
     */
    fun deleteDraft(peer: Peer, id: Int) {
        GlobalScope.launch {
            db.draftDao().delete(peer.peerId, id)
        }
    }

    /**
     * Also fire-and-forget. It upserts the draft under the caller's id and stamps it with the
     * current time.
     */
    fun updateDraft(peer: Peer, json: String, id: Int) {
        GlobalScope.launch {
            db.draftDao().insertOrUpdate(
                DraftModel(
                    id,
                    peer.peerId,
                    json,
                    DateFormatting.now()
                )
            )
        }
    }

    /**
     * Passes 0 as the id and returns the Long row id from the DAO narrowed with toInt, so a caller
     * can keep editing the same draft through updateDraft.
     */
    suspend fun insertDraft(peer: Peer, json: String): Int {
        return db.draftDao().insertOrUpdate(
            DraftModel(
                0,
                peer.peerId,
                json,
                DateFormatting.now()
            )
        ).toInt()
    }

    /**
     * Downloads a cascade list, checks that it parses as a list of CascadeData, and caches the raw
     * JSON under (peerId, tag) with the version header's value. It resolves true when a version
     * header was present. Otherwise it rejects with a NullPointerException, even though the data
     * is still cached with a null version.
     */
    fun fetchCascadeDataFromURL(
            peer: Peer,
            tag: String,
            url: String,
            headerVersionKey: String,
    ): Promise<Boolean>{
        return Promise { promiseResolver: PromiseResolver<Boolean> ->
            try {
                // The URL is requested as given, query string included; one without a scheme gets
                // "http://". The fetch-if-required path builds the address the same way, so both
                // paths request the same address.
                val encodedURL = url
                val httpURL = if (encodedURL.startsWith("http://", true) ||
                    encodedURL.startsWith("https://", true)) {
                    encodedURL
                } else {
                    "http://$encodedURL"
                }
                HTTP
                .getMethodNonePartial(httpURL, 0,0, 0)
                .then { httpResponse ->
                    try {
                        val json = String(httpResponse.content)
                        // The parse result only serves as a shape check and for logging; a body
                        // that is not a JSON array of CascadeData throws here, which rejects the
                        // promise and skips the cache write.
                        val data = Gson().fromJson<ArrayList<CascadeData>>(
                            json,
                            object : TypeToken<ArrayList<CascadeData>>() {}.type
                        )

                        Log.d("cascadeData", data.toString())

                        // A version counts only when the header map is non-empty and holds a
                        // non-empty value for headerVersionKey; otherwise it stays null.
                        val versionTag: String? = if (httpResponse.headers != null
                            && httpResponse.headers.isNotEmpty()
                            && httpResponse.headers[headerVersionKey] != null
                            && httpResponse.headers[headerVersionKey]!!.isNotEmpty()) {
                            httpResponse.headers[headerVersionKey].toString()
                        } else {
                            null
                        }

                        // The cache write is launched and not awaited, so the promise below can
                        // resolve before the row exists.
                        GlobalScope.launch {
                            db.cascadeDao().insertOrUpdate(
                                CascadeModel(
                                    peer.peerId,
                                    tag,
                                    json,
                                    versionTag
                                )
                            )
                        }
                        if (versionTag == null) {
                            promiseResolver.tryError(NullPointerException("versionTag is null"))
                        } else {
                            promiseResolver.tryResult(true)
                        }
                    } catch (e: Exception) {
                        promiseResolver.tryError(e)
                    }
                }.failure { e ->
                    promiseResolver.tryError(e as java.lang.Exception?)
                }
            } catch (e: Exception) {
                promiseResolver.tryError(e)
            }
        }
    }

    /**
     * Sends a cheap HEAD request first and downloads through fetchCascadeDataFromURL only when
     * needed. It resolves false when the cache is current, or passes on the full fetch's result
     * when it is not. For example, a cached "v3" with a HEAD "v3" gives false, while a HEAD "v4"
     * or no cached row triggers the download.
     */
    fun fetchCascadeDataFromURLIfRequired(
            peer: Peer,
            tag: String,
            url: String,
            headerVersionKey: String,
            ): Promise<Boolean>{
        return Promise { promiseResolver: PromiseResolver<Boolean> ->
            try {
                // This must stay identical to the address built in fetchCascadeDataFromURL, so the
                // HEAD request and the follow-up GET target the same address.
                val encodedURL = url
                val httpURL = if (encodedURL.startsWith("http://", true) ||
                    encodedURL.startsWith("https://", true)) {
                    encodedURL
                } else {
                    "http://$encodedURL"
                }
                HTTP
                .headMethod(httpURL)
                .then { httpResponse ->
                    try {
                        Log.d("head http Response", httpResponse.headers?.toString())

                        // Extracted the same way as in the full fetch, so the two values compare
                        // like for like.
                        val versionTag: String? = if (httpResponse.headers != null
                            && httpResponse.headers.isNotEmpty()
                            && httpResponse.headers[headerVersionKey] != null
                            && httpResponse.headers[headerVersionKey]!!.isNotEmpty()) {
                            httpResponse.headers[headerVersionKey].toString()
                        } else {
                            null
                        }
                        GlobalScope.launch(Dispatchers.Main) {
                            val item = db.cascadeDao().get(peer.peerId, tag)
                            // A null version on both sides counts as equal, so a server that never
                            // sends the header is not fetched again once a row is cached.
                            if (item == null || item.versionTag != versionTag) {
                                // pipeTo lets the outer promise take the download's true or its
                                // error.
                                fetchCascadeDataFromURL(
                                    peer,
                                    tag,
                                    url,
                                    headerVersionKey
                                ).pipeTo(promiseResolver)
                            } else {
                                promiseResolver.tryResult(false)
                            }
                        }
                    } catch (e: Exception) {
                        promiseResolver.tryError(e)
                    }
                }.failure { e ->
                    promiseResolver.tryError(e as java.lang.Exception?)
                }
            } catch (e: Exception) {
                promiseResolver.tryError(e)
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog and posts the current values to url. It then applies
     * any returned values and options to formBuilder. It resolves with null when no visible field
     * has errors, and otherwise shows FormErrorDialog and rejects with "HAS_NOT_VALID". Transport
     * or parse failures switch the dialog to an error state, where the user can retry or exit.
     */
    fun sendValidationRequest(
            context: Context,
            url: String,
            headers: MutableMap<String, String>?,
            formBuilder: FormBuilder,
            showErrorForPageTag: String?,
            isAdmin: Boolean,
            cancelButtonTextId: Int = R.string.form_validation_loading_exit_form
    ): Promise<Void?> {
        return Promise { promiseResolver: PromiseResolver<Void?> ->

            val builder = AlertDialog.Builder(context).setCancelable(false)
            // Assigned only after showSafe at the end. The click handlers read it when they run,
            // so they dismiss the shown dialog; if showSafe returns null, those dismisses do
            // nothing.
            var progressCont: AlertDialog? = null
            val progressContView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_form_validation_progress_indeterminate, null)
            progressContView.findViewById<AppCompatButton>(R.id.dialogFormValidationExitBTN)
                    .setText(context.getString(cancelButtonTextId))
            // Retry is recursive: each attempt builds its own dialog and request but settles the
            // same resolver.
            progressContView.findViewById<AppCompatButton>(R.id.dialogFormValidationTryAgainBTN)
                    .setOnClickListener {
                        progressCont?.dismiss()
                        sendValidationRequest(context, url, headers, formBuilder, showErrorForPageTag, isAdmin, cancelButtonTextId = cancelButtonTextId)
                                .pipeTo(promiseResolver)
                    }
            builder.setView(progressContView)

            // View changes are posted to the main thread, so showError is safe to call from the
            // HTTP failure callback as well as from the response handler.
            fun showError(container: View, errorCode: String) {
                Runtime.postToMainThread {
                    container.findViewById<ProgressBar>(R.id.dialogFormValidationProgressPB).gone()
                    container.findViewById<AppCompatTextView>(R.id.dialogFormValidationTitleTV)
                            .setText(context.getString(R.string.error))
                    val exitBtn = container.findViewById<AppCompatButton>(R.id.dialogFormValidationExitBTN)
                    exitBtn.visible()
                    // The exit button gets its listener only here, so the only way exit can reject
                    // is with the failure code, "REQUEST_FAILED" or "PARSE_FAILED".
                    exitBtn.setOnClickListener {
                        promiseResolver.error(Exception(errorCode))
                        progressCont?.dismiss()
                    }
                    val tryAgainBtn = container.findViewById<AppCompatButton>(R.id.dialogFormValidationTryAgainBTN)
                    tryAgainBtn.visible()
                }
            }

            // Values come from tempBaseFormElementList, not from formBuilder, so the list must
            // already mirror the form on screen.
            val list = convertToCodeValues(tempBaseFormElementList.getItems())
            val entity = ValidationRequest(
                    ActorSDKMessenger.myUid(),
                    220,
                    list
            )


            HTTP.postMethod(url, Gson().toJson(entity), object : HTTPCallback {
                override fun onFailure(e: HTTPError) {
                    showError(progressContView, "REQUEST_FAILED")
                }
                override fun onResponse(response: HTTPResponse) {
                    Runtime.postToMainThread {
                        try {
                            // Fully qualified because Kotlin auto-imports kotlin.Error, which
                            // would otherwise shadow the validation Error type.
                            val responseFields: MutableList<im.actor.core.modules.form.entity.validation.Error> = ArrayList()
                            val formattedRequestBody = String(response.content, Charset.forName("UTF-8"))
                            val validationResponse: ValidationResponse? = Gson().fromJson(formattedRequestBody, ValidationResponse::class.java)
                            validationResponse?.let {
                                // Each returned field may replace its value or title, replace its
                                // options when the list is non-empty, and, when has_error is set,
                                // become an error candidate.
                                it.data?.forEach { data ->

                                    if (data.value != null) {
                                        formBuilder.updateValueOrTitle(
                                                data.code,
                                                data.value
                                        )
                                    }

                                    if (data.options != null && data.options.isNotEmpty()) {
                                        formBuilder.updateFieldOptions(
                                                data.code,
                                                data.options
                                        )
                                    }
                                    if (data.has_error) {
                                        val errorMessages = ArrayList<String>()

                                        // Blank messages are dropped; a flagged field whose
                                        // messages are all blank is still reported, with an empty
                                        // list.
                                        data.error_messages?.forEach { message ->
                                            if (message.isNotBlank())
                                                errorMessages.add(message)
                                        }

                                        // Errors for codes missing from tempBaseFormElementList
                                        // are dropped silently.
                                        val element = tempBaseFormElementList.getItemAtCode(data.code)

                                        if (element != null) {
                                            // When a page filter is given, an error is kept only
                                            // if its element has no page tag or matches it. For
                                            // example, with filter "p2", an element tagged "p1" is
                                            // skipped, while an untagged one is reported.
                                            if (!showErrorForPageTag.isNullOrBlank())
                                                if (!(element.pageTag == null || element.pageTag.isBlank()) && element.pageTag != showErrorForPageTag)
                                                    return@forEach
                                            // Hidden elements and, for non-admin users, admin-only
                                            // elements never show errors.
                                            if (element.isGone)
                                                return@forEach
                                            if (element.forAdmin() && !isAdmin)
                                                return@forEach
                                            responseFields.add(
                                                    im.actor.core.modules.form.entity.validation.Error(
                                                            data.code,
                                                            errorMessages
                                                    )
                                            )
                                        }
                                    }

                                }
                            }

                            // The progress dialog closes before the promise settles, on both the
                            // valid and the invalid path.
                            val dialog: AlertDialog? = progressCont
                            dialog?.dismiss()
                            if (responseFields.isEmpty())
                                promiseResolver.result(null)
                            else {
                                FormErrorDialog.show(
                                        context,
                                        errors = responseFields
                                )
                                promiseResolver.error(Exception("HAS_NOT_VALID"))
                            }

                        }catch (e: Exception){
                            // Any exception from parsing or from updating formBuilder keeps the
                            // dialog open in the error state with retry available.
                            showError(progressContView, "PARSE_FAILED")
                        }

                    }
                }
            }, headers)
            // The dialog is shown after the request is started; progressCont stays null if
            // showSafe returns nothing.
            builder.showSafe()?.let {
                progressCont = it
            }

        }
    }

    /**
     * Turns elements into code/value pairs. It skips blank codes and values, hidden elements and
     * the unsupported types, and sends a table as JSON of rows, each row built recursively from
     * its own cells.
     */
    private fun convertToCodeValues(elements: List<BaseFormElement<*>>): List<CodeValue> {
        val responseList = ArrayList<CodeValue>()

        for (element in elements) {
            if (element.code.isBlank() || element.value.isBlank() || element.isGone || element.type in NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING)
                continue
            // value of this field type is a JSON array of rows
            val value: String = if (element.type == BaseFormElement.TYPE_TABLE) {
                try {
                    val rowsList = ArrayList<RowValue>()
                    // The table value is a JSON array of row bodies; each is merged with the
                    // element's schema so that extractElementFromJson sees full field definitions.
                    val itemsArray = JSONArray(element.value)
                    for (i in 0 until itemsArray.length()) {
                        val itemBody = itemsArray.getString(i)
                        val itemSchema = element.schema

                        val mergedItemBody = Formatter.mergeJson(
                                itemSchema,
                                itemBody
                        )

                        val elementFromJson = FormBuilder
                                .extractElementFromJson(mergedItemBody)

                        val codeValues = convertToCodeValues(elementFromJson)
                        if (codeValues.isNotEmpty())
                            // Rows keep their original index, and rows with nothing to send are
                            // dropped. For three rows where only row 1 has no usable value, rows 0
                            // and 2 are sent with indices 0 and 2.
                            rowsList.add(
                                    RowValue(
                                            i,
                                            codeValues
                                    )
                            )
                    }
                    // An empty row set or a parse error becomes "", which the blank check below
                    // then skips, so such a table is left out entirely.
                    if (rowsList.isNotEmpty()) Gson().toJson(rowsList) else ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            } else {
                element.value
            }
            if (value.isBlank())
                continue
            responseList.add(
                    CodeValue(
                            element.code,
                            value
                    )
                )
        }
        return responseList
    }

    private fun getResponse(): String? {
        val rows = listOf(
                RowValue(0, listOf(CodeValue("1", "value"), CodeValue("3", "6"))),
                RowValue(null, listOf(CodeValue("2", "value2"), CodeValue("3", "6666"))),
                RowValue(null, listOf()),
        )
        val rowsJson = Gson().toJson(rows)
        val response = ValidationResponse(
                listOf(
                        FieldResponse("1", value = "value", has_error = false),
                        FieldResponse("3", value = "value", has_error = true),
                        FieldResponse("6", value = rowsJson, has_error = false),

                        )
        )
        return Gson().toJson(response)
    }

    /**
     * The generic change and raw-JSON callbacks do nothing; form handling runs only through the
     * typed EntityContent overloads above.
     */
    override fun changes(peer: Peer?, changeType: EntityModule.ChangeType?, message: Message?) {
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
    }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: EntityModule.ChangeType) {
    }


}
