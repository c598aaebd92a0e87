/*
 * Stored form of a Tag that adds a random_id. create copies a Tag's fields into a new TagModel and
 * returns null for a null tag.
 */
package im.actor.core.modules.finance.storage;

import im.actor.core.modules.finance.entity.Tag;

public class TagModel extends Tag {
    public long random_id;

    public TagModel(long random_id, String title, String color, Type type, long sort_key) {
        super(title, color, type, sort_key);
        this.random_id = random_id;
        this.sort_key = sort_key;
    }

    public static TagModel create(long random_id, Tag tag) {
        if (tag != null)
            return new TagModel(random_id, tag.title, tag.color, tag.type, tag.sort_key);
        else
            return null;
    }
}
