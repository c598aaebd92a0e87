/*
 * Exports a group's form entries to XLS, CSV or PDF files in the public Downloads folder, and lets
 * the user open or share the newest export of each format. Each export runs in a GlobalScope
 * coroutine. It reads the form schema and the entries filtered by the optional start and end dates
 * held in sd and ed, writes the file, updates progress on the main thread, and offers the result
 * through openFile. The date fields are set through DatePickerFragment, whose results reach this
 * fragment through OnDatePickerJobDone and are passed on to a one-shot callback that
 * showDatePicker stores. The export methods share the group-name file prefix, checkDate,
 * hasPermissions and isSupported, and the Excel helpers rely on the font and format fields that
 * exportToExcel sets first.
 */
package im.actor.core.modules.form.controller.settings

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementCountryDivisions
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Log
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONObject
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendar
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.WriteException
import jxl.write.setCellFormat
import jxl.write.thinBorder

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment works on the messenger's form module through EntityFragment. It also implements
 * OnDatePickerJobDone so that date picks from its child DatePickerFragment can be routed back to
 * whichever date field opened the picker.
 */
class ExportFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, true), OnDatePickerJobDone {

    /**
     * The title is set in the initializer, so it is in place before any view is created.
     */
    init {
        setTitle(R.string.settings_export)
    }

    /**
     * The three labels show the absolute path of the latest export for their format, and tapping
     * one opens the action sheet for that file. Each export method updates its own label after it
     * writes a new file.
     */
    lateinit var openFileExcel: TextView
    lateinit var openFileCSV: TextView
    lateinit var openFilePDF: TextView
    /**
     * sd and ed are the start and end bounds in epoch milliseconds, where 0 means no bound. They
     * go to getEntriesDateFilter, into the export file names and into checkDate.
     */
    var sd = 0L
    var ed = 0L
    /**
     * References to the two date chips. onStartEmptyClick, onEndEmptyClick and onDateCheckChanged
     * reach the chips through these fields because they only get the root view.
     */
    private var startDate: OvalValueView? = null
    private var endDate: OvalValueView? = null
    /**
     * Each constant's name is used as the tag of its menu item in openFile and is turned back into
     * the constant with valueOf.
     */
    enum class Action {
        OPEN, SHARE
    }
    /**
     * Returns true only when both external storage permissions are granted. Otherwise it starts
     * the disclosure screen for both permissions and returns false, which makes the calling export
     * stop, so the user has to tap export again after granting.
     */
    private fun hasPermissions(): Boolean {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("Permissions", "WRITE_READ_EXTERNAL_STORAGE - no permission :c")
            startActivity(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    null
                )
            )
            return false
        }

        return true
    }
    /**
     * Returns null when the peer's group is not in the groups collection. Callers pass that null
     * to replaceIllegalFileName, or fall back to a default sheet name in the Excel export.
     */
    private fun groupName(): String? = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()
    /**
     * Builds the export screen. It looks up earlier exports, wires the three export buttons and
     * sets up the optional start and end date pickers, whose chips start hidden while their
     * placeholders fill the row.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lookups below match any file that starts with the app, group and peer prefix and
        // ends with the extension. Because of this, date-bounded exports, which add _start_ and
        // _end_ parts after the peer id, are found as well.
        val inflatedView = inflater.inflate(R.layout.settings_export_fragment, container, false)
        // The prefix is built from the group name cleaned with replaceIllegalFileName, the same
        // way the exports name their files.
        val exportedFileExcel =
            getLatestFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()), "${LayoutUtil.getEnglishString(context, R.string.app_name)}_${FileUtil.replaceIllegalFileName(groupName())}_${peer.peerId}", ".xls")
        val exportedFileCSV =
            getLatestFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()), "${LayoutUtil.getEnglishString(context, R.string.app_name)}_${FileUtil.replaceIllegalFileName(groupName())}_${peer.peerId}", ".csv")
        val exportedFilePDF =
            getLatestFile(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()), "${LayoutUtil.getEnglishString(context, R.string.app_name)}_${FileUtil.replaceIllegalFileName(groupName())}_${peer.peerId}", ".pdf")
        with(inflatedView) {
            openFileExcel = findViewById(R.id.openExcelFile)
            openFileCSV = findViewById(R.id.openCSVFile)
            openFilePDF = findViewById(R.id.openPDFFile)
            // When no earlier file exists, the label text becomes null and the label is hidden
            // below.
            openFileExcel.text = exportedFileExcel?.absolutePath
            openFileCSV.text = exportedFileCSV?.absolutePath
            openFilePDF.text = exportedFilePDF?.absolutePath
            // When there is no file, tapping does nothing, because the safe call skips openFile
            // for a null path.
            openFileExcel.setOnClickListener { exportedFileExcel?.absolutePath?.let { openFile(it) } }
            openFileCSV.setOnClickListener { exportedFileCSV?.absolutePath?.let { openFile(it) } }
            openFilePDF.setOnClickListener { exportedFilePDF?.absolutePath?.let { openFile(it) } }

            // The label is shown only when the file found for that format still exists on disk.
            openFileExcel.setVisibility(if (exportedFileExcel?.exists() == true) View.VISIBLE else View.GONE)
            openFileCSV.setVisibility(if (exportedFileCSV?.exists() == true) View.VISIBLE else View.GONE)
            openFilePDF.setVisibility(if (exportedFilePDF?.exists() == true) View.VISIBLE else View.GONE)

            // Each export checks the dates and permissions itself before doing any work, so these
            // listeners only dispatch.
            findViewById<View>(R.id.exportExcel).setOnClickListener { exportToExcel() }
            findViewById<View>(R.id.exportCSV).setOnClickListener { exportToCSV() }
            findViewById<View>(R.id.exportPDF)
                .apply {
                    // PdfDocument is available from API 19, so the PDF button is hidden below
                    // KitKat and its click is also guarded by the version check.
                    visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) View.VISIBLE else View.GONE
                    setOnClickListener { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) exportToPDF() }
                }
            // The checkbox shows or hides both date rows. Unchecking it also clears any chosen
            // bounds so that a hidden filter cannot apply.
            findViewById<AppCompatCheckBox>(R.id.exportDateCB).apply {
                visible()
                setOnCheckedChangeListener { _, isChecked -> onDateCheckChanged(inflatedView, isChecked) }
            }
            // The start chip stays hidden until a date is picked. Meanwhile its placeholder text
            // gets flex grow 1 so that it takes the chip's space in the FlexboxLayout.
            findViewById<OvalValueView>(R.id.startDate).apply {
                isTimeEnable = false
                gone()
                inflatedView.findViewById<AppCompatTextView>(R.id.emptyStartDate).apply {
                    (layoutParams as FlexboxLayout.LayoutParams).setFlexGrow(1f)
                    requestLayout()
                }

                // Tapping the chip reopens the picker at its current date. Removing the chip
                // clears both the chip's date and sd, so later exports have no start bound.
                setCallBack(object : OvalValueView.EventCallBack{
                    override fun onContentClick() {
                        showDatePicker(sd, this@apply, inflatedView.findViewById<AppCompatTextView>(R.id.emptyStartDate)) { onStartPicked(it) }
                    }

                    // Removing the date undoes what a pick did: the chip is hidden and the
                    // placeholder is enabled again and stretched to fill the row.
                    override fun onRemoveClick() {
                        this@apply.findViewById<OvalValueView>(R.id.startDate)!!.apply {
                            date = 0L
                            sd = 0L
                            gone()
                            inflatedView.findViewById<AppCompatTextView>(R.id.emptyStartDate).apply {
                                isEnabled = true
                                (layoutParams as FlexboxLayout.LayoutParams).setFlexGrow(1f)
                                requestLayout()
                            }
                        }
                    }
                })
                // The chip is stored so that methods which only get the root view can reach it.
                startDate = this@apply
            }
            // The placeholder is the entry point for the first pick. onStartEmptyClick uses
            // startDate, which has just been set above.
            findViewById<AppCompatTextView>(R.id.emptyStartDate)
                .setOnClickListener { onStartEmptyClick(inflatedView) }
            // The end date chip mirrors the start chip exactly, with ed, emptyEndDate and
            // onEndPicked in place of their start counterparts.
            findViewById<OvalValueView>(R.id.endDate).apply {
                isTimeEnable = false
                gone()
                inflatedView.findViewById<AppCompatTextView>(R.id.emptyEndDate).apply {
                    (layoutParams as FlexboxLayout.LayoutParams).setFlexGrow(1f)
                    requestLayout()

                }
                setCallBack(
                    object : OvalValueView.EventCallBack{
                        override fun onContentClick() {
                            showDatePicker(ed, this@apply, inflatedView.findViewById<AppCompatTextView>(R.id.emptyEndDate)) { onEndPicked(it) }
                        }

                        override fun onRemoveClick() {
                            this@apply.findViewById<OvalValueView>(R.id.endDate)!!.apply {
                                date = 0L
                                ed = 0L
                                gone()
                                inflatedView.findViewById<AppCompatTextView>(R.id.emptyEndDate).apply {
                                    isEnabled = true
                                    (layoutParams as FlexboxLayout.LayoutParams).setFlexGrow(1f)
                                    requestLayout()

                                }
                            }
                        }
                    }
                )
                endDate = this@apply
            }
            // Tapping the end placeholder opens the picker for the end bound.
            findViewById<AppCompatTextView>(R.id.emptyEndDate).apply{ setOnClickListener { onEndEmptyClick(inflatedView) } }
        }
        return inflatedView
    }

    /**
     * When checked, this only reveals the two date rows. When unchecked, it resets both chips,
     * zeroes sd and ed, restores both placeholders and hides the rows, which leaves the exports
     * unfiltered.
     */
    private fun onDateCheckChanged(root: View, isChecked: Boolean){
        if (isChecked) {
            root.findViewById<LinearLayout>(R.id.exportStartDateLL).visible()
            root.findViewById<LinearLayout>(R.id.exportEndDateLL).visible()
        } else {
            // The chips are null only if the view has not been built, in which case there is
            // nothing to reset.
            startDate?.apply {
                date = 0L
                sd = 0L
                gone()
                root.findViewById<AppCompatTextView>(R.id.emptyStartDate).apply {
                    isEnabled = true
                    (layoutParams as FlexboxLayout.LayoutParams).setFlexGrow(1f)
                    requestLayout()

                }
            }
            endDate?.apply {
                date = 0L
                ed = 0L
                gone()
                root.findViewById<AppCompatTextView>(R.id.emptyEndDate).apply {
                    isEnabled = true
                    (layoutParams as FlexboxLayout.LayoutParams).setFlexGrow(1f)
                    requestLayout()

                }
            }
            // The rows are hidden after the reset so that the next check shows both placeholders
            // in their empty state.
            root.findViewById<LinearLayout>(R.id.exportStartDateLL).gone()
            root.findViewById<LinearLayout>(R.id.exportEndDateLL).gone()
        }
    }

    /**
     * Opens the picker for the start bound, seeded with the chip's date or the last sd. Nothing
     * happens if the chip reference is not set.
     */
    private fun onStartEmptyClick(view: View) {
        startDate?.let {
            showDatePicker(sd, it, view.findViewById<AppCompatTextView>(R.id.emptyStartDate)) {
                onStartPicked(it)
            }
        }
    }

    /**
     * Same as onStartEmptyClick but for the end bound, seeded from ed.
     */
    private fun onEndEmptyClick(view: View) {
        endDate?.let {
            showDatePicker(ed, it, view.findViewById<AppCompatTextView>(R.id.emptyEndDate)) {
                onEndPicked(it)
            }
        }
    }

    /**
     * Only the stored bound changes here. The chip's date and the placeholder are updated by the
     * callback in showDatePicker.
     */
    private fun onStartPicked(date: Long){
        sd = date
    }

    private fun onEndPicked(date: Long){
        ed = date
    }

    /**
     * Holds the callback of the picker that is currently open. onDatePicked and onDismissed call
     * it once and then clear it, so a stale callback cannot update the wrong field.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null

    /**
     * Chooses the initial date, hides the keyboard, stores a callback bound to this chip and its
     * placeholder, and shows DatePickerFragment as a child. The picked value comes back through
     * this fragment's OnDatePickerJobDone methods.
     */
    private fun showDatePicker(lastDate: Long, dateView: OvalValueView, emptyDate: View, onDatePicked: (Long) -> Unit) {
        // The initial date is the chip's own date if it has one, otherwise the last stored bound,
        // otherwise now. For example, with dateView.date at 0 and lastDate at 0, the picker opens
        // at System.currentTimeMillis().
        val date = if (dateView.date == 0L) {
            if (lastDate == 0L) System.currentTimeMillis() else lastDate
        } else dateView.date
        // The keyboard is hidden only if some view in the activity currently has focus.
        activity?.currentFocus?.let { focused -> KeyboardHelper.setImeVisibility(focused, false) }

        // The callback first updates sd or ed through onDatePicked, then stores the date on the
        // chip and hides the placeholder. Dismissing the picker changes nothing.
        currentDatePickerCallback = object : OnDatePickerJobDone{
            override fun onDatePicked(dateInMillis: Long) {
                onDatePicked.invoke(dateInMillis)
                dateView.date = dateInMillis
                emptyDate.gone()
            }

            override fun onDismissed() {

            }

        }
        // The picker is a child of this fragment, so its result is delivered to this fragment's
        // onDatePicked and onDismissed overrides, which pass it on to the stored callback.
        DatePickerFragment.create(date, false).show(childFragmentManager, "DatePickerFragment")
    }

    /**
     * Shows a bottom sheet with Open and Share items for the given path. The chosen item's tag, an
     * Action name, decides which intent is started.
     */
    internal fun openFile(filename: String) {
        val file = File(filename)
        val menu = ContextMenu(requireContext()).apply {
            addItem(R.string.open , R.drawable.ic_file , Action.OPEN.name )
            addItem(R.string.messages_action_share , R.drawable.ic_share , Action.SHARE.name )
        }
        menu.showBottomSheet { _, _, _, id ->
            menu.btmSheetDlg.dismiss()
            // The sheet is dismissed first, and the tag set by addItem is then turned back into
            // the Action constant.
            when (Action.valueOf(menu.getItem(id.toInt()).tag)) {
                Action.OPEN -> {
                    try {
                        // When no app can open the document, or the intent fails in any other way,
                        // the user sees a toast instead of a crash.
                        startActivity(Intents.openDoc(context, filename, filename))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast(R.string.toast_unable_open)
                    }
                }
                Action.SHARE -> {
                    // Sharing passes the same path as both the file name and the path argument.
                    requireActivity().startActivity(Intents.shareDoc(context, filename, file.absolutePath))
                }
            }
        }
    }

    /**
     * Renders every filtered entry as one PDF page, drawn from a single inflated entry details
     * layout, and writes the document to Downloads. The date bounds are checked before the file
     * name is built, and the permissions are checked only after that.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun exportToPDF() {
        // An invalid date range shows a toast in checkDate and stops here, before any file work.
        if (!checkDate()) return
        // The name is app name, cleaned group name and peer id, plus _start_ and _end_ parts in
        // formatDate's year-month-day form when sd or ed is set, then .pdf.
        val filename = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/${
            LayoutUtil.getEnglishString(
                context,
                R.string.app_name
            )
        }_" +
                "${FileUtil.replaceIllegalFileName(groupName())}_${peer.peerId}${if (sd != 0L) "_start_"+formatDate(sd) else ""}${if (ed != 0L) "_end" +
                "_"+formatDate(ed) else ""}.pdf"
        // Without both storage permissions the disclosure screen is shown and nothing is exported.
        if (!hasPermissions()) {
            return
        }
        var exportJob: Job? = null
        // The cancel lambda reads exportJob when the dialog is cancelled, which is after the
        // launch below has assigned it. Cancelling therefore stops the running coroutine.
        val progressDialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }
        // The work runs on a GlobalScope default dispatcher. Every view change is moved onto the
        // main thread inside it.
        exportJob = GlobalScope.launch {
            try {
                // The schema and the date-filtered entries are loaded once for the whole document.
                // getEntriesDateFilter gets 0 for any bound that is not set.
                val schema = module.getSchema(peer)
                val entries = module.getEntriesDateFilter(peer, sd, ed)
                val inflater = LayoutInflater.from(context)
                // One layout is inflated and reused for every page. This is why each page must be
                // fully drawn before the next entry is bound to the same views.
                val parent = inflater.inflate(R.layout.form_entry_details, view as ViewGroup, false)

                // The layout direction is copied from the fragment so that the pages match the
                // on-screen direction.
                parent.layoutDirection = requireView().layoutDirection

                val avatar = parent.findViewById<AvatarView>(R.id.avatar)!!
                avatar.init(Screen.dp(40f), 18f)
                val author = parent.findViewById<TextView>(R.id.owner)!!
                author.setTextColor(ActorStyle.getAccentColor(requireContext()))
                val date = parent.findViewById<TextView>(R.id.date)!!
                date.typeface = Fonts.light()

                // number of pages already drawn into the document
                var pageCount = 0
                // The document is closed in the finally block whether the loop finishes, throws or
                // is cancelled.
                val document = PdfDocument()
                try {
                for (entry in entries) {
                    // Progress is posted without waiting. The dialog shows how many pages are
                    // already drawn out of entries.size, so it reads 0 of N while the first entry
                    // is prepared.
                    GlobalScope.launchMain {
                        if (!progressDialog.isShowing) progressDialog.show()
                        progressDialog.setProgress(pageCount, entries.size)
                    }
                    // The schema and the entry data are merged into one JSON, and the form
                    // elements with their values are built from that.
                    val elements = FormBuilder.extractElementFromJson(
                        Formatter.mergeJson(
                            schema,
                            entry.data
                        )
                    )
                    val drawElements = mutableListOf<BaseFormElement<*>>()
                    val bitmaps = mutableMapOf<Int, Bitmap>()
                    // Elements marked for admins are skipped unless the group view model reports
                    // isCanEditAdmins, so non-admin exports leave them out.
                    for (element in elements!!) {
                        if (!groupVM.isCanEditAdmins.get() && element.forAdmin()) continue
                        // map elements are rendered as a static map image
                        if (element.type == BaseFormElement.TYPE_LOCATION) {
                            // A location element gets a static map bitmap, downloaded
                            // synchronously on this worker thread. It is keyed by the index the
                            // element will have in drawElements, which is the position
                            // EntryDetailsAdapter receives.
                            bitmaps[drawElements.size] = Picasso.get().load("https://maps.googleapis.com/maps/api/staticmap?center=${element.value}&zoom=15&size=400x200&scale=2&maptype=roadmap&markers=color:red%7C${element.value}&key=${SDKFeatures.apiKey}").get()
                        }
                        drawElements += element
                    }
                    // The sender's name and avatar fill the page header, and the entry time is
                    // formatted with formatDateFull.
                    val vm =
                        ActorSDKMessenger.users().get(entry.senderId.toLong()) as UserVM
                    author.text = vm.completeName.get()
                    avatar.bind(vm)
                    date.text = ActorSDKMessenger.messenger().formatter.formatDateFull(entry.date)
                    // A new adapter is attached for every entry, so the RecyclerView shows only
                    // this entry's elements and map bitmaps.
                    val adapter = EntryDetailsAdapter(peer, false, entry, drawElements, bitmaps)
                    val list = parent.findViewById<RecyclerView>(R.id.collection)
                    list.adapter = adapter

                    // The layout is measured on the main thread at the fragment view's exact width
                    // with unlimited height, so each page is as tall as its entry's content.
                    val job = GlobalScope.launch(Dispatchers.Main) {
                        parent.measure(
                            View.MeasureSpec.makeMeasureSpec(requireView().width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        parent.layout(0, 0, parent.measuredWidth, parent.measuredHeight)
                        // The page size is the measured size and the page number is the count of
                        // earlier pages. The counter goes up only after finishPage.
                        val page = document.startPage(
                            PdfDocument.PageInfo.Builder(parent.measuredWidth, parent.measuredHeight, pageCount).create()
                        )
                        parent.draw(page.canvas)
                        document.finishPage(page)
                        pageCount++
                    }
                    // Waiting for the drawing job keeps the pages in entry order and keeps the
                    // shared views from being rebound while a page is still being drawn.
                    job.join()
                }
                // The stream is opened only after all pages exist, and use closes it even if
                // writeTo throws.
                FileOutputStream(filename).use { document.writeTo(it) }
                } finally {
                    // NonCancellable lets the close run even when the export job was cancelled. It
                    // runs on the main thread, where the pages were drawn.
                    withContext(NonCancellable + Dispatchers.Main) { document.close() }
                }
                // On success, the dialog closes, the PDF label shows the new path and the open or
                // share sheet appears.
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    openFilePDF.text = filename
                    openFilePDF.visible()
                    openFile(filename)
                }

            } catch (e: Exception) {
                // Any failure, including a cancellation that reaches this catch, is logged and
                // recorded. The user then sees the toast_unable_open message.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    toast(R.string.toast_unable_open)
                }
            }
        }
    }
    /**
     * Writes the filtered entries as UTF-8 CSV, newest first, with one row per entry and one
     * column per supported schema element. A division element takes four columns, and every cell
     * is followed by a comma.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun exportToCSV() {
        if (!checkDate()) return
        // In this export the permission check comes before the file name is built, unlike in the
        // PDF export.
        if (!hasPermissions()) {
            return
        }
        // The name uses the same prefix and date parts as the other exports, with the .csv
        // extension.
        val filename = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/${
            LayoutUtil.getEnglishString(
                context,
                R.string.app_name
            )
        }_" +
                "${FileUtil.replaceIllegalFileName(groupName())}_${peer.peerId}${if (sd != 0L) "_start_"+formatDate(sd) else ""}${if (ed != 0L) "_end" +
                "_"+formatDate(ed) else ""}.csv"

        var exportJob: Job? = null
        val progressDialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }
        // The cancel handling and the threading follow the PDF export: work runs in GlobalScope,
        // and UI updates use Dispatchers.Main.
        exportJob = GlobalScope.launch {
            try {
                // Here the schema is required, so a null schema throws and ends in the failure
                // toast.
                val schema: String = module.getSchema(peer)!!
                val formElements: List<BaseFormElement<*>> = FormBuilder.extractElementFromJson(schema)
                val entries = module.getEntriesDateFilter(peer, sd, ed)
                // The writer wraps a new FileOutputStream, which replaces any earlier file with
                // the same name.
                val out = BufferedWriter(
                    OutputStreamWriter(
                        FileOutputStream(filename),
                        "UTF-8"
                    )
                )
                try {
                // A byte order mark is written first so that spreadsheet programs read the file as
                // UTF-8.
                out.write("\uFEFF")
                out.write(getString(R.string.form_entry_sender))
                out.append(',')
                out.write(getString(R.string.form_entry_send_date))
                out.append(',')
                // Header cells follow the schema order and include only supported types. The value
                // rows below walk the same list with the same filter, so the columns line up.
                for (element in formElements) {
                    if (isSupported(element.type)) {
                        when (element.type) {
                            BaseFormElement.TYPE_TABLE -> {
                                // A table gets one header cell holding its title, a newline, and
                                // its supported sub-field titles in brackets. For example, a table
                                // "Items" with fields Name and Qty gives "Items\n[Name|Qty]",
                                // quoted by convert.
                                val builder = StringBuilder(element.title).append("\n")
                                builder.append(
                                    FormBuilder.extractElementFromJson(element.schema).filter { isSupported(it.type) }.joinToString("|", prefix = "[", postfix = "]") {
                                        it.title })
                                out.append(
                                    convert(builder.toString()))
                            }
                            // A division element writes four header cells, province, township,
                            // city or district and village, with commas between them. The trailing
                            // comma is added after the when.
                            BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                out.append(
                                    convert(
                                        getString(R.string.form_elm_province)
                                    )
                                )
                                out.append(',')
                                out.append(
                                    convert(
                                        getString(R.string.form_elm_township)
                                    )
                                )
                                out.append(',')
                                out.append(
                                    convert(
                                        getString(R.string.form_city_or_district)
                                    )
                                )
                                out.append(',')
                                out.append(
                                    convert(
                                        getString(R.string.form_elm_village)
                                    )
                                )
                            }
                            else -> {
                                out.append(
                                    convert(element.title)
                                )
                            }
                        }
                        // Every supported element's header ends with a comma, so the header line
                        // ends with a trailing comma before the newline.
                        out.append(',')
                    }
                }
                out.append('\n')
                var exported = 0
                // Entries are written newest first by their date.
                for (entry in entries.sortedByDescending { it.date }) {
                    // The sender id, the data JSON and the date are taken from the entry by
                    // position.
                    val (_, _, senderId, data, date) = entry
                    // The sender's full name goes through convert so that quotes and leading
                    // formula characters are escaped.
                    out.write(
                        convert(ActorSDKMessenger.users().get(senderId.toLong()).completeName.get())
                    )
                    out.append(',')
                    // The formatted date is written without convert.
                    out.write(ActorSDKMessenger.messenger().formatter.formatDateFull(date))
                    out.append(',')
                    for (element in formElements) {
                        if (isSupported(element.type)) {
                            // The entry's data is parsed again for each element, and the field is
                            // found by the element's tag. It is null when the entry has no value
                            // for that element.
                            val findField =
                                Formatter.findFieldByTag(JSONArray(data), element.tag)
                            if (findField != null) {
                                // optString gives the raw stored value. The cases below replace it
                                // with a display form before it is written.
                                var value = findField.optString("value")
                                when (element.type) {
                                    BaseFormElement.TYPE_PICKER_DATE -> {
                                        val formElementPickerDate: FormElementPickerDate =
                                            FormElementPickerDate.createInstance()
                                        formElementPickerDate.setValue(value)
                                        value = formElementPickerDate.getRepresentation()
                                    }
                                    BaseFormElement.TYPE_PICKER_TIME -> {
                                        val elementPickerTime: FormElementPickerTime =
                                            FormElementPickerTime.createInstance()
                                        elementPickerTime.setValue(value)
                                        value = elementPickerTime.getRepresentation()
                                    }
                                    // An empty switch value is written as the localized "no" text.
                                    BaseFormElement.TYPE_SWITCH -> {
                                        if (value.isBlank()) {
                                            value = getString(R.string.dialog_no)
                                        }
                                    }
                                    // A table value becomes bracketed rows in a single cell, as
                                    // built by getTableRecords.
                                    BaseFormElement.TYPE_TABLE -> {
                                        value = getTableRecords(value, element.schema)
                                    }
                                    // The first three division columns are written here with their
                                    // commas, and the fourth comes from value below. For example,
                                    // divisions of types 2, 3 and 6 give province, township, an
                                    // empty city or district and the village.
                                    BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                        val determineDivision: ArrayList<DivisionModel> = DivisionsStorage.getDatabase().getDivisionsExport(value)
                                        out.append(
                                            convert(
                                                determineDivision.firstOrNull {
                                                    it.type == 2
                                                }?.title
                                            )
                                        )
                                        out.append(',')
                                        out.append(
                                            convert(
                                                determineDivision.firstOrNull {
                                                    it.type == 3
                                                }?.title
                                            )
                                        )
                                        out.append(',')
                                        out.append(
                                            convert(
                                                determineDivision.firstOrNull {
                                                    it.type == 4 || it.type == 5
                                                }?.title
                                            )
                                        )
                                        out.append(',')
                                        // value becomes the village title, or null when there is
                                        // none, and convert writes null as an empty cell.
                                        value = determineDivision.firstOrNull {
                                            it.type == 6
                                        }?.title
                                    }
                                }
                                out.append(
                                    convert(value)
                                )
                            } else if (element.type == BaseFormElement.TYPE_COUNTRY_DIVISIONS){
                                out.append("")
                                out.append(',')
                                out.append("")
                                out.append(',')
                                out.append("")
                                out.append(',')
                                out.append("")
                            }
                            // This comma ends the element's last cell, including the fourth
                            // division cell.
                            out.append(',')
                        }
                    }
                    out.append('\n')
                    // Progress counts written rows. The dialog is shown the first time a row is
                    // finished.
                    exported++
                    withContext(Dispatchers.Main) {
                        if (!progressDialog.isShowing) progressDialog.show()
                        progressDialog.setProgress(exported, entries.size)
                    }
                }
                } finally {
                    // The writer is closed in finally, so the file is flushed and released even
                    // when a row throws.
                    out.close()
                }
                // On success, the CSV label is updated and the open or share sheet appears.
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    openFileCSV.text = filename
                    openFileCSV.visible()
                    openFile(filename)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    toast(R.string.toast_unable_open)
                }
            }
        }
    }

    /**
     * Turns a table's JSON value into text with one bracketed line per row, with cell values
     * joined by "|" and rows separated by newlines. Any error makes the whole result an empty
     * string.
     */
    private fun getTableRecords(value: String, formElement: String): String {
        val recordsBuilder = StringBuilder("")

        try {
            val jsonArray = JSONArray(value)
            val elements = FormBuilder.extractElementFromJson(formElement)
            val length = jsonArray.length()

            for (i in 0 until length) {
                // Each array item is parsed into tag and value pairs in its stored order, not in
                // schema order.
                val tableRow = extractTagValues(jsonArray.get(i).toString())
                recordsBuilder.append("[")

                for ((index, pair) in tableRow.withIndex()) {
                    val tag = pair.first
                    val value = pair.second

                    // The type is looked up by tag in the table schema. A tag missing from the
                    // schema throws, and the catch then returns an empty string for the whole
                    // table.
                    val type = elements.firstOrNull { it.tag == tag }!!.type
                    if (isSupported(type)) {
                        when (type) {
                            BaseFormElement.TYPE_PICKER_DATE -> {
                                val formElementPickerDate: FormElementPickerDate =
                                    FormElementPickerDate.createInstance()
                                formElementPickerDate.setValue(value)
                                val date1 = formElementPickerDate.getRepresentation()
                                recordsBuilder.append(date1)
                            }
                            BaseFormElement.TYPE_PICKER_TIME -> {
                                val elementPickerTime: FormElementPickerTime =
                                    FormElementPickerTime.createInstance()
                                elementPickerTime.setValue(value)
                                val time1 = elementPickerTime.getRepresentation()
                                recordsBuilder.append(time1)
                            }
                            BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                val determineDivision: ArrayList<DivisionModel> = DivisionsStorage.getDatabase().getDivisionsExport(value)
                                val divisionName: String = StringUtil.joinString(
                                    ", ",
                                    determineDivision.map {
                                        it.title
                                    }
                                )
                                recordsBuilder.append(divisionName)
                            }
                            else -> {
                                recordsBuilder.append(value)
                            }
                        }

                        // A separator follows every supported cell except the row's last pair. For
                        // example, a row with Name "pen" and Qty "2" gives "[pen|2]".
                        if (index != tableRow.size - 1) {
                            recordsBuilder.append("|")
                        }
                    }

                }

                recordsBuilder.append("]")
                // A newline is added between rows only, so two rows give "[a|1]\n[b|2]".
                if (i != jsonArray.length() - 1) {
                    recordsBuilder.append("\n")
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            // The error is recorded and the table cell is left empty rather than ending the
            // export.
            return ""
        }

        return recordsBuilder.toString()
    }

    /**
     * Quotes a CSV cell and doubles any quotes inside it. A value starting with =, +, -, @, tab or
     * carriage return gets a leading apostrophe, so spreadsheet programs show it as text. For
     * example, =1+1 becomes "'=1+1" and a"b becomes "a""b". Null or empty input gives an empty
     * cell.
     */
    private fun convert(s: String?) = if (!StringUtil.isNullOrEmpty(s)) {
        // The !! holds because the branch runs only when isNullOrEmpty was false.
        val text = if (s!![0] in "=+-@\t\r") "'$s" else s
        "\"${text.replace("\"", "\"\"")}\""
    } else {
        ""
    }

    /**
     * Parses a JSON array of objects into (tag, value) pairs in array order. An item without a tag
     * or value is recorded and skipped, and input that cannot be parsed at all gives an empty
     * list.
     */
    private fun extractTagValues(json: String): List<Pair<String, String>> {
        val result = mutableListOf<Pair<String, String>>()
        try {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                try {
                    val source = array.get(i) as JSONObject
                    val tag = source.getString("tag")
                    val value = source.getString("value")
                    result.add(Pair(tag, value))
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return result
    }

    /**
     * These are set at the start of each Excel export. getFormat, writeTableToSheet and
     * writeCountryDivisionToSheet read them, so they can only be called after exportToExcel has
     * set them.
     */
    private lateinit var font: WritableFont
    private lateinit var boldFont: CustomWritableFont
    private lateinit var whiteBoldFont: CustomWritableFont
    private lateinit var format: WritableCellFormat

    /**
     * Builds an XLS workbook with one sheet. It has a header block, one or two rows high, and then
     * one block per entry. A block is as tall as the entry's longest table, and the cells outside
     * tables are merged down through it. Every block gets a medium border.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun exportToExcel() {
        if (!checkDate()) return
        if (!hasPermissions()) {
            return
        }
        val filename = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/${LayoutUtil.getEnglishString(
            context,
            R.string.app_name
        )}_" +
                "${FileUtil.replaceIllegalFileName(groupName())}_${peer.peerId}${if (sd != 0L) "_start_"+formatDate(
            sd
        ) else ""}${if (ed != 0L) "_end" +
                "_"+formatDate(ed) else ""}.xls"
        var exportJob: Job? = null
        val progressDialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }
        exportJob = GlobalScope.launch {
            try {
                val schema: String = module.getSchema(peer)!!
                val formElements: List<BaseFormElement<*>> = FormBuilder.extractElementFromJson(schema).filter { isSupported(it.type) }
                val arraySub = mutableMapOf<String, List<BaseFormElement<*>>>()
                val entries = module.getEntriesDateFilter(peer, sd, ed)
                // Any earlier file with the same name is deleted before the workbook is created.
                val file = File(filename)
                if (file.exists()) {
                    file.delete()
                }
                // The workbook is closed in finally, even when building the sheet throws.
                val workbook = Workbook.createWorkbook(File(filename))
                try {
                // The sheet is named after the group, or the generic form string when the group is
                // not found.
                val sheet = workbook.createSheet(groupName() ?: getString(R.string.form), 0)
                // Each key is the first and last column of a group, and the value is the title
                // shown merged above that range on row 0. Tables go in tableMap and divisions in
                // countryMap.
                val tableMap = mutableMapOf<Pair<Int, Int>, String>()
                val countryMap = mutableMapOf<Pair<Int, Int>, String>()
                val header: MutableList<String> = ArrayList()
                /**Create header for Excel table**/
                val mountColumns: MutableList<Boolean> = ArrayList()
                // For each header column, mountColumns marks table sub-columns and
                // mountColumnsDivisions marks division sub-columns. Both lists grow with header,
                // so they share its indexes.
                val mountColumnsDivisions: MutableList<Boolean> = ArrayList()
                // Four fixed columns come first, sender, date, day of week and time, which is why
                // the entry cells below start at column 4.
                header.add(getString(R.string.form_entry_sender))
                mountColumns.add(false)
                mountColumnsDivisions.add(false)
                header.add(getString(R.string.form_entry_send_date))
                mountColumns.add(false)
                mountColumnsDivisions.add(false)
                header.add(getString(R.string.form_entry_send_dow))
                mountColumns.add(false)
                mountColumnsDivisions.add(false)
                header.add(getString(R.string.form_entry_send_time))
                mountColumns.add(false)
                mountColumnsDivisions.add(false)
                for (element in formElements) {
                    when(element.type) {
                        // A table adds one column per supported sub-field and remembers those
                        // sub-fields by tag for the rows. For example, with only the fixed columns
                        // before it and three sub-fields, the table spans columns 4 to 6.
                        BaseFormElement.TYPE_TABLE -> {
                            val sub = FormBuilder.extractElementFromJson(element.schema).filter { isSupported(it.type) }
                            arraySub[element.tag] = sub
                            // The range end is header.size + sub.size - 1, read before the
                            // sub-columns are added, so 4 and 3 give 4 to 6.
                            tableMap[header.size to header.size + sub.size - 1] = element.title
                            for (subElement in sub) {
                                header.add(subElement.title)
                                mountColumns.add(true)
                                mountColumnsDivisions.add(false)
                            }
                        }
                        // A division element always adds four columns, province, township, city or
                        // district and village, in the order writeCountryDivisionToSheet uses.
                        BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                            JsonProcessor.getDivisionsFromDisplay((element as FormElementCountryDivisions).display)
                            val startColumn = header.size
                            header.add(getString(R.string.form_elm_province))
                            mountColumns.add(false)
                            mountColumnsDivisions.add(true)
                            header.add(getString(R.string.form_elm_township))
                            mountColumns.add(false)
                            mountColumnsDivisions.add(true)
                            header.add(getString(R.string.form_city_or_district))
                            mountColumns.add(false)
                            mountColumnsDivisions.add(true)
                            header.add(getString(R.string.form_elm_village))
                            mountColumns.add(false)
                            mountColumnsDivisions.add(true)
                            // The division title spans its four columns. For example, a start of 7
                            // gives the range 7 to 10.
                            countryMap[startColumn to startColumn + 4 - 1] = element.title
                        }
                        else -> {
                            header.add(
                                element.title
                            )
                            mountColumns.add(false)
                            mountColumnsDivisions.add(false)
                        }
                    }
                }
                // row is the next sheet row to write and starts at the group header row.
                var row = 0
                // The fonts are created for each export and shared by the data format and the
                // header formats.
                font = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
                boldFont = CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.BLACK)
                whiteBoldFont = CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.WHITE)
                // format is the thin-bordered centred style for every data cell. getFormat builds
                // the same base style for the border pass.
                format = WritableCellFormat(font).thinBorder()
                val headerFormat = WritableCellFormat(whiteBoldFont).thinBorder()
                val groupFormat = WritableCellFormat(whiteBoldFont).thinBorder()
                val subHeaderFormat = WritableCellFormat(boldFont).thinBorder()
                format.setAlignment(Alignment.CENTRE)
                format.setVerticalAlignment(VerticalAlignment.CENTRE)
                groupFormat.setAlignment(Alignment.CENTRE)
                groupFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
                subHeaderFormat.setAlignment(Alignment.CENTRE)
                subHeaderFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
                headerFormat.setAlignment(Alignment.CENTRE)
                headerFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
                headerFormat.setBackground(Colour.BLUE)
                groupFormat.setBackground(Colour.SEA_GREEN)
                subHeaderFormat.setBackground(Colour.GREY_25_PERCENT)
                // Group titles go on row 0 and are merged across their column ranges.
                tableMap.forEach { (key, value) ->
                    sheet.addCell(Label(key.first, row, value, groupFormat))
                    sheet.mergeCells(key.first, row, key.second, row)
                }
                countryMap.forEach { (key, value) ->
                    sheet.addCell(Label(key.first, row, value, groupFormat))
                    sheet.mergeCells(key.first, row, key.second, row)
                }
                for ((idx, s) in header.withIndex()) {
                    // Sub-columns of tables and divisions are written on row 1 with the grey
                    // style. Every other header goes on row 0 with the blue style.
                    val isSubColumn = mountColumns[idx] || mountColumnsDivisions[idx]
                    sheet.addCell(Label(idx, if (isSubColumn) row + 1 else row, s, if (isSubColumn) subHeaderFormat else headerFormat))
                    // Ordinary columns are merged across both header rows whenever a table or
                    // division group exists.
                    if (!isSubColumn && (tableMap.isNotEmpty() || countryMap.isNotEmpty())) {
                        // When any group exists, each ordinary header is merged down across rows 0
                        // and 1 so that it lines up with the two-row group headers.
                        sheet.mergeCells(idx, 0, idx, 1)
                    }
                    sheet.setColumnView(idx, 20)
                }
                // Entry rows start right after the header: at row 1 with no groups, or at row 2
                // when there is a table or division group.
                row += if (countryMap.isEmpty() && tableMap.isEmpty()) 1 else 2

                /**Map entries to Excel table**/
                var exported = 0
                // Division elements always take four columns, both when written and when skipped.
                val divisionColumns = 4
                // Entries are written newest first. Date, day of week and time each get their own
                // fixed column.
                for (entry in entries.sortedByDescending { it.date }) {
                    val (_, _, senderId, data, date) = entry
                    sheet.addCell(Label(0, row, ActorSDKMessenger.users().get(senderId.toLong()).completeName.get(), format))
                    sheet.addCell(Label(1, row, ActorSDKMessenger.messenger().formatter.formatDateGeneric(date), format))
                    sheet.addCell(Label(2, row, ActorSDKMessenger.messenger().formatter.formatDayOfWeek(date), format))
                    sheet.addCell(Label(3, row, ActorSDKMessenger.messenger().formatter.formatTime(date), format))
                    // rows taken by this entry, tables may need several
                    var rowCount = 1
                    // index is the next column. It must move by exactly the number of header
                    // columns of each element, even when the field is missing, or later values
                    // would land under the wrong headers.
                    var index = 4
                    for (element in formElements) {
                        val findField =
                                Formatter.findFieldByTag(JSONArray(data), element.tag)
                        // Fields missing from the entry's data leave their columns empty but still
                        // advance index in the else branch.
                        if (findField != null) {
                            var value: String = findField.optString("value") ?: ""
                            when (element.type) {
                                BaseFormElement.TYPE_PICKER_DATE -> {
                                    val formElementPickerDate: FormElementPickerDate =
                                            FormElementPickerDate.createInstance()
                                    formElementPickerDate.setValue(value)
                                    value = formElementPickerDate.getRepresentation()
                                    sheet.addCell(Label(index, row, value, format))
                                    index++
                                }
                                BaseFormElement.TYPE_PICKER_TIME -> {
                                    val elementPickerTime: FormElementPickerTime =
                                            FormElementPickerTime.createInstance()
                                    elementPickerTime.setValue(value)
                                    value = elementPickerTime.getRepresentation()
                                    sheet.addCell(Label(index, row, value, format))
                                    index++
                                }
                                BaseFormElement.TYPE_SWITCH -> {
                                    if (value.isBlank()) {
                                        value = getString(R.string.dialog_no)
                                    }
                                    sheet.addCell(Label(index, row, value, format))
                                    index++
                                }
                                BaseFormElement.TYPE_TABLE -> {
                                    // A table writes its rows downward from this row. The block
                                    // height becomes the largest table row count seen, and it
                                    // stays at least 1 when a table is empty or cannot be parsed.
                                    rowCount = rowCount.coerceAtLeast(writeTableToSheet(sheet, index, row, value, arraySub[element.tag]!!))
                                    index += arraySub[element.tag]!!.size
                                }
                                BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                    val determineDivision: ArrayList<DivisionModel> = DivisionsStorage.getDatabase().getDivisionsExport(value)
                                    // The division titles are looked up from the stored value and
                                    // spread over the four division columns.
                                    writeCountryDivisionToSheet(sheet, index, row, determineDivision)
                                    index += divisionColumns
                                }
                                else -> {
                                    sheet.addCell(Label(index, row, value, format))
                                    index++
                                }
                            }
                        } else {
                            // A missing table field skips its sub-columns and a missing division
                            // skips four columns. Any other missing field skips one column.
                            if (!arraySub.containsKey(element.tag)) {
                                index += if (element.type == BaseFormElement.TYPE_COUNTRY_DIVISIONS) {
                                    divisionColumns
                                } else {
                                    1
                                }
                            } else {
                                index += arraySub[element.tag]!!.size
                            }
                        }
                    }
                    // For a block taller than one row, every column that is not a table sub-column
                    // is merged down through the block, so single values fill the full height
                    // beside the table rows.
                    if (rowCount > 1) {
                        for (column in 0 until index) {
                            if (!mountColumns[column]) {
                                sheet.mergeCells(column, row, column, row + rowCount - 1)
                            }
                        }
                    }
                    // The outer border of the block covers columns 0 to index - 1 and its full
                    // height.
                    drawBorder(sheet, 0, row, index - 1, row + rowCount - 1)
                    row += rowCount
                    exported++
                    withContext(Dispatchers.Main) {
                        if (!progressDialog.isShowing) progressDialog.show()
                        progressDialog.setProgress(exported, entries.size)
                    }
                }
                // Every written row, headers included, gets the same height.
                for (r in 0 until row) {
                    sheet.setRowView(r, 600)
                }
                // The header rows are frozen: one row without groups, or two rows when there is a
                // table or division group.
                sheet.settings.verticalFreeze = if (tableMap.isEmpty() && countryMap.isEmpty()) 1 else 2
                // Nothing reaches the file until write is called, and close in finally releases
                // it.
                workbook.write()   // write the data into Excel file
                } finally {
                    workbook.close()
                }
                // On success, the Excel label is updated and the open or share sheet appears.
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    openFileExcel.text = filename
                    openFileExcel.visible()
                    openFile(filename)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    toast(R.string.toast_unable_open)
                }
            }
        }

    }

    /**
     * Writes a table's JSON rows starting at (col, row), with one sheet row per table row and the
     * columns in the order of tableFields. Returns the number of rows in the JSON array, which is
     * 0 when the array cannot be parsed.
     */
    private fun writeTableToSheet(sheet: WritableSheet, col: Int, row: Int, value: String, tableFields: List<BaseFormElement<*>>): Int {

        var res = 0
        try {
            val array = JSONArray(value)
            // The count is taken before any cells are written, so a failure partway still reports
            // the full height to the caller.
            res = array.length()
            for (i in 0 until array.length()) {
                val tableRow = extractTagValues(array.get(i).toString())
                // Cells are placed by the field's position in the schema, not by the order stored
                // in the row. Fields a row lacks are left empty.
                tableFields.forEachIndexed { index, field ->
                    val pair = tableRow.firstOrNull { it.first == field.tag }
                    if (pair != null) {
                        when (field.type) {
                            BaseFormElement.TYPE_PICKER_DATE -> {
                                val formElementPickerDate: FormElementPickerDate =
                                        FormElementPickerDate.createInstance()
                                formElementPickerDate.setValue(pair.second)
                                sheet.addCell(Label(col + index, row + i, formElementPickerDate.getRepresentation(), format))
                            }
                            BaseFormElement.TYPE_PICKER_TIME -> {
                                val elementPickerTime: FormElementPickerTime =
                                        FormElementPickerTime.createInstance()
                                elementPickerTime.setValue(pair.second)
                                sheet.addCell(Label(col + index, row + i, elementPickerTime.getRepresentation(), format))
                            }
                            BaseFormElement.TYPE_SWITCH -> {
                                sheet.addCell(Label(col + index, row + i, if (pair.second.isBlank()) getString(R.string.dialog_no) else pair.second, format))
                            }
                            BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                                val determineDivision: ArrayList<DivisionModel> = DivisionsStorage.getDatabase().getDivisionsExport(pair.second)
                                val divisionName: String = StringUtil.joinString(
                                    ", ",
                                    determineDivision.map {
                                        it.title
                                    }
                                )
                                sheet.addCell(Label(col + index, row + i, divisionName, format))
                            }
                            else -> {
                                sheet.addCell(Label(col + index, row + i, pair.second, format))
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return res
    }

    /**
     * Places each division title in one of four columns starting at index, on the sheet row idx.
     * Type 1 is dropped, types 2 and 3 go to columns 0 and 1, types 4 and 5 to column 2, type 6 to
     * column 3, and any other type to column 0.
     */
    @Throws(WriteException::class)
    private fun writeCountryDivisionToSheet(sheet: WritableSheet, index: Int, idx: Int, value: ArrayList<DivisionModel>){
        // Entries of type 1 are not written to any column.
        val divisions = value.filter {
            it.type != 1
        }
        divisions.forEach {
            // The offsets follow the header order: province, township, city or district, then
            // village.
            val subIdx = when (it.type) {
                2 -> { 0 }
                3 -> { 1 }
                6 -> { 3 }
                4, 5 -> { 2 }
                else -> { 0 }
            }
            sheet.addCell(Label(index+subIdx, idx, it.title, format))
        }
    }

    /**
     * Puts a medium outline around the block from (columnBegin, rowBegin) to (columnEnd, rowEnd)
     * by replacing the format of every cell in it with a fresh bordered copy of the base style.
     */
    @Throws(WriteException::class)
    private fun drawBorder(sheet: WritableSheet, columnBegin: Int, rowBegin: Int, columnEnd: Int, rowEnd: Int) {
        // A single-row block needs left, top and bottom on the first cell, right, top and bottom
        // on the last cell, and top and bottom on the cells between.
        if (rowBegin == rowEnd) {
            val borderFormatBegin = getFormat()
            borderFormatBegin.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            borderFormatBegin.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            borderFormatBegin.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val borderFormatEnd = getFormat()
            borderFormatEnd.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            borderFormatEnd.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            borderFormatEnd.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val borderFormatMiddle = getFormat()
            borderFormatMiddle.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            borderFormatMiddle.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            sheet.setCellFormat(columnBegin, rowBegin, borderFormatBegin)  // Draws left border
            sheet.setCellFormat(columnEnd, rowBegin, borderFormatEnd)        // Draws right border
            for (column in columnBegin + 1 until  columnEnd) {
                sheet.setCellFormat(column, rowBegin, borderFormatMiddle)
            }
        } else {
            // For a taller block, the top row gets top borders, with left on its first cell and
            // right on its last.
            val borderFormatYBegin = getFormat()
            borderFormatYBegin.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            borderFormatYBegin.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            val borderFormatXBegin = getFormat()
            borderFormatXBegin.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            val borderFormatXEnd = getFormat()
            borderFormatXEnd.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            borderFormatXEnd.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            sheet.setCellFormat(columnBegin, rowBegin, borderFormatYBegin)
            sheet.setCellFormat(columnEnd, rowBegin, borderFormatXEnd)
            for (column in columnBegin + 1 until columnEnd) {
                sheet.setCellFormat(column, rowBegin, borderFormatXBegin)
            }

            // The inner rows get left borders on the first column, right borders on the last
            // column, and the plain base style in between.
            val borderFormatXMiddle = getFormat()
            borderFormatXMiddle.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            val borderFormatYEnd = getFormat()
            borderFormatYEnd.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            val borderFormatMiddle = getFormat()
            for (row in rowBegin + 1 until rowEnd) {
                sheet.setCellFormat(columnBegin, row, borderFormatXMiddle)
                sheet.setCellFormat(columnEnd, row, borderFormatYEnd)
                for (column in columnBegin + 1 until columnEnd) {
                    sheet.setCellFormat(column, row, borderFormatMiddle)
                }
            }

            // The bottom row gets bottom borders, with left on its first cell and right on its
            // last.
            val borderFormatYBeginEnd = getFormat()
            borderFormatYBeginEnd.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            borderFormatYBeginEnd.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val borderFormatXBeginEnd = getFormat()
            borderFormatXBeginEnd.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val borderFormatXEndEnd = getFormat()
            borderFormatXEndEnd.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            borderFormatXEndEnd.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            sheet.setCellFormat(columnBegin, rowEnd, borderFormatYBeginEnd)
            sheet.setCellFormat(columnEnd, rowEnd, borderFormatXEndEnd)
            for (column in columnBegin + 1 until columnEnd) {
                sheet.setCellFormat(column, rowEnd, borderFormatXBeginEnd)
            }
        }
    }

    /**
     * Returns a new thin-bordered, centred format on the shared font. drawBorder needs a separate
     * instance for each border combination. font must already be set by exportToExcel.
     */
    @Throws(WriteException::class)
    private fun getFormat(): WritableCellFormat {
        val f = WritableCellFormat(font).thinBorder()
        f.setAlignment(Alignment.CENTRE)
        f.setVerticalAlignment(VerticalAlignment.CENTRE)
        return f
    }

    /**
     * Lists the files in dir whose names start with startName and end with endName, and returns
     * the one with the greatest lastModified time. It returns null when nothing matches or the
     * folder cannot be listed.
     */
    private fun getLatestFile(dir: File, startName: String, endName: String): File? {
        val files = dir.listFiles { _, name -> name.startsWith(startName) && name.endsWith(endName) }
        if (files == null || files.isEmpty()) {
            return null
        }
        // This is a linear scan, and on equal times the first file listed is kept.
        var lastModifiedFile = files[0]
        for (i in 1 until files.size) {
            if (lastModifiedFile.lastModified() < files[i].lastModified()) {
                lastModifiedFile = files[i]
            }
        }
        return lastModifiedFile
    }

    /**
     * Formats a date for file names as zero-padded year-month-day. When getCalendarType returns 1,
     * the date comes from PersianCalendar. Otherwise it uses SimpleDateFormat with the yyyy-MM-dd
     * pattern in the default locale.
     */
    private fun formatDate(date: Long): String {
        return if (ActorSDKApplication.getCalendarType() == 1) {
            val pc = PersianCalendar(date)
            val yearFormat = DecimalFormat("0000")
            val dayMonthFormat = DecimalFormat("00")
            val year = yearFormat.format(pc.persianYear)
            val month = dayMonthFormat.format(pc.persianMonth)
            val day = dayMonthFormat.format(pc.persianDay)
            year.plus("-").plus(month).plus("-").plus(day)
        } else {
            val cal = Calendar.getInstance()
            cal.timeInMillis = date
            (SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.time))
        }
    }

    /**
     * Accepts the range when no bound is set, or when only an end is set. A start alone must not
     * be in the future. With both set, the start must not be in the future and must not be after
     * the end. For example, sd greater than ed is rejected with a toast.
     */
    private fun checkDate(): Boolean {
        val isValid = if (sd == 0L && ed == 0L) {
            true
        } else if (sd != 0L && ed != 0L) {
            sd <= ed && sd <= System.currentTimeMillis()
        } else if (sd != 0L && ed == 0L){
            sd <= System.currentTimeMillis()
        } else {
            // This branch is reached only when sd is 0 and ed is set, and the end is accepted
            // without any check.
            true
        }

        if (!isValid) {
            toast(R.string.form_export_invalid_date)
        }
        return isValid
    }

    /**
     * Passes the pick to the callback stored by showDatePicker and clears it, so each pick updates
     * only the field that opened the picker.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    /**
     * Dismissal clears the stored callback the same way, so a later pick cannot reach an old
     * field.
     */
    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }

    /**
     * Type 0 and note, file, photo and video elements are left out of every export. All three
     * formats use this check for the top-level elements and for table sub-fields.
     */
    private fun isSupported(type: Int): Boolean {
        return type != 0 && type != BaseFormElement.TYPE_NOTE && type != BaseFormElement.TYPE_FILE && type != BaseFormElement.TYPE_PHOTO && type != BaseFormElement.TYPE_VIDEO
    }

}
