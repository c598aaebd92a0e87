package im.actor.sdk.controllers.conversation.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import im.actor.core.entity.Dialog;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.StickerContent;
import im.actor.runtime.eventbus.BusSubscriber;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.conversation.BaseChatFragment;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.ChatListProcessor;
import im.actor.sdk.controllers.conversation.pin.PinnedCallBacks;
import im.actor.sdk.controllers.conversation.pin.PinnedContainer;
import im.actor.sdk.databinding.FragmentMessagesBinding;

import static im.actor.sdk.util.ActorSDKMessenger.messenger;
import static im.actor.sdk.util.ActorSDKMessenger.myUid;

/**
 * The list of a chat's messages (or of the replies under one message), newest at the bottom. It
 * opens the conversation while shown and hands taps on bubbles to its subclass.
 */
public abstract class MessagesFragment extends BaseFragment {

    /**
     * Takes the messages chosen for forwarding.
     */
    public interface ForwardMessageListener {
        void onForwardMessage(Message[] messages, ActionMode actionMode, Peer peer);
    }

    /**
     * Opens the set of a tapped sticker.
     */
    public interface ShowStickersListener {
        void onShowStickers(StickerContent content);
    }

    protected Peer peer;
    protected MessagesAdapter messagesAdapter;
    protected ForwardMessageListener forwardMessageListener;
    public ShowStickersListener showStickersListener;

    private final boolean unbindOnPause;
    private Long parentId;
    private BindedDisplayList<Message> displayList;
    private RecyclerView recycler;
    private LinearLayoutManager layoutManager;
    private DisplayList.Listener listListener;
    private PinnedContainer pinned;
    private final BusSubscriber pinnedSubscriber = event -> showPinned();
    // The unread count when the chat was opened (its oldest unread message gets the separator) and
    // the message the opener asked to scroll to ("message_id_to_scroll"); each is used once.
    private int unreadAtOpen;
    private long scrollToRid;

    /**
     * unbindOnPause: the list stops following the conversation while the screen is paused.
     */
    public MessagesFragment(boolean unbindOnPause) {
        this.unbindOnPause = unbindOnPause;
    }

    public MessagesAdapter getMessagesAdapter() {
        return messagesAdapter;
    }

    public Peer getPeer() {
        return peer;
    }

    public void setForwardMessageListener(ForwardMessageListener forwardMessageListener) {
        this.forwardMessageListener = forwardMessageListener;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        Bundle args = getArguments();
        try {
            peer = Peer.fromBytes(args.getByteArray("EXTRA_PEER"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (args.containsKey("EXTRA_PARENT_ID")) {
            parentId = args.getLong("EXTRA_PARENT_ID");
        } else {
            Dialog dialog = messenger().getModuleContext().getMessagesModule().getDialogsEngine()
                    .getValue(peer.getUniqueId());
            unreadAtOpen = dialog != null ? dialog.getUnreadCount() : 0;
        }
        scrollToRid = requireActivity().getIntent().getLongExtra("message_id_to_scroll", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMessagesBinding binding = FragmentMessagesBinding.inflate(inflater, container, false);

        displayList = parentId != null ? messenger().getChildMessageDisplayList(peer, parentId)
                : messenger().getMessageDisplayList(peer);
        if (displayList.getListProcessor() == null) {
            displayList.setListProcessor(new ChatListProcessor(peer, requireContext()));
        }
        messagesAdapter = new MessagesAdapter(displayList, this, requireContext(), parentId != null);

        recycler = binding.collection;
        configureRecyclerView(recycler);
        recycler.setAdapter(messagesAdapter);

        if (peer.getPeerType() == PeerType.GROUP && parentId == null) {
            pinned = new PinnedContainer(requireContext());
            pinned.setVisibility(View.GONE);
            binding.pinnedContainer.addView(pinned, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            messenger().getEvents().subscribe(pinnedSubscriber, "pinned_changed");
            // The pin is kept in the group's ext: a change by any member reaches the bar.
            bind(messenger().getGroup(peer.getPeerId()).getExt(), (ext, value) -> showPinned());
        }
        listListener = this::onListChanged;
        displayList.addListener(listListener);
        onListChanged();
        return binding.getRoot();
    }

    protected void configureRecyclerView(RecyclerView recycler) {
        layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true);
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messagesAdapter != null) {
            messagesAdapter.resume();
        }
        messenger().onConversationOpen(peer);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (unbindOnPause && messagesAdapter != null) {
            messagesAdapter.pause();
        }
        messenger().onConversationClosed(peer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        displayList.removeListener(listListener);
        messenger().getEvents().unsubscribe(pinnedSubscriber);
        pinned = null;
        if (messagesAdapter != null) {
            messagesAdapter.dispose();
            messagesAdapter = null;
        }
        recycler = null;
    }

    /**
     * After each change of the list: the unread separator, a scroll asked for, the pinned bar and
     * the chat screen's empty placeholder.
     */
    private void onListChanged() {
        if (messagesAdapter == null) {
            return;
        }
        if (unreadAtOpen > 0) {
            int incoming = 0;
            for (int i = 0; i < displayList.getSize(); i++) {
                Message m = displayList.getItem(i);
                if (m.getSenderId() != myUid() && ++incoming == unreadAtOpen) {
                    messagesAdapter.setFirstUnread(m.getRid());
                    messagesAdapter.notifyDataSetChanged();
                    unreadAtOpen = 0;
                    break;
                }
            }
        }
        if (scrollToRid != 0 && findMessageToScroll(scrollToRid, 0)) {
            scrollToRid = 0;
        }
        showPinned();
        Fragment parent = getParentFragment();
        if (parent instanceof BaseChatFragment) {
            ((BaseChatFragment) parent).onMessagesCountChanged(displayList.getSize());
        }
    }

    /**
     * The pinned bar shows the chat's pinned message while the list holds it; its close button
     * unpins it and a tap on it scrolls to it.
     */
    private void showPinned() {
        if (pinned == null) {
            return;
        }
        for (int i = 0; i < displayList.getSize(); i++) {
            Message m = displayList.getItem(i);
            if (messenger().isPinned(peer, m)) {
                pinned.setPinned(m, peer, new PinnedCallBacks() {
                    @Override
                    public void onCloseClicked(Peer peer, Message message) {
                        messenger().unpinMessage(peer);
                    }

                    @Override
                    public void onContentClick(Peer peer, Message message) {
                        findMessageToScroll(message.getRid(), 0);
                    }
                });
                return;
            }
        }
        pinned.setVisibility(View.GONE);
    }

    /**
     * A badge the chat screen wants beside a message, or null.
     */
    public View getMessageBadge(Message message, int index) {
        Fragment parent = getParentFragment();
        if (parent instanceof BaseChatFragment) {
            return ((BaseChatFragment) parent).getMessageBadge(message, index);
        }
        return null;
    }

    //
    // Scrolling
    //

    /**
     * Scrolls to the message with the given rid, offset pixels below the top; false when the
     * list does not hold it.
     */
    public boolean findMessageToScroll(long rid, int offset) {
        if (messagesAdapter == null) {
            return false;
        }
        for (int i = 0; i < messagesAdapter.getItemCount(); i++) {
            if (messagesAdapter.getItem(i).getRid() == rid) {
                layoutManager.scrollToPositionWithOffset(i, offset);
                return true;
            }
        }
        return false;
    }

    /**
     * Scrolls to the message a quote refers to, or tells that it is gone.
     */
    public void findRefQuote(MessageQuote quote, int offset) {
        if (!findMessageToScroll(quote.getRid(), offset)) {
            toast(im.actor.sdk.R.string.message_not_found);
        }
    }

    //
    // Taps on bubbles
    //

    public boolean onClick(Message message, int id) {
        return false;
    }

    public boolean onClick(Message message, boolean isLocked) {
        return false;
    }

    public boolean onLongClick(Message message) {
        return false;
    }

    public void onAvatarClick(int uid) {
    }

    public void onAvatarLongClick(int uid) {
    }
}
