package im.actor.core.modules.organ.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.organ.view.entity.MailWrapper;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.emoji.smiles.Smiles;

/**
 * Binds mailbox entries to list rows and forwards clicks and long clicks to the listener.
 */
public class MailboxItemListAdapter extends BindedListAdapter<MailWrapper, MailboxItemListAdapter.ViewHolder> {

    private Context context;
    private EventListener listener;

    public MailboxItemListAdapter(Context context, BindedDisplayList<MailWrapper> collection, EventListener listener) {
        super(collection);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View res = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_network_inbox_item_list, parent, false);
        return new ViewHolder(res);
    }

    /**
     * The sender is the user or group in from_uid; a missing view model shows "-" and leaves the
     * avatar without a new bind.
     */
    @Override
    public void onBindViewHolder(MailboxItemListAdapter.ViewHolder holder, int index, MailWrapper item) {

        // A from_uid of another peer type sets neither avatar nor sender text here.
        if (item.mail.from_uid != null) {
            Peer mailPeer = Peer.fromUniqueId(item.mail.from_uid);
            if (mailPeer.getPeerType() == PeerType.PRIVATE) {

                UserVM userVM = ActorSDKMessenger.users().getOrNull(mailPeer.getPeerId());

                if (userVM != null) {
                    holder.avatar.bind(userVM);
                    holder.from.setText(Smiles.replaceSmile(userVM.getCompleteName().get(), holder.from.getPaint().getFontMetricsInt()));
                } else {
                    holder.from.setText("-");
                }


            } else if (mailPeer.getPeerType() == PeerType.GROUP) {
                GroupVM groupVM = ActorSDKMessenger.groups().getOrNull(mailPeer.getPeerId());
                if (groupVM != null) {
                    holder.avatar.bind(groupVM);
                    holder.from.setText(Smiles.replaceSmile(groupVM.getName().get(), holder.from.getPaint().getFontMetricsInt()));
                } else {
                    holder.from.setText("-");
                }
            }
        } else {

            // No sender: show the parent group of the mail's chat
            GroupVM chatVM = ActorSDKMessenger.groups().getOrNull(item.peer.getPeerId());
            // Without a sender, chatVM and its parent id are read with no null check, so the chat
            // group must already be loaded.
            GroupVM subnetVM = ActorSDKMessenger.groups().getOrNull(chatVM.getParentId().get());
            // If the parent group is unknown, the row keeps the sender text and avatar it had
            // before.
            if (subnetVM != null) {
                holder.avatar.bind(subnetVM);
                holder.from.setText(Smiles.replaceSmile(subnetVM.getName().get(), holder.from.getPaint().getFontMetricsInt()));
            }


        }

        holder.title.setText(item.mail.subject);

        // Only mail from a sender that has no seen_at is drawn as unread; mail without a sender
        // always looks read.
        if (item.mail.seen_at == null && item.mail.from_uid != null) {
            holder.title.setTypeface(Fonts.regular());
            // The unread dot sits on the text's leading side: right in RTL layouts, left
            // otherwise.
            if (LayoutUtil.isRTL()) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, ActorStyle.getAccentCircle8dp(context), null);
            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(ActorStyle.getAccentCircle8dp(context), null, null, null);
            }
        } else {
            holder.title.setTypeface(Fonts.light());
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // A null body leaves the description as it was, so a recycled row can show text from an
        // earlier item.
        if (item.mail.body != null)
            holder.desc.setText(Html.fromHtml(item.mail.body));

        holder.date.setText(ActorSDKMessenger.messenger().getFormatter().formatShortDate(item.mail.date));

        holder.count.setText(String.valueOf(item.mail.counter));
        // The count badge is hidden when the counter is zero or less.
        holder.count.setVisibility(item.mail.counter > 0 ? View.VISIBLE : View.GONE);

        holder.container.setOnClickListener(view -> listener.onClick(item));
        holder.container.setOnLongClickListener(view -> listener.OnLongClick(item));

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View container;

        AvatarView avatar;
        TextView title;
        TextView desc;
        TextView from;
        TextView date;
        TextView count;

        ViewHolder(View itemView) {
            super(itemView);

            container = itemView;

            avatar = itemView.findViewById(R.id.icon);
            // 48dp avatar; the 22 is passed as is to AvatarView.init.
            avatar.init(Screen.dp(48), 22);

            title = itemView.findViewById(R.id.title);
            title.setEllipsize(TextUtils.TruncateAt.END);

            desc = itemView.findViewById(R.id.description);
            desc.setEllipsize(TextUtils.TruncateAt.END);

            from = itemView.findViewById(R.id.from);
            from.setEllipsize(TextUtils.TruncateAt.END);

            date = itemView.findViewById(R.id.date);

            count = itemView.findViewById(R.id.count);
            count.setBackgroundDrawable(ActorStyle.getAccentCircle12dp(context));
        }
    }

    public interface EventListener {
        void onClick(MailWrapper item);

        boolean OnLongClick(MailWrapper item);
    }
}
