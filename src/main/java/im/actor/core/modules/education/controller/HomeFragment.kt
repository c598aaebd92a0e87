package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.util.EducationIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Home screen of an education group: its root list of sections, lessons and exams, shown by a
 * LessonsFragment in the content frame (the group's own intent carries no user, edit or section
 * extra, so the list is the group view of the top level). Its menu (res/menu/education.xml) opens
 * the lessons' editor (admins), the registered members (admins) and the course's public chat, the
 * last two in the content frame, back returning to the list.
 */
class HomeFragment : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, false) {
    private var _binding: EducationHomeFragmentBinding? = null
    private val binding: EducationHomeFragmentBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EducationHomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a recreation the child fragment manager restores the list itself.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.content.id, LessonsFragment())
                .commit()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The activity may prepare its menu before this fragment has its group.
        val isAdmin = groupVM?.isCanEditAdmins?.get() == true
        menu.findItem(R.id.educationEditLessons)?.isVisible = isAdmin
        menu.findItem(R.id.educationMembers)?.isVisible = isAdmin
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.educationEditLessons -> startActivity(EducationIntents.openEditLessons(requireActivity()))
            R.id.educationMembers -> show(EducationMembersFragment())
            R.id.educationPublicChat -> {
                val chat = EducationPublicChatFragment()
                show(chat)
                // the chat has its peer once it is created
                childFragmentManager.executePendingTransactions()
                chat.onActive()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun show(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(binding.content.id, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
