package im.actor.sdk.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are made and bound by ViewHolders; each row keeps its holder in its
 * tag. dispose releases every holder made.
 */
public abstract class HolderAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<ViewHolder<T>> holders = new ArrayList<>();

    protected HolderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public abstract T getItem(int position);

    protected abstract ViewHolder<T> createHolder(T obj);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T obj = getItem(position);
        ViewHolder<T> holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = createHolder(obj);
            holders.add(holder);
            convertView = holder.init(obj, parent, context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder<T>) convertView.getTag();
        }
        onBindViewHolder(holder, obj, position, context);
        return convertView;
    }

    protected void onBindViewHolder(ViewHolder<T> holder, T obj, int position, Context context) {
        holder.bind(obj, position, context);
    }

    public void dispose() {
        for (ViewHolder<T> holder : holders) {
            holder.unbind(true);
        }
        holders.clear();
    }
}
