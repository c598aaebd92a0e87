/*
 * Keeps four display lists of MailVM for one peer: received, sent, draft and archive. Each is
 * built lazily on its first getter call, filled once from the mailbox module and cached in its
 * field, so later calls return the same list without reloading. dispose releases every built list
 * and clears its field, so the next getter builds and fills a fresh one.
 */
package im.actor.core.modules.mailbox.view.entity;

import im.actor.core.entity.Peer;
import im.actor.core.modules.mailbox.MailboxModule;
import im.actor.core.modules.storage.ListFilter;
import im.actor.core.modules.storage.ListFilterModule;
import im.actor.runtime.Storage;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.alg.Modifications;
import im.actor.sdk.util.ActorSDKMessenger;

public class HomeVM {

    public BindedDisplayList<MailVM> getReceivedMails() {
        if (receivedMails == null) {
            // Builds a list engine that creates items with MailVM.CREATOR, wraps it in a display
            // list with no filtering, and seeds it with addOrUpdate of the module's received mails
            // for this peer. The field is assigned only after filling.
            BindedDisplayList<MailVM> receivedMails = (BindedDisplayList) Storage.createDisplayList(Storage.createListEngine(null, MailVM.CREATOR, new ListFilterModule(ActorSDKMessenger.messenger())), false, new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "MailVM");
            receivedMails.editList(Modifications.addOrUpdate(module.getReceivedMails(peer)));
            this.receivedMails = receivedMails;
        }
        return receivedMails;
    }

    public BindedDisplayList<MailVM> getSentMails() {
        if (sentMails == null) {
            // Same construction as the received list, seeded from the module's sent mails.
            BindedDisplayList<MailVM> sentMails = (BindedDisplayList) Storage.createDisplayList(Storage.createListEngine(null, MailVM.CREATOR, new ListFilterModule(ActorSDKMessenger.messenger())), false, new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "MailVM");
            sentMails.editList(Modifications.addOrUpdate(module.getSentMails(peer)));
            this.sentMails = sentMails;
        }
        return sentMails;
    }

    public BindedDisplayList<MailVM> getDraftMails() {
        if (draftMails == null) {
            // Same construction as the received list, seeded from the module's draft mails.
            BindedDisplayList<MailVM> draftMails = (BindedDisplayList) Storage.createDisplayList(Storage.createListEngine(null, MailVM.CREATOR, new ListFilterModule(ActorSDKMessenger.messenger())), false, new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "MailVM");
            draftMails.editList(Modifications.addOrUpdate(module.getDraftMails(peer)));
            this.draftMails = draftMails;
        }
        return draftMails;
    }

    public BindedDisplayList<MailVM> getArchiveMails() {
        if (archiveMails == null) {
            // Same construction as the received list, seeded from the module's archived mails.
            BindedDisplayList<MailVM> archiveMails = (BindedDisplayList) Storage.createDisplayList(Storage.createListEngine(null, MailVM.CREATOR, new ListFilterModule(ActorSDKMessenger.messenger())), false, new ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "MailVM");
            archiveMails.editList(Modifications.addOrUpdate(module.getArchiveMails(peer)));
            this.archiveMails = archiveMails;
        }
        return archiveMails;
    }

    public Peer getPeer(){
        return peer;
    }

    /**
     * Each list is null-checked, so dispose can run before any getter or twice in a row. Nulling
     * the fields lets a later getter rebuild the list.
     */
    public void dispose(){
        if (receivedMails != null) {
            receivedMails.dispose();
            receivedMails = null;
        }
        if (sentMails != null) {
            sentMails.dispose();
            sentMails = null;
        }
        if (draftMails != null) {
            draftMails.dispose();
            draftMails = null;
        }
        if (archiveMails != null) {
            archiveMails.dispose();
            archiveMails = null;
        }
    }

    private MailboxModule module;
    private Peer peer;

    public HomeVM(Peer peer) {
        this.peer = peer;
        this.module = ActorSDKMessenger.messenger().getMailboxModule();
    }

    private BindedDisplayList<MailVM> receivedMails;
    private BindedDisplayList<MailVM> sentMails;
    private BindedDisplayList<MailVM> draftMails;
    private BindedDisplayList<MailVM> archiveMails;
}
