/*
 * Exposes survey submission queries for one peer as LiveData. Each call goes to the submission
 * DAO, which is obtained once from SurveyStorage when the view model is created.
 */
package im.actor.core.modules.survey.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.storage.SurveyStorage
import im.actor.sdk.util.ActorSDKMessenger

class SurveyViewModel(application: Application) : AndroidViewModel(application) {
    private val submissionDao = SurveyStorage.getDatabase().submissionDao()

    /**
     * When isMine is true the user-submissions query is used, otherwise the paged query. Both are
     * keyed only by peer.peerId.
     */
    fun getSubmissions(peer: Peer, isMine: Boolean): LiveData<List<SubmissionModel>> {
        return if (isMine)
            submissionDao.getUserSubmissions(peer.peerId)
        else
            submissionDao.getPagedSubmissions(peer.peerId)
    }

    fun getSubmissionLive(
        peer: Peer,
        submissionId: Long
    ): LiveData<SubmissionModel> {
        return submissionDao.getSubmissionLive(peer.peerId, submissionId)
    }

    fun getLastNotFinishedSubmissionLive(peer: Peer): LiveData<SubmissionModel> {
        // Passes the current user's id together with the peer id, so the lookup is narrowed to
        // this user within the peer.
        return submissionDao.getLastNotFinishedSubmissionLive(peer.peerId, ActorSDKMessenger.myUid())
    }
}
