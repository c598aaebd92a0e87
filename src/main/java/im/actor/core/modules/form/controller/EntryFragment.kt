/*
 * Shows one submitted form entry and the actions on it: a header with the sender's avatar, name
 * and date, and a list of fields built by merging the group's form schema with the entry's data.
 * The entry id and pending flag come from the activity intent in onCreate. A FormViewModel
 * observer sets model and fields, fills the list, and refreshes the options menu. The menu offers
 * edit, delete, forward and PDF export, each shown according to group permissions and form
 * settings. Forward collects file attachments and readable field values into a forwarded-form
 * message for a child ForwardFragment; PDF export draws the visible content to a file in the
 * Downloads directory.
 */
package im.actor.core.modules.form.controller

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.api.ApiRawValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Log
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EntryFragment : EntityFragment<FormModule>(
    ActorSDKMessenger.messenger().formModule,
    true
) {

    private lateinit var forwardFragment: ForwardFragment

    /**
     * Read from the intent extra "PARAM_2" in onCreate; it stays 0 when the extra is absent.
     */
    private var entryId = 0L
    /**
     * Stays null until the view model delivers the entry, so the menu code reads it through `?.`
     * and other actions assert it with `!!`.
     */
    private var model: EntryModel? = null
    private var fields: List<BaseFormElement<*>>? = null
    private var owner: TextView? = null
    private var date: TextView? = null
    private var avatar: AvatarView? = null
    private var collection: RecyclerView? = null
    private var adapter: EntryDetailsAdapter? = null
    /**
     * Schema read once in onCreate and merged with each delivered entry; forward() reads the
     * schema again instead of using this copy.
     */
    private var schema: String? = null
    private lateinit var formSettings: FormSettings
    /**
     * From the intent extra "PARAM_3"; when true the edit item is always hidden.
     */
    private var isPending = false

    /**
     * Schema and settings must be loaded here, before the view and menu exist, because
     * formSettings is lateinit and onCreateOptionsMenu reads it.
     */
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        schema = module.getSchema(peer)
        formSettings = module.getSettings(peer)
        entryId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        isPending = requireActivity().intent.getBooleanExtra("PARAM_3", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(im.actor.sdk.R.layout.form_entry_details, container, false)
        collection = view.findViewById(im.actor.sdk.R.id.collection) as RecyclerView

        avatar = view.findViewById(im.actor.sdk.R.id.avatar) as AvatarView
        avatar!!.init(Screen.dp(40f), 18f)
        owner = view.findViewById(im.actor.sdk.R.id.owner) as TextView
        owner!!.setTextColor(ActorStyle.getAccentColor(requireContext()))
        date = view.findViewById(im.actor.sdk.R.id.date) as TextView
        date!!.setTypeface(Fonts.light())

        // The view model is scoped to this fragment, and the observer is tied to the view
        // lifecycle, so it runs again on every entry update while the view exists.
        val vm = ViewModelProvider(this)[FormViewModel::class.java]
        vm.getEntry(peer, entryId).observe(viewLifecycleOwner, {
            if (it != null) {
                model = it
                // Rebuilt on every update so the field values always match the latest entry data.
                fields = FormBuilder.extractElementFromJson(
                    Formatter.mergeJson(schema, model!!.data)
                )
                // load() must run after model and fields are set, because it reads both and also
                // fills the header views.
                adapter = EntryDetailsAdapter(peer, groupVM.isCanEditAdmins.get(), it, load())
                view.findViewById<RecyclerView>(im.actor.sdk.R.id.collection).adapter = adapter!!
                // Recomputes edit and delete visibility now that the sender id is known; before
                // this, model is null and the sender is treated as 0.
                activity?.invalidateOptionsMenu()
            } else
                finishActivity()
        })
        // A recreated fragment keeps the sheet its child manager restored.
        val restoredForward = childFragmentManager.findFragmentById(im.actor.sdk.R.id.forwardSheet) as? ForwardFragment
        // A fresh sheet is created with "isForwardingForm" set to true only when the child manager
        // has not restored one.
        forwardFragment = restoredForward ?: ForwardFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isForwardingForm", true)
            }
        }
        // The sheet container starts hidden; forward() shows it only once the forwarded content is
        // ready.
        view.findViewById<FrameLayout>(im.actor.sdk.R.id.forwardSheet).gone()
        // Added synchronously so the child fragment is attached before any forward reaches it, and
        // skipped on restore so the container never holds two sheets.
        if (restoredForward == null) childFragmentManager.beginTransaction()
            .add(im.actor.sdk.R.id.forwardSheet, forwardFragment)
            .commitNowAllowingStateLoss()
        return view
    }

    /**
     * Fills the header from the sender's user record and returns the fields to display. Fields
     * marked forAdmin are dropped unless the user can edit admins: for fields [A(forAdmin), B], a
     * non-admin gets [B].
     */
    private fun load(): List<BaseFormElement<*>> {
        val user = ActorSDKMessenger.users().get(model!!.senderId)
        owner!!.text = user.completeName.get()
        avatar!!.bind(user)
        avatar!!.setOnClickListener { ActorSDKLauncher.startProfileActivity(context, model!!.senderId) }
        date!!.text = ActorSDKMessenger.messenger().formatter.formatDateFull(model!!.date)
        return fields!!.filter { (groupVM.isCanEditAdmins.get() || !it.forAdmin()) }
    }

    /**
     * The PDF item needs API 19 (KITKAT) because makePdf uses PdfDocument.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(im.actor.sdk.R.menu.entity_form, menu)
        menu.findItem(im.actor.sdk.R.id.pdf)
            .isVisible = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
        menu.findItem(im.actor.sdk.R.id.forward)
            .isVisible = true
        menu.findItem(im.actor.sdk.R.id.next)
            .isVisible = false
        // Edit needs a schema, a non-pending entry and a non-guest user, plus either admin rights
        // or edit-by-users enabled with the user as sender. Example: myUid 5, sender 5,
        // editable_by_users true, not pending, not a guest: visible.
        menu.findItem(im.actor.sdk.R.id.edit)
            .isVisible =
            module.hasSchema(peer) && !isPending &&
            ((formSettings.editable_by_users &&
            ActorSDKMessenger.myUid() == model?.senderId ?: 0) ||
            groupVM.isCanEditAdmins.get()) &&
            !groupVM.isGuest.get()
        // Delete follows the same sender-or-admin rule with deletable_by_users, but does not check
        // the schema or the pending flag.
        menu.findItem(im.actor.sdk.R.id.delete)
            .isVisible =
            ((formSettings.deletable_by_users &&
             ActorSDKMessenger.myUid() == model?.senderId ?: 0) ||
             groupVM.isCanEditAdmins.get()) &&
             !groupVM.isGuest.get()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Delete and edit consume the event; forward and PDF run their action and then fall through to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            im.actor.sdk.R.id.delete -> {
                delete()
                return true
            }
            im.actor.sdk.R.id.edit -> {
                // Only non-admins are blocked when the form is disabled; admins can open the
                // editor anyway.
                if (!groupVM.isCanEditAdmins.get())
                    if (module.getSettings(peer).disabled) {
                        toast(im.actor.sdk.R.string.form_is_disabled)
                        return false
                    }
                startActivity(FormIntents.openEntryPagesEditor(requireActivity(), model!!.randomId))
                return true
            }
            im.actor.sdk.R.id.forward -> forward()
            im.actor.sdk.R.id.pdf -> {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                    makePdf()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Deletion happens only after confirmation, by the entry's randomId, and then the activity
     * closes because this screen has no entry left to show.
     */
    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(im.actor.sdk.R.string.form_alert_delete_submission))
            .setNegativeButton(im.actor.sdk.R.string.dialog_cancel, null)
            .setPositiveButton(im.actor.sdk.R.string.dialog_delete) { _, _ ->
                    module.deleteMessages(peer, longArrayOf(model!!.randomId))
                    finishActivity()
            }
            .show()
    }

    /**
     * Offers two bottom-sheet choices; only the first keeps the original sender and date in the
     * forwarded content.
     */
    private fun forward() {
        val menu = ContextMenu(
            context, im.actor.sdk.R.color.md_black_1000
        )
        menu.addItem(im.actor.sdk.R.string.form_forward_with_sender_info, im.actor.sdk.R.drawable.ic_forward)
        menu.addItem(im.actor.sdk.R.string.form_forward_without_sender_info, im.actor.sdk.R.drawable.ic_forward)
        menu.showBottomSheet { _, _, index, _ ->
            menu.btmSheetDlg.dismiss()

            var senderId: Int? = null
            var date: Long? = null
            // Index 0 is "with sender info"; index 1 leaves senderId and date null.
            if (index == 0) {
                senderId = model!!.senderId
                date = model!!.date
            }

            // The entry's child messages are fetched asynchronously by the entry's randomId, and
            // the forward is built in the callback.
            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
                .getChildren(model!!.randomId) { children, _, _ ->
                    val blobs = HashMap<Long, DocumentContent>()
                    // Only children whose "attachment" ext value is "file" and whose content is a
                    // document are kept, keyed by engineId.
                    children.filterIsInstance<Message>().forEach {
                        val value: ApiRawValue? = GlobalUtils.getExtValue(it.ext, "attachment")
                        if (value != null && "file" == (value as ApiStringValue).text) {
                            val doc = it.content as? DocumentContent
                            if (doc != null) {
                                blobs[it.engineId] = doc
                            }
                        }
                    }
                    // Builds a separate field list from the current schema, so the value rewriting
                    // below does not touch the list shown on screen; missing entry data merges as
                    // "".
                    val schema = module.getSchema(peer)!!
                    val fields = FormBuilder.extractElementFromJson(
                        Formatter.mergeJson(schema, model!!.data ?: "")
                    )

                    // Runs on the main dispatcher; the lookups below are called directly inside
                    // this coroutine.
                    kotlinx.coroutines.GlobalScope.launch(Dispatchers.Main) {
                        for (field in fields) {
                            when(field.type) {
                                // division ids are replaced by their titles
                                BaseFormElement.TYPE_COUNTRY_DIVISIONS -> if (field.value.isNotBlank()) {
                                    val users =
                                        DivisionsStorage.database.getDivisionsNonPromise(field.value)
                                    field.setValue(users.joinToString(separator = ", ") { it.title })
                                }
                                // cascade ids ("[id, id]") are replaced by their names
                                BaseFormElement.TYPE_CASCADE_COMBO_BOX -> if (field.value.isNotBlank()) {
                                    val cascade =
                                        FormStorage.database.cascadeDao().get(peer.peerId, field.tag)
                                    val items =
                                        listOf(*field.value.removeSurrounding("[", "]").split(", ").filter { it != "-" }.map { it.toLong() }
                                            .map { cascade?.getById(it)?.name }.toTypedArray())
                                    field.setValue(items.joinToString(separator = ", "))
                                }
                            }
                        }

                        // The group's name, the exported field JSON, the schema, the optional
                        // sender and date, and the collected documents go into one forwarded-form
                        // content.
                        val content = ForwardedFormContent.create(
                            (ActorSDKMessenger.groups().get(peer.peerId) as GroupVM).name.get(),
                            FormBuilder.exportToJson(fields, false).toString(),
                            schema,
                            senderId,
                            date,
                            blobs
                        )

                        kotlinx.coroutines.GlobalScope.launchMain {
                            // The sheet stays gone until a forward is started, and hideListener
                            // hides it again. Nothing is shown when the fragment view no longer
                            // exists.
                            val root = view ?: return@launchMain
                            root.findViewById<FrameLayout>(im.actor.sdk.R.id.forwardSheet)?.visible()
                            forwardFragment.hideListener = ForwardFragment.HideListener {
                                view?.findViewById<FrameLayout>(im.actor.sdk.R.id.forwardSheet)?.gone()
                            }
                            // The content is wrapped in a locally built message with ids 0, the
                            // current time, the user's own uid and SENT state, and passed to the
                            // sheet for this peer.
                            forwardFragment.onForwardMessage(
                                arrayOf(
                                    Message(
                                        0,
                                        0,
                                        System.currentTimeMillis(),
                                        ActorSDKMessenger.messenger().myUid(),
                                        MessageState.SENT,
                                        null,
                                        null,
                                        content,
                                        null
                                    )
                                ),
                                null,
                                peer
                            )
                        }
                    }
                }
        }
    }

    /**
     * When permissions are missing, the disclosure screen is started and the export stops; the
     * user has to pick PDF again once access is granted.
     */
    @RequiresApi(19)
    private fun makePdf() {
        if (!hasPermissions()) return

        // Example: group "Sales" and entry 42 give "<app name>_Sales_42.pdf" in the public
        // Downloads directory; a group that is not found puts "null" in the name.
        val path = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        ).toString() + '/' + LayoutUtil.getEnglishString(context, im.actor.sdk.R.string.app_name) + '_' +
                ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get() + '_' +
                entryId + ".pdf"
        val file = File(path)

        // Parent directories are created first, so createNewFile does not fail on a missing
        // folder.
        file.parentFile?.mkdirs()
        file.createNewFile()

        val content: View = requireView().findViewById(im.actor.sdk.R.id.formEntityContentLL)
        val document = PdfDocument()
        // One page is sized to the content view's last measured size, so the whole entry fits on a
        // single page without scaling.
        val pageInfo = PdfDocument.PageInfo.Builder(content.measuredWidth, content.measuredHeight, 1).create()
        val page = document.startPage(pageInfo)
        val canvas: Canvas = page.canvas
        // The view is laid out at the origin so that it draws from the top-left corner of the page
        // canvas.
        content.layout(0, 0, content.measuredWidth, content.measuredHeight)
        content.draw(canvas)
        document.finishPage(page)

        try {
            // The stream is closed by use even if writing fails.
            FileOutputStream(file).use { stream -> document.writeTo(stream) }
            // From Android N, the file is shared through a FileProvider URI with read permission,
            // using the authority packageName + ".provider".
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                val apkURI =
                    androidx.core.content.FileProvider.getUriForFile(
                        requireContext(),
                        requireContext()
                            .packageName + ".provider", file
                    )
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = apkURI
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                startActivity(intent)
            } else {
                // Before N, a plain file URI with an explicit PDF type goes through a chooser
                // started in a new task.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(
                    android.net.Uri.fromFile(file),
                    "application/pdf"
                )
                val chooser =
                    Intent.createChooser(intent, getString(im.actor.sdk.R.string.open))
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(chooser)
            }

        } catch (e: IOException) {
            Log.e("error $e", e)
            Toast.makeText(context, "Something wrong: $e", Toast.LENGTH_LONG).show()
        }

        // The document is closed after both a successful write and a handled IOException.
        document.close()
    }

    /**
     * Both read and write storage access must be granted, but the disclosure screen asks only for
     * write.
     */
    private fun hasPermissions(): Boolean {
        return if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            Log.d("Permissions", "WRITE_READ_EXTERNAL_STORAGE - no permission :c")
            startActivity(
                PermissionDisclosureActivity.launch(
                    this@EntryFragment.requireContext(),
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            )
            false
        }
    }

    /**
     * Marks the entry's message as seen when it comes from another user and is not yet seen;
     * nothing happens if the conversation engine has no message for entryId.
     */
    fun onActive() {
        val msg: Message? = ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationEngine(peer)
            .getValue(entryId) as Message?
        if (msg!= null && msg.senderId != ActorSDKMessenger.myUid() && !msg.isSeenByMe)
            module.seenMessage(peer, msg)
    }
}
