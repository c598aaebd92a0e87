package im.actor.core.modules.mailbox.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.mailbox.view.entity.MailVM;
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
 * Binds mail rows to list items; every bind overwrites avatar, sender, title style, date and
 * counter, except the cases noted below, so recycled rows carry no stale state there.
 */
public class MailboxItemListAdapter extends BindedListAdapter<MailVM, MailboxItemListAdapter.ViewHolder> {

    private Context context;
    private MailboxItemListAdapter.EventListener listener;

    public MailboxItemListAdapter(Context context, BindedDisplayList<MailVM> collection, MailboxItemListAdapter.EventListener listener) {
        super(collection);
        this.context = context;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        View view = inflater.inflate(R.layout.adapter_network_inbox_item_list, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i, MailVM model) {

        // A present from_uid names the sender peer (user or group); without it the sender falls
        // back to sender_user_id. Other peer types leave the sender fields as they were.
        Peer peer = null;
        if (model.from_uid != null) {
            peer = Peer.fromUniqueId(model.from_uid);

            if (peer.getPeerType() == PeerType.PRIVATE) {
                UserVM user = ActorSDKMessenger.users().getOrNull(peer.getPeerId());
                if (user != null) {
                    viewHolder.avatar.bind(user);
                    viewHolder.from.setText(Smiles.replaceSmile(user.getCompleteName().get(), viewHolder.from.getPaint().getFontMetricsInt()));
                }else {
                    viewHolder.from.setText("-");
                }
            } else if (peer.getPeerType() == PeerType.GROUP) {
                GroupVM group = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());
                if (group != null) {
                    viewHolder.avatar.bind(group);
                    viewHolder.from.setText(Smiles.replaceSmile(group.getName().get(), viewHolder.from.getPaint().getFontMetricsInt()));
                }else {
                    viewHolder.from.setText("-");
                }
            }
        } else {
            UserVM user = ActorSDKMessenger.users().getOrNull(model.sender_user_id);
            if (user != null) {
                viewHolder.avatar.bind(user);
                viewHolder.from.setText(Smiles.replaceSmile(user.getCompleteName().get(), viewHolder.from.getPaint().getFontMetricsInt()));
            }
        }

        viewHolder.title.setText(model.subject);

        // Unread styling applies only to mail with a from_uid; mail without one is always drawn as
        // read.
        if(model.seen_at == null && model.from_uid != null){
            viewHolder.title.setTypeface(Fonts.regular());
            // The accent dot sits at the text start: right side in RTL layouts, left side
            // otherwise.
            if (LayoutUtil.isRTL()) {
                viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ActorStyle.getAccentCircle8dp(context), null);
            } else {
                viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(ActorStyle.getAccentCircle8dp(context),
                        null, null,
                        null);
            }
        }else {
            viewHolder.title.setTypeface(Fonts.light());
            viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }

        // A null body keeps whatever description the recycled row last showed.
        if (model.body != null)
            viewHolder.desc.setText(Html.fromHtml(model.body));
        viewHolder.date.setText(ActorSDKMessenger.messenger().getFormatter().formatShortDate(model.date));

        viewHolder.count.setText(String.valueOf(model.counter));
        // The counter text is always set, but shown only for counts above zero; zero or negative
        // hides it.
        viewHolder.count.setVisibility(model.counter > 0 ? View.VISIBLE : View.GONE);

        // Listeners are replaced on every bind so clicks report the model bound now, not an
        // earlier one.
        viewHolder.container.setOnClickListener(view -> listener.onClick(model));
        viewHolder.container.setOnLongClickListener(view -> listener.OnLongClick(model));
    }

    /**
     * Inner (non-static) class because the constructor reads the adapter's context for the counter
     * background.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View container;
        TextView title;
        TextView desc;
        TextView from;
        TextView date;
        TextView count;
        AvatarView avatar;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView;

            avatar = (AvatarView) container.findViewById(R.id.icon);
            avatar.init(Screen.dp(48), 22);

            title = (TextView) container.findViewById(R.id.title);
            title.setEllipsize(TextUtils.TruncateAt.END);
            desc = (TextView) container.findViewById(R.id.description);
            desc.setEllipsize(TextUtils.TruncateAt.END);
            from = (TextView) container.findViewById(R.id.from);
            from.setEllipsize(TextUtils.TruncateAt.END);
            date = (TextView) container.findViewById(R.id.date);
            count = (TextView) container.findViewById(R.id.count);
            count.setBackgroundDrawable(ActorStyle.getAccentCircle12dp(context));
        }
    }

    public interface EventListener {
        void onClick(MailVM model);

        boolean OnLongClick(MailVM model);
    }
}
