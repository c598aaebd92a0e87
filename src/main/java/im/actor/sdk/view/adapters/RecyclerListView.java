package im.actor.sdk.view.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that releases a row's ViewHolder when the row goes to the recycler.
 */
public class RecyclerListView extends ListView {

    public RecyclerListView(Context context) {
        this(context, null);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRecyclerListener(view -> {
            if (view.getTag() instanceof ViewHolder) {
                ((ViewHolder<?>) view.getTag()).unbind(false);
            }
        });
    }
}
