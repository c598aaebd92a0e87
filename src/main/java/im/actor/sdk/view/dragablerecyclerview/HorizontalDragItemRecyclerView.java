package im.actor.sdk.view.dragablerecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.woxthebox.draglistview.DragItemRecyclerView;

/**
 * The drag-aware recycler view laid out as a single horizontal row.
 */
public class HorizontalDragItemRecyclerView extends DragItemRecyclerView {

    public HorizontalDragItemRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalDragItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
