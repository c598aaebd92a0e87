/*
 * Tracks an upload's progress (bytes written so far, a progress fraction, and completed and
 * canceled flags) and passes changes on to a set of UploadAsyncListener observers.
 * setAvailableBytes stores the byte count and reports it through didWriteData. setCompleted fixes
 * progress at 1, stores the final size and then calls completed on every listener. getExpectedSize
 * estimates the total size from the bytes written and the fraction.
 */
package im.actor.core.modules.file;

import java.util.HashSet;
import java.util.Set;

public class UploadAsyncProvider {

    private long availableBytes;
    private boolean isCanceled;
    private boolean isCompleted;
    private double progress;

    /**
     * A HashSet ignores a listener added twice (addObserver then returns false) and gives no fixed
     * notification order.
     */
    protected Set<UploadAsyncListener> listeners = new HashSet<>();

    public boolean addObserver(UploadAsyncListener listener) {
        return listeners.add(listener);
    }

    public boolean removeObserver(UploadAsyncListener listener) {
        return listeners.remove(listener);
    }

    public void removeAllObservers() {
        listeners.clear();
    }

    protected void notifyDataAvailable(long writtenBytes) {
        // A listener that adds or removes observers during this loop would make the HashSet
        // iterator throw ConcurrentModificationException.
        for (UploadAsyncListener listener : listeners) {
            listener.didWriteData(writtenBytes);
        }
    }

    protected void notifyCompleted() {
        for (UploadAsyncListener listener : listeners) {
            listener.completed(availableBytes);
        }
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public long getAvailableBytes() {
        return availableBytes;
    }

    public double getProgress() {
        return progress;
    }

    public long getExpectedSize() {
        if (isCompleted) {
            return availableBytes;
        } else if (progress > 0) {
            // Progress is a fraction of 1. For example, 250 bytes at 0.25 gives 1000, and the
            // result is truncated to a long.
            return (long) (availableBytes / progress);
        } else {
            return 0;
        }
    }

    public void setCompleted(long fileSize) {
        isCompleted = true;
        progress = 1D;
        // This must be set before notifyCompleted, because listeners receive availableBytes as the
        // file size.
        availableBytes = fileSize;
        notifyCompleted();
    }

    public void setProgress(double progress) {
        // Only the stored value changes and no listener is notified, so callers set this alongside
        // setAvailableBytes.
        this.progress = progress;
    }

    public void setAvailableBytes(long availableBytes) {
        this.availableBytes = availableBytes;
        notifyDataAvailable(availableBytes);
    }
}
