/*
 * Shows a bottom sheet inside the fragment's own layout where the user picks one of four statuses
 * for a group's project, and saves the choice through the project module. create puts the group id
 * into the arguments, and onCreate turns it into the group and the peer that prepareUi and next
 * both use. show needs the view to exist: prepareUi checks the current status on every call but
 * sets up the sheet, the cancel overlay and the state callback only once, and then show opens the
 * sheet at half the root view's height. The callback and hide keep isBottomSheetActive and
 * isBottomSheetFullScreen in step, so back presses and configuration changes can close the sheet.
 */
package im.actor.core.modules.project.controller.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.core.entity.Peer
import im.actor.core.modules.project.entity.ProjectStatus
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.visible

class ProjectStatusPickerFragment : BaseFragment() {

    private var groupVM: GroupVM? = null
    private var peer: Peer? = null

    /**
     * Becomes true only when the sheet reaches STATE_EXPANDED, and while it is true a
     * configuration change leaves the sheet open.
     */
    private var isBottomSheetFullScreen = false
    private var sheetCancel: FrameLayout? = null
    private var isBottomSheetActive = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Guards the one-time setup in prepareUi, so repeated show calls do not add more listeners or
     * callbacks.
     */
    private var isLoaded: Boolean = false

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectStatusPickerFragment {
            val bundle = Bundle()
            bundle.putInt("groupId", groupId)
            var res = ProjectStatusPickerFragment()
            res.arguments = bundle
            return res
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // requireArguments throws unless the fragment came from create, and the !! throws if the
        // messenger has no group for that id.
        groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("groupId"))!!
        peer = Peer.group(groupVM!!.id)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        val v = inflater.inflate(R.layout.project_status_picker_fragment, container, false)
        v.findViewById<AppCompatImageView>(R.id.statusPickerNextBtn).setOnClickListener { next() }
        return v
    }

    /**
     * A sheet that is not fully expanded is dismissed on rotation, and forceHide makes it hideable
     * first so it really goes to STATE_HIDDEN.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isBottomSheetFullScreen) {
            forceHide()
        }
    }

    fun show() {
        prepareUi()
        isBottomSheetActive = true
        // The peek height is reset on every show because hide may have set it to zero; for
        // example, a 1920 px root view gives a 960 px peek.
        bottomSheetBehavior!!.peekHeight = (requireView().rootView.height * 0.5).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(sheetCancel, true)
    }

    private fun prepareUi() {
        // This runs before the isLoaded check so the selection always matches the stored status,
        // even if the status changed since the sheet was last shown.
        when (ActorSDKMessenger.messenger().getProjectModule().getStatus(peer!!)) {
            ProjectStatus.NotStarted -> requireView().findViewById<RadioGroup>(R.id.statusPickerStatusRG).check(R.id.statusPickerNotStartedRB)
            ProjectStatus.InProgress -> requireView().findViewById<RadioGroup>(R.id.statusPickerStatusRG).check(R.id.statusPickerInProgressRB)
            ProjectStatus.Completed -> requireView().findViewById<RadioGroup>(R.id.statusPickerStatusRG).check(R.id.statusPickerCompletedRB)
            ProjectStatus.Canceled -> requireView().findViewById<RadioGroup>(R.id.statusPickerStatusRG).check(R.id.statusPickerCanceledRB)
        }
        if (isLoaded) return
        isLoaded = true
        sheetCancel = requireView().findViewById(R.id.statusPickerSheetCancelFL)
        // The overlay is raised first and the sheet after it, so the sheet stays above the
        // overlay, and a tap anywhere outside the sheet closes it.
        sheetCancel?.bringToFront()
        sheetCancel?.setOnClickListener {
            hide()
        }
        var bottomSheet = requireView().findViewById<ConstraintLayout>(R.id.statusPickerBS)
        bottomSheet.also { v ->
            v?.let {
                visible(it)
            }
        }
        bottomSheet?.bringToFront()
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // An expanded sheet cannot be swiped away, so while it is expanded hide
                        // collapses it to a zero peek height instead of hiding it.
                        bottomSheetBehavior?.isHideable = false
                        isBottomSheetFullScreen = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBehavior?.isHideable = true
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        bottomSheetBehavior?.isHideable = true
                        // Clearing isBottomSheetActive here means later back presses are passed on
                        // to the host again.
                        goneView(sheetCancel, true)
                        isBottomSheetActive = false
                        isBottomSheetFullScreen = false
                    }
                    else -> {
                        // Dragging and settling states clear the full-screen flag, so a rotation
                        // in the middle of a drag still dismisses the sheet.
                        isBottomSheetFullScreen = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        isBottomSheetFullScreen = false
    }

    private fun forceHide() {
        bottomSheetBehavior?.isHideable = true
        hide()
    }

    private fun hide() {
        if (bottomSheetBehavior == null) {
            return
        }
        // A zero peek height means the sheet is already hidden
        if (bottomSheetBehavior!!.peekHeight == 0) {
            return
        }
        // isHideable is false only after the sheet was expanded, and then the sheet is collapsed
        // to zero height, which the early return above treats as already hidden.
        if (bottomSheetBehavior!!.isHideable) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            bottomSheetBehavior!!.peekHeight = 0
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        goneView(sheetCancel, true)
        isBottomSheetActive = false
    }


    /**
     * Returns true only when a visible sheet was closed by this press; false lets the host carry
     * out its normal back handling.
     */
    fun onBackPressed(): Boolean {
        if (isBottomSheetActive) {
            if (bottomSheetBehavior == null) {
                return false
            }
            when (bottomSheetBehavior!!.state) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    return false
                }
                else -> {
                    forceHide()
                    return true
                }
            }

        }
        return false
    }

    private fun next() {
        // If no radio button is checked the id is -1, and that case, like any id not in the list,
        // falls back to NotStarted.
        val id = requireView().findViewById<RadioGroup>(R.id.statusPickerStatusRG).checkedRadioButtonId
        val status = when (id) {
            R.id.statusPickerNotStartedRB -> ProjectStatus.NotStarted
            R.id.statusPickerInProgressRB -> ProjectStatus.InProgress
            R.id.statusPickerCompletedRB -> ProjectStatus.Completed
            R.id.statusPickerCanceledRB -> ProjectStatus.Canceled
            else -> ProjectStatus.NotStarted
        }
        // The sheet closes only when setStatus succeeds, so after a failure it stays open with the
        // user's choice still checked.
        execute(ActorSDKMessenger.messenger().getProjectModule().setStatus(peer!!, status)).then {
            forceHide()
        }
    }

}
