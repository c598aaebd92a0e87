/*
 * Keeps the state of a work-time entry form (a date, start and end times, a miscellaneous break
 * length in minutes and a description) and turns it into a TimeTrackContent message. Picker
 * callbacks go through setDate, setStartDate, setEndDate and setMiscellaneousDuration, which
 * update the two calendars, the input held in _timeTrackInput and the display LiveData.
 * setDefaultValue loads an existing entry instead. The hour-and-minute setters and the public
 * break setter recompute the net time into pureTimeTrack once both times are set, and any failed
 * check posts a string resource to validationErrorMessage together with (-1000, -1000).
 * submitTimeTrack sends a new message and updateTimeTrack edits an existing one, each only after
 * checkValidation passes.
 */
package im.actor.core.modules.workgroup.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel

import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

import java.util.Calendar
import java.util.Date

class WgTimeTrackViewModel : ViewModel() {


    /**
     * The single input object is created in init and then only mutated in place, so observers of
     * this LiveData are not notified of those changes; a startDate or endDate of 0 is read
     * throughout as not yet chosen.
     */
    private val _timeTrackInput = MutableLiveData<TimeTrackInput>()

    /**
     * Holds the string resource id of the first check that failed.
     */
    val validationErrorMessage = MutableLiveData<Int>()
    /**
     * Net time as (hours, minutes); every failed check writes (-1000, -1000) here instead, so
     * observers can tell an invalid range from a real result.
     */
    val pureTimeTrack = MutableLiveData<Pair<Int, Int>>()

    /**
     * Both calendars start at the current moment, so the default picker times are now until a
     * setter changes them.
     */
    private var startDateTime = Calendar.getInstance()
    private var endDateTime = Calendar.getInstance()
    val entranceTimeDisplay = MutableLiveData<String>()
    val exitTimeDisplay = MutableLiveData<String>()

    private val _miscellaneousTime = MutableLiveData<Pair<Int, Int>>()
    /**
     * Formatted from the (hour, minute) pair; the mapped LiveData only recomputes while it has an
     * active observer.
     */
    val miscellaneousTimeDisplay: LiveData<String> = _miscellaneousTime.map {
        ActorSDKMessenger.messenger().formatter.formatTime(it.first, it.second)
    }

    val descriptionDisplay = MutableLiveData<String>()
    val dateDisplay = MutableLiveData<String>()

    init {
        _timeTrackInput.value = TimeTrackInput()
    }

    fun getSelectedDate(): Long {
        return startDateTime.time.time
    }

    fun getDefaultEntranceTime(): Pair<Int, Int> {
        return Pair(startDateTime.get(Calendar.HOUR_OF_DAY), startDateTime.get(Calendar.MINUTE))
    }

    fun getDefaultExitTime(): Pair<Int, Int> {
        return Pair(endDateTime.get(Calendar.HOUR_OF_DAY), endDateTime.get(Calendar.MINUTE))
    }

    fun getMiscellaneousTime(): Pair<Int, Int>? {
        return _miscellaneousTime.value
    }

    /**
     * Moves both calendars and any already-set input times onto the chosen day while keeping their
     * hours and minutes; the net time is not recomputed here.
     */
    fun setDate(date: Long) {
        val selectedDate = Calendar.getInstance()
        selectedDate.time = Date(date)


        val year = selectedDate.get(Calendar.YEAR)
        val month = selectedDate.get(Calendar.MONTH)
        val day = selectedDate.get(Calendar.DAY_OF_MONTH)

        startDateTime.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }

        endDateTime.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }


        _timeTrackInput.value?.let {
            // When neither time has been chosen there is nothing to shift, so only the calendars
            // and the date label change.
            if (it.startDate == 0L &&
                it.endDate == 0L
            ) {
                return@let
            }

            val dateTime = Calendar.getInstance()
            dateTime.time = Date(it.startDate)
            dateTime.set(Calendar.YEAR, year)
            dateTime.set(Calendar.MONTH, month)
            dateTime.set(Calendar.DAY_OF_MONTH, day)

            val dateTime2 = Calendar.getInstance()
            dateTime2.time = Date(it.endDate)
            dateTime2.set(Calendar.YEAR, year)
            dateTime2.set(Calendar.MONTH, month)
            dateTime2.set(Calendar.DAY_OF_MONTH, day)

            // Only times that were already set are replaced, so an unset 0 does not become a real
            // timestamp on the new day.
            if (it.startDate != 0L) it.startDate = dateTime.time.time
            if (it.endDate != 0L) it.endDate = dateTime2.time.time
        }


        dateDisplay.value = ActorSDKMessenger.messenger().formatter.formatDateGeneric(selectedDate.time.time)
    }

    /**
     * The timestamp setters do not recompute, so the net time is calculated once at the end, after
     * the break length has been loaded too.
     */
    fun setDefaultValue(content: TimeTrackContent) {
        setStartDate(content.startDate)
        setEndDate(content.endDate)
        dateDisplay.value = ActorSDKMessenger.messenger().formatter.formatDateGeneric(content.startDate)
        setDescription(content.description)
        setMiscellaneousDuration(content.miscellaneousDuration)
        calculateNetTimeTrack()
    }

    /**
     * Keeps the calendar's current day and replaces only hour and minute; the net time is
     * refreshed only when an end time already exists.
     */
    fun setStartDate(hour: Int, minute: Int) {
        startDateTime.set(Calendar.HOUR_OF_DAY, hour)
        startDateTime.set(Calendar.MINUTE, minute)
        _timeTrackInput.value?.let {
            it.startDate = startDateTime.time.time
        }
        if (_timeTrackInput.value?.endDate != 0L) calculateNetTimeTrack()

        entranceTimeDisplay.value = ActorSDKMessenger.messenger().formatter.formatTime(hour, minute)
    }

    /**
     * Replaces the whole calendar with the given instant, day included, and leaves recalculation
     * to the caller, as setDefaultValue does.
     */
    fun setStartDate(date: Long) {
        val startDate = Calendar.getInstance()
        startDate.time = Date(date)
        startDateTime = startDate

        _timeTrackInput.value?.let {
            it.startDate = startDateTime.time.time
        }

        entranceTimeDisplay.value = ActorSDKMessenger.messenger().formatter.formatTime(date)
    }

    /**
     * Mirrors the start-time setter, but recalculates only once a start time exists.
     */
    fun setEndDate(hour: Int, minute: Int) {
        endDateTime.set(Calendar.HOUR_OF_DAY, hour)
        endDateTime.set(Calendar.MINUTE, minute)
        _timeTrackInput.value?.let {
            it.endDate = endDateTime.time.time
        }

        if (_timeTrackInput.value?.startDate != 0L) calculateNetTimeTrack()

        exitTimeDisplay.value = ActorSDKMessenger.messenger().formatter.formatTime(hour, minute)
    }

    fun setEndDate(date: Long) {
        val endDate = Calendar.getInstance()
        endDate.time = Date(date)
        endDateTime = endDate

        _timeTrackInput.value?.let {
            it.endDate = endDateTime.time.time
        }

        exitTimeDisplay.value = ActorSDKMessenger.messenger().formatter.formatTime(date)
    }

    private fun setDescription(description: String) {
        _timeTrackInput.value?.let { it.description = description }
        descriptionDisplay.value = description
    }

    /**
     * Stores the break in minutes, e.g. 1 h 15 min becomes 75, and checks it against the span
     * between start and end when both are set.
     */
    fun setMiscellaneousDuration(hour: Int, minute: Int) {
        _timeTrackInput.value?.let {
            val miscellaneousDuration = hour * 60 + minute
            it.miscellaneousDuration = miscellaneousDuration
            _miscellaneousTime.value = Pair(hour, minute)

            if (_timeTrackInput.value?.endDate != 0L && _timeTrackInput.value?.startDate != 0L) {
                if (miscellaneousDuration > ((it.endDate - it.startDate) / 60000)) {
                    validationErrorMessage.value = R.string.wg_miscellaneous_error_not_valid
                    pureTimeTrack.value = Pair(-1000, -1000)
                    // Because let is inline, this return leaves the whole function, so the net
                    // time is not recalculated over the error.
                    return


                }
                calculateNetTimeTrack()
            }
        }
    }

    /**
     * Splits stored minutes back into the picker pair, e.g. 135 gives (2, 15); no check is made
     * here.
     */
    private fun setMiscellaneousDuration(miscellaneousDuration: Int) {
        _timeTrackInput.value?.let {
            it.miscellaneousDuration = miscellaneousDuration
        }

        val hour = miscellaneousDuration / 60
        val minute = miscellaneousDuration % 60
        _miscellaneousTime.value = Pair(hour, minute)
    }

    /**
     * Checks order first, then break length, stopping at the first failure; e.g. 09:00 to 17:30
     * with a 30-minute break gives 510 minus 30, so (8, 0).
     */
    private fun calculateNetTimeTrack() {
        if (_timeTrackInput.value?.startDate == 0L || _timeTrackInput.value?.endDate == 0L) return
        _timeTrackInput.value?.let {

            if (it.startDate > it.endDate) {
                validationErrorMessage.value = R.string.wg_time_range_picker_error_not_valid
                pureTimeTrack.value = Pair(-1000, -1000)
                return
            }

            // The result is in whole minutes. For example, 5400000 ms gives 90 minutes, which, less
            // the miscellaneous minutes, the pair below shows as hours and minutes, e.g. (1, 30).
            val totalTimeTrack = (it.endDate - it.startDate) / 60000
            if (it.miscellaneousDuration > totalTimeTrack) {
                validationErrorMessage.value = R.string.wg_miscellaneous_error_not_valid
                pureTimeTrack.value = Pair(-1000, -1000)
                return
            }

            val netTimeTrack = totalTimeTrack - it.miscellaneousDuration
            pureTimeTrack.value = Pair(
                (netTimeTrack / 60).toInt(),
                (netTimeTrack % 60).toInt()
            )
        }
    }

    /**
     * Repeats the net-time checks after two emptiness checks, in a fixed order so only the first
     * problem is reported; a missing input object fails with no message.
     */
    private fun checkValidation(): Boolean {
        val input = _timeTrackInput.value ?: return false
        if (input.startDate == 0L) {
            validationErrorMessage.value = R.string.wg_empty_start_date_error_not_valid
            pureTimeTrack.value = Pair(-1000, -1000)
            return false
        }

        if (input.endDate == 0L) {
            validationErrorMessage.value = R.string.wg_empty_end_date_error_not_valid
            pureTimeTrack.value = Pair(-1000, -1000)
            return false
        }

        if (input.startDate > input.endDate) {
            validationErrorMessage.value = R.string.wg_time_range_picker_error_not_valid
            pureTimeTrack.value = Pair(-1000, -1000)
            return false
        }

        val totalTimeTrack = (input.endDate - input.startDate) / 60000
        if (input.miscellaneousDuration > totalTimeTrack) {
            validationErrorMessage.value = R.string.wg_miscellaneous_error_not_valid
            pureTimeTrack.value = Pair(-1000, -1000)
            return false
        }

        return true
    }

    /**
     * The passed description overwrites the stored one before the content is built, so the form
     * text, not the loaded value, is what gets sent.
     */
    fun submitTimeTrack(
        peer: Peer,
        currentQuote: MessageQuote?,
        description: String
    ): Boolean {
        val input = _timeTrackInput.value ?: return false

        if (!checkValidation()) return false

        input.description = description

        val timeTrackContent = TimeTrackContent.create(
            input.startDate,
            input.endDate,
            input.miscellaneousDuration,
            input.description
        )

        // The message goes to peer quoting currentQuote, if any; the other arguments are passed as
        // null.
        ActorSDKMessenger.messenger().moduleContext.messagesModule.sendJson(
            peer,
            timeTrackContent as AbsContent,
            null,
            currentQuote,
            null,
            null
        )

        return true
    }

    fun updateTimeTrack(
        peer: Peer,
        rid: Long,
        description: String,
        model: TimeTrackContent
    ): Boolean {
        val input = _timeTrackInput.value ?: return false

        if (!checkValidation()) return false

        input.description = description

        val timeTrackContent = TimeTrackContent.create(
            input.startDate,
            input.endDate,
            input.miscellaneousDuration,
            input.description
        )

        // The edit is sent only when the rebuilt content is not equal to model; an unchanged entry
        // still returns true without calling updateJson.
        if (timeTrackContent != model) ActorSDKMessenger.messenger().moduleContext.messagesModule.updateJson(
            peer,
            timeTrackContent.rawJson,
            rid,
            null
        )

        return true
    }
}
