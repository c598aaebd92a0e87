/*
 * Refers to a device file by path and asks java.io.File about it; a null path counts as a missing
 * file.
 */
package im.actor.runtime.files;

import java.io.File;

public class AndroidFileSystemReference implements FileSystemReference {

    private final String descriptor;

    public AndroidFileSystemReference(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String getDescriptor() {
        return descriptor;
    }

    @Override
    public boolean isExist() {
        return descriptor != null && new File(descriptor).exists();
    }

    @Override
    public int getSize() {
        // A missing file also gives 0, from File.length; the long length is narrowed to int.
        return descriptor == null ? 0 : (int) new File(descriptor).length();
    }
}
