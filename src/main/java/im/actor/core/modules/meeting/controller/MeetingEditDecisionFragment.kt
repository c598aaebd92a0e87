/*
 * Shows a form for creating or editing one decision under a meeting agenda, reading the agenda,
 * decision and meeting ids from the hosting activity's intent. onCreate picks the title and admin
 * flag, and onCreateView loads any existing decision into the fields while observing the meeting
 * and agenda so their pending flags stay current. The Next menu item calls next(), which either
 * updates the loaded model or adds a new decision and then closes the activity. The model field is
 * set only after an existing decision loads, and the menu is rebuilt at that point so Next can
 * appear.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.util.JavaUtil
import im.actor.core.utils.readOnlyTheme
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingEditDecisionFragment() : EntityFragment<MeetingModule>(ActorSDKMessenger.messenger().meetingModule, true) {
    var isAdmin = false

    private var decisionId: Long = 0
    private var agendaId: Long = 0
    private var meetingId: Long = 0

    private lateinit var model: DecisionModel
    /**
     * Both pending flags start true and fall back to true when the observed value is null, so
     * next() refuses to save until both observers have delivered a non-pending item.
     */
    private var isMeetingPending = true
    private var isAgendaPending = true

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        agendaId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        decisionId = requireActivity().intent.getLongExtra("PARAM_3", 0)
        meetingId = requireActivity().intent.getLongExtra("PARAM_4", 0)

        // Only admins get editable fields and the Next and Delete actions; everyone else sees a
        // read-only view.
        isAdmin = groupVM.isCanEditAdmins.get()

        if(decisionId == 0L) setTitle(R.string.meeting_decision_create_title)
        else if(isAdmin) setTitle(R.string.meeting_decision_edit_title)
        else setTitle(R.string.meeting_decision)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res: View = inflater.inflate(R.layout.meeting_edit_decisions_fragment, container, false)

        res.findViewById<TextInputEditText>(R.id.decisionTitleET).isEnabled = isAdmin
        res.findViewById<TextInputEditText>(R.id.decisionDescriptionET).isEnabled = isAdmin
        if (isAdmin) res.findViewById<TextInputEditText>(R.id.decisionTitleET).requestFocus()
        else readOnlyTheme ((res as ViewGroup))

        // Runs on the view lifecycle scope, so the load is cancelled if the view is destroyed
        // first; the model field stays uninitialized if no decision is found.
        if(decisionId != 0L) viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                module.getDecision(peer, decisionId)?.let {
                    this@MeetingEditDecisionFragment.model = it
                    res.findViewById<TextInputEditText>(R.id.decisionTitleET).setText(model.title)
                    res.findViewById<TextInputEditText>(R.id.decisionDescriptionET).setText(model.description)
                    // Rebuilds the menu so onCreateOptionsMenu can show Next now that the model
                    // and its pending flag are known.
                    activity?.invalidateOptionsMenu()
                }
            }

        module.getLiveMeeting(peer, meetingId).observe(viewLifecycleOwner) { isMeetingPending = it?.pending ?: true }
        module.getLiveAgenda(peer, agendaId).observe(viewLifecycleOwner) { isAgendaPending = it?.pending ?: true }

        return res
    }

    fun next() {
        // Because && binds tighter than ||, the connection check applies only once a model is
        // loaded, while either pending flag blocks saving in every case.
        if(this::model.isInitialized && GlobalUtils.isConnecting() || isMeetingPending || isAgendaPending) {
            toast(R.string.error_connection)
            return
        }
        // An empty title returns without any message.
        if (view!!.findViewById<TextInputEditText>(R.id.decisionTitleET).text.isNullOrEmpty()) {
            return
        }

        // A new decision gets a sort key from JavaUtil.getSortKey(0L), which is replaced below
        // when editing.
        val decision: Decision = Decision(agendaId, view!!.findViewById<TextInputEditText>(R.id.decisionTitleET).text.toString(),
            view!!.findViewById<TextInputEditText>(R.id.decisionDescriptionET).text.toString(), JavaUtil.getSortKey(0L))
        if(this::model.isInitialized) {
            // Keeps the existing sort key and passes the model's randomId so the update targets
            // the stored decision.
            decision.sort_key = model.sortKey
            execute(module.updateDecision(peer, decision, model.randomId)).then {
                finishActivity()
            }
        } else {
            // Adding does not wait for a result, while updating closes only after the command
            // completes.
            module.addDecision(peer, decision)
            finishActivity()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        menu.findItem(R.id.delete).isVisible = isAdmin && (decisionId != 0L)
        // Next shows when creating (decisionId 0), or when editing once the model has loaded and
        // is not pending.
        menu.findItem(R.id.next).isVisible = isAdmin && (
                (decisionId != 0L && this::model.isInitialized && !model.pending) || decisionId == 0L
                )
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            deleteDecision()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun deleteDecision() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.meeting_alert_delete_decision))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                module.deleteMessages(peer, longArrayOf(decisionId))

                finishActivity()
            }.show()
    }
}
