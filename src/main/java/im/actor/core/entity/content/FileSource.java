/*
 * Describes a file by its size and name, and derives the extension from the name.
 */
package im.actor.core.entity.content;

public abstract class FileSource {

    public abstract int getSize();

    /**
     * For example, "a.gif" gives "gif", while a name with no dot or a trailing dot gives null.
     */
    public String getFileExtension() {
        if (getFileName() == null) {
            return null;
        }
        int index = getFileName().lastIndexOf('.');
        if (index >= 0 && index + 1 < getFileName().length()) {
            return getFileName().substring(index + 1);
        }
        return null;
    }

    public abstract String getFileName();

}
