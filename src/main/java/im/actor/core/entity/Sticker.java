/*
 * Immutable value holder for one sticker of a pack. The constructor sets the sticker id, the
 * pack's collection id and both image locations, and the getters only read them back. Nothing
 * checks the images for null.
 */
package im.actor.core.entity;

/**
 * A sticker of a sticker pack, with its images in 512 and 256 pixel sizes.
 */
public class Sticker {

    private int id;
    private int collectionId;
    private ImageLocation image512;
    private ImageLocation image256;

    public Sticker(int id, int collectionId, ImageLocation image512, ImageLocation image256) {
        this.id = id;
        this.collectionId = collectionId;
        this.image512 = image512;
        this.image256 = image256;
    }

    public int getId() {
        return id;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public ImageLocation getImage512() {
        return image512;
    }

    public ImageLocation getImage256() {
        return image256;
    }
}
