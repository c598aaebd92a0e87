/*
 * Shows the device phone book as a list inside an attach panel and passes the chosen contacts to
 * attachFragment. When the view is created, it checks READ_CONTACTS. If the permission is granted
 * it loads contacts at once; otherwise it launches PermissionDisclosureActivity through
 * permissionLauncher and loads contacts only when the result reports granted permissions. Both
 * paths build an AttachContactAdapter on the UI thread, replace the placeholder text with the list
 * and wire up the search view, so adapter stays null until a non-empty phone book arrives. A tap
 * sends one contact through onContactPicked, while processSelection hands the adapter's selected
 * collection to onContactsPicked.
 */
package im.actor.sdk.controllers.conversation.attach

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.PhoneBookContact
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.view.AttachContactAdapter
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.core.AndroidPhoneBook
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.OnItemClickedListener
import java.util.Locale

class ContactFragment : SelectItemFragment() {

    /**
     * Stays null until contacts load, which is why every reader below uses a safe call and falls
     * back to 0, false or doing nothing.
     */
    var adapter: AttachContactAdapter? = null
        private set
    private var collection: RecyclerView? = null
    private var emptyText: TextView? = null

    /**
     * Registered as a field initializer because androidx requires registerForActivityResult to be
     * called before the fragment is created.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val grantedPermissions: Array<String> = (if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.getStringArrayExtra("GRANTED_PERMISSIONS")
                } else {
                    null
                }) ?: emptyArray()
                if (grantedPermissions.isNotEmpty()) {
                    val androidPhoneBook = AndroidPhoneBook()
                    androidPhoneBook.useDelay(false)
                    // Needs both a non-empty list and an attached activity; with zero contacts the
                    // placeholder text stays on screen.
                    androidPhoneBook.loadPhoneBook { contacts ->
                        if (contacts.size > 0 && activity != null) {
                            // Adapter and view changes are posted with runOnUiThread so they run
                            // on the main thread, whatever thread loadPhoneBook calls back on.
                            requireActivity().runOnUiThread {
                                adapter = AttachContactAdapter(this@ContactFragment, requireActivity(), contacts,
                                        object : OnItemClickedListener<PhoneBookContact> {
                                            override fun onClicked(item: PhoneBookContact) {
                                                onItemClicked(item)
                                            }

                                            // Long clicks are not consumed.
                                            override fun onLongClicked(item: PhoneBookContact): Boolean {
                                                return false
                                            }
                                        })
                                collection!!.adapter = adapter
                                collection!!.visible()
                                hideView(emptyText)
                                showView(collection)
                                // The fragment's view can be null by the time contacts arrive, and
                                // then the search view is simply not wired.
                                view?.let {
                                    initSearchView(it)
                                }
                            }
                        }
                    }
                } else {
                    // Replaces the progress placeholder, so the list stays empty and no search
                    // view is shown.
                    emptyText!!.setText(R.string.no_contact_permission)
                }
            }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_attach_contact, container, false)
        emptyText = view.findViewById(R.id.emptyView)
        // Progress text shows until a non-empty contact list swaps it out.
        emptyText!!.setText(R.string.progress_common)
        collection = view.findViewById(R.id.listView)
        collection?.layoutManager = LinearLayoutManager(requireContext())
        val permission = Manifest.permission.READ_CONTACTS
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            val androidPhoneBook = AndroidPhoneBook()
            androidPhoneBook.useDelay(false)
            androidPhoneBook.loadPhoneBook { contacts ->
                if (contacts.size > 0 && activity != null) {
                    requireActivity().runOnUiThread {
                        adapter = AttachContactAdapter(this@ContactFragment, requireActivity(), contacts,
                                object : OnItemClickedListener<PhoneBookContact> {
                                    override fun onClicked(item: PhoneBookContact) {
                                        onItemClicked(item)
                                    }

                                    override fun onLongClicked(item: PhoneBookContact): Boolean {
                                        return false
                                    }
                                })
                        collection!!.adapter = adapter
                        hideView(emptyText)
                        showView(collection)
                        // Uses the view inflated above, which this method returns.
                        initSearchView(view)
                    }
                }
            }
        } else {
            // The grant or denial comes back later in permissionLauncher, which repeats the
            // loading steps from the granted branch.
            permissionLauncher.launch(PermissionDisclosureActivity.launch(requireContext(), arrayOf(permission), arrayOf(permission), arrayOf(permission)))
        }
        return view
    }

    /**
     * Clicking the search view expands it, and each text change becomes the adapter's query after
     * trimming and lowercasing with the default locale, so "  Anna " becomes "anna" and null
     * becomes "". Returning false from both callbacks leaves SearchView's own handling in place.
     */
    private fun initSearchView(res: View) {
        res.findViewById<SearchView>(R.id.attachContactSV)
                .setOnClickListener { res.findViewById<SearchView>(R.id.attachContactSV).isIconified = false }
        res.findViewById<SearchView>(R.id.attachContactSV).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                adapter?.query = newText?.trim()?.lowercase(Locale.getDefault()) ?: ""
                return false
            }
        })
        // The search view is shown only after a contact list has been installed.
        showView(res.findViewById(R.id.attachContactSV))
    }

    /**
     * Reports 0 while no adapter exists.
     */
    override fun getSelectedSize(): Int {
        return adapter?.selected?.size ?: 0
    }

    /**
     * Forwards a selection count to attachFragment; clearSelection uses it to report 0.
     */
    fun notifySize(size: Int) {
        attachFragment.notifySelectSize(size)
    }

    /**
     * Sends a single contact straight away: each phone number is turned into a string and each
     * email copied, so a contact with two phones and no email gives a two-item phone list and an
     * empty email list; the last argument is always null.
     */
    private fun onItemClicked(contact: PhoneBookContact) {
        attachFragment.onContactPicked(contact.name,
                arrayListOf<String?>(*contact.phones.map { it.number.toString() }.toTypedArray()),
                arrayListOf<String?>(*contact.emails.map { it.email }.toTypedArray()),
                null)
    }

    fun select(contact: PhoneBookContact) {
        adapter?.select(contact)
    }

    fun unSelect(contact: PhoneBookContact) {
        adapter?.unSelect(contact)
    }

    /**
     * Does nothing before contacts load, because there is no adapter to read from.
     */
    override fun processSelection() {
        adapter?.let {
            attachFragment.onContactsPicked(it.selected)
        }
    }

    fun isSelected(contact: PhoneBookContact): Boolean {
        return adapter?.isSelected(contact) ?: false
    }

    /**
     * requireView throws if the view is gone, so this must run while the view exists. Setting a
     * null query fires onQueryTextChange with empty text, which resets the adapter's filter before
     * the selection is dropped and a count of 0 is reported.
     */
    override fun clearSelection() {
        val searchView = requireView().findViewById<SearchView>(R.id.attachContactSV)
        searchView?.setQuery(null, true)

        adapter?.selectNone()
        notifySize(0)
    }

    /**
     * Hiding the tab discards the search text and any selection.
     */
    override fun onHide() {
        clearSelection()
    }
}
