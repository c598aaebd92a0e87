/*
 * Shows one mail, identified by the PARAM_1 intent extra, with a forward, reply and archive or
 * restore menu unless the PARAM_2 extra asks for read-only. It listens to the home model's sent or
 * received list, matching the mail's direction, and on each change reloads the mail and refreshes
 * the in_id shown in the first row. Archive and restore flip the flag on the loaded MailVM, send
 * it through MailboxModule.update, and close the screen once that promise resolves.
 */
package im.actor.core.modules.mailbox.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.mailbox.MailboxModule;
import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.util.MailboxIntents;
import im.actor.core.modules.mailbox.view.adapter.MailboxViewerAdapter;
import im.actor.core.modules.mailbox.view.entity.HomeVM;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class MailHistoryFragment extends EntityFragment<MailboxModule> implements DisplayList.Listener {
    private HomeVM homeVM;
    private MailVM model;
    private RecyclerView collection;
    private long mailId;
    private boolean readOnly;

    public MailHistoryFragment() {
        super(ActorSDKMessenger.messenger().getMailboxModule(), false);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // A missing PARAM_1 gives id 0, and a missing PARAM_2 means editable.
        this.mailId = getActivity().getIntent().getLongExtra("PARAM_1", 0);
        this.readOnly = getActivity().getIntent().getBooleanExtra("PARAM_2", false);
        // In read-only mode there is no options menu at all.
        if (!this.readOnly)
            setHasOptionsMenu(true);

        this.model = module.getMail(peer, mailId);
        // Returning here skips listener registration, which onDestroy allows for.
        if (this.model == null) {
            finishActivity();
            return;
        }

        this.homeVM = module.getHome(peer);

        // A null from_uid marks a sent mail, so the fragment watches the sent list; otherwise it
        // watches the received list.
        if (this.model.from_uid == null)
            this.homeVM.getSentMails().addListener(this);
        else
            this.homeVM.getReceivedMails().addListener(this);

        setTitle(this.model.subject);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mailbox_history_fragment, container, false);

        collection = view.findViewById(R.id.mails);

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        collection.setLayoutManager(llm);

        // The adapter gets the peer and mail id and loads its own rows.
        MailboxViewerAdapter adapter = new MailboxViewerAdapter(getContext(), peer, mailId);
        collection.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCollectionChanged() {
        // Posted to the view's queue so it runs on the UI thread after pending layout, when row
        // 0's holder can be looked up.
        collection.post(() -> {
            MailboxViewerAdapter.ViewHolder holder = (MailboxViewerAdapter.ViewHolder) collection.findViewHolderForAdapterPosition(0);
            MailVM updated = module.getMail(peer, model.random_id);
            if (updated == null) {
                return;
            }
            // Keeps the latest version, so later menu actions send current data instead of the
            // copy loaded in onCreate.
            model = updated;
            // in_id is shown only for received mails, which get it when marked seen; a list not laid
            // out yet (its rows being rebound) shows it as it binds them.
            if (this.model.from_uid != null && holder != null) {
                holder.id2.setText(model.in_id);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.mail_menu, menu);
        // Archived mails can only be restored: forward and reply are hidden and the archive item
        // is relabelled. Sent mails hide reply.
        if (this.model.archive) {
            menu.findItem(R.id.forward).setVisible(false);
            menu.findItem(R.id.reply).setVisible(false);
            menu.findItem(R.id.archive).setTitle(R.string.mailbox_restore);
        } else {
            if (this.model.from_uid == null) // sent
                menu.findItem(R.id.reply).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.forward) {
            // Forward and reply open the composer with this mail's id and close the viewer.
            forward(this.model);
            getActivity().finish();
            return true;
        }
        if (item.getItemId() == R.id.reply) {
            reply(this.model);
            getActivity().finish();
            return true;
        }
        if (item.getItemId() == R.id.archive) {
            // The same menu item toggles between archive and restore depending on the current
            // flag.
            if (this.model.archive)
                restore(this.model);
            else
                archive(this.model);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void reply(MailVM model) {
        startActivity(MailboxIntents.compose(getActivity(), model.random_id, Mail.Type.REPLY));
    }

    public void forward(MailVM model) {
        startActivity(MailboxIntents.compose(getActivity(), model.random_id, Mail.Type.FORWARD));
    }

    public void archive(MailVM model) {
        // Mutates the shared model before sending the whole mail as an update; the screen closes
        // only after the promise resolves.
        model.archive = true;
        execute(module.update(this.peer, model)).then(aVoid -> {
            getActivity().finish();
        });
    }

    public void restore(MailVM model) {
        // Clearing archive means that, when the change reaches MailboxModule.updateMessage, the
        // mail goes back to received or sent by its from_uid.
        model.archive = false;
        execute(module.update(this.peer, model)).then(aVoid -> {
            getActivity().finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // homeVM stays unset when the mail was not found in onCreate
        if (this.homeVM != null) {
            // The listener is removed from both lists, covering whichever one onCreate chose.
            this.homeVM.getSentMails().removeListener(this);
            this.homeVM.getReceivedMails().removeListener(this);
        }
    }
}
