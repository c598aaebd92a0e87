package im.actor.sdk.controllers.conversation.forward;

/**
 * A button of the forward screen's share menu: its view id, and either a background selector or an
 * icon on a round background of a colour.
 */
public class ForwardMenuField {

    private final int id;
    private final int icon;
    private final int color;
    private final int selector;

    public ForwardMenuField(int id, int icon, int color, int selector) {
        this.id = id;
        this.icon = icon;
        this.color = color;
        this.selector = selector;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public int getSelector() {
        return selector;
    }
}
