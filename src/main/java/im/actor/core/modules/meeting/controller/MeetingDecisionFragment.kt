/*
 * Lists the decisions of a meeting agenda item and lets admins add one. The view builds a
 * RecyclerView with a DecisionsAdapter bound to the peer and agenda id. It then observes
 * MeetingViewModel decisions by meeting id, switching between the list and an empty label on each
 * update. Admin status is read once from groupVM. It decides whether the empty label and the add
 * button are visible. The button opens the decision screen with the agenda and meeting ids.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.DecisionsAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class MeetingDecisionFragment : EntityFragment<MeetingModule>(
    ActorSDKMessenger.messenger().meetingModule,
    true
) {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.meeting_decision_fragment, container, false)

        root.findViewById<RecyclerView>(R.id.meetingDecisionItems).layoutManager =
            LinearLayoutManager(context)

        // A missing "PARAM_2" or "PARAM_3" extra yields 0.
        val agendaId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        val adapter = DecisionsAdapter(requireActivity(), peer, agendaId)
        root.findViewById<RecyclerView>(R.id.meetingDecisionItems).adapter = adapter

        val meetingId = requireActivity().intent.getLongExtra("PARAM_3", 0)

        // Read once when the view is created, so later admin changes do not update the label or
        // the button.
        val isAdmin = groupVM.isCanEditAdmins.get()
        ViewModelProvider(this).get(MeetingViewModel::class.java)
            .getDecisionsByAgenda(peer,meetingId)
            .observe(viewLifecycleOwner, Observer {

                // Null and empty lists are handled alike; only admins see the empty label, so
                // non-admins see a blank screen.
                if (it == null || it.isEmpty()) {
                    if(isAdmin) {
                        root.findViewById<TextView>(R.id.meetingDecisionEmptyTV).visibility = View.VISIBLE
                    }
                    else {
                        root.findViewById<TextView>(R.id.meetingDecisionEmptyTV).visibility = View.GONE
                    }
                    root.findViewById<RecyclerView>(R.id.meetingDecisionItems).visibility = View.GONE
                } else {
                    root.findViewById<TextView>(R.id.meetingDecisionEmptyTV).visibility = View.GONE
                    root.findViewById<RecyclerView>(R.id.meetingDecisionItems).visibility = View.VISIBLE
                }
                // Runs in both branches, so an empty result also clears the adapter's previous
                // items.
                adapter.submitList(it)
            })
        if (isAdmin) {

           root.findViewById<FloatingActionButton>(R.id.meetingAddDecisionFAB).show()

        }

        else {
            root.findViewById<FloatingActionButton>(R.id.meetingAddDecisionFAB).hide()
        }
        // The listener is set even for non-admins, but the button is hidden for them.
        root.findViewById<FloatingActionButton>(R.id.meetingAddDecisionFAB).setOnClickListener { view ->
            startActivity(MeetingIntents.openDecisionFragment(peer,requireActivity(),agendaId,meetingId,0))
        }
        return root
    }


}
