/*
 * Holds a draft's text with its rid and parentId strings; all three are set once by the
 * constructor and only read afterwards.
 */
package im.actor.core.entity;

public class Draft {

    private String draft;
    private String rid;
    private String parentId;

    public Draft(String draft, String rid, String parentId) {
        this.draft = draft;
        this.rid = rid;
        this.parentId = parentId;
    }

    public String getDraft() {
        return draft;
    }

    public String getRid() {
        return rid;
    }

    public String getParentId() {
        return parentId;
    }
}
