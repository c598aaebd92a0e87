/*
 * Feeds a spinner with a blank first row followed by the given categories, each row showing only
 * its title. getItem shifts the position by one, and getItemId and getView both go through it. So
 * the blank row yields a null item, id 0 and empty text.
 */
package im.actor.core.modules.finance.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import im.actor.core.modules.finance.view.entity.CategoryVM;
import im.actor.sdk.R;

import java.util.List;

/**
 * Spinner adapter for categories. Position 0 is an empty entry that stands for "no category"
 * (its item is null), so the categories sit at positions 1..n.
 */
public class CategoryDropDownAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held as given; the count and the rows are read from it on each call.
     */
    private List<CategoryVM> items;

    public CategoryDropDownAdapter(Context context, List<CategoryVM> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // One more than the list, for the blank row: with categories A and B the count is 3.
        return items.size() + 1;
    }

    @Override
    public CategoryVM getItem(int position) {
        // With A and B, position 2 gives items.get(1), which is B.
        return position == 0 ? null : items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        CategoryVM item = getItem(position);
        return item == null ? 0 : item.random_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_spinner, parent, false);
            // Every row hides the icon, so this is done once when a row is inflated and still
            // holds when the row is reused.
            convertView.findViewById(R.id.icon).setVisibility(View.GONE);
        }
        CategoryVM item = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item == null ? "" : item.title);
        return convertView;
    }
}
