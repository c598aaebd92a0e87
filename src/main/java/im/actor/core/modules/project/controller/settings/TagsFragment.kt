/*
 * Shows the project's tags in a recycler list and offers a menu action that opens a screen for
 * adding a tag. The view binding exists only between onCreateView and onDestroyView. onViewCreated
 * gets the peer's tags from the view model as live data and builds a new adapter each time the
 * data changes.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.ProjectTagAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EntitySettingsRecyclerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class TagsFragment : EntityFragment<ProjectModule>(
    ActorSDKMessenger.messenger().projectModule, true
) {
    private var _binding: EntitySettingsRecyclerFragmentBinding? = null
    /**
     * Non-null accessor that is only valid while the view exists; it throws if read before
     * onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    init {
        setTitle(R.string.project_settings_tags)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EntitySettingsRecyclerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    private fun init() {
        val model = ViewModelProvider(this)
            .get(ProjectViewModel::class.java)

        changeElevationDuringScroll(binding.collection)

        // Observing with viewLifecycleOwner ties updates to the view's lifetime. Each emitted tag
        // list replaces the whole adapter instead of updating it in place.
        model.getTagsLive(peer).observe(viewLifecycleOwner) {
            binding.collection.adapter = ProjectTagAdapter(requireActivity(), it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            add()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun add() {
        // A null argument opens the screen for a new tag rather than for editing one.
        startActivity(ProjectIntents.openSettingsAddTag(requireActivity(), null))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not hold the destroyed view hierarchy; binding must not be
        // read after this.
        _binding = null
    }
}
