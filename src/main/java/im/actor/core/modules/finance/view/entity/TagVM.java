/*
 * Holds a tag's id, title, color and optional sort key; equality and hashing depend on random_id
 * alone.
 */
package im.actor.core.modules.finance.view.entity;

import im.actor.core.modules.finance.storage.TagModel;

public class TagVM {
    public long random_id;
    public String title;
    public String color;
    public Long sort_key;


    public TagVM(long random_id, String title, String color) {
        this(random_id, title, color, null);
    }

    public TagVM(long random_id, String title, String color, Long sort_key) {
        this.random_id = random_id;
        this.title = title;
        this.color = color;
        this.sort_key = sort_key;
    }

    public static TagVM create(TagModel tagModel) {
        if (tagModel != null) {
            return new TagVM(tagModel.random_id, tagModel.title, tagModel.color, tagModel.sort_key);
        } else {
            return null;
        }
    }

    /**
     * Two tags with the same random_id are equal even when their title or color differ, so list
     * lookups and hash sets treat an edited tag as the same tag.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TagVM)) return false;
        TagVM t = (TagVM) obj;
        return this.random_id == t.random_id;
    }

    /**
     * The cast keeps only the low 32 bits, so ids that differ only above bit 31 collide. This
     * still agrees with equals, because equal ids give equal hashes.
     */
    @Override
    public int hashCode() {
        return (int)random_id;
    }
}
