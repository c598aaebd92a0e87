package im.actor.sdk.view.adapters;

/**
 * One row of a context menu: its title, optional icon and colour resources (0 for none), a tag
 * to find it by, and whether it shows.
 */
public class ContextMenuItem {

    private final CharSequence title;
    private final int drawable;
    private final int color;
    private final String tag;
    private final boolean visible;

    public ContextMenuItem(CharSequence title, int drawable, int color, String tag, boolean visible) {
        this.title = title;
        this.drawable = drawable;
        this.color = color;
        this.tag = tag;
        this.visible = visible;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getColor() {
        return color;
    }

    public String getTag() {
        return tag;
    }

    public boolean isVisible() {
        return visible;
    }
}
