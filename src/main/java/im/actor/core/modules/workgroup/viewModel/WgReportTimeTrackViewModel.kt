/*
 * Works out time-track totals for a chosen date range and publishes them as formatted strings
 * through LiveData. The caller supplies entries with setTimeTrackList, then picks the bounds with
 * setStartDate and setEndDate. Those setters change the one shared range object in place and run
 * calculateReport only once both bounds are nonzero. Changing the list does not recompute, so the
 * list must be set before the last date change. calculateReport checks the day order, then sums
 * gross and miscellaneous minutes and posts hour and minute strings.
 */
package im.actor.core.modules.workgroup.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import im.actor.core.modules.workgroup.view.entity.WgTimeTrackVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import java.util.Calendar
import java.util.Date

class WgReportTimeTrackViewModel : ViewModel() {

    /**
     * Read only by calculateReport, so a new list takes effect at the next date change.
     */
    private var _timeTrackList = listOf<WgTimeTrackVM>()
    private val _dateFilterReportTimeTrack = MutableLiveData<DateFilterReportTimeTrack>()
    private val _totalHourTimeTrack = MutableLiveData<String>()
    private val _totalHourNetTimeTrack = MutableLiveData<String>()
    private val _totalHourMiscellaneousWork = MutableLiveData<String>()
    private val _validationErrorMessage = MutableLiveData<Int>()

    /**
     * Gives the setters an instance with both bounds at zero, so their safe calls have something
     * to update.
     */
    init {
        _dateFilterReportTimeTrack.value = DateFilterReportTimeTrack()
    }

    val totalHourTimeTrack: MutableLiveData<String>
        get() {
            return _totalHourTimeTrack
        }

    val totalHourNetTimeTrack: MutableLiveData<String>
        get() {
            return _totalHourNetTimeTrack
        }

    val totalHourMiscellaneousWork: MutableLiveData<String>
        get() {
            return _totalHourMiscellaneousWork
        }

    val validationErrorMessage: MutableLiveData<Int>
        get() {
            return _validationErrorMessage
        }

    /**
     * Gives 0 until a start is chosen; the current-time fallback applies only if the range value
     * is null.
     */
    val dateToShowStartDate: Long
        get() {
            val startDate = _dateFilterReportTimeTrack.value
            if (startDate != null) {
                return startDate!!.startDate
            }
            return Date().time
        }

    val dateToShowEndDate: Long
        get() {
            val endDate = _dateFilterReportTimeTrack.value
            if (endDate != null) {
                return endDate!!.endDate
            }
            return Date().time
        }

    fun setTimeTrackList(value: List<WgTimeTrackVM>) {
        this._timeTrackList = value
    }

    /**
     * With end still zero this only records the start, e.g. start picked first, then setEndDate
     * triggers the report.
     */
    fun setStartDate(date: Long) {
        val startDate = _dateFilterReportTimeTrack.value
        startDate?.startDate = date
        if (!(_dateFilterReportTimeTrack.value != null
                    && _dateFilterReportTimeTrack.value!!.endDate == 0L)) {

            calculateReport()
        }
    }

    fun setEndDate(date: Long) {
        val endDate = _dateFilterReportTimeTrack.value
        endDate?.endDate = date
        if (!(_dateFilterReportTimeTrack.value != null
                    && _dateFilterReportTimeTrack.value!!.startDate == 0L)) {
            calculateReport()
        }
    }

    /**
     * Returns without touching the outputs while either bound is zero, so earlier totals stay
     * shown.
     */
    private fun calculateReport() {
        if (_dateFilterReportTimeTrack.value == null) {
            return
        }
        if (_dateFilterReportTimeTrack.value!!.startDate == 0L
            || _dateFilterReportTimeTrack.value!!.endDate == 0L
        ) {
            return
        }
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.timeInMillis = _dateFilterReportTimeTrack.value!!.startDate
        endDate.timeInMillis = _dateFilterReportTimeTrack.value!!.endDate
        // Compare the range by calendar day only
        startDate[Calendar.HOUR_OF_DAY] = 0
        startDate.clear(Calendar.MINUTE)
        startDate.clear(Calendar.SECOND)
        startDate.clear(Calendar.MILLISECOND)
        endDate[Calendar.HOUR_OF_DAY] = 0
        endDate.clear(Calendar.MINUTE)
        endDate.clear(Calendar.SECOND)
        endDate.clear(Calendar.MILLISECOND)
        // Only whole days are compared, so a start of 18:00 and an end of 09:00 on the same day
        // pass.
        if (startDate.timeInMillis > endDate.timeInMillis) {
            // An inverted range sets the error resource id and blanks all three totals.
            _validationErrorMessage.value =
                R.string.wg_date_range_report_picker_error_not_valid
            _totalHourTimeTrack.value = ""
            _totalHourNetTimeTrack.value = ""
            totalHourMiscellaneousWork.value = ""
            return
        }
        var totalDurationMinute: Long = 0
        // Uses the raw millisecond bounds, not the truncated days, and checks only each entry's
        // start, inclusive at both ends.
        val timeTracksSummary = _timeTrackList.filter {
            it.startDate >= _dateFilterReportTimeTrack
                .value!!.startDate
                    && it.startDate <= _dateFilterReportTimeTrack
                .value!!.endDate
        }
        for (timeTrack in timeTracksSummary) {
            // Integer division drops each entry's leftover seconds before summing, e.g. 90,000 ms
            // counts as 1 minute.
            totalDurationMinute += (timeTrack.endDate - timeTrack.startDate) / (1000 * 60)
        }
        // Miscellaneous durations are added as whole minutes, the same unit as the gross total.
        var totalMiscellaneousMinute = 0
        for (timeTrack in timeTracksSummary) {
            totalMiscellaneousMinute += timeTrack.miscellaneousDuration
        }
        // Can go negative if miscellaneous time exceeds tracked time; Kotlin / and % truncate
        // toward zero, so -75 gives -1 hour and -15 minutes.
        val netDuration = totalDurationMinute - totalMiscellaneousMinute
        // Splits minutes into hours and a remainder, e.g. 135 minutes gives 2 hours and 15
        // minutes.
        val totalHourTimeTrack = totalDurationMinute / 60
        val totalHourNetTimeTrack = netDuration / 60
        val totalHourMiscellaneousWork: Int = totalMiscellaneousMinute / 60
        val totalMinuteTimeTrack = totalDurationMinute % 60
        val totalMinuteNetTimeTrack = netDuration % 60
        val totalMinuteMiscellaneousWork: Int = totalMiscellaneousMinute % 60
        // Each total is handed to the messenger formatter as separate hour and minute parts.
        _totalHourTimeTrack.value = messenger().formatter.formatTime(
            totalHourTimeTrack.toInt(),
            totalMinuteTimeTrack.toInt()
        )
        _totalHourNetTimeTrack.value = messenger().formatter.formatTime(
            totalHourNetTimeTrack.toInt(),
            totalMinuteNetTimeTrack.toInt()
        )
        this.totalHourMiscellaneousWork.value = messenger().formatter.formatTime(
            totalHourMiscellaneousWork, totalMinuteMiscellaneousWork
        )
    }
}
