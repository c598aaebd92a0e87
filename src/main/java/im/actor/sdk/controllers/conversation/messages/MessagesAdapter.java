/*
 * Maps each message to a bubble and binds it with the context it needs. The constructor fills an
 * ordered list of layouters. getItemViewType returns the index of the first layouter whose content
 * class matches, and onCreateViewHolder uses that same index to build the holder, or an
 * unsupported holder when none matched. onBindViewHolder passes each holder its neighbours,
 * preprocessed data, badge and read dates. Selection and read dates are shared state, and changing
 * them redraws every row.
 */
package im.actor.sdk.controllers.conversation.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.ForwardedFormContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.ServiceGroupExtChanged;
import im.actor.core.entity.content.ServiceGroupMessageArchived;
import im.actor.core.entity.content.ServiceGroupMessageUnarchived;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.UserContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.entity.content.system.AdminTagContent;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.FormContent;
import im.actor.core.entity.content.system.PresentContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TimeTrackContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.content.AbsMessageViewHolder;
import im.actor.sdk.controllers.conversation.messages.content.AudioHolder;
import im.actor.sdk.controllers.conversation.messages.content.ContactHolder;
import im.actor.sdk.controllers.conversation.messages.content.DocHolder;
import im.actor.sdk.controllers.conversation.messages.content.ForwardedFormHolder;
import im.actor.sdk.controllers.conversation.messages.content.HiddenHolder;
import im.actor.sdk.controllers.conversation.messages.content.JsonHolder;
import im.actor.sdk.controllers.conversation.messages.content.LocationHolder;
import im.actor.sdk.controllers.conversation.messages.content.ServiceHolder;
import im.actor.sdk.controllers.conversation.messages.content.StickerHolder;
import im.actor.sdk.controllers.conversation.messages.content.TextHolder;
import im.actor.sdk.controllers.conversation.messages.content.TimeTrackHolder;
import im.actor.sdk.controllers.conversation.messages.content.UnsupportedHolder;
import im.actor.sdk.controllers.conversation.messages.content.UserHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedList;
import im.actor.sdk.controllers.conversation.messages.content.system.AdminSourceHolder;
import im.actor.sdk.controllers.conversation.messages.content.system.AdminTagHolder;
import im.actor.sdk.controllers.conversation.messages.content.system.AdminTaskListHolder;
import im.actor.sdk.controllers.conversation.messages.content.system.FormHolder;
import im.actor.sdk.controllers.conversation.messages.content.system.LongpostHolder;
import im.actor.sdk.controllers.conversation.messages.content.system.PresentHolder;
import im.actor.sdk.controllers.conversation.messages.content.system.TaskHolder;
import im.actor.sdk.controllers.conversation.messages.content.system.TransactionHolder;

/**
 * Messages of a chat, newest first, each in the bubble its content asks for. It keeps the
 * selection of the messages fragment's action mode and the first unread message.
 */
public class MessagesAdapter extends BindedListAdapter<Message, AbsMessageViewHolder> {

    /**
     * Supplies the peer given to every holder and the badge for each row.
     */
    private final MessagesFragment messagesFragment;
    private final Context context;
    /**
     * The fragment passes true when this list shows the replies under one message.
     */
    private final boolean hasParent;
    /**
     * The index in this list is both the view type and the match priority. Only the constructor
     * fills it, so the types stay fixed for the adapter's life.
     */
    private final ArrayList<BubbleLayouter> layouters = new ArrayList<>();
    /**
     * Keyed by rid with insertion order kept, so getSelected returns messages in the order they
     * were picked. Selecting the same rid again replaces the message but keeps its place.
     */
    private final LinkedHashMap<Long, Message> selected = new LinkedHashMap<>();
    /**
     * Stays -1 until the fragment finds the message that starts the unread run.
     */
    private long firstUnread = -1;
    /**
     * Both dates are 0 until setReadDates. Every bind passes them on for the delivery state.
     */
    private long readDate;
    private long receiveDate;

    public MessagesAdapter(BindedDisplayList<Message> displayList, MessagesFragment messagesFragment,
                           Context context, boolean hasParent) {
        super(displayList);
        this.messagesFragment = messagesFragment;
        this.context = context;
        this.hasParent = hasParent;

        layouters.add(layouter(TextContent.class, R.layout.adapter_dialog_text, TextHolder::new));
        // These three sit before ServiceContent, so any content that is also an instance of
        // ServiceContent gets HiddenHolder here and never reaches ServiceHolder.
        layouters.add(layouter(ServiceGroupExtChanged.class, R.layout.adapter_dialog_service, HiddenHolder::new));
        layouters.add(layouter(ServiceGroupMessageArchived.class, R.layout.adapter_dialog_service, HiddenHolder::new));
        layouters.add(layouter(ServiceGroupMessageUnarchived.class, R.layout.adapter_dialog_service, HiddenHolder::new));
        layouters.add(layouter(ServiceContent.class, R.layout.adapter_dialog_service, ServiceHolder::new));
        layouters.add(layouter(VoiceContent.class, R.layout.adapter_dialog_audio, AudioHolder::new));
        layouters.add(layouter(DocumentContent.class, R.layout.adapter_dialog_doc, DocHolder::new));
        layouters.add(layouter(StickerContent.class, R.layout.adapter_dialog_sticker, StickerHolder::new));
        layouters.add(layouter(UserContent.class, R.layout.adapter_dialog_user, UserHolder::new));
        layouters.add(layouter(ContactContent.class, R.layout.adapter_dialog_contact, ContactHolder::new));
        layouters.add(layouter(LocationContent.class, R.layout.adapter_dialog_locaton, LocationHolder::new));
        // Several types share the text layout but get separate view types, so a recycled view is
        // only reused by the same holder class.
        layouters.add(layouter(JsonContent.class, R.layout.adapter_dialog_text, JsonHolder::new));
        layouters.add(layouter(LongPostContent.class, R.layout.adapter_dialog_longpost, LongpostHolder::new));
        layouters.add(layouter(ForwardedFormContent.class, R.layout.adapter_dialog_forwarded_form, ForwardedFormHolder::new));
        layouters.add(layouter(TimeTrackContent.class, R.layout.adapter_dialog_time_track, TimeTrackHolder::new));
        layouters.add(layouter(TaskContent.class, R.layout.adapter_dialog_task, TaskHolder::new));
        layouters.add(layouter(AdminTagContent.class, R.layout.adapter_dialog_tag, AdminTagHolder::new));
        layouters.add(layouter(AdminTaskListContent.class, R.layout.adapter_dialog_admin_list, AdminTaskListHolder::new));
        layouters.add(layouter(AdminSourceContent.class, R.layout.adapter_dialog_text, AdminSourceHolder::new));
        layouters.add(layouter(FormContent.class, R.layout.adapter_dialog_text, FormHolder::new));
        layouters.add(layouter(PresentContent.class, R.layout.adapter_dialog_text, PresentHolder::new));
        layouters.add(layouter(TransactionContent.class, R.layout.wg_trans_adapter, TransactionHolder::new));
    }

    public MessagesFragment getMessagesFragment() {
        return messagesFragment;
    }

    public boolean hasParent() {
        return hasParent;
    }

    // Selection

    public Message[] getSelected() {
        // A fresh array in selection order, so later selection changes do not alter it.
        return selected.values().toArray(new Message[0]);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public boolean isSelected(Message message) {
        // Matching is by rid, so another Message object with the same rid counts as selected.
        return selected.containsKey(message.getRid());
    }

    public void setSelected(Message message, boolean isSelected) {
        if (isSelected) {
            selected.put(message.getRid(), message);
        } else {
            selected.remove(message.getRid());
        }
        // Redraws every row so each bubble can show its selection state.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    // Read state

    public long getFirstUnread() {
        return firstUnread;
    }

    /**
     * Does not redraw; the fragment calls notifyDataSetChanged itself after setting this.
     */
    public void setFirstUnread(long firstUnread) {
        this.firstUnread = firstUnread;
    }

    public void setReadDates(long readDate, long receiveDate) {
        // Redraws only when a date changed, so repeated identical updates do not rebind the whole
        // list.
        if (this.readDate != readDate || this.receiveDate != receiveDate) {
            this.readDate = readDate;
            this.receiveDate = receiveDate;
            notifyDataSetChanged();
        }
    }

    // Bubbles

    @Override
    public int getItemViewType(int position) {
        // Returns the first match in list order. For a StickerContent the checks fail at indices 0
        // to 6, and index 7 is returned.
        AbsContent content = getItem(position).getContent();
        for (int i = 0; i < layouters.size(); i++) {
            if (layouters.get(i).isMatch(content)) {
                return i;
            }
        }
        // -1 marks content that no layouter matches.
        return -1;
    }

    @Override
    public AbsMessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType < 0) {
            // Unmatched content falls back to the text layout with UnsupportedHolder.
            return new UnsupportedHolder(this, inflate(R.layout.adapter_dialog_text, viewGroup),
                    messagesFragment.getPeer());
        }
        // viewType is the index returned by getItemViewType, so it selects the same layouter that
        // matched.
        return layouters.get(viewType).onCreateViewHolder(this, viewGroup, messagesFragment.getPeer());
    }

    @Override
    public void onBindViewHolder(AbsMessageViewHolder holder, int index, Message item) {
        // The list is newest first, so index + 1 holds the older neighbour and index - 1 the newer
        // one. The last position has no prev and position 0 has no next.
        Message prev = index + 1 < getItemCount() ? getItem(index + 1) : null;
        Message next = index > 0 ? getItem(index - 1) : null;
        PreprocessedData preprocessedData = null;
        // Preprocessed data is used only when the list is a PreprocessedList and its array reaches
        // this index. Otherwise the holder gets null.
        Object preprocessed = getPreprocessedList();
        if (preprocessed instanceof PreprocessedList) {
            PreprocessedData[] data = ((PreprocessedList) preprocessed).getPreprocessedData();
            if (index < data.length) {
                preprocessedData = data[index];
            }
        }
        // May be null when the fragment has no chat screen parent or no badge applies.
        View badge = messagesFragment.getMessageBadge(item, index);
        holder.bindData(item, prev, next, readDate, receiveDate, preprocessedData, badge);
    }

    @Override
    public void onViewRecycled(AbsMessageViewHolder holder) {
        // Each recycled holder is unbound before it can be bound to another message.
        holder.unbind();
    }

    private View inflate(int layout, ViewGroup viewGroup) {
        // Not attached here; the RecyclerView attaches the view itself.
        return LayoutInflater.from(context).inflate(layout, viewGroup, false);
    }

    /**
     * Matches with isInstance, so subclasses of contentClass match too. Each new holder gets a
     * freshly inflated layout.
     */
    private BubbleLayouter layouter(Class<? extends AbsContent> contentClass, int layout, HolderCreator creator) {
        return new BubbleLayouter() {
            @Override
            public boolean isMatch(AbsContent content) {
                return contentClass.isInstance(content);
            }

            @Override
            public AbsMessageViewHolder onCreateViewHolder(MessagesAdapter adapter, ViewGroup root, Peer peer) {
                return creator.create(adapter, inflate(layout, root), peer);
            }
        };
    }

    /**
     * Has the shape of the holders' (adapter, view, peer) constructors, so the constructor can
     * pass them as method references.
     */
    private interface HolderCreator {
        AbsMessageViewHolder create(MessagesAdapter adapter, View itemView, Peer peer);
    }
}
