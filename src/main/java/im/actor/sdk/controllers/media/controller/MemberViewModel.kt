/*
 * Pages through a group's members, or its blocked members, and exposes them as one mutable
 * MemberState in LiveData. Loads go through the messenger's promise API, and their callbacks
 * change the list and the inProgress flag in place before setMember re-publishes the same object.
 * setPeerIdAndShowBlock must run first, since it sets the peer and mode and starts the first page.
 * loadMore then appends pages, while reloadMember and setQuery restart from the first page.
 */
package im.actor.sdk.controllers.media.controller

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.actor.core.entity.GroupMember
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemberViewModel: ViewModel() {

    private val _memberState = MutableLiveData<MemberState>()
    val memberState: MutableLiveData<MemberState> get() = _memberState
    private val _members = MutableLiveData<ArrayList<GroupMember>>()
    val members: MutableLiveData<ArrayList<GroupMember>> get() = _members
    private val _query = MutableLiveData<String>()

    private var isInitiallyLoaded = false
    private var loadFinished = false
    /**
     * Paging cursor from the last loadMembers result; null asks for the first page, and the
     * blocked-member mode always leaves it null.
     */
    private var nextMembers : ByteArray? = null

    private var peerId = 0
    private var showBlocked =  false
    /**
     * Set when the query changes during a load; setMember runs reloadMember once that load ends.
     */
    private var pendingReload = false

    init {
        _members.value = arrayListOf()
        _memberState.value = MemberState(arrayListOf(), false)
    }

    /**
     * Sets the target and mode for all later loads, then fetches the first page.
     */
    fun setPeerIdAndShowBlock(peerId: Int, showBlocked: Boolean){
        this.peerId = peerId
        this.showBlocked = showBlocked
        loadMore()
    }

    @SuppressLint("CheckResult")
    fun reloadMember(){
        val memberState = _memberState.value
        if (memberState != null && !memberState.inProgress){
            isInitiallyLoaded = true
            nextMembers = null
            memberState.inProgress = true
            // Publishes inProgress = true before the request; pendingReload is not consumed here
            // because inProgress is already set.
            setMember()
            if (showBlocked){
                ActorSDKMessenger.messenger().loadBlockMembers(peerId, _query.value).then {
                    if (!isInitiallyLoaded){
                        isInitiallyLoaded = true
                    }
                    nextMembers = null
                    loadFinished = true
                    // Blocked users arrive as one full list, so only uid is carried into
                    // GroupMember and the other constructor arguments are 0 or false.
                    memberState.members = ArrayList(it.map { GroupMember(it.uid, 0, 0, false, false) })
                    memberState.inProgress = false
                    setMember()
                }.failure {
                    memberState.inProgress = false
                    setMember()
                }
            }else{
                ActorSDKMessenger.messenger().loadMembers(peerId.toInt(), 20, nextMembers, _query.value).then {
                    // A null next cursor marks the last page; a first page that comes back with a
                    // cursor leaves loadMore able to fetch more.
                    loadFinished = it.next == null
                    nextMembers = it.next
                    memberState.members = it.members
                    memberState.inProgress = false
                    setMember()
                }.failure {
                    memberState.inProgress = false
                    setMember()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadMore(){
        val memberState = _memberState.value
        // Skipped once loadFinished is set, so the single blocked-list request or the last page is
        // not fetched twice.
        if (memberState != null && !memberState.inProgress && !loadFinished){
            memberState.inProgress = true
            setMember()
            if (showBlocked){
                ActorSDKMessenger.messenger().loadBlockMembers(peerId, _query.value).then {
                    if (!isInitiallyLoaded){
                        isInitiallyLoaded = true
                    }
                    nextMembers = null
                    loadFinished = true
                    memberState.members.addAll(it.map { GroupMember(it.uid, 0, 0, false, false) })
                    memberState.inProgress = false
                    setMember()
                }.failure {
                    memberState.inProgress = false
                    setMember()
                }
            }else {
                ActorSDKMessenger.messenger().loadMembers(peerId, 20, nextMembers, _query.value).then {
                    if (!isInitiallyLoaded) {
                        isInitiallyLoaded = true
                    }
                    loadFinished = it.next == null
                    nextMembers = it.next
                    memberState.members.addAll(it.members)
                    memberState.inProgress = false
                    setMember()
                }.failure {
                    memberState.inProgress = false
                    setMember()
                }
            }
        }
    }


    fun setQuery(query: String?){
        // Each call starts its own 500 ms delayed coroutine; blank text becomes a null query.
        // Typing during a page fetch only sets pendingReload, and that fetch's callback then
        // reloads with the new query.
        viewModelScope.launch {
            // wait briefly before searching
            delay(500)
            _query.value = if (query.isNullOrBlank()) null else query
            if (_memberState.value?.inProgress == true) pendingReload = true else reloadMember()
        }
    }

    /**
     * Updates the member's flags in place and returns its list index, or -1 when the uid is absent
     * or no state exists.
     */
    fun memberRoleChanged(uid: Int, isAdmin: Boolean, isGuest: Boolean):Int {
        val memberState = _memberState.value
        if (memberState != null) {
            val index = memberState.members.indexOfFirst { it.uid == uid }
            if (index != -1) {
                memberState.members[index].isAdministrator = isAdmin
                memberState.members[index].isGuest = isGuest
                setMember()
                return index
            }
        }
        return -1
    }

    /**
     * Removes the first entry with this uid and returns its former index, or -1 when not found.
     */
    fun deleteMember(uid: Int):Int {
        val memberState = _memberState.value
        if (memberState != null) {
            val index = memberState.members.indexOfFirst { it.uid == uid }
            if (index != -1) {
                memberState.members.removeAt(index)
                setMember()
                return index
            }
        }
        return -1
    }


    /**
     * Re-assigns the current object so observers see in-place changes, then runs a deferred reload
     * once no load is in progress.
     */
    private fun setMember(){
        val value = _memberState.value
        if (value != null) {
            _memberState.value = value
            if (!value.inProgress && pendingReload) {
                pendingReload = false
                reloadMember()
            }
        }
    }

    companion object{
        private const val LIMIT = 20
    }
}
