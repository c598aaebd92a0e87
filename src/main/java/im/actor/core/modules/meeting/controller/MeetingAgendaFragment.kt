/*
 * Shows the agendas of one meeting, whose id comes from the activity intent's PARAM_2 extra, and
 * lets admins add new agendas. A fragment-scoped MeetingViewModel supplies agenda LiveData, which
 * fills the adapter and switches between the list and an empty message. Admin status is read once
 * and decides whether the empty message and the add button appear. The add button passes the same
 * meeting id on to the agenda editor.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.AgendasAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class MeetingAgendaFragment : EntityFragment<MeetingModule>(ActorSDKMessenger.messenger().meetingModule, true) {




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val v = inflater.inflate(R.layout.meeting_agenda_fragment,container,false)

        v.findViewById<RecyclerView>(R.id.meetingAgendaItems).layoutManager = LinearLayoutManager(context)
        val adapter =
            AgendasAdapter(requireActivity(), peer)
        v.findViewById<RecyclerView>(R.id.meetingAgendaItems).adapter = adapter

        // A missing extra yields 0L, and that value is still used both for the agenda query and
        // for the editor intent.
        val meetingRID = requireActivity().intent.getLongExtra("PARAM_2",0L)

        val vm = ViewModelProvider(this)[MeetingViewModel::class.java]

        val isAdmin = groupVM.isCanEditAdmins.get()

        vm.getAgendasByMeeting(peer,meetingRID).observe(viewLifecycleOwner){
            // Null is handled the same as an empty list. For example, a non-admin with no agendas
            // sees neither the empty text nor the list.
            if(it == null || it.isEmpty()){
                if(isAdmin){
                    v.findViewById<TextView>(R.id.meetingAgendaEmptyTV).visibility = View.VISIBLE
                }else{
                    v.findViewById<TextView>(R.id.meetingAgendaEmptyTV).visibility = View.GONE
                }
                v.findViewById<RecyclerView>(R.id.meetingAgendaItems).visibility = View.GONE
            }else{
                v.findViewById<TextView>(R.id.meetingAgendaEmptyTV).visibility = View.GONE
                v.findViewById<RecyclerView>(R.id.meetingAgendaItems).visibility = View.VISIBLE
            }

            // The list is submitted after the visibility switch, so the RecyclerView is already
            // visible when the new items arrive.
            adapter.submitList(it)
        }
        if (isAdmin) {
            v.findViewById<FloatingActionButton>(R.id.meetingAddAgendaFAB).show()
        } else {
            v.findViewById<FloatingActionButton>(R.id.meetingAddAgendaFAB).hide()
        }
        v.findViewById<FloatingActionButton>(R.id.meetingAddAgendaFAB).setOnClickListener {
            // The agenda editor reads its meeting from PARAM_2, as this screen does.
            startActivity(MeetingIntents.newAgenda(peer,requireActivity()).putExtra("PARAM_2", meetingRID))
        }

        return v
    }

    fun onActive() {
    }
}
