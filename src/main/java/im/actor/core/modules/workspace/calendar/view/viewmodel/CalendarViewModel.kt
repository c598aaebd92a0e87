/*
 * Serves the current user's meetings and tasks to calendar screens as LiveData. Each method
 * forwards myUid() and any time bounds unchanged to a DAO taken from MeetingStorage or
 * ProjectStorage when the view model is built. Meetings are looked up by the numeric uid and tasks
 * by its string form.
 */
package im.actor.core.modules.workspace.calendar.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import im.actor.core.modules.meeting.storage.MeetingDao
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TaskDao
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.util.ActorSDKMessenger.myUid

class CalendarViewModel(application: Application) : AndroidViewModel(application) {
    private val meetingDao: MeetingDao = MeetingStorage.database.meetingDao()
    private val taskDao: TaskDao = ProjectStorage.database.taskDao()

    fun getMyMeetings(): LiveData<List<MeetingModel>> {
        return meetingDao.getUserMeetings(myUid())
    }

    /**
     * The from and to bounds go straight to the DAO, and nothing here checks that from is not
     * after to.
     */
    fun getSelectedDayMeeting(from: Long, to: Long): LiveData<List<MeetingModel>> {
        return meetingDao.getUserMeetingsByDate(myUid(), from, to)
    }

    fun getAgendaMeetings(from: Long): LiveData<List<MeetingModel>> {
        return meetingDao.getUserMeetingsByStartDate(myUid(), from)
    }

    // the uid must equal a whole entry of the stored member list
    fun getMyTasks(): LiveData<List<TaskModel>> {
        return taskDao.getMyTasks(myUid().toString())
    }

    /**
     * Same member match as getMyTasks.
     */
    fun getSelectedDayTasks(from: Long, to: Long): LiveData<List<TaskModel>> {
        return taskDao.getTasksByDueDate(myUid().toString(), from, to)
    }

    /**
     * Agenda tasks are filtered by start date, while getSelectedDayTasks filters by due date.
     */
    fun getAgendaTasks(from: Long): LiveData<List<TaskModel>> {
        return taskDao.getTasksByStartDate(myUid().toString(), from)
    }
}
