/*
 * Shows a CustomBrowserFragment and builds the Intent that opens it. Back presses go to the
 * fragment first, and the activity handles them only when the fragment returns false. The launch
 * helper returns the Intent without starting it, storing the URL and the optional headers and
 * title as extras under the companion keys.
 */
package im.actor.sdk.controllers.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import im.actor.runtime.json.JSONObject
import im.actor.sdk.R
import im.actor.sdk.controllers.fragment.CustomBrowserFragment

class CustomBrowserActivity: BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(CustomBrowserFragment(), false)
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (currentFragment is CustomBrowserFragment) {
            if (!currentFragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    companion object{

        const val URL = "url"

        const val HEADERS = "headers"

        const val TITLE = "title"

        fun launch(context: Context, url: String, headersMap: Map<String, String>? = null, title: String? = null):Intent{
            // Headers are passed to the fragment as a JSON string
            val headers = if(headersMap.isNullOrEmpty()){
                null
            } else{
                val jsonObject = JSONObject()
                // Each header becomes one JSON key, so a map of "Accept" to "text/html" gives
                // {"Accept":"text/html"}.
                headersMap.keys.forEach {
                    jsonObject.put(it, headersMap[it])
                }
                jsonObject.toString()
            }

            val intent = Intent(context, CustomBrowserActivity::class.java)
            intent.putExtra(URL, url)
            // A null or empty map leaves the HEADERS extra absent.
            if(!headers.isNullOrEmpty()) {
                intent.putExtra(HEADERS, headers)
            }
            if(title != null) {
                intent.putExtra(TITLE, title)
            }
            return intent
        }
    }
}
