package im.actor.core.viewmodel;

import java.util.ArrayList;

import im.actor.runtime.mvvm.ValueModel;

/**
 * The files found on the device, as the file scanner last listed them, and the photos and videos
 * of the gallery, newest first, as the gallery scanner last listed them.
 */
public class GalleryVM {

    private final ValueModel<ArrayList<SimpleFile>> simpleFilesPath =
            new ValueModel<>("gallery.files", new ArrayList<>());

    private final ValueModel<ArrayList<Media>> galleryMedia =
            new ValueModel<>("gallery.media", new ArrayList<>());

    public ValueModel<ArrayList<Media>> getGalleryMedia() {
        return galleryMedia;
    }

    public ValueModel<ArrayList<SimpleFile>> getSimpleFilesPath() {
        return simpleFilesPath;
    }
}
