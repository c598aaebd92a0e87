/*
 * Shows a bottom sheet where the user picks options for cloning a group's project, then opens
 * group creation with those choices. The sheet's views and its BottomSheetBehavior are looked up
 * once, by prepareUi on the first show(), so show() must only run after the fragment's view
 * exists. A state callback keeps isBottomSheetActive and isBottomSheetFullScreen in step with the
 * sheet, and hide() and forceHide() read them to close it. Back presses and configuration changes
 * also close an open sheet, but a configuration change leaves an expanded sheet open.
 */
package im.actor.core.modules.project.controller.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.core.entity.Peer
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.visible

import kotlin.jvm.JvmStatic

class ProjectClonePickerFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectClonePickerFragment {
            // The group id is stored under "groupId", the key onCreate reads back.
            return ProjectClonePickerFragment().apply {
                arguments = Bundle().apply {
                    putInt("groupId", groupId)
                }
            }
        }
    }


    private lateinit var peer: Peer
    private lateinit var groupVM: GroupVM

    private var sheetCancel: FrameLayout? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Set by show() and cleared when the sheet hides; onBackPressed only acts while it is true.
     */
    private var isBottomSheetActive = false
    /**
     * True only while the callback last saw STATE_EXPANDED.
     */
    private var isBottomSheetFullScreen = false
    /**
     * Makes prepareUi run once, so listeners and the sheet callback are attached a single time.
     */
    private var isLoaded: Boolean = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // requireArguments() throws if the fragment was built without the bundle from create().
        groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("groupId"))
        peer = Peer.group(groupVM.id)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.project_clone_picker_fragment, container, false)

        view.findViewById<AppCompatImageView>(R.id.projectClonePickerNextBtnIV).setOnClickListener {
            next()
        }

        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A collapsed or partly dragged sheet is closed on rotation and similar changes; an
        // expanded one stays open.
        if (!isBottomSheetFullScreen) {
            forceHide()
        }
    }

    fun show() {
        prepareUi()
        isBottomSheetActive = true
        // The peek height is 40% of the root view height, for example an 800 px peek on a 2000 px
        // root. If the root has not been laid out yet, its height is 0, and hide() treats a zero
        // peek as already closed.
        bottomSheetBehavior!!.peekHeight = (requireView().rootView.height * 0.4).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(sheetCancel, true)
    }

    private fun prepareUi() {
        if (isLoaded) {
            return
        }
        isLoaded = true

        sheetCancel =
            requireView().findViewById<FrameLayout>(R.id.projectClonePickerSheetCancelFL)
        sheetCancel?.bringToFront()
        sheetCancel?.setOnClickListener(View.OnClickListener { hide() })
        var bottomSheet: View? =
            requireView().findViewById<ConstraintLayout>(R.id.projectClonePickerBottomSheetCL)
        bottomSheet?.visible()
        bottomSheet?.bringToFront()
        // BottomSheetBehavior.from throws unless the sheet's layout params carry a
        // BottomSheetBehavior, as under a CoordinatorLayout.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Collapsing makes the sheet hideable again, so the next hide() moves it
                        // to STATE_HIDDEN instead of shrinking the peek to zero.
                        bottomSheetBehavior?.isHideable = true
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            goneView(sheetCancel, true)
                            isBottomSheetActive = false
                            isBottomSheetFullScreen = false
                        }
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // An expanded sheet cannot be swiped away; forceHide() turns hideable back
                        // on before hiding.
                        bottomSheetBehavior?.isHideable = false
                        isBottomSheetFullScreen = true
                    }

                    else -> isBottomSheetFullScreen = false
                }
            }


            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        isBottomSheetFullScreen = false
    }


    private fun forceHide() {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.isHideable = true
        }
        hide()
    }


    private fun hide() {
        // A peek height of 0 means the else branch below already collapsed the sheet to nothing,
        // so the call does nothing. show() sets the peek height again.
        if (bottomSheetBehavior != null && bottomSheetBehavior?.peekHeight != 0) {
            if (bottomSheetBehavior!!.isHideable) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                bottomSheetBehavior!!.peekHeight = 0
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            goneView(sheetCancel, true)
            isBottomSheetActive = false
        }
    }

    private fun next() {
        // The tag and task switches are read at click time and passed as two flags with the
        // group's peer id.
        startActivity(
            ProjectIntents.openCreateGroup(
                requireActivity(),
                peer.peerId,
                requireView().findViewById<SwitchCompat>(R.id.projectClonePickerTagSW).isChecked,
                requireView().findViewById<SwitchCompat>(R.id.projectClonePickerTaskSW).isChecked
            )
        )
        finishActivity()
        // The sheet is hidden after finishActivity(), which resets its flags and removes the
        // cancel overlay.
        forceHide()
    }

    /**
     * Returns true when the press was used to close the sheet. It returns false when the sheet is
     * inactive, was never prepared, or is already hidden.
     */
    fun onBackPressed(): Boolean {
        return when {
            isBottomSheetActive -> {
                when {
                    bottomSheetBehavior != null -> {
                        when (bottomSheetBehavior!!.state) {
                            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_SETTLING
                                , BottomSheetBehavior.STATE_COLLAPSED -> {
                                forceHide()
                                true
                            }

                            BottomSheetBehavior.STATE_HIDDEN -> false
                            else -> {
                                forceHide()
                                true
                            }
                        }
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}
