/*
 * Shows a group's form entries and drafts in one list, with a floating button that opens the entry
 * editor. Once the view exists, init sets up the button, the adapter and the list, and then asks
 * for the first animated load. getEntriesAndDraft switches which LiveData query the shared
 * observer follows, and updateList sends each emitted list to the adapter, the count label and the
 * empty screen. onResume works out from group state and module settings whether the form is
 * disabled and whether the button shows. The binding exists only between onCreateView and
 * onDestroyView, so every use of it must fall inside that window.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.storage.AbstractEntry
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.view.adapter.EntryAndDraftAdapter
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.FormEntriesBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class EntriesAndDraftsFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, false) {

    private var _binding: FormEntriesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until the first bind callback in onResume runs; the button click blocks only on
     * true, so null counts as enabled.
     */
    private var isDisabled: Boolean? = null

    /**
     * Holds the last visibility that was applied; because it starts at null, the first bind
     * callback always applies button visibility and the empty-screen text.
     */
    private var showFab: Boolean? = null

    private var entryAndDraftAdapter: EntryAndDraftAdapter? = null

    private var viewModel: FormViewModel? = null
    private var entriesLive: LiveData<List<AbstractEntry>>? = null

    /**
     * Set by each getEntriesAndDraft call and cleared after one layout animation, so only the
     * first non-empty list after a request animates.
     */
    private var needCollectionAnimation: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FormEntriesBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        binding.entryEmptyImageIV.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (Brand.isOfficial) {
                    R.drawable.official_empty_form
                } else {
                    R.drawable.ic_logo_form
                }
            )
        )
        binding.newFAB.run {
            rippleColor = style.getPressedAccentColor(context)
            setOnClickListener {
                // Read when the button is clicked, so it reflects the most recent onResume result.
                if (isDisabled == true) {
                    toast(R.string.form_is_disabled)
                } else {
                    activityLauncher.launch(FormIntents.openEntryPagesEditor(requireActivity()))
                }
            }
        }

        viewModel = ViewModelProvider(this)[FormViewModel::class.java]
        val isAdmin = groupVM.isCanEditAdmins.get()!!
        val myId = ActorSDKMessenger.messenger().myUid()
        entryAndDraftAdapter =
            EntryAndDraftAdapter(
                peer,
                isAdmin,
                myId,
                object : EntryAndDraftAdapter.EventListener {
                    // Admins always open entries with timeline access; other users get the
                    // can_read_timeline flag from the group's form settings.
                    override fun onEntryClick(model: EntryModel, isPending: Boolean) {
                        startActivity(
                            FormIntents.openEntry(
                                activity,
                                model.randomId,
                                isPending,
                                if (!groupVM.isCanEditAdmins.get()) {
                                    module.getSettings(peer).can_read_timeline
                                } else true,
                                model.senderId
                            )
                        )
                    }

                    override fun onDraftClick(model: DraftModel) {
                        startActivity(FormIntents.openEntryPagesEditor(requireActivity(), 0L, model.id))
                    }
                })
        binding.formEntryCollectionRV.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = entryAndDraftAdapter
        }
        changeElevationDuringScroll(binding.formEntryCollectionRV, binding.divider)

        binding.count.typeface = Fonts.medium()
        getEntriesAndDraft(needAnimate = true)
    }

    override fun onResume() {
        super.onResume()
        // Admins are never treated as disabled. For example, an admin who is not a guest, in a
        // group whose form has a schema, gets isDisabled false and a visible button; a non-admin
        // whose settings say disabled gets a hidden button and the disabled text.
        bind(
            groupVM.ext,
            groupVM.isCanEditAdmins,
            groupVM.isGuest
        ) { _, _, isAdmin, _, isGuest, _ ->
            isDisabled =
                if (!isAdmin) module.getSettings(peer).disabled else false
            val isShowFAB =
                if (isDisabled == true) false else !isGuest && module.hasSchema(peer)
            // Views change only when the visibility decision changes, so the empty text is also
            // refreshed only then.
            if (showFab != isShowFAB) {
                showFab = isShowFAB
                requireView().findViewById<FloatingActionButton>(R.id.newFAB).run {
                    if (isShowFAB == true) show() else hide()
                }
                requireView().findViewById<AppCompatTextView>(R.id.entryEmptyTextTV).text =
                    if (isDisabled != true)
                        getString(R.string.form_empty_list_text) else getString(R.string.form_is_disabled)
            }
        }
    }

    /**
     * Registered as a field initializer, because Activity Result API launchers must be registered
     * before the fragment is started. A RESULT_OK from the editor shows a toast and scrolls the
     * list to the top.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                toast(R.string.form_toast_draft_saved)
                active()
            }
        }

    fun active() {
        binding.formEntryCollectionRV.scrollToPosition(0)
    }

    fun getEntriesAndDraft(searchKeyword: String = "", needAnimate: Boolean = false) {
        needCollectionAnimation = needAnimate
        // The old query is detached first so that two LiveData sources never feed updateList at
        // the same time.
        if (entriesLive != null) {
            entriesLive?.removeObserver(observer)
            entriesLive = null
        }
        // Before init assigns the view model, this call observes nothing.
        viewModel?.let {
            // An empty keyword selects the unfiltered query; any other keyword selects the
            // filtered one.
            entriesLive = if (searchKeyword.isEmpty()) {
                it.getEntriesAndDrafts(peer)
            } else {
                it.getEntriesAndDraftsWithKeyword(peer, searchKeyword)
            }
            // Tied to viewLifecycleOwner, so observation stops when the view is destroyed.
            entriesLive?.observe(viewLifecycleOwner, observer)
        }
    }

    /**
     * A single observer instance is kept so that removeObserver can match the one passed to
     * observe.
     */
    private val observer =
        Observer<List<AbstractEntry>> {
            updateList(it)
        }

    private fun updateList(entries: List<AbstractEntry>) {
        entryAndDraftAdapter?.submitList(entries)
        binding.count.text = getString(R.string.count, entries.size)
        // On an empty list the recycler is hidden and the empty screen shown, and the count reads
        // zero.
        if (entries.isEmpty()) {
            binding.formEntryCollectionRV.gone()
            binding.entryEmptyScreenLL.visible()
        } else {
            binding.formEntryCollectionRV.visible()
            binding.entryEmptyScreenLL.gone()
            if (needCollectionAnimation) {
                needCollectionAnimation = false
                binding.formEntryCollectionRV.scheduleLayoutAnimation()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy; the binding getter throws from here
        // until the next onCreateView.
        _binding = null
    }
}
