/*
 * Edits a form's settings for the current peer. When the view is created, the fragment loads the
 * FormSettings object from the module, and each checkbox and the validation URL field write their
 * changes straight into that object. Validation headers are listed through a
 * FormRequestHeadersAdapter. Nothing is saved until the menu's next item runs next(). That method
 * checks the URL and the header rows, writes them into the settings, and sends the whole object
 * through setSettings, closing the activity once that completes.
 */
package im.actor.core.modules.form.controller.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import okhttp3.HttpUrl

class SettingsFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, true) {

    init {
        setTitle(R.string.form_settings)
    }

    /**
     * Set in onCreateView and changed in place by the listeners, so next() only works after the
     * view has been created.
     */
    lateinit var settings: FormSettings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.form_settings_fragment, container, false)

        // Loaded before any listener is attached, because every listener below writes into this
        // object.
        settings = module.getSettings(peer)

        view.findViewById<AppCompatCheckBox>(R.id.formSettingDisabledCB).apply {
            // The box shows the inverse of disabled: checked means the form is enabled, so
            // unchecking it sets disabled to true.
            isChecked = !settings.disabled
            setOnCheckedChangeListener { _, b ->
                settings.disabled = !b
            }
        }

        // Tapping anywhere in the row toggles the box, which fires the listener above like a
        // direct tap.
        view.findViewById<ConstraintLayout>(R.id.formDisabledContainerCL).setOnClickListener {
            view.findViewById<AppCompatCheckBox>(R.id.formSettingDisabledCB).toggle()
        }

        view.findViewById<AppCompatCheckBox>(R.id.formEditableByUsersCB).isChecked = settings.editable_by_users
        view.findViewById<AppCompatCheckBox>(R.id.formEditableByUsersCB).setOnCheckedChangeListener { _, b ->
            settings.editable_by_users = b
        }
        view.findViewById<AppCompatCheckBox>(R.id.formDeletableByUsersCB).isChecked = settings.deletable_by_users
        view.findViewById<AppCompatCheckBox>(R.id.formDeletableByUsersCB).setOnCheckedChangeListener { _, b ->
            settings.deletable_by_users = b
        }

        // Writing to the own entry chat requires being able to read it
        view.findViewById<AppCompatCheckBox>(R.id.formCanReadSelfEntryChat).apply {
            isChecked = settings.can_read_timeline
            setOnCheckedChangeListener { _, b ->
                settings.can_read_timeline = b
                // Setting the write box here fires its listener with false, which only clears
                // can_write_timeline, so the two listeners do not call each other in a loop.
                if (!b) view.findViewById<AppCompatCheckBox>(R.id.formCanWriteSelfEntryChat).isChecked = false
            }
        }
        view.findViewById<AppCompatCheckBox>(R.id.formCanWriteSelfEntryChat).apply {
            isChecked = settings.can_write_timeline
            setOnCheckedChangeListener { _, b ->
                settings.can_write_timeline = b
                // Setting the read box here fires its listener with true, which leaves the write
                // box alone, so write on always implies read on.
                if (b) view.findViewById<AppCompatCheckBox>(R.id.formCanReadSelfEntryChat).isChecked = true
            }
        }

        // The watcher is attached before setText below, so the saved URL also sets the first
        // visibility of the headers container; a null or empty URL hides it.
        view.findViewById<AppCompatEditText>(R.id.formValidationUrlET).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val url = s?.toString()
                val containerView = view.findViewById<ConstraintLayout>(R.id.formValidationHeadersContainerCL)
                if (url.isNullOrEmpty()) containerView.gone() else containerView.visible()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        view.findViewById<AppCompatEditText>(R.id.formValidationUrlET).setText(settings.validation_url)
        view.findViewById<AppCompatImageView>(R.id.formValidationHeadersAddIV).setOnClickListener {
            // The cast relies on the adapter set a few lines below, which is in place before any
            // click can arrive.
            val adapter = view.findViewById<RecyclerView>(R.id.formValidationHeadersRV).adapter as FormRequestHeadersAdapter
            adapter.addItem()
        }
        view.findViewById<RecyclerView>(R.id.formValidationHeadersRV).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = FormRequestHeadersAdapter(settings.validation_headers)
        }

        return view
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
        // After trimming, a URL of only spaces becomes empty and counts as no validation URL; a
        // non-empty text that HttpUrl.parse rejects, such as "abc", shows a toast and saves
        // nothing.
        val requestUrl = view!!.findViewById<AppCompatEditText>(R.id.formValidationUrlET).text.toString().trim()
        if (requestUrl.isNotEmpty() && HttpUrl.parse(requestUrl) == null) {
            toast(R.string.form_validation_error_invalid_url)
            return
        }
        settings.validation_url = requestUrl
        // Headers are only kept with a validation URL; fully blank rows are ignored
        settings.validation_headers = if (requestUrl.isEmpty()) {
            null
        } else {
            val headers = view!!.findViewById<RecyclerView>(R.id.formValidationHeadersRV).let {
                val adapter = it.adapter as FormRequestHeadersAdapter
                adapter.items
            }.filter {
                it.first.trim().isNotEmpty() || it.second.trim().isNotEmpty()
            }
            // Any row left with only one side filled fails: rows ("A","1") and ("B","") give 1
            // full row against 2, so an error toast appears and nothing is sent.
            if (headers.filter {
                        it.first.trim().isNotEmpty() && it.second.trim().isNotEmpty()
                    }.size != headers.size) {
                toast(R.string.form_elm_validation_headers_empty_entry_error)
                return
            }
            if (headers.filter {
                        it.first.trim().isNotEmpty() && it.second.trim().isNotEmpty()
                    }.distinctBy {
                        it.first.trim()
                    }.size != headers.size) {
                toast(R.string.form_elm_validation_headers_duplicate_entry_error)
                return
            }
            // Both checks passed, so each map entry comes from exactly one row and no key is
            // overwritten.
            HashMap<String, String>().apply {
                headers.forEach {
                    set(it.first.trim(), it.second.trim())
                }
            }
        }
        // The activity finishes only after the save promise resolves.
        execute(module.setSettings(peer, settings).then { finishActivity() })
    }
}
