/*
 * Base RecyclerView adapter that places an optional header row before the items and an optional
 * footer row after them. Positions map to one of three view types, onCreateViewHolder hands each
 * type to a subclass factory, and getItem skips past the header. Subclasses still implement
 * onBindViewHolder.
 */
package im.actor.sdk.view.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean mWithHeader;
    private boolean mWithFooter;
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_ITEM = 1;
    private final static int TYPE_FOOTER = 2;
    private List<T> data = new ArrayList<>();


    public RecyclerViewAdapter(List<T> data, boolean withHeader, boolean withFooter) {
        mWithHeader = withHeader;
        mWithFooter = withFooter;
        // The list is copied into the adapter's own list, so later changes to the caller's list
        // show only after another updateDataSet call.
        updateDataSet(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_ITEM) {
            return getItemView(inflater, parent);
        } else if (viewType == TYPE_HEADER) {
            return getHeaderView(inflater, parent);
        } else if (viewType == TYPE_FOOTER) {
            return getFooterView(inflater, parent);
        }
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");

    }

    //calculate the size of the components

    @Override
    public int getItemCount() {
        // Example: three items with header and footer give 5 positions, where 0 is the header, 4
        // the footer and 1 to 3 the items.
        int size = data.size();
        if (mWithHeader) size += 1;
        if (mWithFooter) size += 1;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // The header test runs first, so with both flags on and no items, position 0 is the header
        // and 1 the footer.
        if (mWithHeader && isPositionHeader(position))
            return TYPE_HEADER;

        if (mWithFooter && isPositionFooter(position))
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    private boolean isPositionFooter(int position) {
        return position == getItemCount() - 1;
    }

    protected T getItem(int position) {
        // Only the header shifts positions, since the footer is last; position 2 with a header
        // reads data index 1.
        return mWithHeader ? data.get(position - 1) : data.get(position);
    }

    public void updateDataSet(List<T> data) {
        this.data.clear();
        // A null list leaves only the header and footer rows.
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);


    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);

}
