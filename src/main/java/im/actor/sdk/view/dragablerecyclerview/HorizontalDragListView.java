package im.actor.sdk.view.dragablerecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.woxthebox.draglistview.DragListView;

/**
 * A one-row list whose items can be dragged sideways to reorder them.
 */
public class HorizontalDragListView extends DragListView {

    public HorizontalDragListView(Context context) {
        super(context);
    }

    public HorizontalDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setCanDragHorizontally(true);
    }

    public interface DragListListener extends DragListView.DragListListener {
    }

    public interface DragListCallback extends DragListView.DragListCallback {
    }
}
