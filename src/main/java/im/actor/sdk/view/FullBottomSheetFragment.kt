package im.actor.sdk.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import im.actor.runtime.promise.Promise
import im.actor.sdk.R

/**
 * A dialog fragment whose layout (a CoordinatorLayout) holds a bottom sheet that peeks at
 * [getPeekHeight] and can be dragged up to full screen. The top toolbar shows while the sheet is
 * expanded, the bottom one otherwise; a tap on the dimmed area, back or a drag down hides it.
 */
abstract class FullBottomSheetFragment : AppCompatDialogFragment() {

    abstract var bottomSheetId: Int
    abstract var sheetCancelId: Int
    abstract var toolbarTopId: Int
    abstract var toolbarBottomId: Int

    private var behavior: BottomSheetBehavior<View>? = null
    private var hidden = false

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View?

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return onCreateView(inflater, container)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : AppCompatDialog(requireContext(), theme) {
            override fun onBackPressed() {
                forceHide()
            }
        }
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            it.setDimAmount(0.4f)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Height of the sheet before it is dragged up; half the screen unless a subclass says
     * otherwise.
     */
    open fun getPeekHeight(): Int = resources.displayMetrics.heightPixels / 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sheet = view.findViewById<View>(bottomSheetId)!!
        val params = sheet.layoutParams as CoordinatorLayout.LayoutParams
        @Suppress("UNCHECKED_CAST")
        val sheetBehavior = params.behavior as? BottomSheetBehavior<View>
            ?: BottomSheetBehavior<View>().also { params.behavior = it }
        behavior = sheetBehavior
        sheetBehavior.isHideable = true
        sheetBehavior.peekHeight = getPeekHeight()
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        showToolbars(false)
        view.findViewById<View>(sheetCancelId)?.setOnClickListener { forceHide() }
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> showToolbars(true)
                    BottomSheetBehavior.STATE_HIDDEN -> hide()
                    else -> showToolbars(false)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun showToolbars(expanded: Boolean) {
        view?.findViewById<View>(toolbarTopId)?.visibility = if (expanded) View.VISIBLE else View.GONE
        view?.findViewById<View>(toolbarBottomId)?.visibility = if (expanded) View.GONE else View.VISIBLE
    }

    /**
     * Slides the sheet away; the dialog closes once it is hidden.
     */
    fun forceHide() {
        val sheetBehavior = behavior
        if (sheetBehavior == null || sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            hide()
        } else {
            sheetBehavior.isHideable = true
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Runs once when the sheet is hidden and closes the dialog.
     */
    open fun hide() {
        if (hidden) return
        hidden = true
        if (isAdded) dismissAllowingStateLoss()
    }

    fun toast(text: Int) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    fun toast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    fun toastLong(text: Int) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
    }

    /**
     * Shows a progress dialog until the promise ends; a failure is reported with a toast.
     */
    fun <T> execute(promise: Promise<T>) {
        @Suppress("DEPRECATION")
        val progress = android.app.ProgressDialog(requireContext())
        progress.setMessage(getString(R.string.progress_loading))
        progress.setCancelable(false)
        progress.show()
        promise.then {
            progress.dismiss()
        }.failure {
            progress.dismiss()
            if (isAdded) toast(R.string.error_connection)
        }
    }
}
