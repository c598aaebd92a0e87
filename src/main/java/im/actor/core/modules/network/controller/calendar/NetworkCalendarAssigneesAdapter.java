/*
 * Binds a list of strings to calendar assignee rows. Each row's visible text and background come
 * from its position rather than from its string: rows cycle through four letter labels, each with
 * a fixed color. The list only decides how many rows exist, and UpdateList swaps in a new list and
 * redraws every row.
 */
package im.actor.core.modules.network.controller.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.actor.sdk.R;

import java.util.List;

public class NetworkCalendarAssigneesAdapter extends RecyclerView.Adapter<NetworkCalendarAssigneesAdapter.MyViewHolder> {

    private Activity activity;
    private List<String> list;
    /**
     * Static counter shared by every adapter instance; labels are chosen from the row position.
     */
    private static int i=3;

    public NetworkCalendarAssigneesAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Keeps the given list itself and calls notifyDataSetChanged, which rebinds all visible rows.
     * A null list would fail on the next getItemCount.
     */
    public void UpdateList(List<String> list2) {
        this.list = list2;
        notifyDataSetChanged();
    }

    protected class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView taskTitle;

        private MyViewHolder(View v) {
            super(v);
            taskTitle = (TextView) v.findViewById(R.id.title);
        }
    }

    @Override
    public NetworkCalendarAssigneesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.network_calendar_assignees_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The list text is overwritten by the label chosen in the switch below.
        holder.taskTitle.setText(list.get(position));

        // Cycles through the labels by row position, starting with "R" at the first row
        switch ((position + 3) % 4) {

            // Worked example of the cycle: position 0 gives (0+3)%4 = 3, so "R" on yellow.
            // Position 1 gives 0, so "A" on green. Position 2 gives 1, so "M" on red. Position 3
            // gives 2, so "I" on blue. Position 4 wraps back to "R".
            case 0:
                i = 1;
                holder.taskTitle.setText("A");
                holder.taskTitle.setBackgroundColor(Color.GREEN);
                break;
            case 1:
                i = 2;
                holder.taskTitle.setText("M");
                holder.taskTitle.setBackgroundColor(Color.RED);
                break;

            case 2:
                i = 3;
                holder.taskTitle.setText("I");
                holder.taskTitle.setBackgroundColor(Color.BLUE);
                break;

            case 3:
                i = 0;
                holder.taskTitle.setText("R");
                holder.taskTitle.setBackgroundColor(Color.YELLOW);
                break;

            default:
                break;
        }

    }

    @Override
    public int getItemCount() {

        // The row count follows the list size alone, so an empty list shows no rows.
        return list.size();
    }

}
