/*
 * Feeds a spinner with a blank first row followed by the given funding sources. getItem shifts the
 * position by one, and getItemId and getView both go through it. So the blank row yields a null
 * item, id 0 and empty text. With showType, each title is followed by its type's title in
 * parentheses.
 */
package im.actor.core.modules.finance.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import im.actor.core.modules.finance.util.Formatter;
import im.actor.core.modules.finance.view.entity.SourceVM;
import im.actor.sdk.R;

import java.util.List;

/**
 * Spinner adapter for funding sources. Position 0 is an empty entry that stands for "no source"
 * (its item is null), so the sources sit at positions 1..n. With showType each row also names the
 * source type.
 */
public class SourceDropDownAdapter extends BaseAdapter {

    private Context context;
    /**
     * Fixed when the adapter is built, and it decides the text of every row.
     */
    private boolean showType;
    private List<SourceVM> items;

    public SourceDropDownAdapter(Context context, boolean showType, List<SourceVM> items) {
        this.context = context;
        this.showType = showType;
        this.items = items;
    }

    @Override
    public int getCount() {
        // One more than the list, for the blank row: two sources give a count of 3.
        return items.size() + 1;
    }

    @Override
    public SourceVM getItem(int position) {
        // Position 1 is the first source, items.get(0).
        return position == 0 ? null : items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        SourceVM item = getItem(position);
        // The blank row has id 0; every other row uses its source's random_id.
        return item == null ? 0 : item.random_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_spinner, parent, false);
            // Hidden once at inflation, since every row hides it and reused rows keep it hidden.
            convertView.findViewById(R.id.icon).setVisibility(View.GONE);
        }
        SourceVM item = getItem(position);
        String title = "";
        if (item != null) {
            // With showType, a source titled "Cash" shows as "Cash (", then the text Formatter
            // gives for its type, then ")"; without showType it shows just "Cash".
            title = showType ? item.title + " (" + Formatter.getSourceTypeTitle(item.type) + ")" : item.title;
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(title);
        return convertView;
    }
}
