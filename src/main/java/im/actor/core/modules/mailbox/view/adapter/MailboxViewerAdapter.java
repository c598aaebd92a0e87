/*
 * Shows one mail and its history as a list of collapsible sections. The constructor loads the mail
 * by peer and random id, and marks a received mail as seen if needed. It then builds sections from
 * the history followed by the mail itself, reverses them, and asks the updates module to load
 * every sender and receiver peer, rebinding once each load finishes. Each row shows the id, the
 * sender or receiver chips, the subject and the paraph. Tapping the header or a chip toggles the
 * single expanded row, which adds the date, HTML body and attachments.
 */
package im.actor.core.modules.mailbox.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.mailbox.MailboxModule;
import im.actor.core.modules.mailbox.entity.MailHistory;
import im.actor.core.modules.mailbox.util.Formatter;
import im.actor.core.modules.mailbox.view.entity.MailSection;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.core.util.JavaUtil;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.view.CustomWebView;
import im.actor.sdk.view.emoji.smiles.Smiles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MailboxViewerAdapter extends RecyclerView.Adapter<MailboxViewerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MailSection> items;
    private MailboxModule module;
    /**
     * Position of the one expanded section, or -1 when none is open. It starts at the int default
     * 0, so after the reversal the viewed mail opens expanded.
     */
    private int expandedIndex;
    /**
     * The mail being viewed. Every section's attachment adapter gets this same model alongside its
     * own section.
     */
    private MailVM model;
    private Peer peer;

    public MailboxViewerAdapter(Context context, Peer peer, long random_id) {
        this.context = context;
        this.peer = peer;
        this.module = ActorSDKMessenger.messenger().getMailboxModule();
        this.items = new ArrayList<>();

        this.model = module.getMail(peer, random_id);

        // Only received mails (from_uid set) are marked seen, and only when seen_at or in_id is
        // still missing, so reopening a marked mail sends nothing.
        if (model.from_uid != null && (
                model.seen_at == null || model.in_id == null)) {
            module.seen(peer, model);
        }

        if (model.history != null) {
            for (MailHistory mailHistory : Arrays.asList(model.history)) {
                // Each section's index is the list size before it is added. With two history
                // entries, they get 0 and 1 and the viewed mail gets 2; after the reversal the
                // order is 2, 1, 0.
                items.add(new MailSection(mailHistory.getMail(), this.items.size()));
            }
        }

        items.add(new MailSection(model, this.items.size()));

        // Reversing moves the viewed mail, added last, to position 0.
        Collections.reverse(items);

        loadRequiredPeers();

    }

    /**
     * Collects the sender uid and all receiver uids of each section and issues one load request
     * per section, so uids shared between sections are requested again. Each completed request
     * triggers a full rebind, so users and groups missing at first bind appear once loaded.
     */
    private void loadRequiredPeers() {
        for (MailSection item : items){
            List<Long> peers = new ArrayList<>();
            if (item.model.from_uid != null){
                peers.add(item.model.from_uid);
            }

            if (item.model.to_uids != null) {
                for (long to_uid : item.model.to_uids){
                    peers.add(to_uid);
                }
            }

            ActorSDKMessenger.messenger().getModuleContext().getUpdatesModule()
                    .loadRequiredPeers(peers.toArray(new Long[0]))
                    .then(ev -> notifyDataSetChanged());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View convertView = LayoutInflater.from(this.context).inflate(R.layout.mailbox_viewer_adapter, viewGroup, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Looks up the row's views once and applies fonts to the fixed title labels, so bind only
     * fills data.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView collapse;
        private TextView date;
        private LinearLayout detail;
        private LinearLayout header;
        private RecyclerView receivers;
        private TextView receiversTitle;
        private TextView subject;
        private TextView paraph;
        private CustomWebView body;
        private RecyclerView attachments;
        public TextView id2;
        View container;

        ViewHolder(View view) {
            super(view);
            this.container = view;
            detail = container.findViewById(R.id.detail);

            header = container.findViewById(R.id.header);

            final TextView idTitle = container.findViewById(R.id.idTitle);
            idTitle.setTypeface(Fonts.medium());

            id2 = container.findViewById(R.id.id);

            collapse = container.findViewById(R.id.collapse);

            TextView dateTitle = container.findViewById(R.id.dateTitle);
            dateTitle.setTypeface(Fonts.medium());

            date = container.findViewById(R.id.date);
            date.setTypeface(Fonts.light());

            receiversTitle = container.findViewById(R.id.receiversTitle);
            receiversTitle.setTypeface(Fonts.medium());

            receivers = container.findViewById(R.id.receivers);
            receivers.setLayoutManager(new LinearLayoutManager(MailboxViewerAdapter.this.context,
                    LinearLayoutManager.HORIZONTAL, false));

            TextView subjectTitle = container.findViewById(R.id.subjectTitle);
            subjectTitle.setTypeface(Fonts.medium());

            subject = container.findViewById(R.id.subject);

            TextView paraphTitle = container.findViewById(R.id.paraphTitle);
            paraphTitle.setTypeface(Fonts.medium());

            paraph = container.findViewById(R.id.paraph);

            TextView bodyTitle = container.findViewById(R.id.bodyTitle);
            bodyTitle.setTypeface(Fonts.medium());

            body = container.findViewById(R.id.body);

            TextView attachmentsTitle = container.findViewById(R.id.attachmentsTitle);
            attachmentsTitle.setTypeface(Fonts.medium());

            attachments = container.findViewById(R.id.attachments);
            // Vertical scrolling is turned off so the nested attachment list lays out in full
            // inside the outer list instead of scrolling on its own.
            attachments.setLayoutManager(new LinearLayoutManager(MailboxViewerAdapter.this.context, LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        /**
         * Fills every part of a recycled row from the section at this position. The expanded-only
         * parts (date, body, attachments) are bound only when this position is expanded.
         */
        void bind(int position) {
            MailSection item = items.get(position);
            // A sent mail (no from_uid) shows out_id. A received mail shows in_id, except when it
            // equals the value getInIdFormat returns for this peer, in which case the id is left
            // blank.
            if (item.model.from_uid == null){
                id2.setText(item.model.out_id);
            } else if (!JavaUtil.equalsE(item.model.in_id, module.getInIdFormat(peer))) {
                id2.setText(item.model.in_id);
            } else {
                id2.setText("");
            }

            // Tapping the expanded row collapses it (-1); tapping any other row opens it and
            // thereby closes the previous one. notifyDataSetChanged rebinds all rows so each picks
            // up the new state.
            header.setOnClickListener(view -> {
                expandedIndex = (position == expandedIndex) ? -1 : position;
                notifyDataSetChanged();
            });

            List<UserVM> users = new ArrayList<>();
            List<GroupVM> groups = new ArrayList<>();

            // For a received mail the title names the sender, worded for reply, forward or plain
            // mail. from_uid is a unique peer id decoded with Peer.fromUniqueId.
            if (item.model.from_uid != null){
                switch (item.model.type) {
                    case REPLY: receiversTitle.setText(R.string.mailbox_reply_sender); break;
                    case FORWARD: receiversTitle.setText(R.string.mailbox_forward_sender); break;
                    default: receiversTitle.setText(R.string.mailbox_sender); break;
                }
                Peer sender_peer = Peer.fromUniqueId(item.model.from_uid);
                if (sender_peer.getPeerType() == PeerType.PRIVATE) {
                    UserVM user = ActorSDKMessenger.users().getOrNull(sender_peer.getPeerId());
                    if (user != null) {
                        users.add(user);
                    }
                } else if (sender_peer.getPeerType() == PeerType.GROUP) {
                    GroupVM group = ActorSDKMessenger.groups().getOrNull(sender_peer.getPeerId());
                    if (group != null){
                        groups.add(group);
                        UserVM user = ActorSDKMessenger.users().getOrNull(item.model.sender_user_id);
                        if (user != null){
                            users.add(user);
                        }
                    }
                }

            } else if (item.model.to_uids != null){
                // For a sent mail the title names the receivers. Each receiver uid becomes a user
                // or group chip; peers not yet loaded are skipped until loadRequiredPeers triggers
                // a rebind.
                switch (item.model.type) {
                    case REPLY: receiversTitle.setText(R.string.mailbox_reply_receiver); break;
                    case FORWARD: receiversTitle.setText(R.string.mailbox_forward_receiver); break;
                    default: receiversTitle.setText(R.string.mailbox_receiver); break;
                }

                for (long to_uid : item.model.to_uids){
                    Peer receiver_peer = Peer.fromUniqueId(to_uid);
                    if (receiver_peer.getPeerType() == PeerType.PRIVATE) {
                        UserVM user = ActorSDKMessenger.users().getOrNull(receiver_peer.getPeerId());
                        if (user != null) {
                            users.add(user);
                        }
                    } else if (receiver_peer.getPeerType() == PeerType.GROUP) {
                        GroupVM group = ActorSDKMessenger.groups().getOrNull(receiver_peer.getPeerId());
                        if (group != null){
                            groups.add(group);
                        }
                    }
                }
            }

            // Tapping a user or group chip toggles expansion exactly like the header.
            MailReceiversAdapter adapter = new MailReceiversAdapter(context, users, groups, userVM -> {
                expandedIndex = (position == expandedIndex) ? -1 : position;
                notifyDataSetChanged();
            }, groupVM -> {
                expandedIndex = (position == expandedIndex) ? -1 : position;
                notifyDataSetChanged();
            });
            receivers.setAdapter(adapter);

            // Resets the horizontal chip list so a recycled row starts at its first receiver.
            receivers.scrollToPosition(0);

            // Both containers are hidden first because holders are recycled. Otherwise a row
            // without a subject or paraph would keep the visibility left by an earlier row.
            container.findViewById(R.id.subjectContainer).setVisibility(View.GONE);
            container.findViewById(R.id.paraphContainer).setVisibility(View.GONE);
            if (item.model.subject != null){
                // Emoji are replaced using the view's font metrics so they match the text size.
                subject.setText(Smiles.replaceSmile(item.model.subject, subject.getPaint().getFontMetricsInt()));
                container.findViewById(R.id.subjectContainer).setVisibility(View.VISIBLE);
            }

            if (item.model.paraph != null){
                paraph.setText(Html.fromHtml(item.model.paraph));
                // The paraph shows only if its HTML renders to non-blank text; markup such as a
                // lone line break keeps it hidden.
                if (paraph.getText().toString().trim().length() > 0){
                    container.findViewById(R.id.paraphContainer).setVisibility(View.VISIBLE);
                }
            }

            if (expandedIndex == position){
                collapse.setImageResource(R.drawable.ic_chevron_up_black_24dp);
                detail.setVisibility(View.VISIBLE);

                date.setText(ActorSDKMessenger.messenger().getFormatter().formatDateFull(item.model.date));

                container.findViewById(R.id.bodyContainer).setVisibility(View.GONE);
                if (item.model.body != null) {
                    // The body passes through Formatter.fixHtmlDirection before it is loaded into
                    // the web view as UTF-8 HTML.
                    String htmlBody = Formatter.fixHtmlDirection(item.model.body);

                    body.loadData(htmlBody, "text/html; charset=utf-8", "UTF-8");
                    container.findViewById(R.id.bodyContainer).setVisibility(View.VISIBLE);
                }
                // The attachments section stays hidden until the adapter fires onChanged with at
                // least one item. The observer is registered before setAdapter so it is in place
                // for any later change.
                container.findViewById(R.id.attachmentsContainer).setVisibility(View.GONE);
                MailAttachmentAdapter attachmentAdapter = new MailAttachmentAdapter(context, peer, model, item);
                attachmentAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        if (attachmentAdapter.getItemCount() > 0){
                            container.findViewById(R.id.attachmentsContainer).setVisibility(View.VISIBLE);
                        }
                    }
                });
                attachments.setAdapter(attachmentAdapter);

            } else {
                // A collapsed row only flips the chevron and hides the detail; the date, body and
                // attachments keep whatever was last bound.
                collapse.setImageResource(R.drawable.ic_chevron_down_black_24dp);
                detail.setVisibility(View.GONE);

            }
        }
    }
}
