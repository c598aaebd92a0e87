/*
 * Shows a bottom sheet holding a MemberFragment over this fragment's layout. show() first sets up
 * the views and the BottomSheetBehavior through prepareUi(), then opens the sheet collapsed. The
 * sheet closes on a tap on the cancel overlay, on a back press, or on a configuration change while
 * it is not fully expanded. The sheet callback and hide() keep the isBottomSheetActive and
 * isBottomSheetFullScreen flags up to date, and onBackPressed() and onConfigurationChanged() read
 * them.
 */
package im.actor.sdk.controllers.group

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.media.controller.MemberFragment
import im.actor.sdk.util.visible

class GroupBlockedMemberPickerFragment : BaseFragment() {

    /**
     * Stays null until the first show(), so hide() and onBackPressed() do nothing before then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var isLoaded = false
    private var isBottomSheetActive = false
    private var isBottomSheetFullScreen = false
    private var sheetCancel: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.project_blocked_members_picker_fragment, container, false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // An expanded sheet stays open across the change; a collapsed or moving one is hidden.
        if (!isBottomSheetFullScreen) forceHide()
    }

    fun show() {
        prepareUi()

        isBottomSheetActive = true
        // The peek height is 70% of the root height, so a 2000 px root gives 1400. It is set on
        // every show() because hide() may have set it to 0.
        bottomSheetBehavior!!.peekHeight = (requireView().rootView.height * 0.7).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED

        showView(sheetCancel, true)
        requireActivity().intent.putExtra("show_blocked", true)

        // commitNow adds the member list synchronously; each show() replaces the previous instance
        // in the same container.
        childFragmentManager.beginTransaction()
            .replace(R.id.projectBlockedMemberPickerMemberFragmentFL, MemberFragment())
            .commitNow()
    }

    private fun prepareUi() {
        // Runs once per fragment instance; later show() calls reuse the views and behavior found
        // here.
        if (isLoaded) return
        isLoaded = true

        sheetCancel = requireView().findViewById(R.id.projectBlockedMembersPickerSheetCancelFL)
        // Brought to the front so a tap outside the sheet reaches this overlay and calls hide().
        sheetCancel?.bringToFront()
        sheetCancel?.setOnClickListener { hide() }

        val bsp = requireView().findViewById<ConstraintLayout>(R.id.projectBlockedMembersPickerBottomSheetCL)
        bsp?.let { visible(it) }
        bsp?.bringToFront()
        bottomSheetBehavior = BottomSheetBehavior.from(bsp!!)
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        // Collapsed and hidden states allow hiding again, undoing the lock that is
                        // set on expand.
                        bottomSheetBehavior?.isHideable = true
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            goneView(sheetCancel, true)
                            isBottomSheetActive = false
                            isBottomSheetFullScreen = false
                        }
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // While the sheet is expanded it cannot be swiped away; forceHide() turns
                        // hiding back on before closing it.
                        bottomSheetBehavior?.isHideable = false
                        isBottomSheetFullScreen = true
                    }

                    else -> isBottomSheetFullScreen = false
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
        // A peek height of 0 means an earlier hide() already collapsed the sheet to nothing, so
        // repeat calls do nothing until show() restores the peek.
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.peekHeight != 0) {
            if (bottomSheetBehavior!!.isHideable) bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
            else {
                // When hiding is off, collapsing to a zero peek height makes the sheet vanish.
                bottomSheetBehavior!!.peekHeight = 0
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            // The overlay and the active flag are cleared here at once, without waiting for the
            // state callback.
            goneView(sheetCancel, true)
            isBottomSheetActive = false
        }
    }

    fun onBackPressed(): Boolean {
        // Returning false leaves the back press to the caller when no sheet is open.
        if (!isBottomSheetActive || bottomSheetBehavior == null) return false

        // Any visible sheet state is consumed by hiding the sheet
        if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_SETTLING ||
            bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HIDDEN
        ) {
            forceHide()
            return true
        }

        return false
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): GroupBlockedMemberPickerFragment {
            val bundle = Bundle()
            // The group id is stored under the "groupId" key in the fragment arguments.
            bundle.putInt("groupId", groupId)

            val fragment = GroupBlockedMemberPickerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
