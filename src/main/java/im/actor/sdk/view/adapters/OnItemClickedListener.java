package im.actor.sdk.view.adapters;

/**
 * Told when a list item is tapped or long-pressed; a long press returns whether it was handled.
 */
public interface OnItemClickedListener<T> {

    void onClicked(T item);

    boolean onLongClicked(T item);
}
