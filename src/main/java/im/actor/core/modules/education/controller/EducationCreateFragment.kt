/*
 * Sets up a bottom sheet from its arguments, fills it, and on confirmation creates or updates one
 * education item before closing. While the view is up, a coroutine loads the group's sections and,
 * when an item id was given, that item, both on the IO dispatcher. It then fills the fields and
 * binds the section spinner. The spinner listener keeps selectedSectionId in step with the user's
 * pick, and done() reads it when building or updating the item. Delete and confirm both hand the
 * work to the module and close the sheet.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import im.actor.core.entity.Peer
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.storage.EducationStorage
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationCreateFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bottom sheet that creates an item of an education group (arguments: "peerId" the group's unique
 * id, "itemType" one of "section", "lesson", "exam", "survey", "form", and "sectionId" the section
 * the new item goes in), or edits one when "itemId" is given: title, description and, for
 * everything but sections, the section. In edit mode the item can also be deleted.
 */
class EducationCreateFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: EducationCreateFragmentBinding? = null
    private val binding get() = _binding!!

    private val module: EducationModule = ActorSDKMessenger.messenger().educationModule
    private lateinit var peer: Peer
    private var itemType: String = ""
    /**
     * 0 means create mode: the delete icon stays hidden and no item is loaded.
     */
    private var itemId: Long = 0
    /**
     * Null means no section. It starts from the argument, is replaced by the edited item's section
     * once loaded, and then follows the spinner.
     */
    private var selectedSectionId: Long? = null
    /**
     * Stays null in create mode and until the load finishes; done() creates a new item whenever
     * this is null.
     */
    private var editItem: ItemModel? = null
    private var sections: List<ItemModel> = listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EducationCreateFragmentBinding.inflate(inflater, container, false)
        val args = requireArguments()
        peer = Peer.fromUniqueId(args.getLong("peerId"))
        itemType = args.getString("itemType", "")
        itemId = args.getLong("itemId", 0)
        // containsKey is needed because getLong returns 0 for a missing key, which would otherwise
        // be taken as a section id.
        selectedSectionId = if (args.containsKey("sectionId")) args.getLong("sectionId") else null
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any type other than section, exam or survey, "form" included, takes the lesson label.
        val typeName = getString(
            when (itemType) {
                "section" -> R.string.education_section
                "exam" -> R.string.education_exam
                "survey" -> R.string.education_survey
                else -> R.string.education_lesson
            }
        )
        binding.educationEditItemTypeTitleTV.text = typeName
        binding.educationEditItemTitleTIL.hint = getString(R.string.education_create_hint, typeName)
        binding.educationEditItemDescTIL.hint = getString(R.string.education_create_desc_hint, typeName)
        binding.educationEditItemSectionTV.text = getString(R.string.education_create_section_hint, typeName)
        binding.educationEditItemSectionBannerCL.gone()
        if (itemId == 0L) binding.educationEditItemDeleteIV.gone() else binding.educationEditItemDeleteIV.visible()

        viewLifecycleOwner.lifecycleScope.launch {
            val dao = EducationStorage.database.itemDao()
            // Both queries run off the main thread; the Pair brings the section list and the
            // optional item back together.
            val loaded = withContext(Dispatchers.IO) {
                Pair(dao.getSections(peer.peerId),
                    if (itemId != 0L) dao.getItem(peer.peerId, itemId) else null)
            }
            sections = loaded.first
            editItem = loaded.second
            editItem?.let {
                binding.educationEditItemTitleET.setText(it.title)
                binding.educationEditItemDescET.setText(it.description)
                // The stored section replaces the argument, so the spinner shows where the item is
                // now.
                selectedSectionId = it.sectionId
            }
            // Runs only after the load, so the spinner lists the sections and can preselect
            // selectedSectionId.
            bindSections()
        }

        binding.educationEditItemDoneIV.setOnClickListener { done() }
        binding.educationEditItemDeleteIV.setOnClickListener {
            // Deletes by the argument itemId at once, without asking for confirmation.
            module.deleteItem(peer, longArrayOf(itemId))
            dismiss()
        }
    }

    private fun bindSections() {
        if (itemType == "section") {
            binding.educationEditItemSectionLL.gone()
            return
        }
        binding.educationEditItemSectionLL.visible()
        // Position 0 is the no-section entry, so spinner position p maps to sections[p - 1]; with
        // sections A and B, position 2 is B.
        val names = arrayListOf(getString(R.string.education_without_section))
        names.addAll(sections.map { it.title })
        binding.educationEditItemSectionSP.adapter =
            ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, names)
        val index = sections.indexOfFirst { it.randomId == selectedSectionId }
        // A null or unknown section id gives -1, which selects position 0; a section found at
        // index i selects i + 1.
        binding.educationEditItemSectionSP.setSelection(if (index == -1) 0 else index + 1)
        binding.educationEditItemSectionSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedSectionId = if (position == 0) null else sections[position - 1].randomId
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun done() {
        val title = binding.educationEditItemTitleET.text?.toString()?.trim()
        // The title is trimmed first, so a title of only spaces counts as empty and keeps the
        // sheet open.
        if (title.isNullOrEmpty()) {
            Toast.makeText(requireContext(), R.string.toast_empty_name, Toast.LENGTH_SHORT).show()
            return
        }
        // A blank description is stored as null rather than as an empty string.
        val description = binding.educationEditItemDescET.text?.toString()?.trim()?.ifEmpty { null }
        val item = editItem
        if (item != null) {
            item.title = title
            item.description = description
            // Sections never get a section. Other items get a new sort key from
            // JavaUtil.getSortKey(0) only when the section actually changes.
            if (item.type != "section" && item.sectionId != selectedSectionId) {
                item.sectionId = selectedSectionId
                item.sort_key = JavaUtil.getSortKey(0)
            }
            module.updateItem(peer, item)
        } else {
            // An item type outside these five creates nothing, but the sheet still closes.
            when (itemType) {
                "section" -> module.addSection(peer, Section(title, description))
                "exam" -> module.addExam(peer, Exam(title, description, section_id = selectedSectionId))
                "survey" -> module.addSurvey(peer, Survey(title, description, section_id = selectedSectionId))
                "form" -> module.addForm(peer, Form(title, description, section_id = selectedSectionId))
                "lesson" -> module.addLesson(peer, Lesson(title, description, section_id = selectedSectionId))
            }
        }
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not kept reachable.
        _binding = null
    }
}
