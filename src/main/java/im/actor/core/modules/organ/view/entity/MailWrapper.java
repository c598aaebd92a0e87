/*
 * Pairs a peer with a MailVM so the mail can be kept as a list engine item. The engine id, sort
 * key, search text, JSON type, quote id and parent id are all read from the wrapped mail. The peer
 * is stored but not used by any of these getters, and getForcePublic returns null.
 */
package im.actor.core.modules.organ.view.entity;

import im.actor.core.entity.Peer;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

public class MailWrapper extends BserObject implements ListEngineItem {

    /**
     * Fills both public fields after calling the no-argument constructor, which is also the
     * constructor CREATOR uses.
     */
    public static MailWrapper create(Peer peer, MailVM mail) {
        MailWrapper res = new MailWrapper();
        res.peer = peer;
        res.mail = mail;
        return res;
    }

    public Peer peer;
    public MailVM mail;

    @Override
    public long getEngineId() {
        // Each delegating getter dereferences mail, so mail must be set before the engine reads
        // the item.
        return mail.getEngineId();
    }

    @Override
    public long getEngineSort() {
        return mail.getEngineSort();
    }

    @Override
    public String getEngineSearch() {
        return mail.getEngineSearch();
    }

    @Override
    public String getJsonType() {
        return mail.getJsonType();
    }

    @Override
    public Long getQuoteId() {
        return mail.getQuoteId();
    }

    @Override
    public Long getParentId() {
        return mail.getParentId();
    }

    @Override
    public Boolean getForcePublic() {
        // Always null, so the wrapper never supplies a force-public value of its own.
        return null;
    }

    @Override
    public void parse(BserValues values) throws IOException {

    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

    }

    public static final BserCreator<MailWrapper> CREATOR = MailWrapper::new;
}
