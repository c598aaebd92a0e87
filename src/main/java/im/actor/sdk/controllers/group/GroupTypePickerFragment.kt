/*
 * Shows a bottom sheet where the user switches a group between public (with a short-name link),
 * internal (access through its parent group) and private, then sends the change through the
 * messenger. onCreate loads the group view model from the "groupId" argument that create stores,
 * and onCreateView fills the titles and wires the next button. show must run after the view
 * exists, because it calls prepareUi, which resets the radio state and, on its first run only,
 * builds the BottomSheetBehavior that show then drives. isPublic and isInternal carry the
 * selection from the click listeners to next. The sheet callback, hide and forceHide keep
 * isBottomSheetActive and isBottomSheetFullScreen in step with the sheet, and onBackPressed and
 * onConfigurationChanged read them.
 */
package im.actor.sdk.controllers.group

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil.formatGroupType
import im.actor.sdk.util.visible

class GroupTypePickerFragment : BaseFragment() {
    /**
     * Assigned in onCreate, so touching it before then throws for an uninitialized lateinit.
     */
    private lateinit var groupVM: GroupVM
    /**
     * Overlay shown behind the open sheet; tapping it hides the sheet.
     */
    private var sheetCancel: FrameLayout? = null
    /**
     * Null until prepareUi first runs; show dereferences it with !! only after calling prepareUi.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Current selection. next checks isPublic before isInternal, so public wins if both were ever
     * set.
     */
    private var isInternal = false
    private var isPublic = false
    /**
     * Set by the first prepareUi so the sheet overlay and behavior are set up only once per view.
     */
    private var isLoaded = false
    /**
     * True only while the sheet is in STATE_EXPANDED, as set by the sheet callback.
     */
    private var isBottomSheetFullScreen = false
    private var isBottomSheetActive = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        groupVM = messenger().getGroup(requireArguments().getInt("groupId"))
        // Starts as internal only when the group has a parent and already grants access in that
        // parent.
        isInternal = groupVM.parentId.get() != null && groupVM.accessInParent.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.group_type_picker_fragment, container, false)

        val groupTypePickerTV = res.findViewById<AppCompatTextView>(R.id.groupTypePickerTitleTV)
        groupTypePickerTV.text = getString(
                R.string.group_type_choose,
                formatGroupType(context, groupVM.groupType))

        val groupTypePickerPublicTitleTV = res.findViewById<AppCompatTextView>(R.id.groupTypePickerPublicTitleTV)
        groupTypePickerPublicTitleTV.text = getString(
                R.string.group_public_group_title,
                formatGroupType(context, groupVM.groupType))

        val groupTypePickerInternalTitleTV = res.findViewById<AppCompatTextView>(R.id.groupTypePickerInternalTitleTV)
        groupTypePickerInternalTitleTV.text = getString(
                R.string.group_internal_group_title,
                formatGroupType(context, groupVM.groupType))

        val groupTypePickerPrivateTitleTV = res.findViewById<AppCompatTextView>(R.id.groupTypePickerPrivateTitleTV)
        groupTypePickerPrivateTitleTV.text = getString(
                R.string.group_private_group_title,
                formatGroupType(context, groupVM.groupType))

        val groupTypePickerPublicLinkPrefixTV = res
                .findViewById<AppCompatTextView>(R.id.groupTypePickerPublicLinkPrefixTV)
        // Falls back to "@" when the SDK gives no invite prefix.
        groupTypePickerPublicLinkPrefixTV.text = ActorSDK.sharedActor().getGroupInvitePrefix() ?: "@"

        res.findViewById<AppCompatImageView>(R.id.groupTypePickerNextBtnIV).setOnClickListener {
            next()
        }

        return res
    }

    fun init() {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The peek height is fixed from the root height when show runs, so any sheet not fully
        // expanded is hidden on a configuration change; an expanded one is left open.
        if (!isBottomSheetFullScreen) forceHide()
    }

    fun show() {
        prepareUi()
        isBottomSheetActive = true
        // Peek is 70% of the root view height, truncated: a 2000 px root gives a 1400 px peek.
        bottomSheetBehavior!!.peekHeight = (requireView().rootView.height * 0.7).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(sheetCancel, true)
    }

    private fun prepareUi() {
        // The internal option is offered only for groups that have a parent.
        requireView().findViewById<LinearLayout>(R.id.groupTypePickerInternalSelectorContainerLL).visibility =
                if (groupVM.parentId.get() != null) View.VISIBLE else View.GONE

        // Radio state is rebuilt from the group on every show: internal first, otherwise a
        // non-null short name means public, else private.
        if (isInternal) {
            requireView().findViewById<RadioButton>(R.id.groupTypePickerPublicRadioRB).isChecked = false
            requireView().findViewById<RadioButton>(R.id.groupTypePickerInternalRadioRB).isChecked = true
            requireView().findViewById<RadioButton>(R.id.groupTypePickerPrivateRadioRB).isChecked = false

            requireView().findViewById<LinearLayout>(R.id.groupTypePickerPublicLinkContainerLL).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.groupTypePickerPublicLinkET).setText(null)
        } else {
            if (groupVM.shortName.get() != null) {
                requireView().findViewById<RadioButton>(R.id.groupTypePickerPublicRadioRB).isChecked = true
                requireView().findViewById<RadioButton>(R.id.groupTypePickerInternalRadioRB).isChecked = false
                requireView().findViewById<RadioButton>(R.id.groupTypePickerPrivateRadioRB).isChecked = false

                requireView().findViewById<LinearLayout>(R.id.groupTypePickerPublicLinkContainerLL).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.groupTypePickerPublicLinkET).setText(groupVM.shortName.get())
                isPublic = true
            } else {
                requireView().findViewById<RadioButton>(R.id.groupTypePickerPublicRadioRB).isChecked = false
                requireView().findViewById<RadioButton>(R.id.groupTypePickerInternalRadioRB).isChecked = false
                requireView().findViewById<RadioButton>(R.id.groupTypePickerPrivateRadioRB).isChecked = true

                requireView().findViewById<LinearLayout>(R.id.groupTypePickerPublicLinkContainerLL).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.groupTypePickerPublicLinkET).setText(null)
                isPublic = false
            }
        }

        // The radios are kept mutually exclusive by hand. Choosing public refills the link field
        // with the group's current short name and focuses it.
        val publicSelect = View.OnClickListener {
            requireView().findViewById<RadioButton>(R.id.groupTypePickerPublicRadioRB).isChecked = true
            requireView().findViewById<RadioButton>(R.id.groupTypePickerInternalRadioRB).isChecked = false
            requireView().findViewById<RadioButton>(R.id.groupTypePickerPrivateRadioRB).isChecked = false

            requireView().findViewById<LinearLayout>(R.id.groupTypePickerPublicLinkContainerLL).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.groupTypePickerPublicLinkET).setText(groupVM.shortName.get())
            requireView().findViewById<EditText>(R.id.groupTypePickerPublicLinkET).requestFocus()
            isPublic = true
            isInternal = false
        }

        val internalSelect = View.OnClickListener {
            requireView().findViewById<RadioButton>(R.id.groupTypePickerPublicRadioRB).isChecked = false
            requireView().findViewById<RadioButton>(R.id.groupTypePickerInternalRadioRB).isChecked = true
            requireView().findViewById<RadioButton>(R.id.groupTypePickerPrivateRadioRB).isChecked = false

            requireView().findViewById<LinearLayout>(R.id.groupTypePickerPublicLinkContainerLL).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.groupTypePickerPublicLinkET).setText(null)
            isPublic = false
            isInternal = true
        }

        val privateSelect = View.OnClickListener {
            requireView().findViewById<RadioButton>(R.id.groupTypePickerPublicRadioRB).isChecked = false
            requireView().findViewById<RadioButton>(R.id.groupTypePickerInternalRadioRB).isChecked = false
            requireView().findViewById<RadioButton>(R.id.groupTypePickerPrivateRadioRB).isChecked = true

            requireView().findViewById<LinearLayout>(R.id.groupTypePickerPublicLinkContainerLL).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.groupTypePickerPublicLinkET).setText(null)
            isPublic = false
            isInternal = false
        }

        // Each listener goes on both the radio and its row container, so tapping anywhere on a row
        // selects it.
        requireView().findViewById<RadioButton>(R.id.groupTypePickerPublicRadioRB).setOnClickListener(publicSelect)
        requireView().findViewById<LinearLayout>(R.id.groupTypePickerPublicSelectorContainerLL).setOnClickListener(publicSelect)

        requireView().findViewById<RadioButton>(R.id.groupTypePickerInternalRadioRB).setOnClickListener(internalSelect)
        requireView().findViewById<LinearLayout>(R.id.groupTypePickerInternalSelectorContainerLL).setOnClickListener(internalSelect)

        requireView().findViewById<RadioButton>(R.id.groupTypePickerPrivateRadioRB).setOnClickListener(privateSelect)
        requireView().findViewById<LinearLayout>(R.id.groupTypePickerPrivateSelectorContainerLL).setOnClickListener(privateSelect)

        // Listeners above are reattached on every show, but everything below runs once.
        if (isLoaded) return
        isLoaded = true

        sheetCancel = requireView().findViewById(R.id.groupTypePickerSheetCancelFL)
        // The overlay is raised first and the sheet after it, so the sheet ends up above the
        // overlay.
        sheetCancel?.bringToFront()
        sheetCancel?.setOnClickListener {
            hide()
        }

        val mainView = requireView().findViewById<ConstraintLayout>(R.id.groupTypePickerBottomSheetCL)
        mainView?.visible()
        mainView?.bringToFront()
        bottomSheetBehavior = BottomSheetBehavior.from<View>(mainView)
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Expanded makes the sheet non-hideable, so dragging down collapses it instead of
                // hiding it. Collapsed or hidden makes it hideable again, and hidden also clears
                // the active and full-screen flags and removes the overlay.
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN,
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBehavior?.isHideable = true
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            goneView(sheetCancel, true)
                            isBottomSheetActive = false
                            isBottomSheetFullScreen = false
                        }
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        bottomSheetBehavior?.isHideable = false
                        isBottomSheetFullScreen = true
                    }
                    else -> {
                        isBottomSheetFullScreen = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        isBottomSheetFullScreen = false
    }

    /**
     * Setting hideable first makes hide take the STATE_HIDDEN path even when the sheet is
     * expanded.
     */
    private fun forceHide() {
        bottomSheetBehavior?.isHideable = true
        hide()
    }

    private fun hide() {
        val bsb = bottomSheetBehavior ?: return

        // A peek height of 0 means the non-hideable branch already collapsed the sheet to nothing,
        // so nothing more is done. show restores the peek height next time.
        if (bsb.peekHeight != 0) {
            if (bsb.isHideable) bsb.state = BottomSheetBehavior.STATE_HIDDEN else {
                bsb.peekHeight = 0
                bsb.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            goneView(sheetCancel, true)
            isBottomSheetActive = false
        }
    }

    /**
     * Public sends the trimmed short name, internal enables access in the parent, and private
     * sends a null short name. The sheet is then hidden at once without waiting for the request.
     * Only an empty public name returns early and leaves the sheet open.
     */
    private fun next() {
        if (isPublic) {
            var username = requireView().findViewById<EditText>(R.id.groupTypePickerPublicLinkET).text.toString()
            // len is the last index; for an empty field it is -1, so the loop is skipped and
            // subSequence(0, 0) yields an empty name.
            var len = username.length - 1
            var start = 0
            var startFound = false

            // Strip leading and trailing whitespace and control characters
            while (start <= len) {
                val index = if (startFound) len else start
                val unicode = username[index].toInt()
                val match = unicode <= ' '.toInt()
                // One loop trims both ends: start walks forward past characters at or below
                // space, and once a kept character is found startFound flips and len walks back.
                // For "  ab \n" start ends at 2 and len at 3, giving "ab"; an all-blank string
                // leaves start past len and yields an empty string.
                if (startFound) if (!match) break else len-- else if (match) start++ else startFound = true
            }

            // The end index is exclusive, hence len + 1.
            username = username.subSequence(start, len + 1).toString()

            if (username.isEmpty()) { toast(R.string.group_edit_change_short_name_error); return }

            requestEditShortName(username)
        } else if (isInternal) requestEditAccessInParent()
        else requestEditShortName(null)

        forceHide()
    }

    /**
     * Consumes the back press (returns true) only while the sheet is active and not hidden, hiding
     * it; otherwise the caller handles back.
     */
    fun onBackPressed(): Boolean {
        val bsb = bottomSheetBehavior ?: return false
        return if (isBottomSheetActive && bsb.state != BottomSheetBehavior.STATE_HIDDEN) {
            forceHide()
            true
        } else {
            false
        }
    }

    private fun requestEditAccessInParent() {
        // Only enabling access is ever requested here. On success the sheet is hidden; on failure
        // a toast is shown.
        val promise = messenger().editGroupAccessInParent(groupVM.id, true).then {
            onEditSuccess()
        }.failure {
            toast(R.string.group_edit_change_access_in_parent_error)
        }
        execute(promise)
    }

    private fun requestEditShortName(shortName: String?) {
        // A null shortName is the request made for the private choice.
        val promise = messenger().editGroupShortName(groupVM.id, shortName).then {
            onEditSuccess()
        }.failure {
            toast(R.string.group_edit_change_short_name_error)
        }
        execute(promise)
    }

    private fun onEditSuccess() {
        forceHide()
    }

    companion object {

        /**
         * Puts the group id under the same "groupId" key that onCreate reads with
         * requireArguments, so the fragment must be created here or given that argument some other
         * way.
         */
        @JvmStatic
        fun create(groupId: Int): GroupTypePickerFragment {
            val typePicker = GroupTypePickerFragment()
            val args = Bundle()
            args.putInt("groupId", groupId)
            typePicker.arguments = args
            return typePicker
        }
    }
}
