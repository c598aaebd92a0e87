/*
 * Keeps mails, sent as JSON messages in a mailbox group, in a per-peer SQLite store, and mirrors
 * them into the home view model's draft, received, sent and archive lists when that model is open
 * for the same peer. Outgoing changes go the other way: create, update and seen turn a MailVM into
 * a Mail, serialize it and pass it to the base class's addJson or updateJson, keyed by the mail's
 * random_id. Per-group settings are ext values on the peer: in and out counters, and in and out id
 * formats. For id formats, a value set on the nearest ORGAN-type parent overrides the peer's own
 * value.
 */
package im.actor.core.modules.mailbox;

import android.app.Activity;

import com.annimon.stream.Stream;

import im.actor.core.api.ApiLongValue;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.entity.MailHistory;
import im.actor.core.modules.mailbox.storage.MailModel;
import im.actor.core.modules.mailbox.storage.SQLiteMailbox;
import im.actor.core.modules.mailbox.util.JsonProcessor;
import im.actor.core.modules.mailbox.util.MailboxIntents;
import im.actor.core.modules.mailbox.view.entity.HomeVM;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.core.util.JavaUtil;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.runtime.intl.DateFormatting;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;
import java.util.List;

public class MailboxModule extends EntityModule<SQLiteMailbox> {

    /**
     * Only one home view model is kept, for the peer last passed to getHome; updates for other
     * peers skip it.
     */
    private HomeVM homeVM;

    public MailboxModule(ModuleContext context) {
        super(context, GroupType.MAILBOX, SQLiteMailbox.class);
    }

    @Override
    public void destroy() {
        // Clearing the field after disposing makes the next getHome build a fresh model instead of
        // returning the disposed one.
        super.destroy();
        if (homeVM != null) {
            homeVM.dispose();
            homeVM = null;
        }
    }

    @Override
    public Shortcut[] getGroupShortcuts(Activity activity, Peer peer) {
        List<Shortcut> shortcuts = new ArrayList<>();

        // The id-format shortcut is offered only when the peer has no ORGAN parent, or that
        // parent's counter is inactive.
        if (!ActorSDKMessenger.messenger().getMailboxModule().isOrganCounterActive(peer)) {
            shortcuts.add(new Shortcut(
                    "MAILBOX_SETTINGS_ID_FORMAT",
                    0,
                    R.string.mailbox_id_format,
                    MailboxIntents.openSettingsIdFormat(activity),
                    "GROUP_INFO",
                    true
            ));
        }

        // Returns an empty array when the condition above adds nothing.
        return shortcuts.toArray(new Shortcut[0]);
    }

    /**
     * No-op: service content adds no mailbox state.
     */
    @Override
    protected void act(Peer peer, int sender, long date, long rid, ServiceContent serviceContent, boolean isLoading) {

    }

    /**
     * No-op: mailbox state is written in updateMessage and deleteMessage instead.
     */
    @Override
    protected void changes(Peer peer, ChangeType changeType, Message update) {

    }

    @Override
    protected void updateMessage(Peer peer, Message message, String rawJson, ChangeType changeType) {
        // Anything the parser does not return as a Mail, null included, is ignored.
        Object obj = JsonProcessor.parse(rawJson);

        // During a load, storage is still written, but the bound home lists are left unchanged.
        boolean isLoading = changeType == ChangeType.LOAD;

        if (obj instanceof Mail) {
            Mail mail = (Mail) obj;

            SQLiteMailbox mailbox = getStorage(peer);
            // Read before the upsert, so we know whether recipient rows from an earlier version
            // exist.
            MailModel prevModel = mailbox.getMail(message.getRid());
            MailModel model = MailModel.create(message.getRid(), message.getSenderId(), message.getDate(), mail);

            // Old recipients are removed before new ones are added, so an edited mail replaces its
            // to_uids instead of appending to them. A mail whose to_uids is null ends with no
            // recipient rows.
            mailbox.addOrUpdateMail(model);
            if (prevModel != null)
                mailbox.removeToUids(message.getRid());
            if (mail.to_uids != null)
                mailbox.addToUids(message.getRid(), mail.to_uids);

            // Only the peer whose home model is open gets list updates.
            if (this.homeVM != null && this.homeVM.getPeer().getPeerId() == peer.getPeerId()) {
                if (!isLoading) {
                    MailVM vm = MailVM.create(peer, model);
                    // A draft is only added or updated in the draft list and not removed from the
                    // others. A non-draft is removed from the lists it can no longer be in. For
                    // example, a sent draft (draft false, archive false, from_uid null) leaves
                    // drafts and archive and lands in sent.
                    if (model.draft) {
                        applyBinding(homeVM.getDraftMails(), Modifications.addOrUpdate(vm));
                    } else { // not draft
                        // Archiving removes the mail from the other three lists.
                        if (model.archive) {
                            applyBinding(homeVM.getDraftMails(), Modifications.remove(vm.random_id));
                            applyBinding(homeVM.getReceivedMails(), Modifications.remove(vm.random_id));
                            applyBinding(homeVM.getSentMails(), Modifications.remove(vm.random_id));
                            applyBinding(homeVM.getArchiveMails(), Modifications.addOrUpdate(vm));
                        } else {
                            // A non-null from_uid marks a received mail and a null one a sent
                            // mail. Restoring from archive follows the same test.
                            if (model.from_uid != null) { // received
                                applyBinding(homeVM.getDraftMails(), Modifications.remove(vm.random_id));
                                applyBinding(homeVM.getArchiveMails(), Modifications.remove(vm.random_id));
                                applyBinding(homeVM.getReceivedMails(), Modifications.addOrUpdate(vm));
                            } else { //sent
                                applyBinding(homeVM.getDraftMails(), Modifications.remove(vm.random_id));
                                applyBinding(homeVM.getArchiveMails(), Modifications.remove(vm.random_id));
                                applyBinding(homeVM.getSentMails(), Modifications.addOrUpdate(vm));
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void deleteMessage(Peer peer, long rid, String rawJson) {
        // Storage is cleared for any peer, but only the draft list of the open home model gets the
        // removal.
        Object obj = JsonProcessor.parse(rawJson);

        if (obj instanceof Mail) {
            SQLiteMailbox mailbox = getStorage(peer);
            mailbox.removeMail(rid);

            if (this.homeVM != null && this.homeVM.getPeer().getPeerId() == peer.getPeerId())
                applyBinding(homeVM.getDraftMails(), Modifications.remove(rid));
        }
    }

    public void create(Peer selectorPeer, MailVM mailVM) {
        // Stamps the current effective out format onto the mail before it is serialized. The
        // default is "${out}".
        mailVM.out_id = getOutIdFormat(selectorPeer);
        Mail mail = Mail.create(mailVM);
        String rawJson = JsonProcessor.toJson(mail);
        // random_id is passed as the message id, the same key that update and seen use later.
        addJson(selectorPeer, rawJson, mailVM.random_id);
    }

    /**
     * Serializes the whole mail again and replaces the JSON stored under random_id.
     */
    public Promise<im.actor.runtime.actors.messages.Void> update(Peer selectorPeer, MailVM mailVM) {
        Mail mail = Mail.create(mailVM);
        String rawJson = JsonProcessor.toJson(mail);
        return updateJson(selectorPeer, rawJson, mailVM.random_id);
    }

    public Promise<im.actor.runtime.actors.messages.Void> seen(Peer selectorPeer, MailVM mailVM) {
        // Only missing fields are filled, so a repeated call keeps the first seen_at and in_id.
        if (mailVM.seen_at == null) mailVM.seen_at = DateFormatting.now();
        if (mailVM.in_id == null) mailVM.in_id = getInIdFormat(selectorPeer);
        Mail mail = Mail.create(mailVM);
        String rawJson = JsonProcessor.toJson(mail);
        return updateJson(selectorPeer, rawJson, mailVM.random_id);
    }

    /**
     * Each of the four list getters maps stored models to MailVMs for the given peer and keeps
     * storage order.
     */
    public List<MailVM> getReceivedMails(Peer peer) {
        return Stream.of(getStorage(peer).getReceivedMails())
                .map(model -> MailVM.create(peer, model))
                .toList();
    }

    public List<MailVM> getSentMails(Peer peer) {
        return Stream.of(getStorage(peer).getSentMails())
                .map(model -> MailVM.create(peer, model))
                .toList();
    }

    public List<MailVM> getDraftMails(Peer peer) {
        return Stream.of(getStorage(peer).getDraftMails())
                .map(model -> MailVM.create(peer, model))
                .toList();
    }

    public List<MailVM> getArchiveMails(Peer peer) {
        return Stream.of(getStorage(peer).getArchiveMails())
                .map(model -> MailVM.create(peer, model))
                .toList();
    }

    public MailVM getMail(Peer peer, long rid) {
        SQLiteMailbox mailbox = getStorage(peer);
        MailModel model = mailbox.getMail(rid);
        return MailVM.create(peer, model);
    }

    /**
     * Reads the mail from the conversation's message rather than from SQLite storage, and assumes
     * the message holds JsonContent that parses to a Mail. Returns an empty array when the mail or
     * its history is null.
     */
    public MailHistory[] getMailHistory(Peer peer, long rid) {
        Message message = ActorSDKMessenger.messenger().getModuleContext().getMessagesModule()
                .getConversationEngine(peer).getValue(rid);
        JsonContent content = (JsonContent) message.getContent();
        Mail mail = (Mail) JsonProcessor.parse(content.getRawJson());
        if (mail != null && mail.history != null)
            return mail.history;
        return new MailHistory[0];
    }

    public HomeVM getHome(Peer peer) {
        // Created once per peer; a call with another peer replaces it with a new one for that peer.
        if (homeVM == null || homeVM.getPeer().getPeerId() != peer.getPeerId())
            homeVM = new HomeVM(peer);

        return homeVM;
    }

    /**
     * Writes only when the value changes; otherwise the promise is already resolved. An unset
     * counter reads as 0, so setCountIn(peer, 0) on a fresh peer writes nothing.
     */
    public Promise<im.actor.runtime.actors.messages.Void> setCountIn(Peer peer, long count) {
        if (getCountIn(peer) != count)
            return addExt(peer, "meta-count-in", new ApiLongValue(count));
        return Promise.success(im.actor.runtime.actors.messages.Void.INSTANCE);
    }

    public long getCountIn(Peer peer) {
        ApiRawValue value = getExt(peer, "meta-count-in");
        // The stored value is assumed to be an ApiLongValue; a missing one counts as 0.
        return value != null ? ((ApiLongValue) value).getValue() : 0;
    }

    public Promise<im.actor.runtime.actors.messages.Void> setCountOut(Peer peer, long count) {
        if (getCountOut(peer) != count)
            return addExt(peer, "meta-count-out", new ApiLongValue(count));
        return Promise.success(im.actor.runtime.actors.messages.Void.INSTANCE);
    }

    public long getCountOut(Peer peer) {
        ApiRawValue value = getExt(peer, "meta-count-out");
        return value != null ? ((ApiLongValue) value).getValue() : 0;
    }

    /**
     * Compares against the effective format, which includes the organ override and the "${in}"
     * default. Setting "${in}" on a peer with no ext and no organ value therefore writes nothing.
     */
    public Promise<im.actor.runtime.actors.messages.Void> setInIdFormat(Peer peer, String format) {
        String inCurrentIdFormat = getInIdFormat(peer);
        if (!JavaUtil.equalsE(inCurrentIdFormat, format))
            return addExt(peer, "meta-in-id-format", new ApiStringValue(format));
        return Promise.success(im.actor.runtime.actors.messages.Void.INSTANCE);
    }

    /**
     * Precedence is organ value, then the peer's own ext, then "${in}".
     */
    public String getInIdFormat(Peer peer) {
        ApiRawValue value = getExt(peer, "meta-in-id-format");

        ApiRawValue organizeValue = getOrganIdFormat(peer, "meta-in-id-format");
        if (organizeValue != null)
            value = organizeValue;

        return value != null ? ((ApiStringValue) value).getText() : "${in}";
    }

    public Promise<im.actor.runtime.actors.messages.Void> setOutIdFormat(Peer peer, String format) {
        String outCurrentIdFormat = getOutIdFormat(peer);
        if (!JavaUtil.equalsE(outCurrentIdFormat, format))
            return addExt(peer, "meta-out-id-format", new ApiStringValue(format));
        return Promise.success(im.actor.runtime.actors.messages.Void.INSTANCE);
    }

    /**
     * Same precedence as getInIdFormat, with "${out}" as the default.
     */
    public String getOutIdFormat(Peer selectorPeer) {
        ApiRawValue value = getExt(selectorPeer, "meta-out-id-format");

        ApiRawValue organizeValue = getOrganIdFormat(selectorPeer, "meta-out-id-format");
        if (organizeValue != null)
            value = organizeValue;

        return value != null ? ((ApiStringValue) value).getText() : "${out}";
    }

    /**
     * The format parameter is the ext key read from the ORGAN parent. Returns null when there is
     * no such parent or the key is unset.
     */
    private ApiRawValue getOrganIdFormat(Peer selectorPeer, String format) {
        Peer organPeer = findParentWithGroupType(selectorPeer, GroupType.ORGAN);
        if (organPeer != null) {
            return getExt(organPeer, format);
        }
        return null;
    }

    /**
     * Peers without an ORGAN parent never count as active.
     */
    public boolean isOrganCounterActive(Peer peer) {
        Peer parentPeer = findParentWithGroupType(peer, GroupType.ORGAN);
        if (parentPeer != null)
            return ActorSDKMessenger.messenger().getOrganModule().isCounterActive(parentPeer);
        return false;
    }
}
