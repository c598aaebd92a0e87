/*
 * Shows one conversation's message list and turns taps, long presses and swipes into message
 * actions. A swipe opens a reply. A tap opens a bottom-sheet menu for that one message. A long
 * press starts a multi-select action bar whose items are recomputed from the current selection.
 * Each action is carried out through the messenger singleton, through dialogs, or by handing it to
 * the parent fragment when that parent implements MessagesFragmentCallback. The factory methods
 * store the peer and optional flags in the arguments, and onCreate reads them back into fields.
 * The actionMode field is shared by every handler: while it is non-null, taps change the selection
 * instead of opening a menu.
 */
package im.actor.sdk.controllers.conversation.messages;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.api.ApiBoolValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.ContentType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AnimationContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FastThumb;
import im.actor.core.entity.content.FileLocalSource;
import im.actor.core.entity.content.FileRemoteSource;
import im.actor.core.entity.content.ForwardedFormContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.UserContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.util.RandomUtils;
import im.actor.core.utils.ImageHelper;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.storage.ListEngine;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.longpost.LongpostIntents;
import im.actor.sdk.controllers.conversation.quote.Quote;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ContextMenu;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.FileTypes;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.brand.Brand;
import im.actor.sdk.util.colors.picker.ColorPickerDialog;
import im.actor.sdk.util.report.ReportType;

import java.util.Date;

import static im.actor.sdk.util.ActorSDKMessenger.groups;
import static im.actor.sdk.util.ActorSDKMessenger.messenger;
import static im.actor.sdk.util.ActorSDKMessenger.myUid;
import static im.actor.sdk.util.ActorSDKMessenger.users;

/**
 * Uses peer, messagesAdapter, forwardMessageListener and toast from its superclass chain. Group
 * role, guest status and group type are read again from GroupVM each time a menu is built, so
 * menus reflect the group state at that moment.
 */
public class MessagesDefaultFragment extends MessagesFragment {

    /**
     * Non-null only while the multi-select action bar is shown. onLongClick sets it.
     * onDestroyActionMode clears it, and onClick also clears it when the last selected message is
     * deselected. editMessage, replyMessage and copyMessages finish it before they act.
     */
    private ActionMode actionMode;

    /**
     * True when the arguments contain EXTRA_PARENT_ID. In that case a confirmed delete also
     * removes the rows from the child list engine.
     */
    private boolean isChildMode;
    /**
     * When set, the menus hide resend, forward, quote, edit and delete in the places checked
     * below. Public education messages also lose edit, color and delete.
     */
    private boolean isEducationChildMode;
    /**
     * Assigned only in child mode and otherwise left null. getChildEngine unboxes it, which is why
     * that method is called only when isChildMode is true.
     */
    private Long parentId;
    /**
     * When true, isGuest() returns true without a group lookup. The value is also handed to the
     * swipe controller. onCreate overwrites the false default from the arguments.
     */
    private Boolean forceIsGuest = false;

    @Override
    protected void configureRecyclerView(RecyclerView recycler) {
        super.configureRecyclerView(recycler);

        // A completed swipe on a row calls replyMessage with showKeyboard true, so a swipe does
        // the same as choosing Reply in the menu.
        MessageSwipeController swipeController = new MessageSwipeController(getContext(),
                it -> replyMessage(it, true), peer, forceIsGuest);
        // ItemTouchHelper turns the controller's swipe callbacks into touch handling on this
        // recycler. Without the attach call, swiping would do nothing.
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        itemTouchhelper.attachToRecyclerView(recycler);
    }

    /**
     * Fragments need a public no-argument constructor to be recreated. All per-instance data
     * therefore travels in the arguments set by the create methods, not in constructor parameters.
     */
    public MessagesDefaultFragment() {
        super(true);
    }

    /**
     * The peer is stored as bytes under EXTRA_PEER. No parent id is stored, so onCreate leaves
     * isChildMode false.
     */
    public static MessagesDefaultFragment create(Peer peer) {
        MessagesDefaultFragment res = new MessagesDefaultFragment();
        Bundle args = new Bundle();
        args.putByteArray("EXTRA_PEER", peer.toByteArray());
        res.setArguments(args);
        return res;
    }

    /**
     * A parentId of 0 is treated as absent and is not written. create(peer, 0) therefore gives a
     * normal conversation, because onCreate tests only whether the key exists.
     */
    public static MessagesDefaultFragment create(Peer peer, long parentId) {
        MessagesDefaultFragment res = new MessagesDefaultFragment();
        Bundle args = new Bundle();
        args.putByteArray("EXTRA_PEER", peer.toByteArray());
        if (parentId != 0) {
            args.putLong("EXTRA_PARENT_ID", parentId);
        }
        res.setArguments(args);
        return res;
    }

    /**
     * Both Boolean flags are unboxed in the if tests, so they must be non-null. A flag is written
     * only when it is true. A false value is simply left out, which reads back the same because
     * onCreate defaults both flags to false.
     */
    public static MessagesDefaultFragment create(Peer peer, long parentId, Boolean isEducationChildMode, Boolean isGuest) {
        MessagesDefaultFragment res = new MessagesDefaultFragment();
        Bundle args = new Bundle();
        args.putByteArray("EXTRA_PEER", peer.toByteArray());
        if (parentId != 0) {
            args.putLong("EXTRA_PARENT_ID", parentId);
        }
        if (isEducationChildMode) {
            args.putBoolean("EXTRA_EDUCATION_CHILD_MODE", isEducationChildMode);
        }
        if (isGuest) {
            args.putBoolean("FORCE_IS_GUEST", isGuest);
        }
        res.setArguments(args);
        return res;
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // The key's presence decides child mode, not its value. This works because the create
        // methods never store a parentId of 0.
        isChildMode = getArguments().containsKey("EXTRA_PARENT_ID");
        isEducationChildMode = getArguments().getBoolean("EXTRA_EDUCATION_CHILD_MODE", false);
        if (isChildMode) {
            parentId = getArguments().getLong("EXTRA_PARENT_ID");
        }

        forceIsGuest = getArguments().getBoolean("FORCE_IS_GUEST", false);
    }

    /**
     * Avatar taps are passed to the parent fragment only if it implements
     * MessagesFragmentCallback. Otherwise they are ignored, and the same holds for long presses
     * below.
     */
    @Override
    public void onAvatarClick(int uid) {
        Fragment parent = getParentFragment();
        if (parent instanceof MessagesFragmentCallback)
            ((MessagesFragmentCallback) parent).onAvatarClick(uid);
    }

    @Override
    public void onAvatarLongClick(int uid) {
        Fragment parent = getParentFragment();
        if (parent instanceof MessagesFragmentCallback)
            ((MessagesFragmentCallback) parent).onAvatarLongClick(uid);
    }

    /**
     * Guest status comes from the forced flag first, then from the group view model's guest value.
     * Any exception thrown while fetching or reading that group value counts as not a guest, so
     * non-group peers get false here.
     */
    private Boolean isGuest() {
        if (this.forceIsGuest) {
            return true;
        }
        try {
            GroupVM vm = (GroupVM) groups().get(peer.getPeerId());
            return vm.getIsGuest().get();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The long-post "show full" button opens the long-post screen for this peer and message rid
     * and consumes the click. Every other view id is left to the superclass.
     */
    @Override
    public boolean onClick(Message message, int id) {
        if (id == R.id.longpostShowFullBT) {
            startActivity(LongpostIntents.Companion.openLongPost(requireActivity(), peer, message.getRid()));
            return true;
        }
        return super.onClick(message, id);
    }

    /**
     * Returns whether the tap was consumed. In action mode it only toggles selection. Otherwise it
     * may show one of three bottom-sheet menus: resend/copy/delete for own failed messages,
     * copy/cancel for own pending ones, or the full action menu. Content outside the listed types,
     * and locked rows, get no menu.
     */
    @Override
    public boolean onClick(final Message message, boolean isLocked) {
        if (actionMode != null) {
            // Deselecting the last selected message ends the action bar. The field is nulled at
            // once, so the next tap opens a menu instead of selecting.
            if (messagesAdapter.isSelected(message)) {
                messagesAdapter.setSelected(message, false);
                if (messagesAdapter.getSelectedCount() == 0) {
                    actionMode.finish();
                    actionMode = null;
                } else {
                    // invalidate() runs onPrepareActionMode again, which updates the count title
                    // and the item visibility for the new selection.
                    actionMode.invalidate();
                }
            } else {
                messagesAdapter.setSelected(message, true);
                actionMode.invalidate();
            }
            return true;
        } else {
            // Only these content types get a tap menu. Any other content returns false, which
            // leaves the tap unconsumed.
            if (!(message.getContent() instanceof TextContent) && !(message.getContent() instanceof DocumentContent)
                    && !(message.getContent() instanceof LongPostContent)
                    && !(message.getContent() instanceof EntityContent)
                    && !(message.getContent() instanceof StickerContent)
                    && !(message.getContent() instanceof ContactContent)
                    && !(message.getContent() instanceof UserContent)
                    && !(message.getContent() instanceof LocationContent)
                    && !(message.getContent() instanceof ForwardedFormContent)
                    && !(message.getContent() instanceof ServiceContent))
                return false;

            // A locked message gets no menu, and the tap is left unconsumed.
            if (isLocked) {
                return false;
            }

            // The message is wrapped in a one-element array so the array-based helpers used by
            // multi-select (copy, delete, resend, forward) can be reused as they are.
            final Message[] messages = new Message[]{message};

            final ContextMenu menu = new ContextMenu(getContext());
            // Own messages that are not yet SENT get a reduced menu chosen by their state. Own
            // SENT messages and all messages from other senders go to the full menu in the else
            // branch.
            if (message.getSenderId() == myUid() && message.getMessageState() != MessageState.SENT) {
                MessageState state = message.getMessageState();

                switch (state) {
                    case ERROR:
                        // Items are added in order resend, copy, delete, and the listener below
                        // switches on id1 as positions 0, 1 and 2. Adding or reordering items here
                        // means changing that switch to match.
                        menu.addItem(R.string.messages_action_resend, R.drawable.ic_send_black_24dp);
                        menu.addItem(R.string.messages_action_copy, R.drawable.ic_copy);
                        menu.addItem(R.string.messages_action_delete, R.drawable.ic_delete);

                        // Guests and education child mode cannot resend, so position 0 is hidden,
                        // but it keeps its index.
                        if (isGuest() || isEducationChildMode) {
                            menu.getItem(0).setVisible(false);
                        }
                        // Copy is offered only for content that has text to export. Long posts,
                        // contacts, users, locations, stickers and entity content hide it.
                        boolean showCopy = !(message.getContent() instanceof LongPostContent)
                                && !(message.getContent() instanceof ContactContent)
                                && !(message.getContent() instanceof UserContent)
                                && !(message.getContent() instanceof LocationContent)
                                && !(message.getContent() instanceof StickerContent)
                                && !(message.getContent() instanceof EntityContent);

                        menu.getItem(1).setVisible(showCopy);

                        // The sheet is dismissed before the chosen action runs, so any dialog
                        // opened by delete appears on its own.
                        menu.showBottomSheet((view, view1, pos, id1) -> {
                            menu.btmSheetDlg.dismiss();
                            switch ((int) id1) {
                                case 0:
                                    resendMessages(messages);
                                    break;
                                case 1:
                                    copyMessages(messages);
                                    break;
                                case 2:
                                    // forceDeleteForAll is false here, so deleteMessages may offer
                                    // its "for both" checkbox when that message qualifies.
                                    deleteMessages(messages, null, false);
                                    break;
                            }
                        });

                        return true;
                    // A pending message offers only copy at position 0 and cancel at position 1.
                    // Resend makes no sense for a message still being sent.
                    case PENDING:
                        menu.addItem(R.string.messages_action_copy, R.drawable.ic_copy);
                        menu.addItem(R.string.messages_action_cancel, R.drawable.ic_delete);

                        boolean showCopyPending = !(message.getContent() instanceof LongPostContent)
                                && !(message.getContent() instanceof ContactContent)
                                && !(message.getContent() instanceof UserContent)
                                && !(message.getContent() instanceof LocationContent)
                                && !(message.getContent() instanceof StickerContent)
                                && !(message.getContent() instanceof EntityContent);

                        menu.getItem(0).setVisible(showCopyPending);

                        menu.showBottomSheet((view, view1, pos, id1) -> {
                            menu.btmSheetDlg.dismiss();
                            switch ((int) id1) {
                                case 0:
                                    copyMessages(messages);
                                    break;
                                case 1:
                                    // Cancelling a pending message passes forceDeleteForAll true.
                                    // The dialog then shows no checkbox, and the delete call
                                    // always receives true as its third argument.
                                    deleteMessages(messages, null, true);
                                    break;
                            }
                        });
                        return true;
                    // Own messages in any other non-SENT state get no menu, and the tap is not
                    // consumed.
                    default:
                        return false;
                }
            } else {
                // Each item is tagged with its MessageMenuItemAction name. Visibility is narrowed
                // step by step below, and the listener maps a picked item back to its action with
                // valueOf(tag). So every tag must be an exact enum constant name. Later steps can
                // override earlier ones, so the order of the visibility rules matters.
                menu.addItem(R.string.messages_action_forward, R.drawable.ic_forward, MessageMenuItemAction.FORWARD.name());
                menu.addItem(R.string.messages_action_reply, R.drawable.ic_reply, MessageMenuItemAction.REPLY.name());
                menu.addItem(R.string.messages_action_edit, R.drawable.ic_edit, MessageMenuItemAction.EDIT.name());
                menu.addItem(R.string.messages_action_pin, R.drawable.ic_pin, MessageMenuItemAction.PIN.name());
                menu.addItem(R.string.messages_action_unpin, R.drawable.ic_unpin, MessageMenuItemAction.UNPIN.name());
                menu.addItem(R.string.messages_action_save_gallery, R.drawable.ic_download, MessageMenuItemAction.SAVE.name());
                menu.addItem(R.string.messages_action_share, R.drawable.ic_share, MessageMenuItemAction.SHARE.name());
                menu.addItem(R.string.messages_action_like, R.drawable.ic_thumb_up_outline_black_24dp, MessageMenuItemAction.LIKE.name());
                menu.addItem(R.string.messages_action_dislike, R.drawable.ic_thumb_down_outline_black_24dp, MessageMenuItemAction.DISLIKE.name());
                // These four forum items use the extra colour argument. They start hidden and are
                // shown only in the FORUM case.
                menu.addItem(R.string.messages_action_question, R.drawable.ic_question, R.color.material_primary, MessageMenuItemAction.QUESTION_SET.name());
                menu.addItem(R.string.messages_action_remove_question, R.drawable.ic_cross, R.color.material_primary, MessageMenuItemAction.QUESTION_UNSET.name());
                menu.addItem(R.string.messages_action_best_answer, R.drawable.ic_check, R.color.material_primary_green, MessageMenuItemAction.ANSWER_SET.name());
                menu.addItem(R.string.messages_action_remove_best_answer, R.drawable.ic_cross, R.color.material_primary_green, MessageMenuItemAction.ANSWER_UNSET.name());
                menu.addItem(R.string.messages_action_color, R.drawable.ic_palette_white_24dp, MessageMenuItemAction.COLOR.name());
                menu.addItem(R.string.messages_action_copy, R.drawable.ic_copy, MessageMenuItemAction.COPY.name());
                menu.addItem(R.string.messages_action_delete, R.drawable.ic_delete, MessageMenuItemAction.DELETE.name());
                menu.addItem(R.string.messages_action_report, R.drawable.ic_info, MessageMenuItemAction.REPORT.name());
                menu.addItem(R.string.messages_action_block, R.drawable.ic_block, MessageMenuItemAction.BLOCK.name());

                // Marks whether the message is the user's own. That decides whether others'
                // messages can be deleted, edited, coloured or reported.
                boolean isOutMessage = message.getSenderId() == ActorSDKMessenger.myUid();

                boolean isGroup = peer.getPeerType().equals(PeerType.GROUP);
                boolean isAdmin = false;
                boolean canWrite = true;

                // In groups, being able to edit admins counts as admin rights for this menu.
                // canWrite limits reply and edit in plain groups. For non-group peers isAdmin
                // stays false and canWrite stays true.
                if (isGroup) {
                    GroupVM vm = (GroupVM) groups().get(peer.getPeerId());
                    boolean isCanEditAdmins = vm.getIsCanEditAdmins().get();
                    canWrite = vm.getIsCanWriteMessage().get();

                    // Returning false here means a non-admin group member's tap on a service
                    // message shows nothing and is not consumed.
                    if (!isCanEditAdmins && message.getContent() instanceof ServiceContent)
                        return false;//service messages have a menu only for admins

                    isAdmin = isCanEditAdmins;
                }

                // Pin, unpin, block and the four forum items start hidden. Only the admin check
                // and the group-type cases below turn them on.
                menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.BLOCK.name()).setVisible(false);
                // Admins may block the sender of another member's message.
                if (isAdmin && message.getSenderId() != myUid())
                    menu.getItem(MessageMenuItemAction.BLOCK.name()).setVisible(true);
                menu.getItem(MessageMenuItemAction.QUESTION_SET.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.QUESTION_UNSET.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.ANSWER_SET.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.ANSWER_UNSET.name()).setVisible(false);

                // Non-group peers are treated as GroupType.OTHER, which sends private chats into
                // the OTHER case.
                boolean isChannel = false;
                GroupType groupType = isGroup ?
                        ((GroupVM) groups().get(peer.getPeerId())).getGroupType()
                        : GroupType.OTHER;
                // Guests lose every item that writes to the conversation. The group-type switch is
                // skipped entirely for them, so pin, unpin and the forum items are never shown to
                // a guest.
                if (isGuest()) {
                    menu.getItem(MessageMenuItemAction.REPLY.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.LIKE.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.DISLIKE.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.DELETE.name()).setVisible(false);
                } else {
                    switch (groupType) {
                        case CHANNEL:
                            isChannel = true;
                            // In a channel, non-admins cannot reply, delete, edit or colour.
                            // Admins get exactly one of pin or unpin, depending on whether this
                            // message is the pinned one.
                            if (!isAdmin) {
                                menu.getItem(MessageMenuItemAction.REPLY.name()).setVisible(false);
                                menu.getItem(MessageMenuItemAction.DELETE.name()).setVisible(false);
                                menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                                menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                            } else {
                                if (messenger().isPinned(peer, message)) {
                                    menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(false);
                                    menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(true);
                                } else {
                                    menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(true);
                                    menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(false);
                                }
                            }
                            break;
                        // In a plain group where the user cannot write, reply and edit are hidden.
                        // Control then continues into the WORKGROUP case, so plain groups also get
                        // the admin pin/unpin toggle.
                        case GROUP:
                            if (!canWrite) {
                                menu.getItem(MessageMenuItemAction.REPLY.name()).setVisible(false);
                                menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                            }
                            // fall through
                        case WORKGROUP:
                            // Rereads the same admin value as isAdmin. Only admins see pin or
                            // unpin, chosen by whether this message is currently pinned.
                            if (((GroupVM) groups().get(peer.getPeerId())).getIsCanEditAdmins().get()) {
                                if (messenger().isPinned(peer, message)) {
                                    menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(false);
                                    menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(true);
                                } else {
                                    menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(true);
                                    menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(false);
                                }
                            }
                            break;
                        // In education child mode, forward is always hidden. A message whose
                        // "is-public" ext value is true also loses edit, colour and delete. The
                        // cast assumes that ext value is an ApiBoolValue.
                        case EDUCATION:
                            if (isEducationChildMode) {
                                menu.getItem(MessageMenuItemAction.FORWARD.name()).setVisible(false);
                                ApiRawValue ext = GlobalUtils.getExtValue(message.getExt(), "is-public");
                                if (ext != null && ((ApiBoolValue) ext).value()) {
                                    menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                                    menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                                    menu.getItem(MessageMenuItemAction.DELETE.name()).setVisible(false);
                                }
                            }
                            break;
                        // Task and admin task-list messages in project groups cannot be deleted
                        // from this menu.
                        case PROJECT:
                            if (message.getContent() instanceof TaskContent || message.getContent() instanceof AdminTaskListContent) {
                                menu.getItem(MessageMenuItemAction.DELETE.name()).setVisible(false);
                            }
                            break;
                        // The parent fragment decides each of the four question and answer items
                        // for this message. Without a callback parent, all four stay hidden from
                        // the earlier reset.
                        case FORUM:
                            if (getParentFragment() instanceof MessagesFragmentCallback) {
                                MessagesFragmentCallback callback = (MessagesFragmentCallback) getParentFragment();
                                menu.getItem(MessageMenuItemAction.QUESTION_SET.name()).setVisible(
                                        callback.shouldShowContextMenuItem(message, MessageMenuItemAction.QUESTION_SET)
                                );
                                menu.getItem(MessageMenuItemAction.QUESTION_UNSET.name()).setVisible(
                                        callback.shouldShowContextMenuItem(message, MessageMenuItemAction.QUESTION_UNSET)
                                );
                                menu.getItem(MessageMenuItemAction.ANSWER_SET.name()).setVisible(
                                        callback.shouldShowContextMenuItem(message, MessageMenuItemAction.ANSWER_SET)
                                );
                                menu.getItem(MessageMenuItemAction.ANSWER_UNSET.name()).setVisible(
                                        callback.shouldShowContextMenuItem(message, MessageMenuItemAction.ANSWER_UNSET)
                                );
                            }
                            break;
                        // Covers private chats and any non-group peer. In the chat with yourself,
                        // like and dislike are hidden. If the other user is blocked, every item
                        // that writes to the chat is hidden.
                        case OTHER:
                            if (peer.getPeerType() == PeerType.PRIVATE) {
                                if (peer.getPeerId() == myUid()) {
                                    menu.getItem(MessageMenuItemAction.LIKE.name()).setVisible(false);
                                    menu.getItem(MessageMenuItemAction.DISLIKE.name()).setVisible(false);
                                }
                                UserVM user = (UserVM) users().get(peer.getPeerId());
                                if (user.getIsBlocked().get()) {
                                    menu.getItem(MessageMenuItemAction.REPLY.name()).setVisible(false);
                                    menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                                    menu.getItem(MessageMenuItemAction.LIKE.name()).setVisible(false);
                                    menu.getItem(MessageMenuItemAction.DISLIKE.name()).setVisible(false);
                                    menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                                }
                            }
                            break;
                    }
                }

                // An existing reaction turns its item into a "remove" item with a clear icon and
                // hides the opposite reaction. Choosing it still calls likeMessage or
                // dislikeMessage, which check the same flag and remove instead of add.
                if (message.hasReactionLike()) {
                    menu.getItem(MessageMenuItemAction.DISLIKE.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.LIKE.name()).setTitle(getString(R.string.messages_action_remove_like));
                    menu.getItem(MessageMenuItemAction.LIKE.name()).setDrawable(R.drawable.ic_clear_white_24dp);
                }
                if (message.hasReactionDislike()) {
                    menu.getItem(MessageMenuItemAction.LIKE.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.DISLIKE.name()).setTitle(getString(R.string.messages_action_remove_dislike));
                    menu.getItem(MessageMenuItemAction.DISLIKE.name()).setDrawable(R.drawable.ic_clear_white_24dp);
                }
                // Non-admins may delete others' messages only outside groups. For example, an
                // incoming message in a private chat keeps delete, while another member's group
                // message loses it. Own messages and admins keep whatever the group-type rules
                // left.
                if (!isOutMessage && !isAdmin) {
                    menu.getItem(MessageMenuItemAction.DELETE.name()).setVisible(!isGroup);
                }
                // Edit and colour stay only on own messages, or for channel admins acting on any
                // message.
                if (!isOutMessage && !(isChannel && isAdmin)) {
                    menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                }

                // Report is offered only for another member's message in a group, and only when
                // the brand has reporting enabled.
                if (!isGroup || isOutMessage || !Brand.INSTANCE.isReportEnabled()) {
                    menu.getItem(MessageMenuItemAction.REPORT.name()).setVisible(false);
                }

                // Save and share start hidden. They are turned back on only for non-voice
                // documents whose remote file is already downloaded. Locally sourced documents
                // never show them in this menu.
                menu.getItem(MessageMenuItemAction.SAVE.name()).setVisible(false);
                menu.getItem(MessageMenuItemAction.SHARE.name()).setVisible(false);
                if (message.getContent() instanceof DocumentContent && !(message.getContent() instanceof VoiceContent)) {
                    DocumentContent content = (DocumentContent) message.getContent();
                    if (content != null && content.getSource() != null && content.getSource() instanceof FileRemoteSource) {
                        // The file counts as downloaded when a local path is known for its file
                        // reference. Save and share follow that result together.
                        boolean isDownloaded = ExtensionsKt.getDownloadedPath(((FileRemoteSource) content.getSource()).getFileReference()) != null;
                        menu.getItem(MessageMenuItemAction.SAVE.name()).setVisible(isDownloaded);
                        menu.getItem(MessageMenuItemAction.SHARE.name()).setVisible(isDownloaded);
                        // The save title depends on the content: photos use the gallery wording. A
                        // FileTypes.getType(ext) result of -1 uses the music wording. Any other
                        // type uses the download wording.
                        if (content instanceof PhotoContent) {
                            menu.getItem(MessageMenuItemAction.SAVE.name()).setTitle(getString(R.string.messages_action_save_gallery));
                        } else if (-1 == FileTypes.getType(content.getExt())) {
                            menu.getItem(MessageMenuItemAction.SAVE.name()).setTitle(getString(R.string.messages_action_save_music));
                        } else {
                            menu.getItem(MessageMenuItemAction.SAVE.name()).setTitle(getString(R.string.messages_action_save_download));
                        }
                    }
                } else if (message.getContent() instanceof EntityContent) {
                    menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                    if (((EntityContent) message.getContent()).getDataType().equals("admin_list")) {
                        menu.getItem(MessageMenuItemAction.FORWARD.name()).setVisible(false);
                    }
                } else if (message.getContent() instanceof ContactContent
                        || message.getContent() instanceof UserContent
                        || message.getContent() instanceof LocationContent
                        || message.getContent() instanceof ForwardedFormContent) {
                    menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                } else if (message.getContent() instanceof StickerContent) {
                    menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                } else if (message.getContent() instanceof ServiceContent) {
                    menu.getItem(MessageMenuItemAction.FORWARD.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.REPLY.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.SAVE.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.SHARE.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.LIKE.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.DISLIKE.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.DISLIKE.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.COLOR.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.COPY.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.REPORT.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.PIN.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.UNPIN.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.BLOCK.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.QUESTION_SET.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.QUESTION_UNSET.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.ANSWER_SET.name()).setVisible(false);
                    menu.getItem(MessageMenuItemAction.ANSWER_UNSET.name()).setVisible(false);
                }

                // Recomputed after the content branches, so this is the final word on copy.
                // Service and forwarded-form content join the no-copy list here.
                boolean showCopy = !(message.getContent() instanceof LongPostContent)
                        && !(message.getContent() instanceof ContactContent)
                        && !(message.getContent() instanceof UserContent)
                        && !(message.getContent() instanceof LocationContent)
                        && !(message.getContent() instanceof StickerContent)
                        && !(message.getContent() instanceof EntityContent)
                        && !(message.getContent() instanceof ServiceContent)
                        && !(message.getContent() instanceof ForwardedFormContent);

                menu.getItem(MessageMenuItemAction.COPY.name()).setVisible(showCopy);

                // A message that carries a forward quote is never editable, whatever earlier rules
                // allowed.
                if (message.getQuote() != null && message.getQuote().isForward()) {
                    menu.getItem(MessageMenuItemAction.EDIT.name()).setVisible(false);
                }

                // id1 is used as the item's index in the menu, and its tag gives the action. This
                // lets hidden items keep their positions without changing how clicks are decoded.
                menu.showBottomSheet((view, view1, pos, id1) -> {
                    menu.btmSheetDlg.dismiss();
                    MessageMenuItemAction action = MessageMenuItemAction.valueOf(menu.getItem((int) id1).getTag());
                    switch (action) {
                        case DELETE:
                            deleteMessages(messages, null, false);
                            break;
                        case COPY:
                            copyMessages(messages);
                            break;
                        case REPLY:
                            replyMessage(message, true);
                            break;
                        case EDIT:
                            editMessage(message);
                            break;
                        case FORWARD:
                            forwardMessages(messages);
                            break;
                        case PIN:
                            pinMessage(message);
                            break;
                        case LIKE:
                            likeMessage(message);
                            break;
                        case BLOCK:
                            // Blocks the message's sender within the group identified by the peer
                            // id. The command's result and errors are not acted on.
                            messenger().blockMember(peer.getPeerId(), message.getSenderId()).start(new CommandCallback<Void>() {
                                @Override
                                public void onResult(Void res) {

                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });
                            break;
                        case DISLIKE:
                            dislikeMessage(message);
                            break;
                        case UNPIN:
                            // Unpinning takes only the peer, not the message. It is shown only
                            // when this message is the pinned one.
                            unpinMessage();
                            break;
                        case REPORT:
                            // Reports the single tapped message by its rid against the peer's id.
                            GlobalUtils.reportBottomSheetDialog(requireContext(), messages[0].getRid(), peer.getPeerId(), ReportType.MESSAGE);
                            break;
                        case COLOR:
                            setColor(message);
                            break;
                        case QUESTION_SET:
                        case QUESTION_UNSET:
                        case ANSWER_SET:
                        case ANSWER_UNSET:
                            // The forum actions are carried out by the parent fragment, the same
                            // one that decided whether they were visible.
                            if (getParentFragment() instanceof MessagesFragmentCallback) {
                                MessagesFragmentCallback callback = (MessagesFragmentCallback) getParentFragment();
                                callback.onContextMenuItemClicked(message, action);
                            }
                            break;
                        case SHARE:
                            // Share is shown only for documents, so the cast holds for picks from
                            // this menu. For a remote file, the file state is requested and
                            // sharing happens only on the downloaded callback with a non-null
                            // reference. A local file is shared straight from its descriptor.
                            DocumentContent docToShare = (DocumentContent) message.getContent();
                            if (docToShare.getSource() instanceof FileRemoteSource) {
                                messenger().requestState(((FileRemoteSource) docToShare.getSource()).getFileReference().getFileId(), new FileCallback() {
                                    @Override
                                    public void onNotDownloaded() {

                                    }

                                    @Override
                                    public void onDownloading(float progress) {

                                    }

                                    @Override
                                    public void onDownloaded(final FileSystemReference reference) {
                                        if (reference != null) {
                                            requireActivity()
                                                    .startActivity(Intents.shareDoc(MessagesDefaultFragment.this.getContext(),
                                                            docToShare.getName(), reference.getDescriptor()));
                                        }
                                    }
                                });
                            } else if (docToShare.getSource() instanceof FileLocalSource) {
                                requireActivity().startActivity(Intents.shareDoc(getContext(),
                                        docToShare.getName(),
                                        ((FileLocalSource) docToShare.getSource()).getFileDescriptor()));
                            }
                            break;
                        case SAVE:
                            // Save follows the same two paths as share: a remote file is saved
                            // once its state reports it downloaded, and a local file is saved
                            // straight from its descriptor. ImageHelper picks the target folder
                            // from the document.
                            DocumentContent doc = (DocumentContent) message.getContent();
                            if (doc.getSource() instanceof FileRemoteSource) {
                                messenger().requestState(((FileRemoteSource) doc.getSource()).getFileReference().getFileId(), new FileCallback() {
                                    @Override
                                    public void onNotDownloaded() {

                                    }

                                    @Override
                                    public void onDownloading(float progress) {

                                    }

                                    @Override
                                    public void onDownloaded(final FileSystemReference reference) {
                                        ImageHelper.INSTANCE.saveToSpecificFolder(doc, reference.getDescriptor(), requireActivity());
                                    }
                                });
                            } else if (doc.getSource() instanceof FileLocalSource) {
                                ImageHelper.INSTANCE.saveToSpecificFolder(doc, ((FileLocalSource) doc.getSource()).getFileDescriptor(), requireActivity());
                            }
                            break;
                    }
                });
            }
        }
        // Reached only by the full-menu path after its sheet is shown. The action-mode and
        // reduced-menu paths return earlier.
        return true;
    }

    /**
     * Opens a colour picker preset to the message's current "bc" ext value, if any. That value is
     * assumed to be an ApiStringValue. A confirmed colour is stored as "#" plus
     * Integer.toHexString. For example, 0xFFFF0000 is stored as "#ffff0000". A confirmed -1
     * removes the "bc" ext instead. Cancelling changes nothing.
     */
    private void setColor(Message message) {
        String initialColor = null;
        if (message.getExt() != null) {
            for (ApiMapValueItem item : message.getExt().getItems()) {
                if ("bc".equals(item.getKey())) {
                    initialColor = ((ApiStringValue) item.getValue()).getText();
                    break;
                }
            }
        }

        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(getContext());
        // Choices come from the message_colors array resource. The earlier colour is preselected
        // only when a non-empty string was found.
        builder.setColors(R.array.message_colors);
        if (!TextUtils.isEmpty(initialColor)) {
            builder.setSelectedColor(LayoutUtil.parseColor(initialColor));
        }
        builder.setOnColorSelectedListener((ok, color) -> {
            if (ok) {
                // The code treats -1 as the "no colour" choice and sends removeExt instead of
                // storing a value. Both commands ignore their outcomes.
                if (color != -1) {
                    messenger().addExt(peer, message.getRid(), new ApiMapValueItem("bc", new ApiStringValue("#" + Integer.toHexString(color))))
                            .start(new CommandCallback<Void>() {
                                @Override
                                public void onResult(Void res) {

                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });
                } else {
                    messenger().removeExt(peer, message.getRid(), "bc").start(new CommandCallback<Void>() {
                        @Override
                        public void onResult(Void res) { }

                        @Override
                        public void onError(Exception e) { }
                    });
                }
            }
        });

        // Shown through the fragment manager with no tag.
        builder.build().show(getFragmentManager(), null);
    }

    /**
     * Ends any action mode, then asks the parent to open the matching editor. Captioned media
     * sends its caption text, or "" when there is no caption. Text sends its text, and a long post
     * sends only its rid. Media types are tested before the general DocumentContent branch, which
     * then catches any remaining document. Other content, or a parent without the callback, does
     * nothing.
     */
    private void editMessage(Message message) {
        if (actionMode != null) {
            actionMode.finish();
        }

        Fragment parent = getParentFragment();
        if (parent instanceof MessagesFragmentCallback) {
            if (message.getContent() instanceof PhotoContent) {
                ((MessagesFragmentCallback) parent).onCaptionEdit(message, ((PhotoContent) message.getContent()).getCaption() != null ?
                        ((PhotoContent) message.getContent()).getCaption().getText() : "");
            } else if (message.getContent() instanceof VideoContent) {
                ((MessagesFragmentCallback) parent).onCaptionEdit(message, ((VideoContent) message.getContent()).getCaption() != null ?
                        ((VideoContent) message.getContent()).getCaption().getText() : "");
            } else if (message.getContent() instanceof VoiceContent) {
                ((MessagesFragmentCallback) parent).onCaptionEdit(message, ((VoiceContent) message.getContent()).getCaption() != null ?
                        ((VoiceContent) message.getContent()).getCaption().getText() : "");
            } else if (message.getContent() instanceof AnimationContent) {
                ((MessagesFragmentCallback) parent).onCaptionEdit(message, ((AnimationContent) message.getContent()).getCaption() != null ?
                        ((AnimationContent) message.getContent()).getCaption().getText() : "");
            } else if (message.getContent() instanceof DocumentContent) {
                ((MessagesFragmentCallback) parent).onCaptionEdit(message, ((DocumentContent) message.getContent()).getCaption() != null ?
                        ((DocumentContent) message.getContent()).getCaption().getText() : "");
            } else if (message.getContent() instanceof TextContent) {
                ((MessagesFragmentCallback) parent).onMessageEdit(message, ((TextContent) message.getContent()).getText());
            } else if (message.getContent() instanceof LongPostContent) {
                ((MessagesFragmentCallback) parent).onLongpostEdit(message.getRid());
            }
        }
    }

    /**
     * Pinning needs a confirmation. After "yes", a connecting state shows an error toast and skips
     * the call. Otherwise the pin request is sent, and only its failure gives feedback.
     */
    private void pinMessage(Message message) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.alert_pin_message))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                    if (GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection);
                        return;
                    }

                    ActorSDKMessenger.messenger().pinMessage(peer, message)
                            .failure(e -> toast(R.string.error_pin_message));
                }).show();
    }

    /**
     * Mirrors pinMessage. Unpinning targets the peer's pinned message as a whole, so no message
     * argument is needed.
     */
    private void unpinMessage() {
        new AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.alert_unpin_message))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                    if (GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection);
                        return;
                    }

                    ActorSDKMessenger.messenger().unpinMessage(peer)
                            .failure(e -> toast(R.string.error_unpin_message));
                }).show();
    }

    /**
     * The first long press clears any stale selection, selects this message and starts the action
     * bar. Later long presses only add unselected messages, and removing is left to taps. Always
     * returns true, so a long press is always consumed. The host activity must be an
     * AppCompatActivity for the cast.
     */
    @Override
    public boolean onLongClick(final Message message) {
        if (actionMode == null) {
            messagesAdapter.clearSelection();
            messagesAdapter.setSelected(message, true);
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                    // Inflates the context menu and tints every icon grey. mutate() gives each
                    // icon its own drawable state, so the tint does not leak to other users of the
                    // same drawable.
                    getActivity().getMenuInflater().inflate(R.menu.messages_context, menu);
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);
                        if (item.getIcon() != null) {
                            item.getIcon().mutate().setColorFilter(ActorStyle.getGreyColor(requireContext()), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                    // Runs when the mode starts and after every invalidate(). The menu object is
                    // reused, so items hidden by an earlier pass stay hidden unless a later rule
                    // shows them again.
                    Message[] selected = messagesAdapter.getSelected();
                    boolean isGroup = peer.getPeerType().equals(PeerType.GROUP);
                    GroupType groupType = isGroup ?
                            ((GroupVM) groups().get(peer.getPeerId())).getGroupType()
                            : GroupType.OTHER;

                    // The title shows the formatted number of selected messages. For example,
                    // three selected shows "3".
                    if (selected.length > 0)
                        actionMode.setTitle(LayoutUtil.formatNumber(selected.length));

                    // One pass sets three flags. isTextOnly is true when every selected message is
                    // text, isPending when any is pending or failed, and isTask when any is a task
                    // or admin task list.
                    boolean isTextOnly = true;
                    boolean isPending = false;
                    boolean isTask = false;
                    for (Message s : selected) {
                        if (!(s.getContent() instanceof TextContent)) {
                            isTextOnly = false;
                        }
                        if (s.getMessageState() == MessageState.PENDING
                                || s.getMessageState() == MessageState.ERROR) {
                            isPending = true;
                        }
                        if (s.getContent() instanceof TaskContent || s.getContent() instanceof AdminTaskListContent) {
                            isTask = true;
                        }
                    }

                    // Copy needs an all-text selection, and quote needs exactly one selected
                    // message.
                    menu.findItem(R.id.copy).setVisible(isTextOnly);
                    menu.findItem(R.id.quote).setVisible(selected.length == 1);

                    // A pending or failed message in the selection blocks forward, quote and edit.
                    // Otherwise forward and delete are shown again, which undoes hides left by an
                    // earlier pass on the same menu.
                    if (isPending) {
                        menu.findItem(R.id.forward).setVisible(false);
                        menu.findItem(R.id.quote).setVisible(false);
                        menu.findItem(R.id.edit).setVisible(false);
                    } else {
                        menu.findItem(R.id.forward).setVisible(true);
                        menu.findItem(R.id.delete).setVisible(true);
                    }

                    // Education child mode removes forward, quote, edit and delete for any
                    // selection.
                    if (isEducationChildMode) {
                        menu.findItem(R.id.forward).setVisible(false);
                        menu.findItem(R.id.quote).setVisible(false);
                        menu.findItem(R.id.edit).setVisible(false);
                        menu.findItem(R.id.delete).setVisible(false);
                    }

                    // Ownership and forward status checks use the whole current selection; the
                    // admin-list content check uses the message that started the mode.
                    boolean isOut = true;
                    boolean isBlocked = false;
                    boolean isForward = false;
                    boolean isAdmin = false;
                    boolean isChannel = false;
                    boolean isEditOperation;


                    // Only private chats check whether the other user is blocked. That flag later
                    // hides edit and quote.
                    if (!isGroup &&
                            peer.getPeerType() == PeerType.PRIVATE) {
                        UserVM user = (UserVM) users().get(peer.getPeerId());
                        if (user.getIsBlocked().get()) {
                            isBlocked = true;
                        }
                    }

                    // isOut stays true only if every selected message is the user's own. isForward
                    // becomes true if any selected message carries a forward quote.
                    for (Message s : selected) {
                        if (s.getSenderId() != myUid()) {
                            isOut = false;
                        }
                        if (s.getQuote() != null && s.getQuote().isForward()) {
                            isForward = true;
                        }
                    }

                    if (isGroup) {
                        if (((GroupVM) groups().get(peer.getPeerId())).getIsCanEditAdmins().get()) {
                            isAdmin = true;
                        }
                    }

                    // Channel non-admins cannot quote or delete. isChannel is recorded for the
                    // edit rule below.
                    if (groupType == GroupType.CHANNEL) {
                        isChannel = true;
                        if (!isAdmin) {
                            menu.findItem(R.id.quote).setVisible(false);
                            menu.findItem(R.id.delete).setVisible(false);
                        }
                    }

                    // Edit is considered only for exactly one selected message whose content is
                    // not a sticker, contact, location, user or entity.
                    isEditOperation = selected.length == 1
                            && !(selected[0].getContent() instanceof StickerContent)
                            && !(selected[0].getContent() instanceof ContactContent)
                            && !(selected[0].getContent() instanceof LocationContent)
                            && !(selected[0].getContent() instanceof UserContent)
                            && !(selected[0].getContent() instanceof EntityContent);

                    // Edit is shown only when every condition holds. For example, a single own
                    // text message, not pending, not forwarded, in an unblocked chat, outside
                    // education child mode, shows edit.
                    menu.findItem(R.id.edit).setVisible(
                            !isBlocked
                                    && !isPending
                                    && !isForward
                                    && isEditOperation
                                    && (isOut || (isChannel && isAdmin))
                                    && !isEducationChildMode
                    );

                    // With any incoming message selected, a non-admin may delete only outside
                    // groups. This matches the tap menu's rule.
                    if (!isOut && !isAdmin) {
                        menu.findItem(R.id.delete).setVisible(!isGroup);
                    }

                    if (message.getContent() instanceof EntityContent
                            && ((EntityContent) message.getContent()).getDataType().equals("admin_list")) {
                        menu.findItem(R.id.forward).setVisible(false);
                    }

                    // Guests in plain groups and workgroups lose quote, edit and delete.
                    if ((groupType == GroupType.GROUP || groupType == GroupType.WORKGROUP)
                        && isGuest()) {
                        menu.findItem(R.id.quote).setVisible(false);
                        menu.findItem(R.id.edit).setVisible(false);
                        menu.findItem(R.id.delete).setVisible(false);
                    }

                    // In an education group outside child mode, forward is shown again for a
                    // selection with no pending messages. This overrides earlier hides of forward,
                    // including the admin-list one.
                    if (groupType == GroupType.EDUCATION && !isEducationChildMode && !isPending) {
                        menu.findItem(R.id.forward).setVisible(true);
                    }

                    // A selection that includes a task in a project group cannot be deleted.
                    if (groupType == GroupType.PROJECT && isTask) {
                        menu.findItem(R.id.delete).setVisible(false);
                    }

                    if (isBlocked) {
                        menu.findItem(R.id.quote).setVisible(false);
                    }

                    // Any service message in the selection hides copy, forward, quote and edit.
                    // Delete is left to the rules above.
                    boolean isService = false;
                    for (Message msg : selected) {
                        if (msg.getContent() instanceof ServiceContent) {
                            isService = true;
                            break;
                        }
                    }
                    if (isService) {
                        menu.findItem(R.id.copy).setVisible(false);
                        menu.findItem(R.id.forward).setVisible(false);
                        menu.findItem(R.id.quote).setVisible(false);
                        menu.findItem(R.id.edit).setVisible(false);
                    }
                    return false;
                }

                // Delete passes the action mode so it ends only after the dialog is confirmed.
                // Copy ends it immediately. Forward leaves ending it to the forward listener.
                // Quote and edit act on the first selected message, which is the only one, because
                // both items require a single selection. Unknown items return false.
                @Override
                public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.delete) {
                        deleteMessages(messagesAdapter.getSelected(), actionMode, false);
                        return true;
                    } else if (menuItem.getItemId() == R.id.copy) {
                        copyMessages(messagesAdapter.getSelected());
                        actionMode.finish();
                        return true;
                    } else if (menuItem.getItemId() == R.id.forward) {
                        forwardMessages(messagesAdapter.getSelected());
                        return true;
                    } else if (menuItem.getItemId() == R.id.quote) {
                        replyMessage(messagesAdapter.getSelected()[0], true);
                        return true;
                    } else if (menuItem.getItemId() == R.id.edit) {
                        editMessage(messagesAdapter.getSelected()[0]);
                        return true;
                    }

                    return false;
                }

                // Runs however the mode ends, including the back button and finish() calls. It
                // resets the field and the adapter's selection so the next tap opens a menu.
                @Override
                public void onDestroyActionMode(ActionMode actionMode) {
                    MessagesDefaultFragment.this.actionMode = null;
                    messagesAdapter.clearSelection();
                }
            });
        } else {
            if (!messagesAdapter.isSelected(message)) {
                messagesAdapter.setSelected(message, true);
                actionMode.invalidate();
            }
        }
        return true;
    }

    /**
     * Hands the messages, the current action mode and the peer to the forward listener, which can
     * end the mode. With no listener set, nothing happens.
     */
    private void forwardMessages(Message[] messages) {
        if (forwardMessageListener != null) forwardMessageListener.onForwardMessage(messages, actionMode, peer);
    }

    /**
     * Public, because the swipe controller also calls it. The preview string depends on the
     * content type and always ends with "\n". It is paired with a MessageQuote of the peer, rid,
     * sender and content. Photos, videos and voice messages also pass their fast thumbnail. For
     * any other content type, quote stays null and is passed to the parent as null.
     */
    public void replyMessage(Message message, boolean showKeyboard) {
        if (actionMode != null) {
            actionMode.finish();
        }

        // The formatter needs the group type. Non-group peers use OTHER here as in the menus.
        GroupType groupType = peer.getPeerType() == PeerType.GROUP ?
                ((GroupVM) groups().get(peer.getPeerId())).getGroupType()
                : GroupType.OTHER;

        Quote quote = null;
        FastThumb fastThumb = null;

        if (message.getContent() instanceof TextContent) {
            String text = ((TextContent) message.getContent()).getText();

            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());

            quote = new Quote(text + "\n", inner);
        } else if (message.getContent() instanceof PhotoContent) {
            // Media previews come from the formatter's content-type text, not from the message
            // body. Captions therefore do not appear in the quote.
            String s = messenger().getFormatter().formatContentText(0, ContentType.DOCUMENT_PHOTO, null, 0, groupType);

            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());

            quote = new Quote(s + "\n", inner);
            fastThumb = ((PhotoContent) message.getContent()).getFastThumb();
        } else if (message.getContent() instanceof VideoContent) {
            String s = messenger().getFormatter().formatContentText(0, ContentType.DOCUMENT_VIDEO, null, 0, groupType);

            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());

            quote = new Quote(s + "\n", inner);
            fastThumb = ((VideoContent) message.getContent()).getFastThumb();
        } else if (message.getContent() instanceof VoiceContent) {
            String s = messenger().getFormatter().formatContentText(0, ContentType.DOCUMENT_AUDIO, null, 0, groupType);

            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());

            quote = new Quote(s + "\n", inner);
            fastThumb = ((VoiceContent) message.getContent()).getFastThumb();
        } else if (message.getContent() instanceof DocumentContent) {
            // A general document is previewed by its source's file name, without the formatter.
            String s = ((DocumentContent) message.getContent()).getSource().getFileName();

            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());

            quote = new Quote(s + "\n", inner);
        } else if (message.getContent() instanceof StickerContent) {
            // Stickers always use GroupType.OTHER for the formatter, unlike the other branches.
            String s = messenger().getFormatter().formatContentText(0, ContentType.STICKER, null, 0, GroupType.OTHER);

            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());

            quote = new Quote(s + "\n", inner);
        } else if (message.getContent() instanceof LongPostContent) {
            String title = ((LongPostContent) message.getContent()).getTitle();
            String s = messenger().getFormatter().formatContentText(0, ContentType.LONG_POST, title, 0, groupType);

            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());

            quote = new Quote(s + "\n", inner);
        } else if (message.getContent() instanceof ContactContent) {
            String name = ((ContactContent) message.getContent()).getName();
            String s = messenger().getFormatter().formatContentText(0, ContentType.CONTACT, name, 0, groupType);

            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());

            quote = new Quote(s + "\n", inner);
        } else if (message.getContent() instanceof UserContent) {
            String name = ((UserContent) message.getContent()).getCompleteName();
            String s = messenger().getFormatter().formatContentText(0, ContentType.USER, name, 0, groupType);

            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(s + "\n", inner);
        } else if (message.getContent() instanceof LocationContent) {
            // Locations and forwarded forms have no text to show, so a single space is passed as
            // the formatter's text argument.
            String s = messenger().getFormatter().formatContentText(0, ContentType.LOCATION, " ", 0, groupType);

            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(s + "\n", inner);
        } else if (message.getContent() instanceof ForwardedFormContent) {
            String s = messenger().getFormatter().formatContentText(0, ContentType.FORWARDED_FORM, " ", 0, groupType);

            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(s + "\n", inner);
        } else if (message.getContent() instanceof EntityContent) {
            String s;
            String dataType = ((EntityContent) message.getContent()).getDataType();
            // The data type string decides which subclass the content is cast to. Each string must
            // match its subclass. Transactions pass their type value as text. An unknown data type
            // gets a single-space preview.
            switch (dataType) {
                case "transaction":
                    TransactionContent transactionContent = (TransactionContent) message.getContent();
                    s = messenger().getFormatter().formatContentText(0, ContentType.TRANSACTION,
                            transactionContent.type.getValue() + "", 0, groupType);
                    break;
                case "task":
                    s = messenger().getFormatter().formatContentText(0, ContentType.TASK,
                            ((TaskContent) message.getContent())._title, 0, groupType);
                    break;
                case "admin_list":
                    s = messenger().getFormatter().formatContentText(0, ContentType.ADMIN_LIST,
                            ((AdminTaskListContent) message.getContent()).title, 0, groupType);
                    break;
                case "time_track":
                    s = messenger().getFormatter().formatContentText(0, ContentType.TIME_TRACK, " ", 0, groupType);
                    break;
                default:
                    s = " ";
                    break;
            }
            MessageQuote inner = new MessageQuote(peer, message.getRid(), message.getSenderId(), null, message.getContent());
            quote = new Quote(s + "\n", inner);
        }
        // The parent receives the quote, the sender's full name from the user view model, the
        // thumbnail and the keyboard flag. Without a callback parent the reply is dropped.
        Fragment parent = getParentFragment();
        if (parent instanceof MessagesFragmentCallback) {
            ((MessagesFragmentCallback) parent).onMessageQuote(
                    quote,
                    ((UserVM) users().get(message.getSenderId())).getCompleteName().get(),
                    fastThumb, showKeyboard);
        }
    }

    /**
     * Toggles the like reaction. If the message already has it, the fixed reaction string is
     * removed, otherwise it is added. Both commands ignore their outcomes, and the list shows the
     * change only when the message updates.
     */
    private void likeMessage(Message message) {
        if (message.hasReactionLike()) {
            messenger().removeReaction(peer, message.getRid(), "\uD83D\uDC4D").start(new CommandCallback<Void>() {
                @Override
                public void onResult(Void res) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        } else {
            messenger().addReaction(peer, message.getRid(), "\uD83D\uDC4D").start(new CommandCallback<Void>() {
                @Override
                public void onResult(Void res) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    /**
     * Same toggle as likeMessage, with its own fixed reaction string and the dislike flag.
     */
    private void dislikeMessage(Message message) {
        if (message.hasReactionDislike()) {
            messenger().removeReaction(peer, message.getRid(), "\uD83D\uDC4E").start(new CommandCallback<Void>() {
                @Override
                public void onResult(Void res) {

                }

                @Override
                public void onError(Exception e) {

                }
            });

        } else {
            messenger().addReaction(peer, message.getRid(), "\uD83D\uDC4E").start(new CommandCallback<Void>() {
                @Override
                public void onResult(Void res) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    /**
     * Ends any action mode, then copies the formatter's merged export of all given messages as a
     * plain-text clip labelled "Messages". The confirmation toast appears only when the clipboard
     * service was available.
     */
    private void copyMessages(Message[] messages) {

        if (actionMode != null) {
            actionMode.finish();
        }

        String mergedText = messenger().getFormatter().formatMessagesExport(messages);

        ClipboardManager clipboard = (ClipboardManager)
                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData
                .newPlainText("Messages", mergedText);

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), R.string.toast_messages_copied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects the rids and asks for confirmation. A checked "delete for both" box is offered only
     * when every message is the user's own and under a day old, the peer is a private chat with
     * someone else, and forceDeleteForAll is false. The messenger receives forceDeleteForAll or
     * the checkbox state as its third argument.
     */
    private void deleteMessages(Message[] messages, final ActionMode actionMode, final Boolean forceDeleteForAll) {
        long[] rids = new long[messages.length];
        boolean isCanDeleteMyMessages = true;
        // Deleting for both sides is offered only for own messages younger than a day
        for (int i = 0; i < messages.length; i++) {
            // The limit is 24 × 60 × 60 × 1000 = 86,400,000 ms. A message dated 90,000,000 ms ago
            // fails the test, so one such message in the selection removes the option for all of
            // them.
            if (!(messages[i].getSenderId() == myUid() && (messages[i].getDate() + (24 * 60 * 60 * 1000)) >= new Date().getTime())) {
                isCanDeleteMyMessages = false;
            }
            rids[i] = messages[i].getRid();
        }
        UserVM user = null;
        // The user model is fetched only for private chats. It is needed only for the checkbox
        // label, which is shown only when the flag is still true, and that requires a private
        // peer.
        if (peer.getPeerType() == PeerType.PRIVATE) {
            user = (UserVM) users().get(peer.getPeerId());
            if (peer.getPeerId() == myUid()) {
                isCanDeleteMyMessages = false;
            }
        } else {
            isCanDeleteMyMessages = false;
        }
        // forceDeleteForAll is unboxed here, so it must be non-null. When it is true, the checkbox
        // is never offered, because the delete already goes out with true.
        isCanDeleteMyMessages = !forceDeleteForAll && isCanDeleteMyMessages;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        // The plural or singular text is chosen by the count, and "{0}" is replaced with a space
        // plus the count. For example, three messages put " 3" in place of "{0}".
        builder.setMessage((rids.length > 1 ? getString(R.string.alert_delete_messages_text)
                : getString(R.string.alert_delete_messages_text_single))
                .replace("{0}", " " + rids.length));
        // The checkbox view is always inflated but attached only when the option is offered. When
        // it is not attached, it is unchecked, so cb.isChecked() adds nothing to the delete flag.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.delete_dialog, null);
        final CheckBox cb = (CheckBox) v.findViewById(R.id.revoke);

        if (isCanDeleteMyMessages) {
            cb.setText(getString(R.string.alert_delete_messages_for_both,
                    user.getCompleteName().get()));
            cb.setTypeface(Fonts.light());
            cb.setChecked(true);
            builder.setView(v);
        } else {
            cb.setChecked(false);
        }
        // On confirm, messages are deleted through the messenger. In child mode the rows are also
        // removed from the child list engine, and the action mode passed in, not the field, is
        // finished. The tap menu passes null, so nothing is finished there.
        builder.setPositiveButton(R.string.dialog_delete, (dialog, which) -> {
            messenger().deleteMessages(peer, rids, forceDeleteForAll || cb.isChecked());
            if (isChildMode) {
                getChildEngine().removeItems(rids);
            }
            if (actionMode != null) {
                actionMode.finish();
            }
        });
        // Cancelling closes only the dialog. Any action mode and its selection stay in place.
        builder.setNegativeButton(R.string.dialog_cancel, (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Only failed messages are resent. Each one is first deleted by its old rid, then sent again
     * as a retry copy that carries a fresh rid from RandomUtils.nextRid(). Messages in other
     * states are skipped.
     */
    private void resendMessages(Message[] messages) {
        for (Message m : messages) {
            if (m.getMessageState() == MessageState.ERROR) {
                ActorSDKMessenger.messenger().deleteMessages(peer, new long[]{m.getRid()});
                ActorSDKMessenger.messenger().retrySendingFailedMessage(peer, m.retry(RandomUtils.nextRid()));
            }
        }
    }

    /**
     * Returns the list engine for this peer's child conversation under parentId. parentId is
     * unboxed, so this must only be called in child mode, as deleteMessages does.
     */
    private ListEngine<Message> getChildEngine() {
        return messenger().getModuleContext().getMessagesModule().getConversationChildEngine(peer, parentId);
    }

}
