package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.sdk.databinding.EducationHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Home screen of an education group: its root list of sections, lessons and exams, shown by a
 * LessonsFragment in the content frame (the group's own intent carries no user, edit or section
 * extra, so the list is the group view of the top level).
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

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
