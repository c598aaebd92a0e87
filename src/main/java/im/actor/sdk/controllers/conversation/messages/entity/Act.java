/*
 * Plain data holder for four public strings (type, title, before, after), all set together by its
 * constructor.
 */
package im.actor.sdk.controllers.conversation.messages.entity;

public class Act {

    public String type;
    public String title;
    public String before;
    public String after;

    public Act(String type, String title, String before, String after) {
        this.type = type;
        this.title = title;
        this.before = before;
        this.after = after;
    }
}
