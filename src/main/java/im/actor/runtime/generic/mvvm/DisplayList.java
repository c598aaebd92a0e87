package im.actor.runtime.generic.mvvm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.actor.runtime.Runtime;
import im.actor.runtime.generic.mvvm.alg.Modification;

/**
 * A list shown on screen. It is changed and read on the main thread: an edit made on another
 * thread is posted there. After each edit the listeners are told, and the list processor (if
 * set) prepares its data for the new list, as it does for the list it finds when it is set.
 */
public class DisplayList<T> {

    private final ArrayList<T> list = new ArrayList<>();
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AndroidChangeListener<T>> androidListeners = new CopyOnWriteArrayList<>();
    private ListProcessor<T> listProcessor;
    private Object processedList;

    public DisplayList() {
    }

    public void editList(final Modification<T> modification) {
        if (Runtime.isMainThread()) {
            applyModification(modification);
        } else {
            Runtime.postToMainThread(() -> applyModification(modification));
        }
    }

    private void applyModification(Modification<T> modification) {
        List<ChangeDescription<T>> changes = modification.modify(list);
        if (listProcessor != null) {
            processedList = listProcessor.process(getList(), processedList);
        }
        if (changes.isEmpty()) {
            return;
        }
        AndroidListUpdate<T> update = new AndroidListUpdate<>(getList(), changes);
        for (AndroidChangeListener<T> listener : androidListeners) {
            listener.onCollectionChanged(update);
        }
        for (Listener listener : listeners) {
            listener.onCollectionChanged();
        }
    }

    public int getSize() {
        return list.size();
    }

    public T getItem(int index) {
        return list.get(index);
    }

    /**
     * A copy of the items as they are now.
     */
    public List<T> getList() {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    public ListProcessor<T> getListProcessor() {
        return listProcessor;
    }

    public void setListProcessor(ListProcessor<T> listProcessor) {
        this.listProcessor = listProcessor;
        this.processedList = null;
        reprocess();
    }

    public Object getProcessedList() {
        return processedList;
    }

    /**
     * Runs the list processor again on the current list.
     */
    public void reprocess() {
        if (listProcessor != null) {
            processedList = listProcessor.process(getList(), processedList);
        }
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void addAndroidListener(AndroidChangeListener<T> listener) {
        if (!androidListeners.contains(listener)) {
            androidListeners.add(listener);
        }
    }

    public void removeAndroidListener(AndroidChangeListener<T> listener) {
        androidListeners.remove(listener);
    }

    protected void removeAllListeners() {
        listeners.clear();
        androidListeners.clear();
    }

    public interface Listener {
        void onCollectionChanged();
    }

    public interface AndroidChangeListener<T> {
        void onCollectionChanged(AndroidListUpdate<T> modification);
    }
}
