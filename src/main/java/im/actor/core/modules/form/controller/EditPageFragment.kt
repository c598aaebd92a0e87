/*
 * Edits the validation settings of one page in the module's temporary page list: a validation URL
 * and its request headers. onCreate reads the page id from the PARAM_1 intent extra, and
 * onViewCreated fills the URL field and the header list, whose container is shown only while the
 * URL field has text. The next menu item runs next, which checks the URL with OkHttp's HttpUrl
 * parser and then checks the header rows. If they pass, it writes both values into the Page, saves
 * it with tempPageList.update and closes the activity. Any failed check shows a toast and returns
 * without saving.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.entity.Page
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import okhttp3.HttpUrl

class EditPageFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, true) {

    /**
     * Loaded in onCreate and changed in place by next before it is passed to update.
     */
    private lateinit var page: Page

    init {
        setTitle(R.string.form_page_setting)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing extra becomes an empty string.
        val pageId = requireActivity().intent.getStringExtra("PARAM_1") ?: ""
        if (pageId.isEmpty()) {
            finishActivity()
        }

        page = module.tempPageList.getItem(pageId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_edit_form_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before the URL text is set, so the initial URL already decides
        // whether the headers container is visible.
        this.view!!.findViewById<AppCompatEditText>(R.id.formEditPageValidationUrlET).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Headers are only relevant when a validation URL is set
                if (s?.toString().isNullOrEmpty()) {
                    gone(this@EditPageFragment.view!!.findViewById<ConstraintLayout>(R.id.formEditPageValidationHeadersContainerCL))
                } else {
                    visible(this@EditPageFragment.view!!.findViewById<ConstraintLayout>(R.id.formEditPageValidationHeadersContainerCL))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        this.view!!.findViewById<AppCompatEditText>(R.id.formEditPageValidationUrlET).setText(page.validationUrl)
        // Appends a blank header row to the adapter.
        this.view!!.findViewById<AppCompatImageView>(R.id.formEditPageValidationHeadersAddIV).setOnClickListener {
            (this.view!!.findViewById<RecyclerView>(R.id.formEditPageValidationHeadersRV).adapter as FormRequestHeadersAdapter).addItem()
        }
        this.view!!.findViewById<RecyclerView>(R.id.formEditPageValidationHeadersRV).apply {
            layoutManager = LinearLayoutManager(context)

            // The adapter starts from the headers already stored on the page.
            adapter = FormRequestHeadersAdapter(page.validationHeaders)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        val url = view!!.findViewById<AppCompatEditText>(R.id.formEditPageValidationUrlET).text.toString().trim()
        // An empty URL is accepted and turns validation off; a non-empty one must parse as an HTTP
        // or HTTPS URL.
        if (url.isNotEmpty() && HttpUrl.parse(url) == null) {
            toast(R.string.form_validation_error_invalid_url)
            return
        }

        page.validationUrl = url
        if (url.isNotEmpty()) {
            // Rows left completely blank are ignored
            val headerList = (view!!.findViewById<RecyclerView>(R.id.formEditPageValidationHeadersRV).adapter as FormRequestHeadersAdapter)
                .getItems()
                .filter {
                    it.first.trim().isNotEmpty() || it.second.trim().isNotEmpty()
                }

            // A row with only a key or only a value is incomplete; rows (a, 1) and (b, blank) give
            // counts 2 and 1, so the save is refused.
            val requiredItemsCount = headerList.filter {
                it.first.trim().isNotEmpty() && it.second.trim().isNotEmpty()
            }

            if (headerList.size != requiredItemsCount.size) {
                toast(R.string.form_elm_validation_headers_empty_entry_error)
                return
            }

            // set.add returns false for a trimmed key already seen, so the filter drops repeats;
            // "X" and " X " collide, while "x" and "X" do not.
            val set = HashSet<String>()
            val headerListWithoutDuplicate = headerList.filter { titleKey ->
                set.add(titleKey.first.trim())
            }

            if (headerList.size != headerListWithoutDuplicate.size) {
                toast(R.string.form_elm_validation_headers_duplicate_entry_error)
                return
            }

            // Keys are unique at this point, so the map gets one entry per remaining row.
            val list = HashMap<String, String>()

            for (item in headerListWithoutDuplicate) {
                list[item.first.trim()] = item.second.trim()
            }

            page.validationHeaders = list
        } else {
            // Clearing the URL also discards any headers.
            page.validationHeaders = null
        }

        module.tempPageList.update(page)
        finishActivity()
    }
}
