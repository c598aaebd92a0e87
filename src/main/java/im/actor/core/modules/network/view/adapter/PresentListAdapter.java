/*
 * Lists presents from a bound display list, one row per PresentVM, showing start date, end date
 * and duration. ViewHolder.bind chooses between two forms of the same row. A present with an end
 * date shows that date, the formatted duration and a dark blue time badge. A present whose
 * end_date is null shows a no-end message, a dash and a dark red badge. Taps and long presses go
 * to the caller's EventListener.
 */
package im.actor.core.modules.network.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.modules.network.util.Formatter;
import im.actor.core.modules.network.view.entity.PresentVM;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

public class PresentListAdapter extends BindedListAdapter<PresentVM, PresentListAdapter.ViewHolder> {

    private Context context;
    private EventListener listener;

    public PresentListAdapter(Context context, BindedDisplayList<PresentVM> col, EventListener listener) {
        super(col);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewParent, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        View res = inflater.inflate(R.layout.adapter_network_present_item_list, viewParent, false);
        return new ViewHolder(res);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos, PresentVM item) {
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View container;
        TextView date;
        TextView endDate;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);

            container = itemView;

            date = itemView.findViewById(R.id.date);
            endDate = itemView.findViewById(R.id.end_date);
            time = itemView.findViewById(R.id.time);
        }

        void bind(PresentVM model) {
            date.setText(context.getString(
                    R.string.net_performance_present_start, ActorSDKMessenger.messenger().getFormatter().formatDateFull(model.date)));
            // getTime is called only in this branch, so a present without an end date is never
            // asked for a duration.
            if (model.end_date != null) {
                endDate.setText(context.getString(
                        R.string.net_performance_present_end, ActorSDKMessenger.messenger().getFormatter().formatDateFull(model.end_date)));
                time.setText(Formatter.Companion.formatTotalTime(context, model.getTime()));
                // Every field is set in both branches because RecyclerView reuses holders, and a
                // reused row would otherwise keep the text and colour of the previous present.
                time.setBackgroundColor(context.getResources().getColor(android.R.color.holo_blue_dark));
            } else {
                endDate.setText(context.getString(
                        R.string.net_performance_present_without_end));
                time.setText("-");
                time.setBackgroundColor(context.getResources().getColor(android.R.color.holo_red_dark));
            }

            container.setOnClickListener(v -> listener.onClick(model));
            container.setOnLongClickListener(v -> listener.OnLongClick(model));
        }
    }

    /**
     * OnLongClick's result goes back to Android as the long-click listener's result, where true
     * consumes the press.
     */
    public interface EventListener {
        void onClick(PresentVM item);

        boolean OnLongClick(PresentVM item);
    }
}
