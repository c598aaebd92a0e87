/*
 * Fills a list or dropdown with categories, showing each title above a description that names its
 * tag type, colored by that type through Formatter. Rows reuse the shared adapter_item_list layout
 * with its icon hidden, and a ViewHolder stored in each row's tag spares repeated view lookups.
 */
package im.actor.core.modules.finance.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.actor.core.modules.finance.util.Formatter;
import im.actor.core.modules.finance.view.entity.CategoryVM;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<CategoryVM> {

    private Context context;

    public CategoryAdapter(Context context, List<CategoryVM> items) {
        super(context, R.layout.adapter_item_list, items);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        final CategoryVM item = getItem(position);
        ViewHolder holder;

        // A recycled row already carries the ViewHolder stored in its tag when it was first
        // inflated below; only new rows are inflated and given one.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Every field is reset on each call, since a recycled row still shows the last category
        // bound to it.
        holder.title.setText(item.title);
        holder.desc.setText(Formatter.getTagTypeTitle(item.type));
        holder.desc.setTextColor(Formatter.getTagColor(item.type));

        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView desc;


        ViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);
            title.setTypeface(Fonts.regular());

            desc = (TextView) convertView.findViewById(R.id.description);
            convertView.findViewById(R.id.icon).setVisibility(View.GONE);
        }
    }
}
