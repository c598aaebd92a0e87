/*
 * Lets the user export one group's project data to an .xls or a .csv file in the public Downloads
 * folder, then open or share that file. It also collects export filters: a set of task lists, and
 * creation and due date ranges. initUi wires every control once the view exists. show() must be
 * called to reveal the sheet; its first call runs prepareUi, which looks up the
 * BottomSheetBehavior, so hide and onBackPressed do nothing useful before that. Date results
 * return from a child DatePickerFragment through this fragment's OnDatePickerJobDone overrides to
 * a one-shot callback. Export work runs in lifecycleScope coroutines that receive the fragment,
 * whose filter fields and sheet helpers are public.
 */
package im.actor.core.modules.project.controller.settings

import android.Manifest
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics

import im.actor.core.entity.Peer
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONObject
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ProjectExportPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.view.OvalValueView

import java.io.File
import java.io.Writer

import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.setCellFormat
import jxl.write.thinBorder

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements OnDatePickerJobDone. The two overrides at the end relay each picker result to
 * whichever callback showDatePicker stored last.
 */
class ProjectExportPickerFragment : BaseFragment(), OnDatePickerJobDone {

    companion object {

        @JvmStatic
        fun create(groupId: Int): ProjectExportPickerFragment {
            val fragment = ProjectExportPickerFragment()
            val args = Bundle()
            args.putInt("groupId", groupId)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, for example if a click listener runs after the view is gone.
     */
    private var _binding: ProjectExportPickerFragmentBinding? = null
    internal val binding: ProjectExportPickerFragmentBinding get() = _binding!!

    /**
     * Derived in onCreate from the group's id. initUi and the list picker read it with !!, so it
     * must be set before the view is built.
     */
    var peer: Peer? = null
    private var groupVM: GroupVM? = null

    private var sheetCancel: FrameLayout? = null
    /**
     * True from show() until hide() runs or the sheet reports STATE_HIDDEN. onBackPressed consumes
     * back only while this is set.
     */
    private var isBottomSheetActive = false
    /**
     * True only while the sheet is fully expanded. onConfigurationChanged keeps the sheet open
     * only in that state.
     */
    private var isBottomSheetFullScreen = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Fraction of the root view height that show() uses as the collapsed peek height. It starts at
     * 0.5 and gains 0.2 for each export file that has a visible path row. With one such file on a
     * 2000 px root, the peek is about 0.7 × 2000 ≈ 1400 px.
     */
    private var peekHeight = 0.5
    /**
     * These two flags make sure each file type adds its 0.2 to peekHeight at most once. The file
     * may already exist when the view is built, or it may first be created by a save click.
     */
    private var excelRowCounted = false
    private var csvRowCounted = false

    /**
     * Set on the first show() so that prepareUi attaches the bottom-sheet callback and cancel
     * listener only once.
     */
    private var isLoaded = false
    /**
     * Holds only the picker opened most recently. Opening a second picker before the first reports
     * replaces this callback.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null

    /**
     * Filter bounds in epoch milliseconds, where 0 means no bound. A pick lambda sets each one,
     * and the matching remove button resets it to 0.
     */
    var creationStartDate: Long = 0
    var creationEndDate: Long = 0
    var dueStartDate: Long = 0
    var dueEndDate: Long = 0

    /**
     * Replaced as a whole by bindSelectedList. Its randomIds are sent to the list picker as the
     * current selection.
     */
    val filteredTaskLists = arrayListOf<TaskListModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the "groupId" argument from create.
        groupVM = messenger().getGroup(requireArguments().getInt("groupId"))
        peer = Peer.group(groupVM!!.id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ProjectExportPickerFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUi runs on every view creation, so all listeners are rebound to the new binding each
        // time.
        initUi()
    }


    /**
     * Builds the two export paths and wires the save, open and share buttons. Path rows are shown
     * only for files that already exist. It also sets up the list filter and four date rows. Each
     * date row pairs a placeholder text with an OvalValueView that starts hidden.
     */
    private fun initUi() {

        //EXCEL PART
        val filenameExcel =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/" +
                    "${LayoutUtil.getEnglishString(
                        context,
                        R.string.app_name
                    )}_${FileUtil.replaceIllegalFileName(groups().getOrNull(peer!!.peerId.toLong())?.name?.get())}_${peer!!.peerId}.xls"

        // The path is Downloads/<app name in English>_<cleaned group name>_<peer id>.xls; for peer
        // id 42 it ends in _42.xls. The name depends only on the group, so the exists() check
        // below tells whether this group has an .xls in Downloads already.
        val excelFile = File(filenameExcel)

        binding.projectExportPickerExcelSaveBT.setOnClickListener {
            exportToExcel(filenameExcel)
            // The first export adds 0.2 of the root height to the peek height used by the next
            // show(), making room for the file path row that appears once the file exists.
            if (!excelRowCounted) {
                excelRowCounted = true
                peekHeight += 0.2
            }
        }

        // The path text is set up front. Whether its row is visible is decided below.
        binding.projectExportPickerPathExcelTV.text = filenameExcel
        binding.projectExportPickerOpenExcelBT.setOnClickListener {
            openFile(filenameExcel)
        }
        binding.projectExportPickerShareExcelBT.setOnClickListener{
            shareFile(filenameExcel)
        }

        // The file is checked only while the view is built. An existing file shows the path row
        // and counts toward peekHeight right away, so a later save click adds nothing more.
        if (excelFile.exists()) {
            binding.projectExportPickerPathExcelContainerLL.setVisibility(View.VISIBLE)
            excelRowCounted = true
            peekHeight += 0.2
        } else {
            binding.projectExportPickerPathExcelContainerLL.setVisibility(View.GONE)
        }

        //CSV PART
        val filenameCSV =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}/" +
                    "${LayoutUtil.getEnglishString(
                        context,
                        R.string.app_name
                    )}_${FileUtil.replaceIllegalFileName(groups().getOrNull(peer!!.peerId.toLong())?.name?.get())}_${peer!!.peerId}.csv"

        // Same naming rule as the Excel path, with a .csv extension.
        val csvFile = File(filenameCSV)

        // Mirrors the Excel save button, using csvRowCounted so the 0.2 is added once.
        binding.projectExportPickerCsvSaveBT.setOnClickListener {
            exportToCSV(filenameCSV)
            if (!csvRowCounted) {
                csvRowCounted = true
                peekHeight += 0.2
            }
        }

        binding.projectExportPickerPathCsvTV.text = filenameCSV
        binding.projectExportPickerOpenCsvBT.setOnClickListener {
            openFile(filenameCSV)
        }
        binding.projectExportPickerShareCsvBT.setOnClickListener{
            shareFile(filenameCSV)
        }

        // Same visibility and peekHeight rule as the Excel row.
        if (csvFile.exists()) {
            binding.projectExportPickerPathCsvContainerLL.setVisibility(View.VISIBLE)
            csvRowCounted = true
            peekHeight += 0.2
        } else {
            binding.projectExportPickerPathCsvContainerLL.setVisibility(View.GONE)
        }

        // List filter part
        binding.projectExportListFilterPlusIV.setOnClickListener {
            // Shown as a child with the tag "ListPicker", which findListPickerFragment and
            // onBackPressed look up. It receives the peer's uniqueId and the ids of the lists
            // selected now.
            ProjectExportPickListsFragment().apply {
                arguments = Bundle().apply {
                    putLong("peerId", peer!!.uniqueId)
                    putLongArray("selectedListIds", filteredTaskLists.map { it.randomId }.toLongArray())
                }
            }.show(childFragmentManager, "ListPicker")
        }


        //Creation Date Part

        binding.projectExportCreationStartDateDV.apply {
            // dv is captured because inside the callback object below, `this` refers to the
            // object, not the date view. The date view starts hidden. The placeholder gets
            // flexGrow 1 so it fills the flexbox row until a date is picked.
            val dv = this
            // Only the two start-date views turn time off here. The end-date views keep
            // OvalValueView's own setting.
            isTimeEnable = false
            gone(dv)

            binding.projectExportCreationEmptyStartDateTV.apply {
                var layoutParams = layoutParams as FlexboxLayout.LayoutParams
                layoutParams.flexGrow = 1.0f
                requestLayout()
            }

            // Tapping a shown date reopens the picker, seeded with the date it currently shows.
            setCallBack(object : OvalValueView.EventCallBack {
                override fun onContentClick() {
                    showDatePicker(
                        creationStartDate,
                        this@apply,
                        binding.projectExportCreationEmptyStartDateTV,
                        { creationStartDate = it }
                    )
                }

                // Returns the row to its empty state: field 0, view hidden, and the placeholder
                // stretched and enabled again so it can reopen the picker.
                override fun onRemoveClick() {
                    creationStartDate = 0
                    dv.date = creationStartDate
                    gone(dv)

                    binding.projectExportCreationEmptyStartDateTV.apply {
                        var layoutParams = layoutParams as FlexboxLayout.LayoutParams
                        layoutParams.flexGrow = 1.0f
                        requestLayout()
                        this.isEnabled = true
                    }
                }
            })

            // Inside this lambda `this` is still the apply receiver, the date view, so no
            // this@apply label is needed.
            binding.projectExportCreationEmptyStartDateTV.setOnClickListener {
                showDatePicker(
                    creationStartDate,
                    this,
                    binding.projectExportCreationEmptyStartDateTV,
                    { creationStartDate = it }
                )
            }

        }


        // Same pattern as the creation start row, bound to creationEndDate.
        binding.projectExportCreationEndDateDV.apply {
            val dv = this
            gone(dv)

            binding.projectExportCreationEmptyEndDateTV.apply {
                var layoutParams = layoutParams as FlexboxLayout.LayoutParams
                layoutParams.flexGrow = 1.0f
                requestLayout()
            }

            setCallBack(object : OvalValueView.EventCallBack {
                override fun onContentClick() {
                    showDatePicker(
                        creationEndDate,
                        this@apply,
                        binding.projectExportCreationEmptyEndDateTV,
                        { creationEndDate = it }
                    )
                }

                override fun onRemoveClick() {
                    creationEndDate = 0
                    dv.date = creationEndDate
                    gone(dv)

                    binding.projectExportCreationEmptyEndDateTV.apply {
                        var layoutParams = layoutParams as FlexboxLayout.LayoutParams
                        layoutParams.flexGrow = 1.0f
                        requestLayout()
                        this.isEnabled = true
                    }
                }
            })

            binding.projectExportCreationEmptyEndDateTV.setOnClickListener {
                showDatePicker(
                    creationEndDate,
                    this,
                    binding.projectExportCreationEmptyEndDateTV,
                    { creationEndDate = it }
                )
            }

        }

        //Due date part
        binding.projectExportDueStartDateDV.apply {
            // Same pattern as the creation start row, bound to dueStartDate, with time turned off.
            val dv = this
            isTimeEnable = false
            gone(dv)

            binding.projectExportDueEmptyStartDateTV.apply {
                var layoutParams = layoutParams as FlexboxLayout.LayoutParams
                layoutParams.flexGrow = 1.0f
                requestLayout()
            }

            setCallBack(object : OvalValueView.EventCallBack {
                override fun onContentClick() {
                    showDatePicker(
                        dueStartDate,
                        this@apply,
                        binding.projectExportDueEmptyStartDateTV,
                        { dueStartDate = it }
                    )
                }

                override fun onRemoveClick() {
                    dueStartDate = 0
                    dv.date = dueStartDate
                    gone(dv)

                    binding.projectExportDueEmptyStartDateTV.apply {
                        var layoutParams = layoutParams as FlexboxLayout.LayoutParams
                        layoutParams.flexGrow = 1.0f
                        requestLayout()
                        this.isEnabled = true
                    }
                }
            })

            binding.projectExportDueEmptyStartDateTV.setOnClickListener {
                showDatePicker(
                    dueStartDate,
                    this,
                    binding.projectExportDueEmptyStartDateTV,
                    { dueStartDate = it }
                )
            }

        }

        // Same pattern as the creation start row, bound to dueEndDate.
        binding.projectExportDueEndDateDV.apply {
            val dv = this
            gone(dv)

            binding.projectExportDueEmptyEndDateTV.apply {
                var layoutParams = layoutParams as FlexboxLayout.LayoutParams
                layoutParams.flexGrow = 1.0f
                requestLayout()
            }

            setCallBack(object : OvalValueView.EventCallBack {
                override fun onContentClick() {
                    showDatePicker(
                        dueEndDate,
                        this@apply,
                        binding.projectExportDueEmptyEndDateTV,
                        { dueEndDate = it }
                    )
                }

                override fun onRemoveClick() {
                    dueEndDate = 0
                    dv.date = dueEndDate
                    gone(dv)

                    binding.projectExportDueEmptyEndDateTV.apply {
                        var layoutParams = layoutParams as FlexboxLayout.LayoutParams
                        layoutParams.flexGrow = 1.0f
                        requestLayout()
                        this.isEnabled = true
                    }
                }
            })

            binding.projectExportDueEmptyEndDateTV.setOnClickListener {
                showDatePicker(
                    dueEndDate,
                    this,
                    binding.projectExportDueEmptyEndDateTV,
                    { dueEndDate = it }
                )
            }

        }

    }


    /**
     * Opens a date-only picker and stores a callback that, when a date is picked, writes it
     * through onDatePicked and switches the row from placeholder to date view.
     */
    private fun showDatePicker(
        lastDate: Long,
        dateView: OvalValueView,
        emptyDateView: View,
        onDatePicked: (Long) -> Unit
    ) {

        // The seed prefers the date shown, then lastDate, then now. With both at 0, for example
        // after onRemoveClick, the picker opens on the current time.
        val finalSet = if (dateView.date != 0L) {
            dateView.date
        } else {
            if (lastDate != 0L) {
                lastDate
            } else {
                System.currentTimeMillis()
            }
        }

        // Hides the soft keyboard of whichever view has focus, so it does not stay over the picker
        // dialog.
        activity?.let {
            val focusView = activity?.currentFocus
            if (focusView != null) KeyboardHelper.setImeVisibility(focusView, false)
        }

        // Receives the result of the date picker shown below
        currentDatePickerCallback = object : OnDatePickerJobDone {
            // Sets the filter field, then shows the date view. The placeholder is disabled and its
            // flexGrow drops to 0 so the date view gets the row's space.
            override fun onDatePicked(dateInMillis: Long) {
                onDatePicked.invoke(dateInMillis)
                dateView.date = dateInMillis
                visible(dateView)
                emptyDateView.isEnabled = false
                (emptyDateView.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 0f
                emptyDateView.requestLayout()
            }

            // Dismissing leaves the field and both views as they were.
            override fun onDismissed() {
            }
        }
        // Shown on childFragmentManager. Its result arrives through this fragment's onDatePicked
        // or onDismissed overrides, which forward to currentDatePickerCallback.
        DatePickerFragment.create(
            finalSet,
            false
        ).show(childFragmentManager, "DatePickerFragment")
    }

    /**
     * Null when no child has the "ListPicker" tag or the child has another type.
     */
    private fun findListPickerFragment() =
        childFragmentManager.findFragmentByTag("ListPicker") as? ProjectExportPickListsFragment

    /**
     * Replaces the selection; null clears it. The chip row is rebuilt from scratch, one text chip
     * per list in selection order.
     */
    fun bindSelectedList(selectedTaskListModels: List<TaskListModel>?) {

        filteredTaskLists.apply {
            clear()
            addAll(selectedTaskListModels ?: emptyList())
        }

        binding.projectExportListFilterFL.removeAllViews()
        filteredTaskLists.forEach { taskListModel ->

            AppCompatTextView(requireContext()).apply {
                text = taskListModel.title

                // Both paddings are 8dp, so using hPadding for the top edge gives the same result
                // as vPadding.
                val hPadding = Screen.dp(8f)
                val vPadding = Screen.dp(8f)
                setPadding(hPadding, hPadding, hPadding, vPadding)
                background = AppCompatResources.getDrawable(
                    context,
                    R.drawable.rounded_24dp_bg_border_grey
                )

                val margin = Screen.dp(4f)
                // Each chip gets 4dp margins on every side inside the flexbox, which wraps chips
                // onto new lines as needed.
                layoutParams = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(margin, margin, margin, margin)
                }
                binding.projectExportListFilterFL.addView(this, layoutParams)
            }
        }
    }

    /**
     * Optionally clears the container and appends messageBadge if it is non-null. The container is
     * then hidden when it holds no children. For example, removeOlderBadge true with a null badge
     * empties it and sets it GONE.
     */
    private fun addBadge(
        container: FlexboxLayout,
        messageBadge: View?,
        removeOlderBadge: Boolean
    ) {
        if (removeOlderBadge) {
            container.removeAllViews()
        }

        if (messageBadge != null) {
            container.addView(
                messageBadge,
                FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }

        container.visibility = if (container.childCount == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The collapsed peek height was computed from the root height at show() time. Hiding the sheet
     * here means the next show() recomputes it for the new size. A fully expanded sheet is left
     * open.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isBottomSheetFullScreen) {
            forceHide()
        }
    }

    /**
     * Requires the view to exist, because requireView throws otherwise. The peek height is
     * recomputed on every call from the current peekHeight fraction, so a file row counted since
     * the last show enlarges the sheet.
     */
    fun show() {

        prepareUi()

        isBottomSheetActive = true
        bottomSheetBehavior!!.peekHeight =
            (requireView().rootView.height * peekHeight).toInt()

        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(sheetCancel, true)
    }

    /**
     * Runs once per fragment instance because of isLoaded. Every later show() only recomputes the
     * peek height and collapses the sheet.
     */
    private fun prepareUi() {

        if (isLoaded)
            return

        isLoaded = true

        sheetCancel = binding.projectExportPickerSheetCancelFL
        sheetCancel?.bringToFront()
        // The cancel overlay sits in front and closes the sheet when tapped.
        sheetCancel?.setOnClickListener { hide() }

        binding.projectExportPickerBottomSheetCL.apply {

            visible(this)

            bringToFront()
            // BottomSheetBehavior.from throws unless this view is a direct CoordinatorLayout child
            // that has a BottomSheetBehavior.
            bottomSheetBehavior = BottomSheetBehavior.from(this)
            bottomSheetBehavior?.isHideable = true

            bottomSheetBehavior?.setBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Hideable is switched off while expanded and back on once the sheet
                        // collapses. A swipe down from full screen therefore stops at the
                        // collapsed height, and only a second swipe hides the sheet.
                        BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {

                            bottomSheetBehavior?.isHideable = true
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                // Reaching STATE_HIDDEN by any path, including a user swipe,
                                // clears the overlay and both flags.
                                goneView(sheetCancel, true)
                                isBottomSheetActive = false
                                isBottomSheetFullScreen = false
                            }

                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            bottomSheetBehavior?.isHideable = false
                            isBottomSheetFullScreen = true
                        }
                        else -> isBottomSheetFullScreen = false
                    }
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
                ) {
                }
            })
        }

        // Reset after the callback is attached, since prepareUi always leaves the sheet in a
        // non-expanded state.
        isBottomSheetFullScreen = false

    }

    /**
     * Making the sheet hideable first ensures hide() takes the STATE_HIDDEN branch rather than the
     * peek-height-zero one.
     */
    private fun forceHide() {
        bottomSheetBehavior?.isHideable = true
        hide()
    }

    /**
     * Nothing happens before prepareUi has run, or when peekHeight is already 0. If the sheet is
     * not hideable, it is collapsed to a zero peek height. After that, later hide() calls do
     * nothing until show() sets a peek height again.
     */
    private fun hide() {
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.peekHeight != 0) {
            if (bottomSheetBehavior!!.isHideable) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                bottomSheetBehavior!!.peekHeight = 0
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            goneView(sheetCancel, true)
            isBottomSheetActive = false
        }
    }

    /**
     * Any launch failure, such as no app able to open the document, is reported only with a toast.
     */
    private fun openFile(filename: String) {
        try {
            startActivity(Intents.openDoc(context, filename, filename))
        } catch (e: Exception) {
            e.printStackTrace()
            toast(R.string.toast_unable_open)
        }

    }

    /**
     * Shares by absolute path through Intents.shareDoc. No exception is caught here, unlike
     * openFile.
     */
    private fun shareFile(filename: String) {
        val toShare = File(filename)
        requireActivity().startActivity(
            Intents.shareDoc(
                context,
                filename,
                toShare.absolutePath
            )
        )
    }


    /**
     * When permissions are missing, the disclosure screen is started and the export stops. Nothing
     * here retries it, so the user must press save again.
     */
    private fun exportToCSV(filename: String) {

        if (!hasPermissions()) {
            return
        }
        // Declared before the dialog so the dialog's cancel action can capture it. It is assigned
        // only after launch returns, and cancelling the dialog cancels the running export
        // coroutine.
        var csvWorkerJob: Job? = null

        val progressDialog = ProgressDialog(requireContext()) {
            csvWorkerJob?.cancel()
            it.dismiss()
        }

        csvWorkerJob = lifecycleScope.launch { exportToCsv(filename, this@ProjectExportPickerFragment, progressDialog) }
    }

    /**
     * Writes str as a quoted CSV field, or writes nothing at all for an empty value.
     */
    fun Writer.safeWrite(str: String) {
        write(convert(str))
    }

    /**
     * json is read as an array of objects, each with "tag" and "value". The value of the first
     * matching tag is returned. Blank inputs, no match, or any parse or cast error return a single
     * space, and errors are also reported to Crashlytics.
     */
    fun extractValueByTag(json: String?, tag: String?, isCSV: Boolean = false): String {

        if (json.isNullOrBlank() || tag.isNullOrBlank()) {
            return " "
        }

        return try {
            val jsonArray = JSONArray(json)
            // Despite its name, this holds the matching index, not the object. A non-object
            // element throws on the cast and lands in the catch.
            val jsonObject = (0 until jsonArray.length()).find { i -> (jsonArray.get(i) as JSONObject).optString("tag") == tag }
            if (jsonObject != null) {
                return if (isCSV) {
                    (jsonArray[jsonObject] as JSONObject).optString("value")
                        .replace("\\n|\\r\\n|\\r".toRegex(), " ")
                } else {
                    (jsonArray[jsonObject] as JSONObject).optString("value")
                }

            } else {
                " "
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return " "
        }

    }


    /**
     * For example, He said "hi" becomes "He said ""hi""". Values that StringUtil.isNullOrEmpty
     * accepts become an empty string with no quotes.
     */
    private fun convert(value: String): String {
        return if (!StringUtil.isNullOrEmpty(value)) {
            // Quotes inside a quoted CSV field are escaped by doubling them
            "\"${value.replace("\"", "\"\"")}\""
        } else {
            ""
        }
    }

    /**
     * Same permission gate and cancellable-job setup as exportToCSV, launching exportExcelWork
     * instead.
     */
    private fun exportToExcel(filename: String) {

        if (!hasPermissions()) {
            return
        }

        var excelWorkerJob: Job? = null

        val progressDialog = ProgressDialog(requireContext()) {
            excelWorkerJob?.cancel()
            it.dismiss()
        }

        excelWorkerJob = lifecycleScope.launch { exportExcelWork(filename, this@ProjectExportPickerFragment, progressDialog) }
    }

    /**
     * Each instance builds six independent formats, all with a size-10 Segoe UI Semilight face,
     * centred both ways, and passed through thinBorder. Titles use bold white on blue, and tag
     * headers bold white on sea green. Tag titles, constant headers and variable headers use bold
     * black on grey, aqua and yellow. The body format is regular weight with no fill.
     */
    inner class Formats {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat
        val tagHeaderFormat: WritableCellFormat
        val tagTitleFormat: WritableCellFormat
        val constantHeaderFormat: WritableCellFormat
        val variableHeaderFormat: WritableCellFormat

        init {
            val baseFont = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            val boldCellFont =
                CustomWritableFont(
                    CustomFontName("Segoe UI Semilight"), 10, true,
                    false, false, Colour.BLACK
                )
            val boldWhiteCellFont =
                CustomWritableFont(
                    CustomFontName("Segoe UI Semilight"), 10, true,
                    false, false, Colour.WHITE
                )

            format = thinBorder(WritableCellFormat(baseFont))
            titleFormat = thinBorder(WritableCellFormat(boldWhiteCellFont))
            tagHeaderFormat = thinBorder(WritableCellFormat(boldWhiteCellFont))
            tagTitleFormat = thinBorder(WritableCellFormat(boldCellFont))
            constantHeaderFormat = thinBorder(WritableCellFormat(boldCellFont))
            variableHeaderFormat = thinBorder(WritableCellFormat(boldCellFont))

            format.alignment = Alignment.CENTRE
            format.verticalAlignment = VerticalAlignment.CENTRE

            tagHeaderFormat.alignment = Alignment.CENTRE
            tagHeaderFormat.verticalAlignment = VerticalAlignment.CENTRE

            tagTitleFormat.alignment = Alignment.CENTRE
            tagTitleFormat.verticalAlignment = VerticalAlignment.CENTRE

            titleFormat.alignment = Alignment.CENTRE
            titleFormat.verticalAlignment = VerticalAlignment.CENTRE

            constantHeaderFormat.alignment = Alignment.CENTRE
            constantHeaderFormat.verticalAlignment = VerticalAlignment.CENTRE

            variableHeaderFormat.alignment = Alignment.CENTRE
            variableHeaderFormat.verticalAlignment = VerticalAlignment.CENTRE

            constantHeaderFormat.setBackground(Colour.AQUA)
            variableHeaderFormat.setBackground(Colour.YELLOW)

            titleFormat.setBackground(Colour.BLUE)
            tagHeaderFormat.setBackground(Colour.SEA_GREEN)
            tagTitleFormat.setBackground(Colour.GREY_25_PERCENT)
        }
    }

    /**
     * Outlines the rectangle from leftCol,topRow to rightCol,bottomRow by giving each cell a fresh
     * getFormat with MEDIUM edges on its outer sides only. Interior cells get a plain getFormat.
     * For a single row 0..3 on row 2, the end cells get side, top and bottom edges, and cells 1
     * and 2 get top and bottom.
     */
    fun drawBorder(sheet: WritableSheet, leftCol: Int, topRow: Int, rightCol: Int, bottomRow: Int) {

        if (topRow == bottomRow) {

            val formatLeft = getFormat()
            formatLeft.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            formatLeft.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            formatLeft.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val formatRight = getFormat()
            formatRight.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            formatRight.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            formatRight.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val formatMiddle = getFormat()
            formatMiddle.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            formatMiddle.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            sheet.setCellFormat(leftCol, topRow, formatLeft)
            sheet.setCellFormat(rightCol, topRow, formatRight)
            for (i in leftCol + 1 until rightCol) {
                sheet.setCellFormat(i, topRow, formatMiddle)
            }

        } else {

            // Multi-row case, for example columns 0..2 and rows 1..4. Row 1 carries the top edge,
            // rows 2 and 3 carry only side edges, and row 4 carries the bottom edge.
            val formatTopLeft = getFormat()
            formatTopLeft.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            formatTopLeft.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            val formatTopMiddle = getFormat()
            formatTopMiddle.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            val formatTopRight = getFormat()
            formatTopRight.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            formatTopRight.setBorder(Border.TOP, BorderLineStyle.MEDIUM)

            sheet.setCellFormat(leftCol, topRow, formatTopLeft)
            sheet.setCellFormat(rightCol, topRow, formatTopRight)
            for (i in leftCol + 1 until rightCol) {
                sheet.setCellFormat(i, topRow, formatTopMiddle)
            }

            val formatLeft = getFormat()
            formatLeft.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            val formatRight = getFormat()
            formatRight.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            val formatMiddle = getFormat()
            for (i in topRow + 1 until bottomRow) {

                sheet.setCellFormat(leftCol, i, formatLeft)
                sheet.setCellFormat(rightCol, i, formatRight)
                for (j in leftCol + 1 until rightCol) {
                    sheet.setCellFormat(j, i, formatMiddle)
                }

            }

            val formatBottomLeft = getFormat()
            formatBottomLeft.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            formatBottomLeft.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val formatBottomMiddle = getFormat()
            formatBottomMiddle.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val formatBottomRight = getFormat()
            formatBottomRight.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            formatBottomRight.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            sheet.setCellFormat(leftCol, bottomRow, formatBottomLeft)
            sheet.setCellFormat(rightCol, bottomRow, formatBottomRight)
            for (i in leftCol + 1 until rightCol) {
                sheet.setCellFormat(i, bottomRow, formatBottomMiddle)
            }

        }

    }

    /**
     * Returns a new format on each call, so the setBorder calls in drawBorder change only the
     * format that was just made and never one shared by other cells.
     */
    private fun getFormat(): WritableCellFormat {
        val baseFont = WritableFont(
            CustomFontName("Segoe UI Semilight"),
            10
        )
        return thinBorder(WritableCellFormat(baseFont)).apply {
            setAlignment(Alignment.CENTRE)
            verticalAlignment = VerticalAlignment.CENTRE
        }
    }

    /**
     * False for 0 and for the six listed element types, and true for every other value, unknown
     * ones included.
     */
    fun isSupported(type: Int): Boolean {
        return (
                type != 0 &&
                        type != BaseFormElement.TYPE_NOTE &&
                        type != BaseFormElement.TYPE_FILE &&
                        type != BaseFormElement.TYPE_PHOTO &&
                        type != BaseFormElement.TYPE_VIDEO &&
                        type != BaseFormElement.TYPE_LOCATION &&
                        type != BaseFormElement.TYPE_TABLE
                )
    }

    /**
     * Both read and write storage must be granted; 0 is PackageManager.PERMISSION_GRANTED.
     * Otherwise the disclosure activity is started and false is returned, so the caller abandons
     * the export.
     */
    private fun hasPermissions(): Boolean {
        val hasWriteStoragePermission =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        val hasReadStoragePermission =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

        val permissions =
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

        if (hasWriteStoragePermission == 0 && hasReadStoragePermission == 0) {
            return true
        }

        startActivity(
            PermissionDisclosureActivity.launch(
                requireContext(),
                permissions,
                permissions,
                permissions
            )
        )
        return false
    }

    /**
     * Returns true when back was consumed. An open list picker is closed first. Otherwise any
     * visible or moving sheet state is force-hidden. In every other case, including before show()
     * or when the sheet is hidden, back is left to the host.
     */
    fun onBackPressed(): Boolean {

        if (findListPickerFragment()?.isVisible == true) {
            findListPickerFragment()?.dismiss()
            return true
        }

        if (isBottomSheetActive) {
            if (bottomSheetBehavior != null) {
                when (bottomSheetBehavior!!.state) {
                    BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING, BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED -> {
                        forceHide()
                        return true
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> return false
                    else -> {}
                }
            }
        }
        return false

    }

    /**
     * The callback is cleared after use so a later picker result cannot reach a row that has
     * already been handled.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    /**
     * Also clears the callback, so a dismissed picker leaves no stale row behind.
     */
    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept. The binding getter throws
        // until onCreateView runs again.
        _binding = null
    }

}
