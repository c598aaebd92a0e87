/*
 * Shows the education items of one peer as a draggable list and lets members register and admins
 * create, edit, open and reorder items. onCreate reads the user id, edit flag and section id from
 * the host activity's intent. onViewCreated then runs init, which builds the view model, wires the
 * list, register button and create sheet, starts item loading and subscribes to items, profile and
 * header data. These three values pick the mode: a nonzero userId routes clicks to per-user
 * screens, a nonzero sectionId shows that section's header, and isEdit enables the add button,
 * dragging and edit sheets. The view binding is only valid between onCreateView and onDestroyView.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.ProfileInfo
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.util.EducationConstants
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.util.TransformMode
import im.actor.core.modules.education.util.bindAvatar
import im.actor.core.modules.education.view.adapter.HomeAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.controllers.compose.CreateDialogAdapter
import im.actor.sdk.controllers.compose.ItemListEntry
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.EducationLessonsFragmentBinding
import im.actor.sdk.databinding.FragmentComposeFabBottomSheetBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.visible
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.view.MaterialInterpolator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LessonsFragment : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, false) {
    /**
     * Throws if read outside the view's lifetime, because _binding is set in onCreateView and
     * cleared in onDestroyView.
     */
    private val binding: EducationLessonsFragmentBinding get() = _binding!!
    private var _binding: EducationLessonsFragmentBinding? = null

    private var educationViewModel: EducationViewModel? = null
    private var lessonsAdapter: HomeAdapter? = null

    /**
     * Keeps the tour to at most one display per fragment instance, even though onResume runs many
     * times.
     */
    private var tourShown: Boolean = false
    /**
     * Zero means no particular user is targeted. A nonzero value adds a chat toolbar for that user
     * and sends item clicks to handleClickItemAdmin.
     */
    private var userId: Int = 0
    private var isEdit: Boolean = false
    /**
     * Updated by the live observer in init and read by the item click handler, which blocks
     * non-admins while it is false.
     */
    private var isRegistered: Boolean = false
    /**
     * Zero means the top-level list. A nonzero value shows that section's header, is passed on to
     * the create sheet, and drops the section entry from that sheet.
     */
    private var sectionId: Long = 0


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The extras come from the host activity's intent, so they are shared with anything else
        // in that activity. Missing extras default to 0 and false.
        userId = requireActivity().intent.getIntExtra("PARAM_1", 0)
        isEdit = requireActivity().intent.getBooleanExtra("PARAM_2", false)
        sectionId = requireActivity().intent.getLongExtra("PARAM_3", 0)

        // The edit-lessons title is used only at the top level in edit mode. For example,
        // sectionId=5 with isEdit=true still gets the section title.
        if (sectionId == 0L && isEdit) {
            setTitle(R.string.education_edit_lessons)
        } else {
            setTitle(R.string.education_section)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager attaches the returned root.
        _binding = EducationLessonsFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run after the view exists, since it uses binding and viewLifecycleOwner.
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any later access through binding throws, so view callbacks must not outlive the view.
        _binding = null
    }

    /**
     * initialize
     * */
    private fun init() {
        // Scoped to the fragment, so the same view model is reused when only the view is
        // recreated.
        educationViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)
        // The toolbar fragment is added as a child into the toolbar container, and only when a
        // user is targeted.
        if (userId != 0) {
            binding.eduLessonsToolbar.visible()
            childFragmentManager.beginTransaction()
                .add(
                    R.id.eduLessonsToolbar,
                    ChatToolbarFragment.create(
                        Peer.user(userId),
                        R.menu.education_profile_info_menu
                    )
                )
                .commit()
        }
        // Any non-null value counts as registered. The observation stops with the view lifecycle.
        module.isRegisteredLive(peer, ActorSDKMessenger.myUid()).observe(viewLifecycleOwner) {
            isRegistered = (it != null)
        }

        // initUi must come first so the adapter exists when allItemModel emits; otherwise
        // bindData's safe call on lessonsAdapter would drop the list.
        initUi()
        educationViewModel?.getItemsLive(peer)
        subscribeObserverItemModel()
        subscribeObserverProfile()
        renderHeader()

    }

    /**
     * initialize View
     * */
    private fun initUi() {
        initRcy()
        // The callback runs with the current admin-edit permission. Dragging needs all three of
        // admin, no targeted user and edit mode, while the adapter's admin flag ignores isEdit.
        this.bind(groupVM.isCanEditAdmins) { isCanEditAdmins ->
            binding.lessonsItemsLV.setDragEnabled(isCanEditAdmins && userId == 0 && isEdit)
            lessonsAdapter?.setAdminAndIsHome(isCanEditAdmins && userId == 0)
            // Runs on the main dispatcher in the view's lifecycle scope, so it is cancelled with
            // the view. Admins and registered users never see the register button; others see it,
            // disabled while their registration is pending.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                if (isCanEditAdmins) {
                    binding.lessonsRegisterTV.gone()
                } else {
                    if (module.isRegistered(peer, ActorSDKMessenger.myUid())) {
                        binding.lessonsRegisterTV.gone()
                    } else {
                        binding.lessonsRegisterTV.visible()
                        binding.lessonsRegisterTV.isEnabled = !module.isRegisterPending(
                            peer,
                            ActorSDKMessenger.myUid()
                        )
                    }
                }
            }
        }
        // While connecting or for guests, the tap only shows a toast. Otherwise it registers with
        // an empty ProfileInfo and disables the button at once so a second tap cannot send again;
        // the profile observer can re-enable it.
        binding.lessonsRegisterTV.setOnClickListener {
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setOnClickListener
            }
            if (groupVM.isGuest.get()) {
                toast(R.string.not_access)
                return@setOnClickListener
            }
            module.registerUser(peer, ProfileInfo())
            it.isEnabled = false
        }

        // The add button only matters in edit mode; handleBottomSheet attaches its click handler.
        if (isEdit) {
            binding.educationAddFB.visible()
        } else {
            binding.educationAddFB.gone()
        }
        handleBottomSheet()
    }

    /**
     * init RecyclerView
     * */
    private fun initRcy() {
        // The callback gets the tapped item and whether the adapter's edit control was used.
        // Pending items are ignored. Without a targeted user, a non-admin must be registered to
        // open anything.
        lessonsAdapter = HomeAdapter(
            peer,
            userId,
            isEdit,
            sectionId
        ) { itemModel, myPermissionIsChecked ->
            if (itemModel.pending) return@HomeAdapter
            if (userId != 0) {
                handleClickItemAdmin(itemModel)
            } else {
                val isCanEditAdmins = groupVM.isCanEditAdmins.get()
                if (!isCanEditAdmins && !isRegistered) {
                    toast(getString(R.string.education_register_error))
                } else {
                    handleClickUserOrAdminInRootView(itemModel, myPermissionIsChecked)
                }
            }
        }

        binding.lessonsItemsLV.apply {
            if (isEdit) {
                // In edit mode, 80dp of bottom padding with clipToPadding off lets the last row
                // scroll clear of the add button.
                getRecyclerView().clipToPadding = false
                getRecyclerView().setPadding(0, 0, 0, Screen.dp(80f))
            }
            // Only vertical dragging; the adapter itself receives the drag events and callbacks.
            setCanDragHorizontally(false)
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(lessonsAdapter, false)
            setDragListListener(lessonsAdapter)
            setDragListCallback(lessonsAdapter)
        }
    }

    /**
     * handle Bottom Sheet
     **/
    private fun handleBottomSheet() {
        // One dialog is built per view and reused on every tap of the add button.
        val createBottomSheetDialogFragmentBinding = FragmentComposeFabBottomSheetBinding.inflate(layoutInflater)
        val topSheetDialog = BottomSheetDialog(requireContext())
        topSheetDialog.setContentView(createBottomSheetDialogFragmentBinding.root)

        // The button hides while the sheet is open and comes back on any dismissal, including a
        // pick from the sheet.
        binding.educationAddFB.setOnClickListener {
            topSheetDialog.show()
            binding.educationAddFB.gone()
        }
        // Set BottomSheetDialog DismissListener
        topSheetDialog.setOnDismissListener {
            binding.educationAddFB.visible()
        }

        with(createBottomSheetDialogFragmentBinding) {
            val itemTopAdapter = CreateDialogAdapter(getItemsTop(), false)
            val itemBottomAdapter = CreateDialogAdapter(getItemsBottom(), false)
            // Only the two entry rows stay visible: the top entries in a two-column grid padded
            // 80dp on each side, and the bottom entries below it.
            newDialogsGeneral.gone()
            divider1.gone()
            divider2.gone()

            newDialogsTeam.adapter = itemTopAdapter
            newDialogsTeam.setPadding(Screen.dp(80f), 0, Screen.dp(80f), 0)

            newDialogsChannel.adapter = itemBottomAdapter
            newDialogsTeam.layoutManager = GridLayoutManager(requireContext(), 2)

            // Each entry id is an EducationItemType ordinal. Ids 2 and 3 only show a coming-soon
            // toast; any other id becomes a type string through getItemType and opens the create
            // sheet.
            itemBottomAdapter.callback = {
                topSheetDialog.dismiss()
                if (it.id == 2 || it.id == 3) {
                    toast(R.string.coming_soon_in_future)
                } else {
                    showCreateBottomSheetFragment(getItemType(it.id))
                }
            }
            // Both rows share one handler, so the top entries follow the same rules.
            itemTopAdapter.callback = itemBottomAdapter.callback
        }
    }

    /**
     * subscribe ObserverProfile
     * */
    private fun subscribeObserverProfile() {
        // Shows and enables the register button only when there is no profile and the user cannot
        // edit admins. Because initUi's coroutine also sets this button, whichever update runs
        // last decides its state.
        educationViewModel?.getProfileLive(peer, ActorSDKMessenger.myUid())?.observe(viewLifecycleOwner) { data ->
            if (data == null && !groupVM.isCanEditAdmins.get()) {
                binding.lessonsRegisterTV.visible()
                binding.lessonsRegisterTV.isEnabled = true
            } else {
                binding.lessonsRegisterTV.gone()
            }
        }
    }

    /**
     * handle Click Item Admin
     * */
    private fun handleClickItemAdmin(itemModel: ItemModel) {
        // Screens for the targeted user: a lesson opens with userId and false, an exam opens that
        // user's submissions, and a section opens with false. Any other type does nothing.
        when (itemModel.type) {
            "lesson" -> {
                requireActivity().startActivity(
                    EducationIntents.openLesson(
                        requireActivity(),
                        itemModel.randomId,
                        userId,
                        false
                    )
                )
            }
            "exam" -> {
                requireActivity().startActivity(
                    EducationIntents.openExamSubmissions(
                        requireActivity(),
                        itemModel.randomId,
                        userId
                    )
                )
            }
            "section" -> {
                requireActivity().startActivity(
                    EducationIntents.openSection(
                        requireActivity(),
                        itemModel.randomId,
                        false
                    )
                )
            }
        }
    }

    /**
     * handle Click Item, User or Admin in root view
     * */
    private fun handleClickUserOrAdminInRootView(itemModel: ItemModel, isEditClicked: Boolean) {
        // The edit sheet opens only when the user is an admin, the fragment is in edit mode and
        // the edit control was tapped. Otherwise the item opens: a lesson gets forcePublic equal
        // to the admin flag, and a section gets this fragment's isEdit.
        when (itemModel.type) {
            "lesson" -> {
                if (groupVM.isCanEditAdmins.get() && isEdit && isEditClicked) {
                    showEditBottomSheetFragment(itemModel)
                } else {
                    requireActivity().startActivity(
                        EducationIntents.openLesson(
                            requireActivity(),
                            itemModel.randomId,
                            forcePublic = groupVM.isCanEditAdmins.get()
                        )
                    )
                }
            }
            "exam" -> {
                if (groupVM.isCanEditAdmins.get() && isEdit && isEditClicked) {
                    showEditBottomSheetFragment(itemModel)
                } else {
                    requireActivity().startActivity(
                        EducationIntents.openExamHome(
                            requireActivity(),
                            itemModel.randomId,
                        )
                    )
                }
            }
            "section" -> {
                if (groupVM.isCanEditAdmins.get() && isEdit && isEditClicked) {
                    showEditBottomSheetFragment(itemModel)
                } else {
                    requireActivity().startActivity(
                        EducationIntents.openSection(
                            requireActivity(),
                            itemModel.randomId,
                            isEdit
                        )
                    )
                }
            }
        }
    }

    private fun renderHeader() {
        // The count row appears only at the top level with no targeted user. The section header is
        // added only inside a section.
        if (sectionId == 0L && userId == 0) {
            subscribeObserverCountData()
        } else {
            binding.lessonsItemsInfoLL.gone()
        }

        if (sectionId != 0L) {
            subscribeObserverSubItemModelsOfSection()
        }
    }

    /**
     * subscribe Observer Count data
     * */
    private fun subscribeObserverCountData() {
        // Null emissions are ignored. The row hides only when all three counts are zero; for
        // example, 0 sections, 2 lessons and 0 tests keeps it visible.
        educationViewModel?.countData?.observe(viewLifecycleOwner) { data ->
            data?.let {
                binding.lessonsItemsInfoLL.visibility =
                    if (!(data.countLesson == 0 && data.countSection == 0 && data.countTest == 0))
                        View.VISIBLE
                    else
                        View.GONE
                binding.lessonsItemsInfoSectionsTV.text =
                    getString(
                        R.string.education_sections_count,
                        LayoutUtil.formatNumber(data.countSection)
                    )
                binding.lessonsItemsInfoLessonsTV.text =
                    getString(
                        R.string.education_lessons_count,
                        LayoutUtil.formatNumber(data.countLesson)
                    )
                binding.lessonsItemsInfoExamsTV.text =
                    getString(
                        R.string.education_exams_count,
                        LayoutUtil.formatNumber(data.countTest)
                    )

            }
        }
    }


    /**
     * set Data Lesson
     * */
    private fun setDataLesson(itemModel: ItemModel) {
        // Both edit buttons appear only in edit mode and open the edit sheet for this section
        // item.
        binding.lessonsPicEditFAB.apply {
            if (isEdit) visible() else gone()
            setOnClickListener {
                showEditBottomSheetFragment(itemModel)
            }
        }
        binding.lessonsDescEditFAB.apply {
            if (isEdit) visible() else gone()
            setOnClickListener {
                showEditBottomSheetFragment(itemModel)
            }
        }

        // With no avatar info, the whole picture container is hidden instead of showing an empty
        // image.
        itemModel.avatarInfo?.also { avatarInfo ->
            binding.lessonsItemPicIV.bindAvatar(
                avatarInfo.avatar_id,
                avatarInfo.avatar_hash,
                avatarInfo.avatar_name,
                avatarInfo.avatar_size,
                isEdit,
                TransformMode.Rounded
            )
            binding.lessonsItemPicContainerCL.visible()
        } ?: kotlin.run {
            binding.lessonsItemPicContainerCL.gone()
        }

        binding.lessonsTitleTV.apply {
            typeface = Fonts.bold()
            text = itemModel.title
            visible()
        }

        // Reset on each emission so new text starts collapsed. makeDescriptionResizable decides
        // whether the button shows.
        binding.lessonsDescriptionShowMoreIV.apply {
            gone()
            rotation = 0f
        }

        if (itemModel.description.isNullOrEmpty()) {
            binding.lessonsDescriptionContainerCL.gone()
            binding.lessonsDividerHeaderLL.gone()
        } else {
            binding.lessonsDescriptionContainerCL.visible()
            binding.lessonsDividerHeaderLL.visible()
            binding.lessonsDescriptionTV.apply {
                text = itemModel.description
                // The tag keeps the full text, since makeDescriptionResizable replaces text with a
                // truncated copy and restores it from the tag.
                tag = itemModel.description
                makeDescriptionResizable(this, binding.lessonsDescriptionShowMoreIV, maxLine = 3)
            }
        }
    }

    /**
     * subscribe Observer Sub ItemModels Of Section
     * */
    private fun subscribeObserverSubItemModelsOfSection() {
        // A null item means the section no longer exists, so the host activity is finished.
        educationViewModel?.getItemLive(peer, sectionId)?.observe(viewLifecycleOwner) { itemModel ->
            itemModel?.let {
                setDataLesson(itemModel)
            } ?: kotlin.run {
                finishActivity()
            }
        }
    }

    /**
     * make Description Resizable
     * */
    private fun makeDescriptionResizable(
        textView: TextView?,
        showMoreBTN: ImageView?,
        showMore: Boolean = true,
        maxLine: Int
    ) {
        // Waits for one layout pass so lineCount and layout are valid; the listener removes itself
        // and runs once. In collapse mode, text of at most maxLine lines is left as it is and the
        // button is hidden. Longer text is cut 3 characters before the end of line maxLine and
        // "..." is appended; for example, if the third line ends at offset 120, it keeps
        // characters 0 to 116 plus "...". In expand mode the full text is restored from the tag.
        if (textView == null || showMoreBTN == null)
            return
        textView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Tied to the fragment's lifecycle scope, not the view's, and waits until the
                // fragment is at least created.
                lifecycleScope.launchWhenCreated {
                    val str = if (showMore) {
                        val lineEndIndex =
                            if (textView.lineCount <= maxLine) {
                                showMoreBTN.gone()
                                return@launchWhenCreated
                            } else {
                                showMoreBTN.visible()
                                textView.layout.getLineEnd(maxLine - 1)
                            }
                        textView.text.subSequence(
                            0,
                            lineEndIndex - 3
                        ).toString() + "..."
                    } else {
                        textView.tag.toString()
                    }
                    // The full text is set first so the next layout pass measures the untruncated
                    // text. The recursive call registers a fresh listener with the mode flipped,
                    // and the rotation turns the button to 180 when expanding and back to 0 when
                    // collapsing.
                    showMoreBTN.setOnClickListener {
                        textView.text = textView.tag.toString()
                        makeDescriptionResizable(textView, showMoreBTN, !showMore, maxLine)
                        it.clearAnimation()
                        it.animate().setInterpolator(MaterialInterpolator()).setDuration(500).rotation(
                            if (showMore) 180f else 0f
                        ).start()
                        // Forces a new layout so the listener registered by the recursive call
                        // fires.
                        textView.requestLayout()
                    }
                    textView.text = str
                }
            }
        })
    }

    /**
     * subscribe Observer ItemModel
     * */
    private fun subscribeObserverItemModel() {
        // Null lists are skipped; non-null lists go to bindData.
        educationViewModel?.allItemModel?.observe(viewLifecycleOwner) { itemModels ->
            itemModels?.let { list ->
                bindData(list)
            }
        }
    }

    /**
     * bind Data
     * */
    private fun bindData(itemModels: List<ItemModel>) {
        // The empty image is shown only outside edit mode. Every list, empty or not, goes to the
        // adapter so that it clears.
        if (itemModels.isEmpty() && !isEdit) {
            binding.emptyImage.visibility = View.VISIBLE
        } else {
            binding.emptyImage.visibility = View.GONE
        }
        lessonsAdapter?.setAllItems(itemModels)
    }


    /**
     * show Create BottomSheet Fragment
     * */
    private fun showCreateBottomSheetFragment(itemType: String) {
        // The sectionId argument is added only when it is nonzero, so top-level creations carry no
        // sectionId key.
        val bundle = Bundle()
        bundle.putLong("peerId", peer.uniqueId)
        bundle.putString("itemType", itemType)
        if (sectionId != 0L) {
            bundle.putLong("sectionId", sectionId)
        }
        val createBottomSheetDialogFragment = EducationCreateFragment()
        createBottomSheetDialogFragment.arguments = bundle
        createBottomSheetDialogFragment.show(
            childFragmentManager,
            "EducationCreate"
        )
    }

    /**
     * show Edit BottomSheet Fragment
     * */
    private fun showEditBottomSheetFragment(itemModel: ItemModel) {
        // Unlike the create bundle, this passes the item's randomId as itemId and never a
        // sectionId.
        val bundle = Bundle()
        bundle.putLong("peerId", peer.uniqueId)
        bundle.putString("itemType", itemModel.type)
        bundle.putLong("itemId", itemModel.randomId)
        val createBottomSheetDialogFragment = EducationCreateFragment()
        createBottomSheetDialogFragment.arguments = bundle
        createBottomSheetDialogFragment.show(
            childFragmentManager,
            "EducationCreate"
        )
    }

    /**
     * get Item Type
     * */
    private fun getItemType(type: Int): String {
        // Turns an EducationItemType ordinal into the type string used by the create bundle; any
        // other value gives an empty string.
        return when {
            type == EducationConstants.EducationItemType.SECTION.ordinal -> "section"
            type == EducationConstants.EducationItemType.EXAM.ordinal -> "exam"
            type == EducationConstants.EducationItemType.SURVEY.ordinal -> "survey"
            type == EducationConstants.EducationItemType.FORM.ordinal -> "form"
            type == EducationConstants.EducationItemType.LESSON.ordinal -> "lesson"
            else -> ""
        }
    }

    /**
     * get Items Top
     * */
    private fun getItemsTop(): ArrayList<ItemListEntry> {
        // At the top level this returns section and lesson entries; inside a section it returns
        // only the lesson entry.
        val itemTop = arrayListOf<ItemListEntry>()
        // Sections can only be created at the top level
        if (sectionId == 0L) {
            itemTop.add(
                ItemListEntry(
                    GroupType.OTHER,
                    getString(R.string.education_section),
                    R.drawable.ic_education_section_rect,
                    requireContext().getColorCompat(R.color.material_primary),
                    EducationConstants.EducationItemType.SECTION.ordinal
                )
            )
        }
        itemTop.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.education_lesson),
                R.drawable.ic_education_lesson_rect,
                requireContext().getColorCompat(R.color.material_primary),
                EducationConstants.EducationItemType.LESSON.ordinal
            )
        )
        return itemTop
    }

    /** get Items Bottom
     * */
    private fun getItemsBottom(): ArrayList<ItemListEntry> {
        // Returns exam, form and survey entries in that order. Form and survey get an extra false
        // argument that the exam entry does not.
        val itemBottom = arrayListOf<ItemListEntry>()
        itemBottom.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.education_exam),
                R.drawable.ic_education_exam_rect,
                requireContext().getColorCompat(R.color.material_primary_red),
                EducationConstants.EducationItemType.EXAM.ordinal
            )
        )
        itemBottom.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.form),
                R.drawable.ic_education_form_rect,
                requireContext().getColorCompat(R.color.material_primary_red),
                EducationConstants.EducationItemType.FORM.ordinal,
                false
            )
        )
        itemBottom.add(
            ItemListEntry(
                GroupType.OTHER,
                getString(R.string.education_survey),
                R.drawable.ic_education_survey_rect,
                requireContext().getColorCompat(R.color.material_primary_red),
                EducationConstants.EducationItemType.SURVEY.ordinal,
                false
            )
        )

        return itemBottom
    }


    override fun onResume() {
        super.onResume()
        // Checked on every resume; showTour's flag limits it to one attempt.
        showTour()
    }

    private fun showTour() {
        // The flag is set before the admin check, so a first resume without admin rights uses up
        // the only attempt. The tour is posted to the main thread 100 ms later.
        if (!tourShown && isEdit) {
            tourShown = true
            if (groupVM.isCanEditAdmins.get()!!) {
                Runtime.postDelayedToMainThread({
                    Tour.show(requireActivity(), "tour.education.fab", null)
                }, 100)
            }
        }
    }


    /**
     * Scrolls the list back to the top. It uses binding, so it must only be called while the view
     * exists.
     */
    fun onReselect() {
        binding.lessonsItemsLV.getRecyclerView().smoothScrollToPosition(0)
    }
}
