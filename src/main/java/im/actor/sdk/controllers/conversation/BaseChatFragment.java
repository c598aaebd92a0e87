/*
 * Runs a chat screen. onCreate reads the peer and options from the activity's intent, and
 * onCreateView inflates the layout and, unless the chat is read-only, wires the input bar.
 * onViewCreated then adds the child fragments once: placeholder, messages list, quote bar, forward
 * sheet, toolbar and audio recorder. Two fields set the input bar's mode: currentQuote for a reply
 * and editedMessage for an edit. At most one of them is set at a time, and onTextSent picks a new
 * message, a text edit or a document caption edit from them. The messages list calls back here to
 * quote, edit or open profiles, and after a send onQuoteCancelled clears both fields and hides the
 * quote bar. Group permissions are bound on resume and unbound on pause.
 */
package im.actor.sdk.controllers.conversation;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.api.rpc.RequestUpdateMessage;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.Sticker;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FastThumb;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.workgroup.util.WorkgroupIntents;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.MessagesDefaultFragment;
import im.actor.sdk.controllers.conversation.messages.MessagesFragment;
import im.actor.sdk.controllers.conversation.messages.MessagesFragmentCallback;
import im.actor.sdk.controllers.conversation.attach.AttachFragment;
import im.actor.sdk.controllers.conversation.forward.ForwardFragment;
import im.actor.sdk.controllers.conversation.placeholder.EmptyChatPlaceholder;
import im.actor.sdk.controllers.conversation.inputbar.AudioFragment;
import im.actor.sdk.controllers.conversation.inputbar.InputBarCallback;
import im.actor.sdk.controllers.conversation.mentions.MentionsAdapter;
import im.actor.sdk.controllers.conversation.quote.Quote;
import im.actor.sdk.controllers.conversation.quote.QuoteCallback;
import im.actor.sdk.controllers.conversation.quote.QuoteFragment;
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment;
import im.actor.sdk.databinding.FragmentAutocompleteBinding;
import im.actor.sdk.databinding.FragmentChatBinding;
import im.actor.sdk.databinding.FragmentInputbarBinding;
import im.actor.sdk.util.ContextMenu;
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard;

import static im.actor.sdk.util.ActorSDKMessenger.groups;
import static im.actor.sdk.util.ActorSDKMessenger.messenger;
import static im.actor.sdk.util.ActorSDKMessenger.users;

/**
 * A chat: its messages, the input bar that sends texts (new, quoting or editing a message) and
 * the quote bar above it. The peer comes from the activity's "chat_peer" extra; a "parent_id"
 * extra shows the replies under that message, "force_guest" a chat the user may only read.
 */
public class BaseChatFragment extends BaseFragment implements MessagesFragmentCallback, QuoteCallback,
        InputBarCallback {

    protected Peer peer;

    /**
     * 0 when the intent has no "parent_id"; parent() turns 0 into null, so sends then go to the
     * chat itself rather than under a message.
     */
    private long parentId;
    /**
     * When true, no input bar is inflated and no audio fragment is added. inputBar then stays
     * null, which is why the methods that touch it check for null first.
     */
    private boolean forceGuest;
    /**
     * Items collected by addToExtra; extra() copies them into a fresh ApiMapValue for each send,
     * or gives null while the list is empty.
     */
    private final ArrayList<ApiMapValueItem> extra = new ArrayList<>();

    // Lesson chats (education): the "rec_user_id" and "force_public" extras, null when absent;
    // a lesson's child chat opens its message list in education child mode.
    protected Integer receiverUserId;
    protected Boolean forcePublic;
    /**
     * Passed to the messages list only when it is first created in onViewCreated, so it must be
     * set before that to take effect.
     */
    protected boolean isEducationChild;

    private FragmentChatBinding binding;
    private FragmentInputbarBinding inputBar;
    private EmojiKeyboard emojiKeyboard;
    private QuoteFragment quoteFragment;
    /**
     * Vertical holder for the bars made by addHeader; it is created on the first header and
     * dropped with the view.
     */
    private LinearLayout headers;
    /**
     * Created the first time an "@" word is typed in a group chat, and disposed in onDestroyView.
     */
    private MentionsAdapter mentions;
    /**
     * Made anew on each onResume for a group chat and unbound in onPause.
     */
    private ActorBinder.Binding permissions;

    /**
     * The message being replied to; it is null while editing or when there is no reply.
     */
    private MessageQuote currentQuote;
    /**
     * The message being edited; it is null while replying or when there is no edit.
     */
    private Message editedMessage;

    public BaseChatFragment() {
    }

    /**
     * An entry added to the ext of every message sent from this screen.
     */
    public void addToExtra(ApiMapValueItem item) {
        extra.add(item);
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // Read in onCreate so the peer exists before onCreateView and onViewCreated use it.
        peer = Peer.fromUniqueId(requireActivity().getIntent().getLongExtra("chat_peer", 0));
        parentId = requireActivity().getIntent().getLongExtra("parent_id", 0);
        forceGuest = requireActivity().getIntent().getBooleanExtra("force_guest", false);
        // hasExtra keeps receiverUserId null when the extra is absent, instead of defaulting it to
        // 0.
        if (requireActivity().getIntent().hasExtra("rec_user_id")) {
            receiverUserId = requireActivity().getIntent().getIntExtra("rec_user_id", 0);
        }
        if (requireActivity().getIntent().hasExtra("force_public")) {
            forcePublic = requireActivity().getIntent().getBooleanExtra("force_public", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatBinding.inflate(inflater, container, false);
        // The quote bar starts hidden; showQuote reveals it and onQuoteCancelled hides it again.
        goneView(binding.quoteFragment, false);

        if (forceGuest) {
            goneView(binding.sendFragment, false);
        } else {
            // attachToParent is true, so the input bar is inflated straight into sendFragment.
            inputBar = FragmentInputbarBinding.inflate(inflater, binding.sendFragment, true);
            inputBar.ibSend.setOnClickListener(v -> onTextSent(inputBar.etMessage.getText().toString()));
            inputBar.ibEmoji.setOnClickListener(v -> getEmojiKeyboard().toggle());
            inputBar.ibAttach.setOnClickListener(v -> onAttachPressed());
            inputBar.plusIV.setOnClickListener(v -> onExtraMessagePressed());
            inputBar.etMessage.setOnFocusChangeListener((v, hasFocus) -> onTextFocusChanged(hasFocus));
            // With "send by enter" set in the chat settings, enter sends instead of starting a line.
            inputBar.etMessage.setOnKeyListener((v, keyCode, event) -> {
                // Returning false lets enter reach the text field as usual, inserting a new line.
                if (keyCode != KeyEvent.KEYCODE_ENTER || !messenger().isSendByEnterEnabled()) {
                    return false;
                }
                // With send by enter on, both the down and up events are consumed, but only
                // ACTION_DOWN sends, so one press sends once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    onTextSent(inputBar.etMessage.getText().toString());
                }
                return true;
            });
            // The IME offers the send action only when onResume has set IME_ACTION_SEND, which
            // happens with send by enter on.
            inputBar.etMessage.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                onTextSent(inputBar.etMessage.getText().toString());
                return true;
            });
            inputBar.etMessage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    BaseChatFragment.this.onTextChanged(s.toString());
                    // count > 0 means characters were added; a deletion does not report typing,
                    // and afterTyping reports a stop once the text is blank.
                    if (count > 0) {
                        onTyping();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    afterTyping(s.toString());
                    // The word passed runs from the last whitespace before the cursor up to the
                    // cursor, so "hi @al" with the cursor at the end gives "@al".
                    onAutoCompleteWordChanged(s.subSequence(wordStart(s), cursor(s)).toString());
                }
            });
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Children are added only on first creation; after recreation the child manager restores
        // them, and adding them again would duplicate them.
        if (getChildFragmentManager().findFragmentById(R.id.messagesFragment) == null) {
            // The placeholder first: its view is made before the list tells its first count.
            androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                    .add(R.id.emptyPlaceholder, new EmptyChatPlaceholder())
                    .add(R.id.messagesFragment, MessagesDefaultFragment.create(peer, parentId, isEducationChild, forceGuest))
                    .add(R.id.quoteFragment, new QuoteFragment())
                    .add(R.id.forwardSheet, new ForwardFragment())
                    .add(ChatToolbarFragment.create(peer, 0), "toolbar");
            if (!forceGuest) {
                transaction.add(R.id.audioRecordFragment, new AudioFragment());
            }
            // commitNow runs the transaction at once, so the findFragmentById lookups below
            // already see the new fragments.
            transaction.commitNow();
        }
        quoteFragment = (QuoteFragment) getChildFragmentManager().findFragmentById(R.id.quoteFragment);
        MessagesFragment messages = getMessagesFragment();
        Fragment forward = getChildFragmentManager().findFragmentById(R.id.forwardSheet);
        // The type checks cover fragments restored by id, whose types are not known at compile
        // time.
        if (messages != null && forward instanceof ForwardFragment) {
            messages.setForwardMessageListener((ForwardFragment) forward);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (inputBar != null) {
            // Send by enter is read again on every resume. On, the field is single-line with a
            // Send action; off, it is multi-line with no IME action.
            boolean byEnter = messenger().isSendByEnterEnabled();
            inputBar.etMessage.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    | (byEnter ? 0 : InputType.TYPE_TEXT_FLAG_MULTI_LINE));
            inputBar.etMessage.setImeOptions(byEnter ? EditorInfo.IME_ACTION_SEND : EditorInfo.IME_ACTION_NONE);
            // A member the group's permissions (or a channel) let not write sees that in place of the input bar,
            // one who may not send files has no attach button; both follow the permissions while the chat is open.
            GroupVM group = peer.getPeerType() == PeerType.GROUP ? groups().getOrNull(peer.getPeerId()) : null;
            if (group != null) {
                // The binding is kept so onPause can unbind it; each resume makes a new one.
                permissions = bind(group.getIsCanWriteMessage(), group.getIsCanSendFile(), (canWrite, canSendFile) -> {
                    binding.sendContainer.setVisibility(canWrite ? View.VISIBLE : View.GONE);
                    binding.banTV.setVisibility(canWrite ? View.GONE : View.VISIBLE);
                    inputBar.ibAttach.setVisibility(canSendFile ? View.VISIBLE : View.GONE);
                });
            }
        }
    }

    /**
     * The messages list tells how many messages it holds: an empty chat shows its placeholder.
     */
    public void onMessagesCountChanged(int count) {
        // The list can report a count after the view is destroyed, when binding is null.
        if (binding == null) {
            return;
        }
        Fragment empty = getChildFragmentManager().findFragmentById(R.id.emptyPlaceholder);
        // The text is set only once the placeholder's view exists, because its view may not be
        // made yet when the first count arrives.
        if (count == 0 && empty instanceof EmptyChatPlaceholder && empty.getView() != null) {
            ((EmptyChatPlaceholder) empty).setText(getString(R.string.empty));
        }
        binding.emptyPlaceholder.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (permissions != null) {
            permissions.unbind();
        }
        // The keyboard is released on pause only when isUnbindOnPause is true; otherwise it lives
        // until onDestroyView destroys it.
        if (isUnbindOnPause() && emojiKeyboard != null) {
            emojiKeyboard.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is destroyed with the view because it was built around this view's input
        // field.
        if (emojiKeyboard != null) {
            emojiKeyboard.destroy();
            emojiKeyboard = null;
        }
        if (mentions != null) {
            mentions.dispose();
            mentions = null;
        }
        // These references are nulled so that callbacks arriving after the view is gone find null
        // and skip their work.
        quoteFragment = null;
        headers = null;
        inputBar = null;
        binding = null;
    }

    public EmojiKeyboard getEmojiKeyboard() {
        if (emojiKeyboard == null) {
            // A chat the user may only read has no input bar; the forward sheet still closes the keyboard.
            emojiKeyboard = new EmojiKeyboard(requireActivity(), inputBar != null ? inputBar.etMessage : null, false);
        }
        return emojiKeyboard;
    }

    //
    // Messages list and the bars above it
    //

    public MessagesAdapter getMessageAdapter() {
        MessagesFragment messages = getMessagesFragment();
        return messages != null ? messages.getMessagesAdapter() : null;
    }

    private MessagesFragment getMessagesFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.messagesFragment);
        return fragment instanceof MessagesFragment ? (MessagesFragment) fragment : null;
    }

    /**
     * Scrolls the list to the message, or tells that it is not loaded.
     */
    public void onScrollToMessage(Message message) {
        MessagesFragment messages = getMessagesFragment();
        // findMessageToScroll returns false when the message is not among the loaded ones, and a
        // toast then says so.
        if (messages != null && !messages.findMessageToScroll(message.getRid(), 0)) {
            toast(R.string.message_not_found);
        }
    }

    /**
     * The bar added above the messages under the tag, or null.
     */
    public View getHeaderWithTag(String tag) {
        if (headers == null) {
            return null;
        }
        for (int i = 0; i < headers.getChildCount(); i++) {
            View header = headers.getChildAt(i);
            // The tag is compared as the receiver of equals, so headers without a tag never match.
            if (tag.equals(header.getTag())) {
                return header;
            }
        }
        return null;
    }

    /**
     * Adds a bar over the top of the messages; bars stack in the order they are added.
     */
    public void addHeader(View header, String tag) {
        // The holder is made on the first call and pinned to the top of the container. It needs
        // binding, so headers can only be added while the view exists.
        if (headers == null) {
            headers = new LinearLayout(requireContext());
            headers.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            binding.container.addView(headers, params);
        }
        header.setTag(tag);
        headers.addView(header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A badge shown beside a message (none here; chats of groups with items add theirs).
     */
    public View getMessageBadge(Message message, int index) {
        return null;
    }

    //
    // Sending
    //

    @Override
    public void onTextSent(String raw) {
        // Blank input sends nothing and leaves the quote or edit untouched.
        String text = raw.trim();
        if (text.isEmpty()) {
            return;
        }
        // A caption edit applies only when the edited document has a remote container, since that
        // is where its ApiDocumentMessage comes from.
        if (editedMessage != null && editedMessage.getContent() instanceof DocumentContent
                && editedMessage.getContent().getContentContainer() instanceof ContentRemoteContainer) {
            // A caption edit keeps the document and changes only its caption.
            ApiDocumentMessage doc = (ApiDocumentMessage) ((ContentRemoteContainer) editedMessage.getContent()
                    .getContentContainer()).getMessage();
            // The file id, access hash, size, name, MIME type, thumb and ext are copied from the
            // stored message, and the new caption goes in the last field as an ApiTextMessage with
            // an empty mention list.
            execute(messenger().getModuleContext().getMessagesModule().api(new RequestUpdateMessage(
                    MessagesModule.apiPeer(peer), editedMessage.getRid(), new ApiDocumentMessage(doc.getFileId(),
                    doc.getAccessHash(), doc.getFileSize(), doc.getName(), doc.getMimeType(), doc.getThumb(),
                    doc.getExt(), new ApiTextMessage(text, new ArrayList<>(), null)))));
        } else if (editedMessage != null) {
            // A plain text edit replaces the message's text by its rid.
            execute(messenger().updateMessage(peer, text, editedMessage.getRid()));
        } else {
            // A new message carries the reply quote, the parent for threads, and the ext items.
            messenger().sendMessage(peer, text, currentQuote, parent(), extra());
        }
        // Clearing the field fires the TextWatcher, so afterTyping sees an empty string and
        // reports that typing stopped.
        inputBar.etMessage.setText("");
        // This ends the reply or edit mode and hides the quote bar.
        onQuoteCancelled();
    }

    @Override
    public void onAudioSent(int duration, String fileDescriptor, byte[] waveForm) {
        // Voice messages carry the quote and parent but not the extra items.
        messenger().sendVoice(peer, fileDescriptor, duration, waveForm, currentQuote, parent());
        onQuoteCancelled();
    }

    @Override
    public void onStickerSent(Sticker sticker) {
        messenger().sendSticker(peer, sticker, currentQuote, parent());
        onQuoteCancelled();
    }

    @Override
    public void onUriSent(Uri uri) {
        // Only file: URIs with a path are sent; any other URI is ignored and the quote is kept.
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            // Each document gets a fresh random rid.
            messenger().sendDocument(peer, uri.getPath(), im.actor.core.util.RandomUtils.nextRid(), parent(),
                    extra(), null, null);
            onQuoteCancelled();
        }
    }

    @Override
    public void onDocSent() {
        onQuoteCancelled();
    }

    @Override
    public void onAttachPressed() {
        // The attach panel is made once in inputOverlay and reused; commitNow lets show() run on
        // it straight away.
        AttachFragment attach = (AttachFragment) getChildFragmentManager().findFragmentById(R.id.inputOverlay);
        if (attach == null) {
            attach = AttachFragment.createFilePickMode(peer, parent(), false);
            getChildFragmentManager().beginTransaction().add(R.id.inputOverlay, attach).commitNow();
        }
        attach.show();
    }

    /**
     * The plus button: a long post; in a workgroup, a choice of a long post, a task, a transaction or
     * a time track, each quoting the message being quoted.
     */
    @Override
    public void onExtraMessagePressed() {
        GroupVM group = peer.getPeerType() == PeerType.GROUP ? groups().getOrNull(peer.getPeerId()) : null;
        // Direct chats, unknown groups and non-workgroup groups go straight to the long post
        // editor.
        if (group == null || group.getGroupType() != GroupType.WORKGROUP) {
            openLongpost();
            return;
        }
        ContextMenu menu = new ContextMenu(requireContext());
        menu.addItem(R.string.longpost_new, R.drawable.ic_longpost);
        menu.addItem(R.string.project_task_new, R.drawable.task_status_not_started);
        menu.addItem(R.string.finance_trans_new, R.drawable.ic_add);
        menu.addItem(R.string.wg_new_time_track, R.drawable.ic_clock);
        menu.showBottomSheet((parent, view, position, id) -> {
            menu.btmSheetDlg.dismiss();
            // Positions follow the order of the addItem calls above: 0 long post, 1 task, 2
            // transaction, any other a time track.
            if (position == 0) {
                openLongpost();
            } else if (position == 1) {
                startActivity(WorkgroupIntents.newTask(requireActivity(), currentQuote));
            } else if (position == 2) {
                startActivity(WorkgroupIntents.newTransaction(requireActivity(), currentQuote));
            } else {
                startActivity(WorkgroupIntents.newTimeTrack(requireActivity(), currentQuote));
            }
        });
    }

    private void openLongpost() {
        startActivity(im.actor.sdk.controllers.activity.longpost.LongpostIntents.Companion
                .editLongpost(requireActivity(), peer, null, null, null, parent(), currentQuote));
    }

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onTyping() {
        messenger().onTyping(peer, true);
    }

    @Override
    public void afterTyping(String text) {
        // A blank field counts as having stopped typing.
        if (text.trim().isEmpty()) {
            messenger().onTyping(peer, false);
        }
    }

    @Override
    public void onTextFocusChanged(boolean isFocused) {
    }

    /**
     * A word typed after "@" in a group lists the members it names (the mention list above the input
     * bar); a tap on one puts "@" and the member's nick (or name) in its place.
     */
    @Override
    public void onAutoCompleteWordChanged(String autoCompleteWord) {
        GroupVM group = peer.getPeerType() == PeerType.GROUP ? groups().getOrNull(peer.getPeerId()) : null;
        // The list and adapter are inflated once, on the first "@" word in a group chat, and kept
        // afterwards.
        if (mentions == null && group != null && autoCompleteWord.startsWith("@")) {
            ListView list = FragmentAutocompleteBinding.inflate(getLayoutInflater(), binding.autocompleteContainer,
                    true).mentionsList;
            mentions = new MentionsAdapter(requireActivity());
            list.setAdapter(mentions);
            list.setOnItemClickListener((parent, view, position, id) -> {
                UserVM user = mentions.getItem(position);
                Editable text = inputBar.etMessage.getText();
                // The word from its start to the cursor is replaced, so "@al" becomes "@" plus the
                // nick and a space. A member without a nick is inserted by name.
                text.replace(wordStart(text), cursor(text), "@"
                        + (user.getNick().get() != null ? user.getNick().get() : user.getName().get()) + " ");
            });
        }
        if (mentions != null) {
            // A word without "@" gives a null query, and the container's visibility then follows
            // whether the adapter holds any items.
            mentions.setQuery(group, autoCompleteWord.startsWith("@") ? autoCompleteWord.substring(1) : null);
            binding.autocompleteContainer.setVisibility(mentions.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Where the input's cursor stands (at the end when it has none).
     */
    private static int cursor(Editable text) {
        // getSelectionEnd returns -1 when the text has no selection.
        int end = Selection.getSelectionEnd(text);
        return end < 0 ? text.length() : end;
    }

    /**
     * Where the word before the cursor starts.
     */
    private static int wordStart(Editable text) {
        int start = cursor(text);
        // For "say @bo" with the cursor at 7, the loop steps back past 'o', 'b' and '@' and stops
        // at the space, returning 4.
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) {
            start--;
        }
        return start;
    }

    private Long parent() {
        // 0 is the value used when there is no parent.
        return parentId != 0 ? parentId : null;
    }

    private ApiMapValue extra() {
        // The list is copied, so a later addToExtra does not change a value already sent.
        return extra.isEmpty() ? null : new ApiMapValue(new ArrayList<>(extra));
    }

    //
    // Callbacks of the messages list
    //

    @Override
    public void onAvatarClick(int uid) {
        im.actor.sdk.ActorSDKLauncher.startProfileActivity(requireActivity(), uid);
    }

    @Override
    public void onAvatarLongClick(int uid) {
        // Read-only chats have no input bar to insert into.
        if (inputBar == null) {
            return;
        }
        String nick = users().get(uid).getNick().get();
        // Users without a nick add nothing; a long press then only does what the messages list
        // itself does.
        if (nick != null && !nick.isEmpty()) {
            inputBar.etMessage.append("@" + nick + " ");
        }
    }

    @Override
    public void onMessageEdit(Message message, String text) {
        startEdit(message, text);
    }

    @Override
    public void onCaptionEdit(Message message, String caption) {
        startEdit(message, caption);
    }

    @Override
    public void onLongpostEdit(long rid) {
        startActivity(im.actor.sdk.controllers.activity.longpost.LongpostIntents.Companion
                .editLongpost(requireActivity(), peer, rid, null, null, null, null));
    }

    private void startEdit(Message message, String text) {
        if (inputBar == null) {
            return;
        }
        // Starting an edit drops any reply quote, keeping the two modes apart.
        currentQuote = null;
        editedMessage = message;
        inputBar.etMessage.setText(text);
        // Puts the cursor at the end of the loaded text.
        inputBar.etMessage.setSelection(inputBar.etMessage.getText().length());
        // The quote bar shows the old text under the edit title, with isReply false.
        showQuote(text, getString(R.string.messages_action_edit), null, false);
    }

    @Override
    public void onMessageQuote(Quote quote, String senderName, FastThumb fastThumb, boolean showKeyboard) {
        editedMessage = null;
        // getRef is null for text brought from elsewhere, such as a forward. Such text is loaded
        // into the field and no reply is set.
        currentQuote = quote.getRef();
        if (currentQuote == null) {
            // A text brought from elsewhere (such as a forward) goes into the input bar.
            if (inputBar != null) {
                inputBar.etMessage.setText(quote.getText());
            }
            return;
        }
        showQuote(quote.getText(), senderName, fastThumb, true);
        if (showKeyboard && inputBar != null) {
            inputBar.etMessage.requestFocus();
        }
    }

    private void showQuote(String text, String sender, FastThumb thumb, boolean isReply) {
        // Until the quote fragment has a view, showQuote does nothing, though the mode fields are
        // already set.
        if (quoteFragment != null && quoteFragment.getView() != null) {
            quoteFragment.setContent(text, sender, thumb, isReply);
            showView(binding.quoteFragment, false);
        }
    }

    @Override
    public void onQuoteCancelled() {
        // Only an edit clears the field; a cancelled reply keeps what the user typed.
        boolean wasEditing = editedMessage != null;
        currentQuote = null;
        editedMessage = null;
        if (wasEditing && inputBar != null) {
            inputBar.etMessage.setText("");
        }
        // binding is null after onDestroyView, so the hide is skipped then.
        if (binding != null) {
            goneView(binding.quoteFragment, false);
        }
    }

    @Override
    public boolean shouldShowContextMenuItem(Message message, MessageMenuItemAction action) {
        return true;
    }

    @Override
    public boolean onContextMenuItemClicked(Message message, MessageMenuItemAction action) {
        // Returns false for every item, handling none here.
        return false;
    }

    /**
     * Back closes the emoji keyboard, the attach panel, then a quote or an edit; true when it did one
     * of them.
     */
    public boolean onBackPressed() {
        // Overlays are checked from the top down, with the forward sheet between the emoji
        // keyboard and the attach panel. Only the first one that handles back acts.
        if (emojiKeyboard != null && emojiKeyboard.onBackPressed()) {
            return true;
        }
        Fragment forward = getChildFragmentManager().findFragmentById(R.id.forwardSheet);
        if (forward instanceof ForwardFragment && ((ForwardFragment) forward).onBackPressed()) {
            return true;
        }
        AttachFragment attach = (AttachFragment) getChildFragmentManager().findFragmentById(R.id.inputOverlay);
        if (attach != null && attach.onBackPressed()) {
            return true;
        }
        // When neither mode is set and nothing else was open, false is returned so the caller
        // handles back itself.
        if (currentQuote != null || editedMessage != null) {
            onQuoteCancelled();
            return true;
        }
        return false;
    }
}
