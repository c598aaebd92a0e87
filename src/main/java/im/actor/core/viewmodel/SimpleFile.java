/*
 * Describes one file on the device by its path, name, mime type and size, as an immutable value.
 */
package im.actor.core.viewmodel;

/**
 * A file found on the device: its path, name, mime type and size in bytes.
 */
public class SimpleFile {

    private final String path;
    private final String name;
    private final String type;
    private final long size;

    public SimpleFile(String path, String name, String type, long size) {
        this.path = path;
        this.name = name;
        this.type = type;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses the path alone, so two entries for the same path with different names or
        // sizes count as equal. The hashCode below follows the same rule.
        return o instanceof SimpleFile && path.equals(((SimpleFile) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
