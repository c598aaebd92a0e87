package im.actor.sdk.view.adapters;

/**
 * One row of a context menu: its title, optional icon and colour resources (0 for none), a tag
 * to find it by, and whether it shows.
 */
public class ContextMenuItem {

    private CharSequence title;
    private int drawable;
    private final int color;
    private final String tag;
    private boolean visible;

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

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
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

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
