/*
 * Describes a finance tag or an income/expense category as a title, an optional color, a kind and
 * a sort key. The two create overloads map view models onto it. A CategoryVM keeps its own type
 * but gets no color, while a TagVM always becomes Type.TAG and keeps its color. The nested Type
 * enum gives each kind a fixed int code.
 */
package im.actor.core.modules.finance.entity;

import im.actor.core.modules.common.EntityModel;
import im.actor.core.modules.finance.view.entity.CategoryVM;
import im.actor.core.modules.finance.view.entity.TagVM;
import im.actor.core.util.JavaUtil;

public class Tag implements EntityModel {
    public static final String DATA_TYPE = "admin_tag";

    public String title;
    public String color;
    public Type type;
    public long sort_key;

    public Tag(String title, String color, Type type, long sort_key) {
        this.title = title;
        this.color = color;
        this.type = type;
        this.sort_key = sort_key;
    }

    /**
     * Categories carry no color here: the color passed is null and the type comes straight from
     * the CategoryVM.
     */
    public static Tag create(CategoryVM category) {
        if (category != null)
            return new Tag(category.title, null, category.type, JavaUtil.getSortKey(category.sort_key));
        else
            return null;
    }

    public static Tag create(TagVM tag) {
        if (tag != null)
            return new Tag(tag.title, tag.color, Type.TAG, JavaUtil.getSortKey(tag.sort_key));
        else
            return null;
    }

    public enum Type {
        TAG(0),
        CAT_IN(1),
        CAT_OUT(2);

        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes fall back to TAG, so parse(7) yields TAG rather than failing, and
         * parse(t.getValue()) returns t for each constant.
         */
        public static Type parse(int value) {
            switch (value) {
                case 0:
                    return TAG;
                case 1:
                    return CAT_IN;
                case 2:
                    return CAT_OUT;
            }
            return TAG;
        }
    }
}
