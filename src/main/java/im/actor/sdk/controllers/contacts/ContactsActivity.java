/*
 * Hosts one contacts list built on BaseContactFragment, with its own empty text and a tap that
 * opens the private chat.
 */
package im.actor.sdk.controllers.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.entity.Contact;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.databinding.FragmentBaseContactsBinding;

/**
 * The user's contacts; a tap opens the chat with the contact.
 */
public class ContactsActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.contacts_title);
        // Only on a fresh start; after a restore, the fragment manager brings the fragment back.
        if (savedInstanceState == null) {
            showFragment(new ContactsFragment(), false);
        }
    }

    public static class ContactsFragment extends BaseContactFragment {

        public ContactsFragment() {
            // All four base flags are off: useCompactVersion, userSearch, useSelection and
            // selectable.
            super(false, false, false, false);
            setRootFragment(true);
            setHomeAsUp(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Builds on onCreateContactsView directly rather than on the base onCreateView, then
            // sets up the same layout itself.
            View res = onCreateContactsView(R.layout.fragment_base_contacts, inflater, container, savedInstanceState);
            FragmentBaseContactsBinding binding = FragmentBaseContactsBinding.bind(res);
            binding.emptyText.setText(R.string.contacts_empty);
            binding.search.setVisibility(View.GONE);
            // Refreshes the list and the empty view once the screen is set up.
            onCollectionChanged();
            return res;
        }

        @Override
        protected View getEmptyView() {
            // The base asks while it builds the list, before onCreateView has its binding.
            return ((View) getCollection().getParent()).findViewById(R.id.empty);
        }

        @Override
        public void onItemClicked(Contact contact) {
            // Opens the chat with the tapped contact, by uid.
            startActivity(Intents.openPrivateDialog(contact.getUid(), true, requireActivity()));
        }
    }
}
