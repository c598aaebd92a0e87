/*
 * Shows the messenger's contact display list through BindedListAdapter, which supplies the Contact
 * for each position. In single mode a tap reports the contact's uid through the
 * OnItemClickListener's id argument. In multiple mode tapping a row toggles its checkbox, which
 * adds or removes the uid in a shared selection list. Online state and position labels are always
 * hidden in this list.
 */
package im.actor.core.modules.mailbox.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Contact;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

import java.util.ArrayList;

public class MailboxContactsAdapter extends BindedListAdapter<Contact, MailboxContactsAdapter.ViewHolder> {

    private boolean multiple;
    private AdapterView.OnItemClickListener listener;

    /**
     * Uids checked in multiple mode. The listeners read this field when they fire, so setSelection
     * takes effect for later changes.
     */
    private ArrayList<Integer> selection = new ArrayList<>();

    public MailboxContactsAdapter(Context context, boolean multiple, AdapterView.OnItemClickListener listener) {
        // The display list is built by the messenger, and its Contact items are handed to
        // onBindViewHolder.
        super(ActorSDKMessenger.messenger().buildContactsDisplayList());
        this.multiple = multiple;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fragment_group_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i, Contact contact) {
        viewHolder.bind(contact);
    }

    public ArrayList<Integer> getSelection() {
        return selection;
    }

    public void setSelection(ArrayList<Integer> selection) {
        this.selection = selection;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private UserVM user;
        private TextView userName;
        private AvatarView avatarView;
        private TextView pos;
        private TextView online;
        private CheckBox selected;
        private View container;

        public ViewHolder(View itemView) {
            super(itemView);

            container = itemView;
            // The checkbox is looked up in every mode so bind can always reset it, but it is only
            // shown in multiple mode.
            selected = itemView.findViewById(R.id.selected);

            if (multiple) {
                itemView.setOnClickListener(v -> selected.toggle());
                selected.setVisibility(View.VISIBLE);
            }

            // 获取View
            userName = itemView.findViewById(R.id.name);

            avatarView = itemView.findViewById(R.id.avatar);
            avatarView.init(Screen.dp(42), 18);
            pos = itemView.findViewById(R.id.posFlag);
            online = itemView.findViewById(R.id.online);
            online.setTypeface(Fonts.light());
            online.setVisibility(View.GONE);
            pos.setVisibility(View.GONE);
        }

        public void bind(Contact data) {
            // Single mode re-installs the click on each bind so it reports the current contact.
            // Example: tapping uid 42 calls onItemClick(null, null, 0, 42), so the caller must
            // read the id argument, not the position.
            if (!multiple) {
                container.setOnClickListener(v -> {
                    listener.onItemClick(null,
                            null, 0, data.getUid());
                });
            }

            // Is New User
            boolean isNewUser = user == null || data.getUid() != user.getId();

            // Binding User
            user = ActorSDKMessenger.users().get(data.getUid());
            // Drop the recycled row's listener so it does not react to the new contact's state
            selected.setOnCheckedChangeListener(null);
            // Because the listener was cleared first, restoring the checked state here cannot add
            // or remove anything from selection.
            selected.setChecked(selection.contains(data.getUid()));
            selected.setOnCheckedChangeListener((v, b) -> {
                if (b) {
                    if (!selection.contains(data.getUid())) {
                        selection.add(data.getUid());
                    }
                } else {
                    if (selection.contains(data.getUid())) {
                        // The cast makes this remove(Object), which removes the uid value; e.g.
                        // [5, 9] becomes [5] for uid 9, whereas remove(int) would treat the uid as
                        // an index.
                        selection.remove((Integer) data.getUid());
                    }
                }
            });
            ActorSDK.sharedActor().getMessenger().onUserVisible(data.getUid());

            // isNewUser compares the contact's uid with the previously bound user, so the avatar
            // is only rebound when the row moves to a different contact.
            if (isNewUser) {
                avatarView.bind(user);
            }

            userName.setText(user.getCompleteName().get());
        }
    }
}
