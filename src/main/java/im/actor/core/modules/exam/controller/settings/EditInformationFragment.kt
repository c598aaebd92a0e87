/*
 * Lets an admin edit the list of form elements shown on an exam's information page, then sends the
 * list back to the exam module. In onCreate the stored schema is read from the module and
 * converted by load into FormElement rows held by a BuilderAdapter. The adapter must be built
 * first, because load and uniqueTag read and write it. Tapping a row or the add menu item opens
 * openEditor, whose dialog adds, retags or removes rows and sets the changed flag. save turns the
 * rows back into typed schema elements, serialises them into a JsonArray and submits it, closing
 * the screen when the request completes; canGoBack offers that save when changed is set.
 */
package im.actor.core.modules.exam.controller.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonArray
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPhoto
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementSwitch
import im.actor.core.modules.form.builder.model.FormElementTextMultiLine
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.ElementEdit
import im.actor.core.modules.form.view.adapter.BuilderAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamSettingInfoFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

/**
 * module and peer come from EntityFragment; here module is the messenger's exam module, which is
 * both the source and the target of the info page schema.
 */
class EditInformationFragment: EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, true) {

    /**
     * The schema as read once in onCreate. Only load reads it, and later edits live in the
     * adapter, so save never looks at this list.
     */
    private var fields: List<BaseFormElement<*>>? = null
    /**
     * Holds the rows on screen and is the only input to save. It is lateinit, so it must be
     * assigned in onCreate before load, the view setup or any click handler touch it.
     */
    private lateinit var adapter: BuilderAdapter
    /**
     * Set by the editor's save and delete buttons and never reset. canGoBack uses it to decide
     * whether to ask about unsaved changes. Loading the schema does not set it.
     */
    private var changed = false

    private var _binding: ExamSettingInfoFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the !!.
     */
    private val binding get() = _binding!!

    init {
        setTitle(R.string.exam_settings_info_page)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Read before load, which walks this list. The adapter is created next so that load can
        // add rows to it.
        fields = module.getInfoPageSchema(peer)
        // The click callback opens the editor in edit mode for the tapped row.
        adapter = BuilderAdapter(context, false) { model: FormElement -> openEditor(false, model) }
        load()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ExamSettingInfoFragmentBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the list are wired only after the view exists, since init reads binding.
        init()
    }

    private fun init() {

        binding.examInformationSaveBT.setOnClickListener {
            save()
        }

        // The list view receives the adapter that load already filled during onCreate.
        with(binding.examInformationDLV) {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(this@EditInformationFragment.adapter, false)
            setCanDragHorizontally(false)
            changeElevationDuringScroll(recyclerView)
        }
    }

    private fun save() {
        // Checked first so that nothing is sent while the connection is being set up.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // An empty list is stored as a null schema rather than an empty array, and the screen
        // closes once that request completes.
        if (adapter.itemCount == 0) {
            execute(module.setInfoPageSchema(peer, null)).then { finishActivity() }
            return
        }

        val array = JsonArray()
        // Validation stops at the first bad row. With three rows where the second has a blank
        // title, a toast is shown and nothing is sent, even though the first row was valid.
        for (index in 0 until adapter.itemCount) {
            val item = adapter.getItem(index)
            if (StringUtil.isNullOrEmpty(item.title)) {
                toast(R.string.form_title_required)
                return
            }

            // Builds the schema element matching the item's type code
            val element: BaseFormElement<*>? = when (item.type) {
                // Header and note elements carry only title, code and the two admin flags; they
                // get no tag, hint, value or required setting.
                0 -> FormHeader.createInstance(item.title).setCode(item.code)
                    .setForAdmin(item.forAdmin).setJustShowForNonAdmin(item.justShowForNonAdmin)
                // Each cast narrows the chain's result back to the concrete element class before
                // the next setter is called on it.
                1 -> (((FormElementTextSingleLine.createInstance()
                    .setTag(item.tag).setTitle(item.title).setHint(item.hint).setCode(item.code)
                    .setValue(item.value) as FormElementTextSingleLine)
                    .setRequired(item.required) as FormElementTextSingleLine)
                    .setInSummary(item.inSummary) as FormElementTextSingleLine)
                    .setExt(item.ext)
                2 -> (((FormElementTextMultiLine.createInstance()
                    .setTag(item.tag).setTitle(item.title).setHint(item.hint).setCode(item.code)
                    .setValue(item.value) as FormElementTextMultiLine)
                    .setRequired(item.required) as FormElementTextMultiLine)
                    .setInSummary(item.inSummary) as FormElementTextMultiLine)
                    .setExt(item.ext)
                3 -> (((FormElementTextNumber.createInstance()
                    .setTag(item.tag).setTitle(item.title).setHint(item.hint).setCode(item.code)
                    .setValue(item.value) as FormElementTextNumber)
                    .setRequired(item.required) as FormElementTextNumber)
                    .setInSummary(item.inSummary) as FormElementTextNumber)
                    .setIsPrice(item.isPrice).setExt(item.ext)
                // The date and time picker branches copy the same common fields as the text
                // branches and add nothing type-specific.
                7 -> (((FormElementPickerDate.createInstance()
                    .setTag(item.tag).setTitle(item.title).setHint(item.hint).setCode(item.code)
                    .setValue(item.value) as FormElementPickerDate)
                    .setRequired(item.required) as FormElementPickerDate)
                    .setInSummary(item.inSummary) as FormElementPickerDate)
                    .setExt(item.ext)
                8 -> (((FormElementPickerTime.createInstance()
                    .setTag(item.tag).setTitle(item.title).setHint(item.hint).setCode(item.code)
                    .setValue(item.value) as FormElementPickerTime)
                    .setRequired(item.required) as FormElementPickerTime)
                    .setInSummary(item.inSummary) as FormElementPickerTime)
                    .setExt(item.ext)
                9 -> {
                    val options = item.options
                    // A picker with no options stops the whole save with a toast. distinct then
                    // drops repeated options, so ["A","B","A"] is stored as ["A","B"].
                    if (options == null || options.isEmpty()) {
                        toast(R.string.form_options_required)
                        return
                    }
                    (((FormElementPickerSingle.createInstance()
                        .setTag(item.tag).setTitle(item.title).setHint(item.hint)
                        .setCode(item.code).setValue(item.value) as FormElementPickerSingle)
                        .setRequired(item.required) as FormElementPickerSingle)
                        .setInSummary(item.inSummary) as FormElementPickerSingle)
                        .setPickerTitle(getString(R.string.form_single_pick))
                        .setOptions(options.distinct()).setExt(item.ext)
                }
                10 -> {
                    val options = item.options
                    // Same check as the single picker. The multi picker also gets localised yes/no
                    // button texts and its own picker title.
                    if (options == null || options.isEmpty()) {
                        toast(R.string.form_options_required)
                        return
                    }
                    (((FormElementPickerMulti.createInstance()
                        .setTag(item.tag).setTitle(item.title).setHint(item.hint)
                        .setCode(item.code).setValue(item.value) as FormElementPickerMulti)
                        .setRequired(item.required) as FormElementPickerMulti)
                        .setInSummary(item.inSummary) as FormElementPickerMulti)
                        .setPickerTitle(getString(R.string.form_multi_pick))
                        .setPositiveText(getString(R.string.dialog_yes))
                        .setNegativeText(getString(R.string.dialog_no))
                        .setOptions(options.distinct()).setExt(item.ext)
                }
                // The switch's two labels come from the yes/no string resources rather than from
                // the row.
                11 -> (((FormElementSwitch.createInstance()
                    .setTag(item.tag).setTitle(item.title).setHint(item.hint).setCode(item.code)
                    .setValue(item.value) as FormElementSwitch)
                    .setRequired(item.required) as FormElementSwitch)
                    .setInSummary(item.inSummary) as FormElementSwitch)
                    .setSwitchTexts(getString(R.string.dialog_yes), getString(R.string.dialog_no))
                    .setExt(item.ext)
                // The photo and video branches carry the gallery flag that load copied from the
                // stored element.
                14 -> FormElementPhoto.createInstance()
                    .setTag(item.tag).setTitle(item.title).setHint(item.hint).setCode(item.code)
                    .setValue(item.value).setRequired(item.required).setInSummary(item.inSummary)
                    .setCanChooseFromGallery(item.canChooseFromGallery).setExt(item.ext)
                15 -> FormNote.createInstance(item.title).setCode(item.code)
                    .setForAdmin(item.forAdmin).setJustShowForNonAdmin(item.justShowForNonAdmin)
                17 -> FormElementVideo.createInstance()
                    .setTag(item.tag).setTitle(item.title).setHint(item.hint).setCode(item.code)
                    .setValue(item.value).setRequired(item.required).setInSummary(item.inSummary)
                    .setCanChooseFromGallery(item.canChooseFromGallery).setExt(item.ext)
                else -> null
            }
            // Type codes without a branch above yield null and are left out of the saved array
            // without any message, so such rows are not kept after saving.
            element?.let {
                try {
                    // A row whose serialisation throws JSONException is only logged and skipped;
                    // the other rows are still sent.
                    array.add(it.toGsonJson(true))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        // finishActivity runs only in the then callback, so the screen stays open until the
        // request completes.
        execute(module.setInfoPageSchema(peer, array)).then { finishActivity() }
    }

    private fun load() {
        try {
            // fields!! throws if the module returned no schema. That, or any failed cast below,
            // lands in the catch, which keeps the rows added so far and drops the rest.
            for (elm in fields!!) {
                // Properties common to every element are copied first; the when below adds the
                // ones that only certain element classes have.
                val res = FormElement()
                res.type = elm.type
                res.tag = elm.tag
                res.code = elm.code
                res.forAdmin = elm.forAdmin()
                res.title = elm.title
                res.hint = elm.hint
                res.value = elm.value
                res.required = elm.isRequired
                res.inSummary = elm.inSummary()
                res.schema = elm.schema
                res.ext = elm.ext
                // The casts assume each type code maps to the class that save builds for it, for
                // example code 3 to FormElementTextNumber.
                when (elm.type) {
                    3 -> res.isPrice = (elm as FormElementTextNumber).isPrice
                    14 -> res.canChooseFromGallery = (elm as FormElementPhoto).canChooseFromGallery()
                    17 -> res.canChooseFromGallery = (elm as FormElementVideo).canChooseFromGallery()
                    15 -> res.justShowForNonAdmin = (elm as FormNote).justShowForNonAdmin
                    0 -> res.justShowForNonAdmin = (elm as FormHeader).justShowForNonAdmin
                    9 -> {
                        val options = (elm as FormElementPickerSingle).options
                        if (options != null) {
                            // Duplicate options are removed on load as well, so the editor and a
                            // later save see the same list.
                            res.options = options.distinct().toTypedArray()
                        }
                    }
                    10 -> {
                        val options = (elm as FormElementPickerMulti).options
                        if (options != null) {
                            res.options = options.distinct().toTypedArray()
                        }
                    }
                }
                // addItem gives the row a tag if it has none. Uniqueness is checked only against
                // rows already in the adapter.
                addItem(res)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When create is true, model is a fresh element that is not yet in the adapter. When it is
     * false, model is an existing row that the editor is bound to.
     */
    private fun openEditor(create: Boolean, model: FormElement) {
        val builder = AlertDialog.Builder(requireContext())
        val editor = ElementEdit(context)
        // The in-summary, for-admin and read-only options are hidden on this page, but save still
        // copies whatever those fields hold.
        editor.hideInSummaryOption()
        editor.hideForAdminOption()
        editor.hideReadOnlyForNonAdminsOption()
        editor.bind(model)
        builder.setView(editor)

        val oldTitle = getString(
            R.string.form_elm_edit,
            Formatter.getElementTypeNameOldList(requireContext(), model.type, false)
        )
        val newTitle = getString(R.string.form_elm_new)
        builder.setTitle(if (create) newTitle else oldTitle)
        val dialog = builder.create()
        // Captured before the dialog shows, so the save handler can tell whether the editor
        // changed the element's type.
        val oldType = model.type
        val saveButton = editor.findViewById<Button>(R.id.save)
        // New elements are added only here, so cancelling a new element leaves no row behind. An
        // edited row whose type changed gets a fresh tag, and notifyDataSetChanged redraws the
        // whole list in either case.
        saveButton.setOnClickListener { v: View? ->
            changed = true
            dialog.dismiss()
            if (create) {
                addItem(model)
            } else {
                if (model.type != oldType) {
                    model.tag = uniqueTag()
                }
            }
            adapter.notifyDataSetChanged()
        }
        val delete = editor.findViewById<Button>(R.id.delete)
        // A new element is not in the adapter yet, so there is nothing to delete.
        if (create) {
            delete.visibility = View.GONE
        }
        delete.setOnClickListener { v: View? ->
            changed = true
            // The row object itself is removed, and changed is set so that leaving the screen
            // prompts for a save.
            adapter.removeItem(model)
            dialog.dismiss()
        }
        val cancel = editor.findViewById<View>(R.id.cancel)
        cancel.setOnClickListener { v: View? -> dialog.dismiss() }
        dialog.show()
    }

    /**
     * Draws "f" plus a random id and retries until no current adapter row has that tag. The loop
     * ends only when a free candidate is found.
     */
    private fun uniqueTag(): String {
        var candidate: String
        do {
            candidate = "f" + RandomUtils.randomId(9999)
            var hasCandidate = false
            for (i in 0 until adapter.itemCount) {
                if (JavaUtil.equalsE(adapter.getItem(i).tag, candidate)) {
                    hasCandidate = true
                    break
                }
            }
        } while (hasCandidate)
        return candidate
    }

    private fun addItem(model: FormElement) {
        // Rows loaded with a tag keep it; only null or empty tags are replaced.
        if (StringUtil.isNullOrEmpty(model.tag)) {
            model.tag = uniqueTag()
        }

        adapter.addItem(model)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The inflated menu's add item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            // The editor gets a blank FormElement, which joins the list only if the dialog's save
            // button is pressed.
            openEditor(true, FormElement())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returning false keeps the screen open while the dialog is answered. No closes without
     * saving, and Yes runs save. With no changes, navigation proceeds at once.
     */
    override fun canGoBack(): Boolean {
        if (changed) {
            AlertDialog.Builder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { dialog: DialogInterface?, which: Int -> finishActivity() }
                .setPositiveButton(
                    R.string.dialog_yes
                ) { dialog, which ->
                    save()
                    // save() closes the screen itself once the request completes; if it returns
                    // early, on a validation error or while connecting, the screen stays open.
                }.show()
            return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding once the view is destroyed; binding must not be read after this
        // point.
        _binding = null
    }
}
