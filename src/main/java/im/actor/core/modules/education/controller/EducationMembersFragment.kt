/*
 * Lists an education group's member profiles. Paged LiveData from EducationViewModel feeds an
 * EducationMembersAdapter, and each emission first switches between the empty-state text and the
 * list, then submits the profiles. A tap opens that member's profile info screen through
 * EducationIntents. A long press only returns true. onReselect scrolls the list back to the top
 * and needs the view to exist.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.EducationMembersAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class EducationMembersFragment :
    EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, false) {

    private var adapter: EducationMembersAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.education_members_fragment, container, false)
        val groupPeer = peer
        val viewModel = ViewModelProvider(this).get(
            EducationViewModel::class.java
        )
        adapter = EducationMembersAdapter(groupPeer, { id: Int -> onClick(id) },
            { user: UserVM, model: ProfileInfoModel ->
                onLongClick(
                    user,
                    model
                )
            }, viewModel)
        // Asking the same owner for the same class returns the instance created above, so the
        // adapter and the observer share one EducationViewModel.
        val vm = ViewModelProvider(this).get(
            EducationViewModel::class.java
        )
        // Observing with viewLifecycleOwner ties the subscription to this view's lifetime, so a
        // recreated view does not pile up duplicate observers.
        vm.getPagedProfiles(peer).observe(viewLifecycleOwner, { profiles: List<ProfileInfoModel> ->
            if (profiles.isNotEmpty()) {
                // A non-empty list hides the placeholder text and shows the RecyclerView; an empty
                // list does the reverse.
                view.findViewById<AppCompatTextView>(R.id.profilesEmptyTV).gone()
                view.findViewById<RecyclerView>(R.id.profilesMemberList).visible()
            } else {
                view.findViewById<AppCompatTextView>(R.id.profilesEmptyTV).visible()
                view.findViewById<RecyclerView>(R.id.profilesMemberList).gone()
            }
            adapter?.submitList(profiles)
        })
        view.findViewById<RecyclerView>(R.id.profilesMemberList).setAdapter(adapter)
        return view
    }

    fun onReselect() {
        // getView()!! throws if this is called before onCreateView or after the view is destroyed.
        val view = getView()!!.findViewById<RecyclerView>(R.id.profilesMemberList)
        view?.smoothScrollToPosition(0)
    }

    private fun onClick(uid: Int) {
        startActivity(EducationIntents.openProfileInfo(requireActivity(), uid))
    }

    private fun onLongClick(user: UserVM, model: ProfileInfoModel): Boolean {
        // The long-press callback always reports true to the adapter.
        return true
    }
}
