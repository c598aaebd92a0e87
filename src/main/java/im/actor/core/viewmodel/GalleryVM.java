package im.actor.core.viewmodel;

import java.util.ArrayList;

import im.actor.runtime.mvvm.ValueModel;

/**
 * The files found on the device, as the file scanner last listed them.
 */
public class GalleryVM {

    private final ValueModel<ArrayList<SimpleFile>> simpleFilesPath =
            new ValueModel<>("gallery.files", new ArrayList<>());

    public ValueModel<ArrayList<SimpleFile>> getSimpleFilesPath() {
        return simpleFilesPath;
    }
}
