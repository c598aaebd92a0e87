/*
 * Lists the tags of the current peer and opens the add-tag screen from its menu. The list is fed
 * by a MeetingViewModel scoped to this fragment, and each change in its LiveData of all tags
 * replaces the adapter contents.
 */
package im.actor.core.modules.meeting.controller.settings

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.TagAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger

class TagsFragment : EntityFragment<MeetingModule>(
        messenger().meetingModule, true) {

    init {

        // Set in init, so the title is in place before any lifecycle callback runs.
        setTitle(R.string.meeting_settings_tags)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.meeting_tag_fragment, container, false)

        val list = res.findViewById<View>(R.id.tagItems) as androidx.recyclerview.widget.RecyclerView
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        val adapter = TagAdapter(requireActivity())
        (res.findViewById<View>(R.id.tagItems) as androidx.recyclerview.widget.RecyclerView).adapter = adapter
        val model = ViewModelProvider(this).get(MeetingViewModel::class.java)
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed and a
        // new observer is attached when the view is recreated; null emissions leave the list
        // unchanged.
        model.getAllTags(peer).observe(viewLifecycleOwner, Observer {
            if (it != null) {
                adapter.setTags(it)
            }
        })
        return res
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the add item is consumed here; every other item goes to the superclass.
        if (item.itemId == R.id.add) {
            add()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun add() {
        startActivity(MeetingIntents.openSettingsAddTag(requireActivity()))
    }
}
