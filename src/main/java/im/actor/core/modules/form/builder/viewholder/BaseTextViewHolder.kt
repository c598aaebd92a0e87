/*
 * Backs a form text field with server-provided autocomplete suggestions. A TextWatcher reacts to
 * each edit, and once the bound element has an autoCompleteUrl and the text is at least three
 * characters long, it calls sendAutoCompleteRequest. That method wraps an HTTP POST in a Promise,
 * and on success the watcher replaces the dropdown adapter with the returned suggestions. bind
 * stores the BaseElementText that the watcher later reads for the URL and headers, so nothing is
 * requested for a holder that has not been bound.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseElementText
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.autocomplete.AutoCompleteRequest
import im.actor.core.modules.form.entity.autocomplete.AutoCompleteResponse
import im.actor.runtime.HTTP
import im.actor.runtime.Runtime
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.http.HTTPError
import im.actor.runtime.http.HTTPResponse
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.util.ActorSDKMessenger

import java.nio.charset.Charset
import java.util.HashMap

open class BaseTextViewHolder(itemView: View?, validateListener: ValidateListener?, protected val needExecuteAutoCompleteRequest: Boolean) : BaseViewHolder(itemView, validateListener) {

    var mAutoCompleteInputLayout: TextInputLayout? = null
    var mAutoCompleteText: AutoCompleteTextView? = null

    var adapter: ArrayAdapter<String>? = null
    var baseElementText: BaseElementText? = null

    /**
     * The two private timestamps below live as long as the holder, so the throttle spans separate
     * keystrokes instead of resetting on each call.
     */
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }
        private var currentTime: Long = 0L
        private var lastStop: Long = 0L
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            // Stops here if no element is bound, if the element has no autoCompleteUrl, or if the
            // text has fewer than 3 characters. The elvis return fires only for a null element,
            // because the let block otherwise yields Unit.
            baseElementText?.let {
                if (!(it.autoCompleteUrl != null && charSequence.toString().length >= 3)) return
            }?: return

            // Throttle requests: only send when the previous keystroke was more than 500 ms ago
            currentTime = System.currentTimeMillis()
            // lastStop is set to the current time on every keystroke that reaches this point, so a
            // request goes out only after a pause longer than 500 ms. The first keystroke always
            // sends because lastStop starts at 0. Example: after a send at 0 ms, keys at 300, 700
            // and 1300 ms send only at 1300, because the gaps of 300 and 400 are too short and 600
            // is not.
            if (currentTime - lastStop > 500) {
                lastStop = currentTime
                sendAutoCompleteRequest(baseElementText!!.autoCompleteUrl!!, baseElementText!!.autoCompleteHeaders, charSequence.toString())
                        .then {
                            // Each successful reply builds a fresh adapter from the suggestions
                            // and swaps it in instead of editing the old list.
                            adapter = ArrayAdapter(itemView!!.context, android.R.layout.simple_list_item_1, it.suggestions)
                            mAutoCompleteText?.setAdapter(adapter)
                            adapter?.notifyDataSetChanged()

                        }.failure {
                            lastStop = currentTime
                        }
            } else {
                lastStop = currentTime
            }

        }

        override fun afterTextChanged(editable: Editable) {

        }
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>?, context: Context?, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)

        // Throws ClassCastException if the element is not a BaseElementText. mAutoCompleteText
        // must already be non-null here, or the !! below throws.
        baseElementText = formElement as BaseElementText

        mAutoCompleteText!!.removeTextChangedListener(textWatcher)
    }

    private fun getResponse(): String? {
        val suggestions = listOf("suggestion1", "suggestion2", "suggestion3")
        val response = AutoCompleteResponse(suggestions)

        return Gson().toJson(response)
    }

    fun sendAutoCompleteRequest(url: String, headers: HashMap<String,String>?, query: String): Promise<AutoCompleteResponse> {
        // The Promise settles once per request. It succeeds with the parsed response, or fails
        // with an Exception whose message is REQUEST_FAILED for transport errors or PARSE_FAILED
        // when the body cannot be decoded.
        return Promise { resolver: PromiseResolver<AutoCompleteResponse> ->

            val request = AutoCompleteRequest(ActorSDKMessenger.myUid(), query)

            HTTP.postMethod(url,
                    Gson().toJson(request),
                    object : HTTPCallback {
                        override fun onFailure(e: HTTPError?) {
                            resolver.error(Exception("REQUEST_FAILED"))
                        }

                        override fun onResponse(response: HTTPResponse) {
                            // Parsing and resolving run on the main thread, so the watcher's then
                            // block can touch views directly. Transport failures are rejected on
                            // whatever thread the HTTP callback uses.
                            Runtime.postToMainThread {
                                try{
                                    // The raw bytes are decoded as UTF-8 before Gson maps them
                                    // onto AutoCompleteResponse.
                                    var autoCompleteResponse: AutoCompleteResponse? = Gson().fromJson(
                                            String(response.content, Charset.forName("UTF-8"))
                                            , AutoCompleteResponse::class.java)

                                    resolver.result(autoCompleteResponse)
                                }catch (e: Exception){
                                    resolver.error(Exception("PARSE_FAILED"))
                                }

                            }
                        }
                    }
                    ,headers)
        }
    }
}
