/*
 * Lists a group's meetings and switches between the list and an empty-state panel whenever the
 * meeting LiveData emits. Admin rights are read once from groupVM when the view is created, and
 * they decide whether the empty panel, the add button and a settings tour appear. Two activity
 * intent extras trigger one-shot navigation: AUTO_OPEN_MEETING_ID opens a meeting when the view is
 * created, and message_id_to_scroll opens a meeting detail scrolled to a message on resume. Each
 * extra is set to zero after it is used. The options menu shows a help item only when the brand
 * has help.
 */
package im.actor.core.modules.meeting.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.MeetingsAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.tour.Tour

class HomeFragment(
) : EntityFragment<MeetingModule>(ActorSDKMessenger.messenger().meetingModule, false) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.meeting_home_fragment, container, false)

        v.findViewById<RecyclerView>(R.id.meetingItems).layoutManager = LinearLayoutManager(context)
        val adapter =
            MeetingsAdapter(requireActivity(), peer)
        v.findViewById<RecyclerView>(R.id.meetingItems).adapter = adapter
        changeElevationDuringScroll(v.findViewById(R.id.meetingItems))

        // ViewModelProvider(this) scopes MeetingViewModel to this fragment, so the activity and
        // sibling fragments do not share it.
        val vm = ViewModelProvider(this)[MeetingViewModel::class.java]

        // This value is read only once here, and the empty panel, the add button and the tour all
        // use it. A change in admin rights shows up only when the view is created again.
        val isAdmin = groupVM.isCanEditAdmins.get()

        // Official branding uses its own empty image and hides the text under it. Other brands
        // show the meeting logo with the text visible.
        if (Brand.isOfficial()) {
            if (context != null) {
                v.findViewById<AppCompatImageView>(R.id.meetingEmptyImageIV).setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.official_empty_meeting)
                )
            }
            v.findViewById<TextView>(R.id.meetingEmptyTV).gone()
        } else {
            if (context != null) {
                v.findViewById<AppCompatImageView>(R.id.meetingEmptyImageIV).setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_logo_meeting)
                )
            }
            v.findViewById<TextView>(R.id.meetingEmptyTV).visible()
        }

        vm.getAllMeetingLive(peer).observe(viewLifecycleOwner) {
            adapter.submitList(it)


            // The empty panel appears only for admins. For example, a non-admin with zero meetings
            // sees neither the panel nor the list.
            if(it.isEmpty()){
                if(isAdmin){
                    v.findViewById<LinearLayout>(R.id.meetingEmptyLL).visible()
                }else{
                    v.findViewById<LinearLayout>(R.id.meetingEmptyLL).gone()
                }
                v.findViewById<RecyclerView>(R.id.meetingItems).gone()
            }else{
                v.findViewById<LinearLayout>(R.id.meetingEmptyLL).gone()
                // Clearing the root background here is not undone if the list later becomes empty
                // again.
                v.setBackgroundResource(0)
                v.findViewById<RecyclerView>(R.id.meetingItems).visible()
            }
        }
        if (isAdmin) {
            v.findViewById<FloatingActionButton>(R.id.meetingAdd).show()
        } else {
            v.findViewById<FloatingActionButton>(R.id.meetingAdd).hide()
        }
        v.findViewById<FloatingActionButton>(R.id.meetingAdd).setOnClickListener {
            startActivity(
                MeetingIntents.newMeeting(
                    peer,
                    requireActivity()
                )
            )
        }

        if (isAdmin) {
            // Admins get the settings tour each time the view is created, because the call sits in
            // onCreateView.
            Tour.show(requireActivity(), "tour.meeting.settings", null)
        }

        // Runs on every view creation; the AUTO_OPEN_MEETING_ID extra is reset once used, so the
        // meeting opens only once for the same intent.
        autoOpen()
        return v
    }

    private fun autoOpen() {
        // A missing extra returns the default 0L, so a meeting id of 0 is treated the same as no
        // request.
        val meetingId = requireActivity().intent.getLongExtra("AUTO_OPEN_MEETING_ID", 0L)
        if(meetingId != 0L){
            requireActivity().intent.putExtra("AUTO_OPEN_MEETING_ID", 0L)
            requireActivity().startActivity(MeetingIntents.openMeetingDetail(requireActivity(),meetingId))
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.intent?.let { intent ->
            val id = intent.getLongExtra("message_id_to_scroll", 0L)
            if(id != 0L){
                intent.putExtra("message_id_to_scroll",0L)
                // The message is looked up by id in this peer's conversation engine. Its parentId
                // and rid go to the detail intent. If the lookup returns null, nothing opens and
                // the extra stays cleared.
                val messages = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(id)

                if(messages != null && activity != null){
                    startActivity(MeetingIntents.openMeetingDetailAndScroll(requireActivity(),messages.parentId!!,messages.rid))
                }
            }
        }
        // Invalidating the menu makes onPrepareOptionsMenu run again, which reapplies the help
        // item's visibility.
        activity?.invalidateOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The safe call means a menu without the help item is left as it is.
        menu.findItem(R.id.meeting_help)?.isVisible = Brand.hasHelp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.meeting_help) {
            // The analytics event is logged before the help screen opens, with the group type's
            // enum name as its label.
            AnalyticsEvents.Help.subsystemOpenHelp(GroupType.MEETING.name)
            HelpIntents.openSubSystemHelp(activity as Activity, GroupType.MEETING)
            return true
        }
        // Items other than help are passed on to the default handling.
        return super.onOptionsItemSelected(item)
    }

}
