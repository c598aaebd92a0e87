package im.actor.runtime.files;

/**
 * A file of the device, named by its descriptor (its path).
 */
public interface FileSystemReference {

    String getDescriptor();

    boolean isExist();

    int getSize();
}
