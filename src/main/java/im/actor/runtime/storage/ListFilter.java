/*
 * Describes a mutable filter over list items made of six settings, each with a getter and setter:
 * a group type, a FilterType, a parent id, included and excluded peer unique ids, and dialog ids.
 * canView is the per-item decision built on these settings.
 */
package im.actor.runtime.storage;

import com.google.j2objc.annotations.ObjectiveCName;

import im.actor.core.entity.GroupType;

import java.util.List;

public interface ListFilter {

    @ObjectiveCName("getGroupType")
    GroupType getGroupType();

    @ObjectiveCName("setGroupTypeWithGroupType:")
    void setGroupType(GroupType groupType);

    @ObjectiveCName("getType")
    FilterType getType();

    @ObjectiveCName("setTypeWithType:")
    void setType(FilterType filterType);

    @ObjectiveCName("getParentId")
    Long getParentId();

    @ObjectiveCName("setParentIdWithParentId:")
    void setParentId(Long parentId);

    @ObjectiveCName("getPeerUniqueIds")
    Long[] getPeerUniqueIds();

    @ObjectiveCName("setPeerUniqueIdsWithPeerUniqueIds:")
    void setPeerUniqueIds(Long[] peerUniqueIds);

    @ObjectiveCName("getExcludePeerUniqueIds")
    Long[] getExcludePeerUniqueIds();

    @ObjectiveCName("setExcludePeerUniqueIdsWithExcludePeerUniqueIds:")
    void setExcludePeerUniqueIds(Long[] excludePeerUniqueIds);

    @ObjectiveCName("getDialogIds")
    Long[] getDialogIds();

    @ObjectiveCName("setDialogIdsWithDialogIds:")
    void setDialogIds(Long[] dialogIds);

    /**
     * Gets the full item list alongside the candidate, so the decision can depend on other items
     * and not only on the one being tested.
     */
    @ObjectiveCName("canViewWithItem:withItems:")
    <T> boolean canView(T item, List<T> allItems);

    /**
     * Every constant carries an explicit int, from NONE at 0 to ATTACHMENT at 9, and getValue
     * returns it, so these numbers stay fixed if the constants are reordered, unlike ordinal().
     */
    enum FilterType {
        NONE(0),
        HOME(1),
        USER_IS_MEMBER(2),
        USER_NOT_MEMBER(3),
        PRIVATE(4),
        UNREAD(5),
        SHARE(6),
        DOCUMENT(7),
        MEDIA(8),
        ATTACHMENT(9);

        private final int value;

        FilterType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
