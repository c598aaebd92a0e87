/*
 * Shows one tab of mailbox mail as a list, with the tab picked by the "type" argument that create
 * stores. onCreate fetches the home view model for the fragment's peer. onCreateView reads the
 * type and calls load, which binds the matching display list to a new adapter. A tap opens compose
 * for drafts and the viewer for other mail, while a long press offers a menu that depends on the
 * mail's state. The adapter follows the fragment lifecycle, and both the adapter and the model are
 * disposed in onDestroy.
 */
package im.actor.core.modules.mailbox.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.modules.common.controller.EntityFragment;
import im.actor.core.modules.mailbox.MailboxModule;
import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.util.MailboxIntents;
import im.actor.core.modules.mailbox.view.adapter.MailboxItemListAdapter;
import im.actor.core.modules.mailbox.view.entity.HomeVM;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class MailboxItemListTabFragment extends EntityFragment<MailboxModule> {

    /**
     * The type is kept in the arguments bundle so it survives fragment recreation; load maps 0 to
     * received, 1 to sent, 2 to drafts and 3 to archive.
     */
    public static MailboxItemListTabFragment create(final int type) {
        final Bundle args = new Bundle();
        args.putInt("type", type);
        MailboxItemListTabFragment listFragment = new MailboxItemListTabFragment();
        listFragment.setArguments(args);
        return listFragment;
    }

    private HomeVM model;

    private RecyclerView collection;
    private MailboxItemListAdapter adapter;
    private BindedDisplayList<MailVM> displayList;

    private int type;

    public MailboxItemListTabFragment() {
        super(ActorSDKMessenger.messenger().getMailboxModule(), false);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // load reads model, so it must be set here; Android runs onCreate before onCreateView.
        model = module.getHome(peer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.mailbox_mail_list, container, false);

        // The fragment must be built through create, since getArguments returns null when no
        // arguments were set.
        type = getArguments().getInt("type");

        collection = res.findViewById(R.id.collection);
        collection.setLayoutManager(new LinearLayoutManager(getContext()));

        load();

        return res;
    }

    private void load() {
        // A type outside 0 to 3 matches no case and leaves displayList as it was, which is null on
        // the first load.
        switch (type) {
            case 0:
                displayList = model.getReceivedMails(); break;
            case 1:
                displayList = model.getSentMails(); break;
            case 2:
                displayList = model.getDraftMails(); break;
            case 3:
                displayList = model.getArchiveMails(); break;
        }

        // Disposes any earlier adapter before replacing it; on the first call adapter is still
        // null, so this is skipped.
        if (adapter != null) {
            adapter.dispose();
        }
        adapter = new MailboxItemListAdapter(getContext(), displayList,
                new MailboxItemListAdapter.EventListener() {
                    @Override
                    public void onClick(MailVM model) {
                        // Drafts reopen in the composer, keyed by random_id; all other mail opens
                        // in the viewer.
                        startActivity(model.draft ?
                                MailboxIntents.compose(getActivity(), model.random_id) :
                                MailboxIntents.openViewer(getActivity(), model.random_id, false));
                    }

                    @Override
                    public boolean OnLongClick(MailVM model){

                        // Archive is checked first, so an archived draft gets the restore menu.
                        // Other drafts get delete, and the remaining mail gets reply, forward and
                        // archive, with reply left out when there is no sender.
                        if (model.archive) {
                            new AlertDialog.Builder(getActivity())
                                    .setItems(new CharSequence[] {getString(R.string.mailbox_restore)}, (dialog, which) -> {
                                        if (which == 0) {
                                            restore(model);
                                        }
                                    })
                                    .show();
                        }
                        else if (model.draft) {
                                new AlertDialog.Builder(getActivity())
                                        .setItems(new CharSequence[] {getString(R.string.dialog_delete)}, (dialog, which) -> {
                                            if (which == 0) {
                                                delete(model);
                                            }
                                        })
                                        .show();
                        }
                        else {
                            if (model.from_uid != null) {
                                new AlertDialog.Builder(getActivity())
                                        .setItems(new CharSequence[]{
                                                getString(R.string.mailbox_reply),
                                                getString(R.string.mailbox_forward),
                                                getString(R.string.mailbox_archive),
                                        }, (dialog, which) -> {
                                            // which is the index into the item array above, so
                                            // tapping the third entry, archive, gives which == 2.
                                            switch (which) {
                                                case 0:
                                                    reply(model);
                                                    break;
                                                case 1:
                                                    forward(model);
                                                    break;
                                                case 2:
                                                    archive(model);
                                                    break;
                                            }
                                        }).show();
                            } else {
                                new AlertDialog.Builder(getActivity())
                                        .setItems(new CharSequence[]{
                                                getString(R.string.mailbox_forward),
                                                getString(R.string.mailbox_archive),
                                        }, (dialog, which) -> {
                                            // Without the reply entry the indices shift, so
                                            // forward is 0 and archive is 1.
                                            switch (which) {
                                                case 0:
                                                    forward(model);
                                                    break;
                                                case 1:
                                                    archive(model);
                                                    break;
                                            }
                                        }).show();
                            }
                        }

                        // Returning true marks the long click as handled, whichever menu was
                        // shown.
                        return true;
                    }
                });
        collection.setAdapter(adapter);
    }

    public void reply(MailVM model) {
        startActivity(MailboxIntents.compose(getActivity(), model.random_id, Mail.Type.REPLY));
    }

    public void forward(MailVM model){
        startActivity(MailboxIntents.compose(getActivity(), model.random_id, Mail.Type.FORWARD));
    }

    public void archive(MailVM model){
        // The flag is set on the MailVM from the list before the whole model is passed to
        // module.update, so the update carries the new state.
        model.archive = true;

        execute(module.update(peer, model));
    }

    public void restore(MailVM model) {
        // This is the inverse of archive and uses the same update path.
        model.archive = false;

        execute(module.update(peer, model));
    }

    public void delete(MailVM model) {
        // Deleting a draft needs a second confirmation. Only the positive button calls
        // deleteMessages, with a one-element array holding the mail's random_id, and cancel does
        // nothing.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.mailbox_alert_delete_draft)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete, (dialogInterface, i) -> {
                    module.deleteMessages(peer, new long[]{model.random_id});
                })
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.compose, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is created in onCreateView, which runs before onResume, so it is set here.
        adapter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model was obtained in onCreate and is released here together with the adapter.
        adapter.dispose();
        model.dispose();
    }
}
