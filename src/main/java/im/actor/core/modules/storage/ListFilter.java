/*
 * Decides for each item whether a storage list shows it, from a filter type plus optional dialog
 * constraints set through the setters. A dialog must first pass every constraint that is set
 * (excluded peers, chosen peers, dialog ids, group type, parent) and then the rule of the type. A
 * message is judged only by the type, with a parent match as the fallback. A null constraint field
 * means that constraint is not applied.
 */
package im.actor.core.modules.storage;

import java.util.List;

import im.actor.core.entity.Dialog;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.AnimationContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.VideoContent;

/**
 * Filter of display lists by kind: dialogs by home, membership, private, unread, group type,
 * parent, chosen and left-out peers; messages by documents, media, or attachments (documents,
 * places and contacts). Items that are neither dialogs nor messages all pass.
 */
public class ListFilter implements im.actor.runtime.storage.ListFilter {

    /**
     * Set at construction and changeable later. canView switches on it, so it must not be null
     * when a message or dialog is checked.
     */
    private FilterType type;
    private GroupType groupType;
    private Long parentId;
    /**
     * Matched against the dialog peer's unique id: an id in the excluded array rejects the dialog,
     * while this array and dialogIds must each contain the id.
     */
    private Long[] peerUniqueIds;
    private Long[] excludePeerUniqueIds;
    private Long[] dialogIds;

    public ListFilter(FilterType type) {
        this.type = type;
    }

    @Override
    public GroupType getGroupType() {
        return groupType;
    }

    @Override
    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    @Override
    public FilterType getType() {
        return type;
    }

    @Override
    public void setType(FilterType filterType) {
        this.type = filterType;
    }

    @Override
    public Long getParentId() {
        return parentId;
    }

    @Override
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    @Override
    public Long[] getPeerUniqueIds() {
        return peerUniqueIds;
    }

    @Override
    public void setPeerUniqueIds(Long[] peerUniqueIds) {
        this.peerUniqueIds = peerUniqueIds;
    }

    @Override
    public Long[] getExcludePeerUniqueIds() {
        return excludePeerUniqueIds;
    }

    @Override
    public void setExcludePeerUniqueIds(Long[] excludePeerUniqueIds) {
        this.excludePeerUniqueIds = excludePeerUniqueIds;
    }

    @Override
    public Long[] getDialogIds() {
        return dialogIds;
    }

    @Override
    public void setDialogIds(Long[] dialogIds) {
        this.dialogIds = dialogIds;
    }

    /**
     * allItems is not used; the result depends only on the item and the filter's fields.
     */
    @Override
    public <T> boolean canView(T item, List<T> allItems) {
        if (item instanceof Dialog) {
            return canViewDialog((Dialog) item);
        } else if (item instanceof Message) {
            Message m = (Message) item;
            switch (type) {
                case DOCUMENT:
                    // A document that is also a photo, video or animation is left to MEDIA, so a
                    // message counts for only one of DOCUMENT and MEDIA.
                    return m.getContent() instanceof DocumentContent && !isMedia(m);
                case MEDIA:
                    return isMedia(m);
                case ATTACHMENT:
                    return m.getContent() instanceof DocumentContent || m.getContent() instanceof LocationContent
                            || m.getContent() instanceof ContactContent;
                default:
                    // Any other type lists messages of every parent when parentId is null, and
                    // otherwise only those whose parent id equals it.
                    return parentId == null || parentId.equals(m.getParentId());
            }
        }
        return true;
    }

    private static boolean isMedia(Message m) {
        return m.getContent() instanceof PhotoContent || m.getContent() instanceof VideoContent
                || m.getContent() instanceof AnimationContent;
    }

    private boolean canViewDialog(Dialog d) {
        long id = d.getPeer().getUniqueId();
        // Exclusion is checked first, so an id in both the excluded and the chosen arrays is
        // rejected.
        if (excludePeerUniqueIds != null && contains(excludePeerUniqueIds, id)) {
            return false;
        }
        if (peerUniqueIds != null && !contains(peerUniqueIds, id)) {
            return false;
        }
        if (dialogIds != null && !contains(dialogIds, id)) {
            return false;
        }
        if (groupType != null && d.getGroupType() != groupType) {
            return false;
        }
        // A set parentId rejects dialogs with no parent. longValue compares the numbers rather
        // than the boxed objects.
        if (parentId != null && (d.getParentId() == null || d.getParentId().longValue() != parentId)) {
            return false;
        }
        switch (type) {
            case HOME:
                // HOME shows top-level dialogs, whose parent is null or 0, and child dialogs that
                // have access in their parent.
                return d.getParentId() == null || d.getParentId() == 0 || d.getAccessInParent();
            case USER_NOT_MEMBER:
                // A dialog is kept only for a conversation the user takes part in.
                return false;
            case PRIVATE:
                return d.getPeer().getPeerType() == PeerType.PRIVATE;
            case UNREAD:
                return d.getUnreadCount() > 0;
            default:
                return true;
        }
    }

    /**
     * A linear scan that skips null entries. An empty array contains nothing, so as a chosen array
     * it rejects every dialog.
     */
    private static boolean contains(Long[] ids, long id) {
        for (Long l : ids) {
            if (l != null && l == id) {
                return true;
            }
        }
        return false;
    }
}
