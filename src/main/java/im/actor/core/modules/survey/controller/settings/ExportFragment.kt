/*
 * Builds the survey export settings screen. It writes the current group's survey data to an Excel
 * or CSV file in the public Downloads folder and lets the user open or share an export that
 * already exists. onCreateView derives both file paths from the app name, the sanitised group name
 * and the peer id, shows an open link only for files already on disk, and wires the export
 * buttons. Each export first checks storage permissions, then runs in a background coroutine kept
 * in job, which both the progress dialog's cancel action and onDestroyView cancel. The border
 * helpers and Formats are cell-style helpers for the Excel sheet, while safeWrite, next and
 * convert build quoted, comma-separated CSV fields.
 */
package im.actor.core.modules.survey.controller.settings

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import androidx.core.content.ContextCompat

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog

import java.io.File
import java.io.Writer

import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.VerticalAlignment
import jxl.write.Colour
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.setCellFormat
import jxl.write.thinBorder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bound to the messenger's survey module; peer.peerId is used both as the group id for the name
 * lookup and as the suffix of the export file names.
 */
class ExportFragment : EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true) {

    internal lateinit var openFileExcel: TextView
    internal lateinit var openFileCSV: TextView
    /**
     * Holds the most recent export coroutine so the dialog's cancel action and onDestroyView can
     * cancel it; it stays null until the first export starts.
     */
    private var job: Job? = null

    init {
        this.setTitle(R.string.settings_export)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.settings_export_fragment, container, false)

        // The path takes the form <Downloads>/<app name in English>_<group name with illegal
        // file-name characters replaced>_<peerId>.xls, so app "Chat", group "Team" and peer id 42
        // give <Downloads>/Chat_Team_42.xls.
        val exportPathExcel = "${Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS)}/${LayoutUtil.getEnglishString(context, R.string.app_name)}_${ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get().let { FileUtil.replaceIllegalFileName(it) }}_${peer.peerId}.xls"
        val excelFile = File(exportPathExcel)
        // Same name as the Excel path but with a .csv extension, so a group's two exports sit side
        // by side.
        val exportPathCSV = "${Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS)}/${LayoutUtil.getEnglishString(context, R.string.app_name)}_${ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get().let { FileUtil.replaceIllegalFileName(it) }}_${peer.peerId}.csv"
        val csvFile = File(exportPathCSV)

        openFileExcel = view.findViewById<TextView>(R.id.openExcelFile)
        openFileCSV = view.findViewById<TextView>(R.id.openCSVFile)

        // The links show the full target path, and tapping either one offers open or share through
        // openFile.
        openFileExcel.text = exportPathExcel
        openFileCSV.text = exportPathCSV

        openFileExcel.setOnClickListener {
            openFile(exportPathExcel)
        }

        openFileCSV.setOnClickListener {
            openFile(exportPathCSV)
        }

        // Each link is hidden until a file exists at its path; exportToCSV reveals its link after
        // writing, and otherwise the check is repeated only when the view is recreated.
        openFileExcel.visibility = if (excelFile.exists()) View.VISIBLE else View.GONE
        openFileCSV.visibility = if (csvFile.exists()) View.VISIBLE else View.GONE

        view.findViewById<View>(R.id.exportExcel).setOnClickListener {
            exportToExcel(exportPathExcel)
        }

        view.findViewById<View>(R.id.exportCSV).setOnClickListener {
            exportToCSV(exportPathCSV)
        }

        return view
    }

    override fun onDestroyView() {
        // The export is cancelled before its later steps touch the fragment's views and resources.
        job?.cancel()
        super.onDestroyView()
    }

    /**
     * Writes one CSV field through convert and returns the writer so calls chain, e.g.
     * safeWrite("").next() writes only a comma, leaving an empty field.
     */
    fun Writer.safeWrite(str: String) = apply {
        this.write(convert(str))
    }

    /**
     * Appends only the field separator; no line break is written here, so the caller ends each
     * row.
     */
    fun Writer.next() = apply {
        this.append(',')
    }

    /**
     * Empty values become an empty unquoted field; any other value passes through
     * LayoutUtil.formatNumber and is wrapped in double quotes so that commas inside it stay in one
     * field.
     */
    private fun convert(value: String) = when {
        StringUtil.isNullOrEmpty(value) -> ""
        else -> "\"" + LayoutUtil.formatNumber(value) + "\""
    }

    /**
     * Used as the tags on the context-menu items; the click listener maps a tapped item back with
     * valueOf on its tag.
     */
    enum class Action {
        OPEN, SHARE;
    }

    private fun openFile(filename: String) {
        val file = File(filename)
        val menu = ContextMenu(requireContext())
        menu.addItem(R.string.open, R.drawable.ic_file, Action.OPEN.name)
        menu.addItem(R.string.messages_action_share, R.drawable.ic_share, Action.SHARE.name)

        // The sheet is dismissed before acting, and the tag set from Action.name above selects the
        // branch.
        menu.showBottomSheet(AdapterView.OnItemClickListener { _, _, _, id ->
            menu.btmSheetDlg.dismiss()
            val action = Action.valueOf(menu.getItem(id.toInt()).tag)
            when (action) {
                Action.OPEN -> {
                    // If starting the viewer throws, the error is logged and a toast is shown
                    // instead of letting the exception escape the click handler.
                    try {
                        startActivity(Intents.openDoc(context, filename, filename))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast(R.string.toast_unable_open)
                    }
                }
                Action.SHARE -> {
                    requireActivity().startActivity(Intents.shareDoc(context, filename, file.absolutePath))
                }
            }
        })
    }


    private fun exportToCSV(filename: String) {

        // When either storage permission is missing, the disclosure screen is started and nothing
        // is exported; the user has to tap export again after granting.
        if (!hasPermissions()) return

        // The dialog's cancel callback reads the job, which is assigned right after, once launch
        // returns.
        val progressDialog = ProgressDialog(requireContext()) {
            job?.cancel()
            it.dismiss()
        }

        // GlobalScope is not tied to this fragment, so the job is cancelled when the view is
        // destroyed; the UI updates are switched back to the main thread.
        job = GlobalScope.launch {
            // Runs on GlobalScope's default dispatcher; once the job is cancelled, the main-thread
            // completion step below does not run.
            exportToCsvCoroutine(filename, this@ExportFragment, progressDialog)
            withContext(Dispatchers.Main) {
                progressDialog.complete()
                progressDialog.dismiss()
                // Reveals the open link now that the file has been written.
                openFileCSV.visibility = View.VISIBLE
                toast(R.string.done)
            }
        }
    }

    private fun exportToExcel(filename: String) {

        if (!hasPermissions()) return

        val progressDialog = ProgressDialog(requireContext()) {
            job?.cancel()
            it.dismiss()
        }

        // The Excel coroutine receives the fragment and the dialog, and this function adds no
        // completion step after it.
        job = GlobalScope.launch { exportToExcelCoroutine(filename, this@ExportFragment, progressDialog) }
    }

    /**
     * Outlines the inclusive block from (leftCol, topRow) to (rightCol, bottomRow) with medium
     * lines by giving each cell a fresh centred format with medium borders only on its outer
     * sides. A single-row block gets left, top and bottom on its first cell, right, top and bottom
     * on its last, and top and bottom on the cells between. Otherwise the corners, edges and
     * interior are styled separately; for columns 0–2 and rows 0–2, cell (1,1) gets the format
     * with no medium side. Arguments to setCellFormat run column first, then row.
     */
    internal fun WritableSheet.drawBorder(leftCol: Int, topRow: Int, rightCol: Int, bottomRow: Int) {
        if (topRow == bottomRow) {
            getFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }.also { setCellFormat(leftCol, topRow, it) }
            getFormat().apply {
                setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }.also { setCellFormat(rightCol, topRow, it) }
            getFormat().apply {
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }.also { for (i in (leftCol + 1) until rightCol) setCellFormat(i, topRow, it) }
        } else {
            getFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            }.also { setCellFormat(leftCol, topRow, it) }
            getFormat().apply {
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            }.also { f ->
                for (i in (leftCol + 1) until rightCol) setCellFormat(i, topRow, f)
            }
            getFormat().apply {
                setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            }.also { setCellFormat(rightCol, topRow, it) }

            getFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            }.also { f1 ->
                getFormat().apply {
                    setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                }.also { f2 ->
                    getFormat().apply {
                    }.also { f3 ->
                        for (i in (topRow + 1) until bottomRow) {
                            // The middle rows get the left edge, the right edge, and then the
                            // interior cells, which take the plain format.
                            setCellFormat(leftCol, i, f1)
                            setCellFormat(rightCol, i, f2)
                            for (j in (leftCol + 1) until rightCol) setCellFormat(j, i, f3)
                        }
                    }
                }

            }
            getFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }.also { f -> setCellFormat(leftCol, bottomRow, f) }
            getFormat().apply {
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }.also { f ->
                for (i in (leftCol + 1) until rightCol) setCellFormat(i, bottomRow, f)
            }
            getFormat().apply {
                setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }.also { setCellFormat(rightCol, bottomRow, it) }
        }
    }

    /**
     * Returns a new object on every call, so the setBorder changes drawBorder makes to one variant
     * do not carry over to cells that were styled with another.
     */
    private fun getFormat() = WritableCellFormat(WritableFont(CustomFontName("Segoe UI Semilight"), 10)).thinBorder().apply {
        setAlignment(Alignment.CENTRE)
        setVerticalAlignment(VerticalAlignment.CENTRE)
    }

    /**
     * Shared styles created once per instance: format matches getFormat, and the three header
     * styles pair a white or black font with a blue, sea-green or light-grey background.
     */
    inner class Formats() {
        val format = WritableCellFormat(WritableFont(CustomFontName("Segoe UI Semilight"), 10)).thinBorder().apply {
            setAlignment(Alignment.CENTRE)
            setVerticalAlignment(VerticalAlignment.CENTRE)
        }

        val titleFormat = WritableCellFormat(CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.WHITE)).thinBorder().apply {
            setAlignment(Alignment.CENTRE)
            setVerticalAlignment(VerticalAlignment.CENTRE)
            setBackground(Colour.BLUE)
        }

        val tagHeaderFormat = WritableCellFormat(CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.WHITE)).thinBorder().apply {
            setAlignment(Alignment.CENTRE)
            setVerticalAlignment(VerticalAlignment.CENTRE)
            setBackground(Colour.SEA_GREEN)
        }

        val tagTitleFormat = WritableCellFormat(CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.BLACK)).thinBorder().apply {
            setAlignment(Alignment.CENTRE)
            setVerticalAlignment(VerticalAlignment.CENTRE)
            setBackground(Colour.GREY_25_PERCENT)
        }
    }

    /**
     * Both write and read storage permissions are required. If either is missing, the disclosure
     * activity is started with the same array in all three arguments, and false is returned
     * without waiting for the user's answer.
     */
    private fun hasPermissions(): Boolean {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true
        }

        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        startActivity(PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, permissions))
        return false
    }
}
