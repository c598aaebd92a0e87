/*
 * Lists tags with each whole row filled in the tag's color and the title in black or white for
 * contrast, or grey with black text when a tag has no color. Rows reuse adapter_item_list with
 * description and icon hidden, keeping their ViewHolder in the row's tag.
 */
package im.actor.core.modules.finance.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.actor.core.modules.finance.view.entity.TagVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.LayoutUtil;

import java.util.List;

public class TagAdapter extends ArrayAdapter<TagVM> {

    private Context context;


    public TagAdapter(Context context, List<TagVM> items) {
        super(context, R.layout.adapter_item_list, items);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        final TagVM item = getItem(position);
        ViewHolder holder;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Both branches set background and text color, since a recycled row would otherwise keep
        // the previous tag's colors.
        if(item.color != null) {
            int color = LayoutUtil.parseColor(item.color);
            holder.container.setBackgroundColor(color);
            // ActorStyle.isColorDark picks white text on dark colors and black on light ones so
            // the title stays readable.
            if (ActorStyle.isColorDark(color)) {
                holder.title.setTextColor(Color.WHITE);
            } else {
                holder.title.setTextColor(Color.BLACK);
            }
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.tag_color_grey));
            holder.title.setTextColor(Color.BLACK);
        }
        holder.title.setText(item.title);

        return convertView;
    }

    class ViewHolder {
        TextView title;
        View container;

        ViewHolder(View convertView) {
            // The row itself is the container, so the tag color covers the full row rather than a
            // chip.
            container = convertView;
            title = (TextView) convertView.findViewById(R.id.title);
            convertView.findViewById(R.id.description).setVisibility(View.GONE);
            convertView.findViewById(R.id.icon).setVisibility(View.GONE);
        }
    }
}
