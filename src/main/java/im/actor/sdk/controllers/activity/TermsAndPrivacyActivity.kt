/*
 * Shows either the terms-and-conditions or the privacy text, chosen by the "isTerms" intent extra
 * and fetched over HTTP. fetchData runs on create and again on every swipe-to-refresh. When
 * GlobalUtils.isConnecting() is true it shows a connection error; otherwise it sends a GET with a
 * header. Both callbacks post to the main thread, stop the refresh indicator and fill the text
 * view, either with the error text or with the UTF-8 body rendered as markdown, linkified and
 * passed through smiley replacement.
 */
package im.actor.sdk.controllers.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import im.actor.runtime.HTTP
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.http.HTTPError
import im.actor.runtime.http.HTTPResponse
import im.actor.sdk.R
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.view.emoji.smiles.Smiles
import im.actor.sdk.view.markdown.AndroidMarkdown
import java.nio.charset.Charset

class TermsAndPrivacyActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_terms_privacy)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra defaults to true, so the terms page is shown.
        val isTerms = intent.getBooleanExtra("isTerms", true)
        setTitle(if (isTerms) R.string.terms_conditions else R.string.privacy)

        // LinkMovementMethod makes the spans added by Linkify clickable.
        findViewById<AppCompatTextView>(R.id.termsPrivacyTextTV).movementMethod =
            LinkMovementMethod.getInstance()

        findViewById<SwipeRefreshLayout>(R.id.termsPrivacyContainerSRL).apply {
            // The indicator is shown at once for the first load, and every exit path of fetchData
            // turns it off again.
            isRefreshing = true
            setOnRefreshListener {
                fetchData(isTerms)
            }
        }
        fetchData(isTerms)
    }

    private fun fetchData(isTerm: Boolean) {
        // On this branch no request is sent; the error text is centered and the indicator is
        // cleared so a swipe does not leave it spinning.
        if (GlobalUtils.isConnecting()) {
            findViewById<SwipeRefreshLayout>(R.id.termsPrivacyContainerSRL).isRefreshing = false
            findViewById<AppCompatTextView>(R.id.termsPrivacyTextTV).let { textView ->
                textView.text = getString(R.string.error_connection)
                textView.gravity = Gravity.CENTER
            }
            return
        }
        val url = if (isTerm) {
            "https://console.whitebrand.example/openapi/v1/whiteBrand/termsAndConditions"
        } else {
            "https://console.whitebrand.example/openapi/v1/whiteBrand/privacy"
        }

        HTTP.getMethod(
            url,
            object : HTTPCallback {
                override fun onFailure(error: HTTPError) {
                    im.actor.runtime.Runtime.postToMainThread {
                        findViewById<SwipeRefreshLayout>(R.id.termsPrivacyContainerSRL).isRefreshing =
                            false
                        findViewById<AppCompatTextView>(R.id.termsPrivacyTextTV).let { textView ->
                            textView.text = getString(R.string.error_connection)
                            textView.gravity = Gravity.CENTER
                        }
                    }
                }

                override fun onResponse(response: HTTPResponse) {
                    im.actor.runtime.Runtime.postToMainThread {
                        // The body bytes are decoded as UTF-8 whatever charset the response
                        // declares.
                        val responseString = String(response.content, Charset.forName("UTF-8"))
                        findViewById<SwipeRefreshLayout>(R.id.termsPrivacyContainerSRL).isRefreshing =
                            false
                        (AndroidMarkdown.processText(
                            this@TermsAndPrivacyActivity,
                            responseString
                        ) ?: SpannableString(responseString)).apply {
                            // The markdown result is used when processText returns non-null,
                            // otherwise a plain SpannableString is used; links for web URLs,
                            // emails and phone numbers are added in place on that spannable.
                            Linkify.addLinks(
                                this,
                                Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
                            )
                            findViewById<AppCompatTextView>(R.id.termsPrivacyTextTV).let { textView ->
                                textView.text = SpannableString(Smiles.replaceSmile(this))
                                textView.gravity = Gravity.START
                            }
                        }
                    }
                }

            },
            mapOf("white-brand-id" to "YOUR_WHITE_BRAND_ID")
        )
    }
}
