/*
 * Shows a form screen that lets the current user either see their saved entries and drafts or fill
 * in a new entry. After the view is created, a main-thread coroutine counts the user's entries and
 * drafts, then puts one of two child fragments into R.id.content through showFragment. Cascade
 * data for the schema's type-22 elements is fetched at the same time, and the result or a matching
 * error is shown as a toast. The search action relies on currentFragment, which showFragment sets,
 * so queries only work once a child fragment has been shown.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.runtime.http.HTTPError
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromisesArray
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.tools.JoinLinkUtil
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.tour.Tour
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, false) {
    /**
     * Stays null until the coroutine in onViewCreated calls showFragment, so any search typed
     * before then does nothing.
     */
    private var currentFragment: Fragment? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.form_home_frag, container, false)
        // The settings tour is shown only to users whose group view model reports they can edit
        // admins.
        val visibleToAdminOnly: Boolean = groupVM.isCanEditAdmins.get()
        if (visibleToAdminOnly) {
            Tour.show(requireActivity(), "tour.form.settings", null)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity
        // Both values can be null when there is no activity or no extra, which is why params is
        // read with a safe call below.
        val extraParams = activity?.intent?.getStringExtra("extra_params")
        val params = JoinLinkUtil.parseQueryString(extraParams)
        val model = ViewModelProvider(this).get(FormViewModel::class.java)
        GlobalScope.launch(Dispatchers.Main) {
            val entryCount = model.userEntryOrDraftSize(peer, ActorSDKMessenger.myUid())
            // The fragment may have been detached while the count was pending, and showFragment
            // calls requireActivity, which would then throw.
            if (!isAdded) return@launch
            // With a count of 3 and no formvalues the list is shown; with a count of 3 and
            // formvalues present, or with a count of 0, the editor opens instead.
            if (entryCount > 0 && params?.get("formvalues").isNullOrEmpty()) {
                showFragment(EntriesAndDraftsFragment(), false)
            } else {
                showFragment(EntryPagesEditorFragment(false), false)
            }
        }

        // Runs straight away and does not wait for the coroutine above.
        loadCascadeDataIfRequired()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        activity?.invalidateOptionsMenu()
    }

    private fun loadCascadeDataIfRequired() {
        val promises = ArrayList<Promise<Boolean>>()
        // The schema is parsed again on every call, and a missing fetchURL or header key is passed
        // on as an empty string.
        val elementList = FormBuilder.extractElementFromJson(module.getSchema(peer))
        // element type 22 carries data fetched from a URL
        elementList.filter { `object`: BaseFormElement<*> -> `object`.type == 22 }.forEach { `object`: BaseFormElement<*> ->
            promises.add(module.fetchCascadeDataFromURLIfRequired(
                    peer,
                    `object`.tag,
                    `object`.ext.get("fetchURL") as String? ?: "",
                    `object`.ext.get("dataVersionHeaderKey") as String? ?: ""
            ))
        }
        // Guards the reduce below, which would throw on an empty list, and means a form with no
        // type-22 elements shows no toast.
        if (promises.isNotEmpty()) {
            // zip waits for all fetches and the reduce ORs their results: [false, true] shows the
            // success toast, while [false, false] shows nothing.
            execute(PromisesArray.ofPromises(promises).zip())
                    .then { booleans -> if (booleans.reduce({ status, next -> status || next })) toast(R.string.form_fetch_data_successfully) }
                    .failure { e -> handleCascadeFailure(e) }
        }
    }

    /**
     * Each branch is matched by exception type, and two of them also need a specific substring in
     * the message; anything else falls back to the generic error toast.
     */
    private fun handleCascadeFailure(e: Exception) {
        e.printStackTrace()
        when {
            e is JsonParseException || e is JsonSyntaxException -> {
                toast(R.string.form_error_fetch_data)
            }
            e is IllegalArgumentException && e.message?.contains("unexpected url") == true -> {
                toast(R.string.form_error_fetch_url)
            }
            e is HTTPError -> {
                toast(R.string.form_error_fetch_data_from_url)
            }
            e is NullPointerException && e.message?.contains("versionTag") == true -> {
                toast(R.string.form_error_fetch_url_header_key)
            }
            else -> {
                toast(R.string.error)
            }
        }
    }

    /**
     * The help item is hidden when the brand has no help content.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val help = menu.findItem(R.id.form_help)
        help?.isVisible = Brand.hasHelp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.search -> {
                // The listener is attached each time the search item is selected; submitting a
                // query is consumed without doing anything.
                val searchView = item.actionView as SearchView
                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        return true
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        // Queries are forwarded only while the entries list is showing, so typing
                        // while the editor is open has no effect.
                        if (currentFragment is EntriesAndDraftsFragment && currentFragment!!.isVisible) {
                            (currentFragment as EntriesAndDraftsFragment).getEntriesAndDraft(newText, true)
                        }
                        return true
                    }
                })
                true
            }
            R.id.form_help -> {
                AnalyticsEvents.Help.subsystemOpenHelp(GroupType.FORM.name)
                HelpIntents.openSubSystemHelp(getActivity(), GroupType.FORM)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * replace removes whatever child was in R.id.content, and commitAllowingStateLoss avoids a
     * crash when committing after state is saved, though the change may be lost on restore.
     */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        currentFragment = fragment
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commitAllowingStateLoss()
    }
}
