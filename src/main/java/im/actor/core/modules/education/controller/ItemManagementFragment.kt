/*
 * Shows a management screen for one education item, picked by an id and a type read from the
 * hosting activity's intent. onCreate reads the id and type, then onViewCreated observes the item
 * through EducationViewModel to keep the screen title and itemTitle current. Only the EXAM branch
 * fills settingsList and itemOnClickListener, and both are handed to SettingAdapter after the when
 * block. For every other type the list stays empty and the listener stays null. Exam row taps
 * reach examOnClickListener, which maps the row id to an activity launch, a toast or a delete
 * confirmation.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.content.JsonContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamSubmission
import im.actor.core.modules.education.util.EducationConstants
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.util.JsonProcessor
import im.actor.core.modules.education.view.adapter.SettingAdapter
import im.actor.core.modules.education.view.adapter.SettingItem
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

class ItemManagementFragment() : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, true) {

    private lateinit var educationViewModel: EducationViewModel

    /**
     * Zero stands for "no item given", and onCreate closes the screen in that case.
     */
    private var itemId = 0L
    /**
     * Stays SECTION when the intent has no PARAM_2 extra, because SECTION's ordinal is the default
     * in the lookup below.
     */
    private var itemType = EducationConstants.EducationItemType.SECTION

    private var settingsList: List<SettingItem> = emptyList()
    private var itemOnClickListener: ((SettingItem) -> Unit)? = null
    /**
     * Both strings are filled in onViewCreated and are only read by the exam delete dialog, so
     * they stay empty until then.
     */
    private var itemTypeName: String = ""
    private var itemTitle: String = ""

    init {
        setTitle(R.string.education_management)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
        educationViewModel = ViewModelProvider(this)[EducationViewModel::class.java]

        itemId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // PARAM_2 is an ordinal index into values(), so the sender must pass a value between 0 and
        // the enum size minus one.
        itemType = EducationConstants.EducationItemType.values()[requireActivity().intent.getIntExtra("PARAM_2", EducationConstants.EducationItemType.SECTION.ordinal)]

        if (itemId == 0L) finishActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.education_item_management_fragment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when(itemType) {
            EducationConstants.EducationItemType.SECTION -> { run {
                educationViewModel.getItemLive(peer, itemId).observe(viewLifecycleOwner, { itemModel ->
                    if (itemModel != null) {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.education_management, itemModel.title)))
                        itemTitle = itemModel.title
                    }
                })

                itemTypeName = getString(R.string.education_section)
            }}
            EducationConstants.EducationItemType.EXAM -> {run {
                // Only the exam branch closes the screen when the observed item is null; the other
                // types keep the last title they showed.
                educationViewModel.getItemLive(peer, itemId).observe(viewLifecycleOwner, { itemModel ->
                    if (itemModel == null) finishActivity()
                    else {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.education_management, itemModel.title)))
                        itemTitle = itemModel.title
                    }
                })
                itemTypeName = getString(R.string.exam)
                val settingsArray = resources.getStringArray(R.array.education_exam_management_list)
                // Each row's array index becomes its SettingItem id, which examOnClickListener
                // switches on, so the order of the string array must match branches 0 to 6 there.
                settingsList  = settingsArray.mapIndexed { index, section ->
                    when (index) {
                        0 -> {
                            // Badge for unseen exam submissions sent by other users
                            SettingItem(index, section, hasBadge = true) { message ->
                                (message != null && message.senderId != ActorSDKMessenger.myUid() && !message.isSeenByMe && message.content is JsonContent && JsonProcessor.parse((message.content as JsonContent).rawJson) is EduExamSubmission)
                            }
                        }
                        // Turns the last row into the red delete entry with a hint. With seven
                        // strings this is index 6, the delete branch in examOnClickListener. A
                        // one-entry array would match index 0 first and get the badge row instead.
                        settingsArray.size -1 -> {
                            SettingItem(index, section, getString(R.string.group_delete_hint, itemTypeName), R.color.material_primary_red)
                        }
                        else -> {
                            SettingItem(index, section)
                        }
                    }
                }
                // Forwards item.id, which is the row's array index from the mapping above.
                itemOnClickListener = { item ->
                    examOnClickListener(item.id)
                }
            }}
            EducationConstants.EducationItemType.SURVEY -> {run {
                educationViewModel.getItemLive(peer, itemId).observe(viewLifecycleOwner, { itemModel ->
                    if (itemModel != null) {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.education_management, itemModel.title)))
                        itemTitle = itemModel.title
                    }
                })

                itemTypeName = getString(R.string.survey)
            }}
            EducationConstants.EducationItemType.FORM -> {run {
                educationViewModel.getItemLive(peer, itemId).observe(viewLifecycleOwner, { itemModel ->
                    if (itemModel != null) {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.education_management, itemModel.title)))
                        itemTitle = itemModel.title
                    }
                })

                itemTypeName = getString(R.string.form)
            }}
            EducationConstants.EducationItemType.LESSON -> {run {
                educationViewModel.getItemLive(peer, itemId).observe(viewLifecycleOwner, { itemModel ->
                    if (itemModel != null) {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.education_management, itemModel.title)))
                        itemTitle = itemModel.title
                    }
                })

                itemTypeName = getString(R.string.education_lesson)
            }}
            else -> { }
        }


        // The adapter receives the list and listener as they are at this moment, so both have to
        // be set in the when block above.
        view.findViewById<RecyclerView>(R.id.educationManagementRV).adapter = SettingAdapter(peer, itemId, settingsList, itemOnClickListener)
        changeElevationDuringScroll(view.findViewById(R.id.educationManagementRV))

    }

    /**
     * position is the SettingItem id, which equals the row index in
     * education_exam_management_list.
     */
    private fun examOnClickListener(position: Int) {
        when (position) {
            0 -> { startActivity(EducationIntents.openExamSubmissions(requireActivity(), itemId, 0)) }
            1 -> { startActivity(EducationIntents.openExamQuestions(requireActivity(), itemId)) }
            // Rows 2 and 3 open the same page-setting screen, differing only in the boolean
            // passed.
            2 -> { startActivity(EducationIntents.openPageSetting(requireActivity(), false, itemId)) }
            3 -> { startActivity(EducationIntents.openPageSetting(requireActivity(), true, itemId)) }
            4 -> { toast(R.string.coming_soon_in_future) }
            5 -> { startActivity(EducationIntents.openExamSettings(requireActivity(), itemId)) }
            6 -> {
                // The message is built from itemTypeName and itemTitle. itemTitle is still empty
                // if the item observer has not delivered a value yet.
                AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.alert_delete_group_title, itemTypeName, itemTitle))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_delete) { _, _ ->
                        startActivity(EducationIntents.openRoot(requireActivity()))
                        module.deleteItem(peer, longArrayOf(itemId))
                    }.show()
            }
            else -> { }
        }
    }

}
