/*
 * Builds the about screen: the title is set on creation, then onViewCreated wires a logo tap
 * counter, fills the version label, requests the about text over HTTP and renders the static app
 * link. The HTTP callbacks post their work to the main thread and look the text view up through
 * the fragment's current view, so a result arriving after the view is gone changes nothing. A
 * fetched body is decoded as UTF-8 and passed through markdown, link detection and smiley
 * replacement before it is shown; on failure the text view is hidden.
 */
package im.actor.sdk.controllers.activity.about

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import im.actor.runtime.HTTP
import im.actor.runtime.Runtime.postToMainThread
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.http.HTTPError
import im.actor.runtime.http.HTTPResponse
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.UpdateManager
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.emoji.smiles.Smiles
import im.actor.sdk.view.markdown.AndroidMarkdown
import java.nio.charset.Charset
import java.util.Locale

class AboutTabFragment : BaseFragment() {

    /**
     * Starts at 1 and is pre-incremented on every logo tap without ever being reset, so taps one
     * to three give 2, 3 and 4 and do nothing visible.
     */
    private var tapCounter = 1

    /**
     * Throws unconditionally; its only caller is the logo tap listener.
     */
    private fun throwFirebaseForceCrash() {
        throw RuntimeException("Force a crash to enable Firebase Crashlytics") // Force a crash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.app_name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Repeated taps on the logo show the build version; the 20th tap forces a crash
        requireView()?.findViewById<AppCompatImageView>(R.id.aboutLogoIV)?.setOnClickListener {
            // The fourth tap brings the counter to 5, and from then on every tap shows the version
            // toast.
            if (++tapCounter >= 5) {
                val versionName = requireContext().packageManager?.getPackageInfo(requireContext().packageName, 0)?.versionName
                // From API 28 the long version code is read and narrowed to Int; older releases
                // read the versionCode field instead.
                val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    requireContext().packageManager?.getPackageInfo(requireContext().packageName, 0)?.longVersionCode?.toInt()
                } else {
                    requireContext().packageManager?.getPackageInfo(requireContext().packageName, 0)?.versionCode
                }
                toast("none - $versionName - $versionCode")

                // This is an equality check, so the throw happens only when the counter equals 20,
                // which the 19th tap reaches because counting starts at 1.
                if (tapCounter == 20) {
                    throwFirebaseForceCrash()
                }
            }
        }

        val aboutVersionTV = requireView()?.findViewById<AppCompatTextView>(R.id.aboutVersionTV)
        aboutVersionTV?.typeface = Fonts.bold()
        // The localized version word is joined with the app version as formatted by
        // LayoutUtil.formatNumber.
        aboutVersionTV?.text = (getString(R.string.version)) + " " +
                LayoutUtil.formatNumber(UpdateManager.getAppVersion(requireContext()))

        // The current language enum name, lowercased, becomes the lang query parameter of the
        // request.
        val lang = LayoutUtil.getLanguage().name.lowercase(Locale.getDefault())
        val url = "https://console.messenger.example/openapi/v1/whiteBrand/about?lang=" + lang
        val headers = mapOf("white-brand-id" to "220")
        HTTP.getMethod(url, object : HTTPCallback {
            override fun onFailure(error: HTTPError) {
                // The HTTP callback may run off the main thread, so the view change is posted, and
                // the nullable view is used instead of requireView so a destroyed view is skipped.
                postToMainThread {
                    val tvAboutText =
                        this@AboutTabFragment.view?.findViewById<AppCompatTextView>(R.id.aboutTextTV)
                    tvAboutText?.gone()
                }
            }

            override fun onResponse(response: HTTPResponse) {
                postToMainThread {
                    val body = response.content
                    val str = String(body, Charset.forName("UTF-8"))
                    var text: Spannable = SpannableString(str)
                    // A detached fragment has no context, so the response is dropped before any
                    // span work.
                    val ctx = context ?: return@postToMainThread
                    // When markdown processing returns null, the plain SpannableString built above
                    // is kept.
                    text = AndroidMarkdown.processText(ctx, str) ?: text
                    // Link spans are added in place to the same Spannable.
                    Linkify.addLinks(text, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
                    // The smiley replacement result is wrapped again as a SpannableString before
                    // display.
                    text = SpannableString(Smiles.replaceSmile(text))
                    val tvAboutText =
                        this@AboutTabFragment.view?.findViewById<AppCompatTextView>(R.id.aboutTextTV)
                    tvAboutText?.text = text
                    // The text view becomes visible only once text is set; the failure path hides
                    // it instead.
                    tvAboutText?.visible()
                }
            }

        }, headers)


        val tvAboutText =
            requireView()?.findViewById<AppCompatTextView>(R.id.aboutTextTV)
        // The movement method is set right away, so links are clickable whenever the response
        // arrives.
        tvAboutText?.movementMethod = LinkMovementMethod.getInstance()


        var text: Spannable = SpannableString(getString(R.string.app_url))
        // The static app URL gets only link processing, falls back to plain text on null and then
        // has web URLs linkified.
        text = AndroidMarkdown.processOnlyLinks(requireContext(), getString(R.string.app_url)) ?: text
        Linkify.addLinks(text, Linkify.WEB_URLS)

        requireView()?.findViewById<AppCompatTextView>(R.id.aboutUrlTV)?.text = text
        requireView()?.findViewById<AppCompatTextView>(R.id.aboutUrlTV)?.movementMethod = LinkMovementMethod.getInstance()

    }
}
