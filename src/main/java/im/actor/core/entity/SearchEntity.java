/*
 * Holds one search row and converts it to and from Bser bytes for storage in a list engine. The
 * peer's unique id is the engine id, so each peer has at most one row, and order gives the sort
 * key. The title is the only text searched. A row has no JSON type, quote, parent or public flag,
 * so those engine methods return null. Avatar and group type are optional and are written only
 * when set.
 */
package im.actor.core.entity;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

/**
 * A row of the global search list: a peer with its title, avatar and, for groups, its type. Kept
 * in a list engine under the peer's unique id, ordered by order and searched by title.
 */
public class SearchEntity extends BserObject implements ListEngineItem {

    /**
     * Creates empty instances for Bser to fill through parse when the engine reads rows back.
     */
    public static final BserCreator<SearchEntity> CREATOR = () -> new SearchEntity();

    public static SearchEntity fromBytes(byte[] data) throws IOException {
        return Bser.parse(new SearchEntity(), data);
    }

    private Peer peer;
    private long order;
    private Avatar avatar;
    private String title;
    private GroupType groupType;

    public SearchEntity(Peer peer, long order, Avatar avatar, String title, GroupType groupType) {
        this.peer = peer;
        this.order = order;
        this.avatar = avatar;
        this.title = title;
        this.groupType = groupType;
    }

    private SearchEntity() {

    }

    public Peer getPeer() {
        return peer;
    }

    public long getOrder() {
        return order;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public GroupType getGroupType() {
        return groupType;
    }

    @Override
    public long getEngineId() {
        // A peer is required here, since the engine id is derived from it.
        return peer.getUniqueId();
    }

    @Override
    public long getEngineSort() {
        return order;
    }

    @Override
    public String getEngineSearch() {
        return title;
    }

    @Override
    public String getJsonType() {
        return null;
    }

    @Override
    public Long getQuoteId() {
        return null;
    }

    @Override
    public Long getParentId() {
        return null;
    }

    @Override
    public Boolean getForcePublic() {
        return null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The peer is rebuilt from its stored unique id, so private and group rows with the same
        // numeric id stay apart.
        peer = Peer.fromUniqueId(values.getLong(1));
        order = values.getLong(2);
        byte[] a = values.optBytes(3);
        avatar = a != null ? Avatar.fromBytes(a) : null;
        // The title is read as required; serialize always writes it, storing a null title as an
        // empty string, so it reads back as "".
        title = values.getString(4);
        // With field 5 absent, groupType stays null, as it does for rows that are not groups.
        Integer type = values.optInt(5);
        groupType = type != null ? GroupType.fromValue(type) : null;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, peer.getUniqueId());
        writer.writeLong(2, order);
        if (avatar != null) {
            writer.writeBytes(3, avatar.toByteArray());
        }
        writer.writeString(4, title != null ? title : "");
        if (groupType != null) {
            writer.writeInt(5, groupType.getValue());
        }
    }
}
