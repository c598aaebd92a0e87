/*
 * Shows one row per PerformanceVM from a bound display list: the member's avatar, full name, last
 * present date and total present time for the month. Rows are inflated in onCreateViewHolder and
 * filled by ViewHolder.bind. bind asks the network module for the monthly total on every bind and
 * forwards clicks to the EventListener supplied by the caller.
 */
package im.actor.core.modules.network.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Peer;
import im.actor.core.modules.network.util.Formatter;
import im.actor.core.modules.network.view.entity.PerformanceVM;
import im.actor.runtime.android.view.BindedListAdapter;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

public class PerformanceAdapter extends BindedListAdapter<PerformanceVM, PerformanceAdapter.ViewHolder> {

    private Context context;
    private EventListener listener;
    /**
     * Peer whose presents are totalled; it is passed with each user id to
     * getTotalPresentTimeInMonth.
     */
    private Peer peer;

    public PerformanceAdapter(Context context, Peer peer, BindedDisplayList<PerformanceVM> col, EventListener listener) {
        super(col);
        this.context = context;
        this.peer = peer;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewParent, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewParent.getContext());
        View res = inflater.inflate(R.layout.adapter_network_performance_item_list, viewParent, false);
        return new ViewHolder(res);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos, PerformanceVM item) {
        holder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View container;
        AvatarView avatar;
        TextView title;
        TextView date;
        TextView totalTime;

        ViewHolder(View itemView) {
            super(itemView);

            container = itemView;

            avatar = itemView.findViewById(R.id.avatar);
            avatar.init(Screen.dp(52), 16);
            title = itemView.findViewById(R.id.title);
            title.setTypeface(Fonts.medium());
            date = itemView.findViewById(R.id.date);
            totalTime = itemView.findViewById(R.id.total_time);
            totalTime.setTypeface(Fonts.medium());
        }

        void bind(PerformanceVM model) {
            int userId = model.user.getId();
            avatar.bind(model.user);
            // The avatar has its own listener, so tapping it opens that user's profile rather than
            // reaching the row's onClick.
            avatar.setOnClickListener(v -> ActorSDKLauncher.startProfileActivity(context, userId));
            title.setText(model.user.getCompleteName().get());
            // Zero means no present yet; the date view is then cleared.
            if (model.lastPresentDate != 0)
                date.setText(ActorSDKMessenger.messenger().getFormatter().formatDateFull(model.lastPresentDate));
            else
                date.setText("");
            // The total is fetched from the network module each time the row binds, not read from
            // PerformanceVM, and Formatter turns it into text.
            totalTime.setText(Formatter.Companion.formatTotalTime(context,
                    ActorSDKMessenger.messenger().getNetworkModule().getTotalPresentTimeInMonth(peer, userId)));

            container.setOnClickListener(v -> listener.onClick(model));
            container.setOnLongClickListener(v -> listener.OnLongClick(model));

            // Called on every bind, so the listener hears the current item count again and again
            // while rows scroll into view, not only when the list changes.
            listener.onItemCountChanged(getItemCount());
        }
    }

    /**
     * Callbacks for row taps and item counts; OnLongClick's return value is handed back to
     * Android, where true marks the long press as consumed.
     */
    public interface EventListener {
        void onClick(PerformanceVM item);

        boolean OnLongClick(PerformanceVM item);

        void onItemCountChanged(int itemCount);
    }
}
