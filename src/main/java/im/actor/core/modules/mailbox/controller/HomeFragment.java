/*
 * The mailbox home screen: a floating button opens the composer, and four tabs (received, sent,
 * draft, archive) each show a MailboxItemListTabFragment. The tabs are put into a TabsFragment,
 * which replaces whatever is in the activity's content container. Fetching the home model in
 * onCreate makes it the module's open model for this peer, which is what lets
 * MailboxModule.updateMessage push live changes into its lists.
 */
package im.actor.core.modules.mailbox.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.mailbox.MailboxModule;
import im.actor.core.modules.mailbox.util.MailboxIntents;
import im.actor.core.modules.mailbox.view.entity.HomeVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter;
import im.actor.sdk.controllers.fragment.tabs.Tab;
import im.actor.sdk.controllers.fragment.tabs.TabsFragment;
import im.actor.sdk.util.ActorSDKMessenger;

public class HomeFragment extends EntityFragment<MailboxModule> {
    private int groupId;
    private HomeVM model;

    public HomeFragment() {
        super(ActorSDKMessenger.messenger().getMailboxModule(), false);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // Replaces the module's home model if it belonged to another peer.
        this.model = module.getHome(peer);

        // Falls back to 0 when the intent has no group_id extra.
        this.groupId = getActivity().getIntent().getIntExtra("group_id", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mailbox_home_fragment, container, false);

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setRippleColor(style.getPressedAccentColor(getContext()));
        fab.setOnClickListener(view1 -> startActivity(MailboxIntents.compose(getActivity())));

        Tab[] tabs = new Tab[4];

        // The indices passed to create go with the labels in this order: 0 received, 1 sent, 2
        // draft, 3 archive.
        tabs[0] = new Tab(getString(R.string.mailbox_received),
                MailboxItemListTabFragment.create(0));
        tabs[1] = new Tab(getString(R.string.mailbox_sent),
                MailboxItemListTabFragment.create(1));
        tabs[2] = new Tab(getString(R.string.mailbox_draft),
                MailboxItemListTabFragment.create(2));
        tabs[3] = new Tab(getString(R.string.mailbox_archive),
                MailboxItemListTabFragment.create(3));

        SimpleTabAdapter adapter = new SimpleTabAdapter(getFragmentManager(), tabs);

        TabsFragment fragment = TabsFragment.create(false, true);
        fragment.setAdapter(adapter);

        // Uses the activity's fragment manager, so every onCreateView call replaces the content
        // container again.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.commit();

        return view;
    }
}
