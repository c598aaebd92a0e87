/*
 * Shows tags as a checklist and tracks which ones the user has ticked. At construction, tags whose
 * random_id matches one in the previously checked list start ticked; afterwards a tap on the row
 * or its checkbox flips the tag in checkedItems, which callers read back through getCheckedItems.
 * Each title sits on a rounded chip in its tag's color with contrasting text.
 */
package im.actor.core.modules.finance.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Stream;

import im.actor.core.modules.finance.view.entity.TagVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class TagCheckListAdapter extends ArrayAdapter<TagVM> {

    private Context context;
    /**
     * Holds entries taken from the items list, not from oldCheckedItems, so contains and remove
     * look up the same instances the rows show.
     */
    private List<TagVM> checkedItems;
    private List<TagVM> oldCheckedItems;

    public TagCheckListAdapter(Context context, List<TagVM> items, List<TagVM> oldCheckedItems) {
        super(context, R.layout.adapter_item_list, items);
        this.context = context;
        this.checkedItems = new ArrayList<>();
        this.oldCheckedItems = oldCheckedItems;
        addCheckedItems(items);
    }

    /**
     * A tag counts as checked when any old entry has the same random_id; with a null old list
     * nothing starts checked. Example: old ids 5 and 9 with items 3, 5 and 9 leave 5 and 9
     * checked.
     */
    private void addCheckedItems(List<TagVM> items) {
        for (TagVM item : items) {
            boolean isChecked = oldCheckedItems != null && Stream.of(this.oldCheckedItems).filter(oldChecked -> oldChecked.random_id == item.random_id).findFirst().isPresent();
            if (isChecked) {
                this.checkedItems.add(item);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so it reflects every tap made so far.
     */
    public List<TagVM> getCheckedItems() {
        return checkedItems;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final TagVM item = getItem(position);
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_check_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Checks the list at tap time and sets the box by hand, so a tap on the row, not just on
        // the box, toggles the tag once.
        View.OnClickListener listener = v -> {
            boolean isChecked = checkedItems.contains(item);
            holder.check.setChecked(!isChecked);
            if (isChecked) {
                checkedItems.remove(item);
            } else {
                checkedItems.add(item);
            }
        };

        holder.title.setText(item.title);
        // Restores the tick from checkedItems on every bind, because a recycled row still shows
        // the previous tag's state.
        holder.check.setChecked(checkedItems.contains(item));

        holder.check.setOnClickListener(listener);
        holder.container.setOnClickListener(listener);

        if(item.color != null) {
            int color = LayoutUtil.parseColor(item.color);
            holder.title.setBackgroundDrawable(ActorStyle.getRectangle2dp(context, color));
            if (ActorStyle.isColorDark(color)) {
                holder.title.setTextColor(Color.WHITE);
            } else {
                holder.title.setTextColor(Color.BLACK);
            }
        } else {
            holder.title.setBackgroundDrawable(ActorStyle.getRectangle2dp(context, context.getResources().getColor(R.color.tag_color_grey)));
            holder.title.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    class ViewHolder {
        View container;
        TextView title;
        CheckBox check;

        ViewHolder(View convertView) {
            container = convertView;

            check = (CheckBox) convertView.findViewById(R.id.check);
            title = (TextView) convertView.findViewById(R.id.title);
            title.setTypeface(Fonts.regular());
            convertView.findViewById(R.id.description).setVisibility(View.GONE);
            convertView.findViewById(R.id.icon).setVisibility(View.GONE);
        }
    }
}
