package im.actor.core.viewmodel;

/**
 * A photo or video in the device's gallery: its file, kind and the time it was added.
 */
public class Media {

    private final String absolutePath;
    private final boolean isVideo;
    private final long date;

    public Media(String absolutePath, boolean isVideo, long date) {
        this.absolutePath = absolutePath;
        this.isVideo = isVideo;
        this.date = date;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public long getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Media && absolutePath.equals(((Media) o).absolutePath);
    }

    @Override
    public int hashCode() {
        return absolutePath.hashCode();
    }
}
