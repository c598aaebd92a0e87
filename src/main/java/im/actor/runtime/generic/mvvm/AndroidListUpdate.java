package im.actor.runtime.generic.mvvm;

import java.util.List;

/**
 * What one edit did to a display list: the list after it and the changes, in the order they were
 * made, for a RecyclerView adapter to replay.
 */
public class AndroidListUpdate<T> {

    private final List<T> list;
    private final List<ChangeDescription<T>> changes;

    public AndroidListUpdate(List<T> list, List<ChangeDescription<T>> changes) {
        this.list = list;
        this.changes = changes;
    }

    public List<T> getList() {
        return list;
    }

    public List<ChangeDescription<T>> getChanges() {
        return changes;
    }
}
