/*
 * Plain holder for a category's id, title, tag type and optional sort key, built directly or
 * copied from a TagModel.
 */
package im.actor.core.modules.finance.view.entity;

import im.actor.core.modules.finance.entity.Tag;
import im.actor.core.modules.finance.storage.TagModel;

public class CategoryVM {

    public long random_id;
    public String title;
    public Tag.Type type;
    public Long sort_key;

    public CategoryVM() {
    }

    public CategoryVM(long random_id, String title, Tag.Type type, Long sort_key) {
        this.random_id = random_id;
        this.title = title;
        this.type = type;
        this.sort_key = sort_key;
    }

    public CategoryVM(long random_id, String title, Tag.Type type) {
        this(random_id, title, type, null);
    }

    /**
     * Ids in the half-open range 0 to 999 count as default: 999 gives true, while 1000 or -1 give
     * false.
     */
    public boolean isDefault() {
        return 0 <= random_id && random_id < 1000;
    }

    /**
     * Returns null when given null; otherwise copies all four fields, including a sort key that
     * may be null.
     */
    public static CategoryVM create(TagModel tagModel) {
        if (tagModel != null) {
            return new CategoryVM(tagModel.random_id, tagModel.title, tagModel.type, tagModel.sort_key);
        } else {
            return null;
        }
    }

}
