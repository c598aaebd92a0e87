/*
 * Shows the contact list inside a bottom sheet so the user can pick one contact, which is then
 * passed to the target fragment. onCreateView inflates the layout, switches between the list, an
 * empty message and the search field from the contacts-empty state, and sends every search change
 * to filter. The sheet's behaviour is built lazily on the first show(). Its state callback keeps
 * isBottomSheetActive and isBottomSheetFullScreen in step with the sheet, and swaps in the top
 * toolbar while the sheet is fully expanded. Picking a contact, pressing back and rotating all
 * close the sheet through forceHide and hide.
 */
package im.actor.core.modules.wallet.controller

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.core.entity.Contact
import im.actor.sdk.R
import im.actor.sdk.controllers.contacts.BaseContactFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class WalletPickContactFragment : BaseContactFragment(true, false, false, false) {

    private var parentView: View? = null
    private var toolbar: View? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var sheetCancel: FrameLayout? = null
    /**
     * True from show() until the sheet reaches STATE_HIDDEN or hide() runs; onBackPressed only
     * consumes back while this is set.
     */
    private var isBottomSheetActive = false
    /**
     * Set only while the sheet is expanded; a configuration change leaves an expanded sheet open.
     */
    private var isBottomSheetFullScreen = false
    /**
     * Guards prepareUi so the views are looked up and the callback is registered only once.
     */
    private var isLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        parentView = onCreateContactsView(R.layout.wallet_pick_contact_fragment, inflater, container, savedInstanceState)
        toolbar = parentView!!.findViewById<LinearLayout>(R.id.walletPickContactToolbarTop)
        // Reads the current value once so the views are correct before the binding below delivers
        // a change.
        val isEmpty: Boolean = messenger().getAppState().getIsContactsEmpty().get()
        if (isEmpty) {
            parentView!!.findViewById<RecyclerView>(R.id.collection).visibility = View.GONE
            parentView!!.findViewById<LinearLayout>(R.id.walletPickContactEmptyLL).visibility = View.VISIBLE
        } else {
            parentView!!.findViewById<RecyclerView>(R.id.collection).visibility = View.VISIBLE
            parentView!!.findViewById<LinearLayout>(R.id.walletPickContactEmptyLL).visibility = View.GONE
        }
        // Re-applied on each change of the empty flag; this branch also hides the search field
        // when there are no contacts.
        bind(messenger().getAppState().getIsContactsEmpty()) { isEmpty, _ ->
            if (isEmpty) {
                parentView!!.findViewById<RecyclerView>(R.id.collection).visibility = View.GONE
                parentView!!.findViewById<LinearLayout>(R.id.walletPickContactEmptyLL).visibility = View.VISIBLE
                parentView!!.findViewById<SearchView>(R.id.walletPickContactSearchSV).visibility = View.GONE
            } else {
                parentView!!.findViewById<RecyclerView>(R.id.collection).visibility = View.VISIBLE
                parentView!!.findViewById<LinearLayout>(R.id.walletPickContactEmptyLL).visibility = View.GONE
                parentView!!.findViewById<SearchView>(R.id.walletPickContactSearchSV).visibility = View.VISIBLE
            }
        }

        parentView!!.findViewById<SearchView>(R.id.walletPickContactSearchSV).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Filters on every keystroke, so no submit is needed.
                filter(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit to the SearchView's default handling.
                return false
            }
        })

        return parentView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The peek height was taken from the root height when the sheet was shown, so a partly
        // open sheet is closed rather than left at the old size.
        if (!isBottomSheetFullScreen) {
            forceHide()
        }
    }

    /**
     * Must run after onCreateView, because prepareUi reads parentView and bottomSheet!! throws if
     * the sheet view is missing.
     */
    fun show() {
        prepareUi()
        isBottomSheetActive = true
        // Peeks at half the root height; for example, a root of 1920 px gives a peek of 960 px in
        // the collapsed state.
        bottomSheetBehavior!!.peekHeight = (parentView!!
                .rootView.height * 0.5).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(sheetCancel, true)
    }

    private fun prepareUi() {
        if (isLoaded) {
            return
        }
        isLoaded = true
        sheetCancel = parentView?.findViewById(R.id.walletPickContactSheetCancel)
        sheetCancel?.bringToFront()
        sheetCancel?.setOnClickListener { v: View? -> hide() }
        val bottomSheet: ConstraintLayout? = parentView?.findViewById(R.id.walletPickContactBottomSheet)

        bottomSheet?.let { visible(it) }
        bottomSheet?.bringToFront()
        // BottomSheetBehavior.from throws if the view's layout params carry no bottom-sheet
        // behaviour.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet!!)
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // While expanded the sheet cannot be hidden, so dragging it down settles
                        // at collapsed instead.
                        bottomSheetBehavior?.isHideable = false
                        toolbar?.let { visible(it) }
                        toolbar?.bringToFront()
                        parentView?.findViewById<LinearLayout>(R.id.walletPickContactToolbar)?.let { invisible(it) }
                        isBottomSheetFullScreen = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                        bottomSheetBehavior?.isHideable = true
                        // Only a hidden sheet resets the list scroll, the cancel overlay and both
                        // flags; a collapsed sheet stays active.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            parentView?.findViewById<RecyclerView>(R.id.collection)?.smoothScrollToPosition(0)
                            goneView(sheetCancel, true)
                            isBottomSheetActive = false
                            isBottomSheetFullScreen = false
                        }
                    }
                    else -> {
                        // Any other state, such as dragging or settling, restores the inline
                        // toolbar and removes the top one.
                        parentView?.findViewById<LinearLayout>(R.id.walletPickContactToolbar)?.let { visible(it) }
                        toolbar?.let { gone(it) }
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
        // Does nothing before prepareUi has run or once the peek height is 0, so repeated calls
        // are harmless until show() sets a new peek height.
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.peekHeight != 0) {
            if (bottomSheetBehavior!!.isHideable) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                // A sheet that cannot hide is collapsed with zero peek height instead, which also
                // takes it out of view.
                bottomSheetBehavior!!.peekHeight = 0
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            goneView(sheetCancel, true)
            isBottomSheetActive = false
        }
    }

    private fun next(picked: Contact) {
        val fragment: Fragment? = targetFragment
        // Only a target fragment that implements OnContactPicked is told; the sheet closes either
        // way.
        if (fragment != null && fragment is OnContactPicked) {
            (fragment as? OnContactPicked)?.onPicked(picked)
        }
        forceHide()
    }

    fun onBackPressed(): Boolean {
        if (isBottomSheetActive) {
            // The combined test is true for every state except STATE_HIDDEN, so back closes any
            // visible sheet and is reported as consumed.
            if (bottomSheetBehavior != null && (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED ||
                    bottomSheetBehavior?.state == BottomSheetBehavior.STATE_SETTLING ||
                    bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED ||
                    bottomSheetBehavior?.state != BottomSheetBehavior.STATE_HIDDEN)) {
                forceHide()
                return true
            }
        }
        return false
    }

    override fun onItemClicked(contact: Contact) {
        next(contact)
    }

    /**
     * The empty state is handled by walletPickContactEmptyLL in onCreateView, so no separate empty
     * view is supplied.
     */
    override fun getEmptyView(): View? {
        return null
    }
}
