/*
 * Tests whether a URL answers by sending a HEAD request off the main thread, then calls one of two
 * callbacks on the main thread. The caller says whether a network connection is present; if not,
 * no request is made and the failure callback runs. Only a 200 status counts as success; any other
 * status or an IOException leads to failure.
 */
package im.actor.sdk.controllers.activity.help.controllers

import android.os.AsyncTask
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class CheckInternetAsyncTask constructor(
        private val isNetworkConnected: Boolean,
        private val url: String?,
        private val successFunc: () -> Unit,
        private val failedFunc: () -> Unit
) : AsyncTask<Void, Void, Boolean>() {

    override fun doInBackground(vararg voids: Void?): Boolean? {
        if (isNetworkConnected) {
            try {
                // A null or malformed url throws MalformedURLException, an IOException, so it ends
                // as false.
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.setRequestProperty("User-Agent", "Android")
                connection.setRequestProperty("Connection", "close")
                connection.requestMethod = "HEAD"
                // Only the connect timeout of 1500 ms is set here; reading the status has no
                // explicit timeout.
                connection.connectTimeout = 1500
                try {
                    connection.connect()
                    return connection.responseCode == 200
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                return false
            }

        } else {
            return false
        }
    }

    /**
     * doInBackground only returns true or false, so result here is always one of those two.
     */
    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)
        if (result) {
            successFunc.invoke()
        } else {
            failedFunc.invoke()
        }
    }
}
