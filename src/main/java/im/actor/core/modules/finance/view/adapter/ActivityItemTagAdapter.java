/*
 * Shows a list of tags in a RecyclerView, each row a text chip whose rounded background takes the
 * tag's own color or a grey fallback. Callers push a new list through changeItems, which refills
 * the adapter's own list and redraws every row; onBindViewHolder then hands each position's tag to
 * its holder's bind.
 */
package im.actor.core.modules.finance.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.modules.finance.view.entity.TagVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityItemTagAdapter extends RecyclerView.Adapter<ActivityItemTagAdapter.ViewHolder> {

    private Context context;
    /**
     * Adapter-owned list; changeItems copies entries into it rather than keeping the caller's
     * list.
     */
    private List<TagVM> items = new ArrayList<>();

    public ActivityItemTagAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list just clears the adapter, leaving zero rows; the full redraw afterwards is needed
     * because no finer change is reported.
     */
    public void changeItems(List<TagVM> items) {
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = ViewUtils.inflate(R.layout.adapter_simple_text, viewGroup);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.bind(items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Styling that does not depend on the item is applied once per holder here, so bind
            // only touches text and background.
            itemView.setBackgroundResource(R.drawable.entity_tag_bg);

            title = (TextView) itemView.findViewById(R.id.text);
            title.setTypeface(Fonts.light());
            title.setTextSize(ActorStyle.getTextSizeUltralight(context));
        }

        public void bind(TagVM item) {
            title.setText(item.title);
            // A tag with no color gets the grey resource color; a set color string goes through
            // LayoutUtil.parseColor.
            if (item.color != null) {
                title.setBackground(ActorStyle.getRectangle2dp(context, LayoutUtil.parseColor(item.color)));
            } else {
                title.setBackground(ActorStyle.getRectangle2dp(context, context.getResources().getColor(R.color.tag_color_grey)));
            }
        }
    }
}
