package im.actor.sdk.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder for list adapters. One instance serves one row view and is stored in that view's tag.
 */
public abstract class ViewHolder<T> {

    private View view;
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Create View for element
     *
     * @param item          object of List
     * @param viewGroup     parent
     * @param listContainer context
     * @return view
     */
    @Deprecated
    public abstract View init(T item, ViewGroup viewGroup, Context listContainer);

    /**
     * Bind data to created view
     *
     * @param item    object of List
     * @param pos     position
     * @param context context
     */
    public abstract void bind(T item, int pos, Context context);


    /**
     * Get View for element
     *
     * @param convertView recycle view
     * @param obj         object of List
     * @param pos         position
     * @param container   holder
     * @param context     context
     * @return view
     */
    @Deprecated
    public View getView(View convertView, T obj, int pos, ViewGroup container, Context context) {
        // A non-null convertView is reused as is. init and setTag run only for new views, while
        // bind runs on every call.
        view = convertView;
        if (convertView == null) {
            view = init(obj, container, context);
            view.setTag(this);
        }

        bind(obj, pos, context);

        return view;
    }

    /**
     * Does nothing by default. Subclasses override it to release what they hold.
     */
    public void unbind(boolean full) {
    }
}
