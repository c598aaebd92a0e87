/*
 * Sets up the view with a bottom sheet that starts hidden and a WebView whose client shows a
 * progress bar while a page loads and a reload button when the main page fails. show fills the
 * sheet's header, loads the link, scrolls to the top and expands the sheet. The cancel and back
 * buttons hide the sheet again. onBackPressed reports whether it used Back to hide an open sheet.
 * Once the view is destroyed, the binding is null and show does nothing.
 */
package im.actor.sdk.controllers.activity.help.controllers

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FragmentHelpWebBinding

/**
 * The bottom sheet of the help screen: the chosen help option (title, text, icon) over its web
 * page. Back closes the sheet first.
 */
class HelpWebFragment : BaseFragment() {

    private var binding: FragmentHelpWebBinding? = null
    private var behavior: BottomSheetBehavior<View>? = null
    private var link: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentHelpWebBinding.inflate(inflater, container, false)
        binding = b
        // The sheet must be hideable for STATE_HIDDEN to be accepted; it stays hidden until show
        // expands it.
        behavior = BottomSheetBehavior.from<View>(b.bottomSheet).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    b.sheetCancel.visibility = if (newState == BottomSheetBehavior.STATE_HIDDEN) View.GONE else View.VISIBLE
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
        b.sheetCancel.visibility = View.GONE
        b.sheetCancel.setOnClickListener { hide() }
        b.backBtn.setOnClickListener { hide() }
        // Reloads the last link passed to show; before any show, link is null and the tap does
        // nothing.
        b.reloadBTN.setOnClickListener { link?.let { load(it) } }
        b.helpBottomSheetWV.settings.javaScriptEnabled = true
        b.helpBottomSheetWV.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The reload button is hidden at every page start, so it appears only after a
                // later main-frame failure.
                b.progressBar.visibility = View.VISIBLE
                b.reloadBTN.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                b.progressBar.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Failures of sub-resources such as images or scripts are ignored; only a failed
                // main page swaps the progress bar for the reload button.
                if (request?.isForMainFrame == true) {
                    b.progressBar.visibility = View.GONE
                    b.reloadBTN.visibility = View.VISIBLE
                }
            }
        }
        return b.root
    }

    fun show(title: String, definition: String, icon: Int, link: String) {
        // After onDestroyView, binding is null and this returns before storing the link or opening
        // the sheet.
        val b = binding ?: return
        b.titleTop.text = title
        b.headView.setText(title, definition, icon)
        this.link = link
        load(link)
        // Resets any scroll left from an earlier sheet so the new one opens at its header.
        b.scrollView.scrollTo(0, 0)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun load(link: String) {
        binding?.helpBottomSheetWV?.loadUrl(link)
    }

    private fun hide() {
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun onBackPressed(): Boolean {
        // With no view created yet, behavior is null and Back is not used.
        val state = behavior?.state ?: return false
        if (state == BottomSheetBehavior.STATE_HIDDEN) return false
        hide()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
