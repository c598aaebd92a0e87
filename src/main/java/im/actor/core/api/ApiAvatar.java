/*
 * Holds an avatar as three optional image references and converts it to and from the Bser binary
 * form. fromBytes passes a new empty instance and the bytes to Bser.parse. parse reads fields 1, 2
 * and 3 into the small, large and full images, and serialize writes the same numbers back. The
 * field numbers are the wire contract, so parse and serialize must change together.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Avatar in up to three sizes; any of them may be missing.
 */
public class ApiAvatar extends BserObject {

    public static ApiAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiAvatar(), data);
    }

    /**
     * Any of these may be null, which means that size is absent, and serialize then leaves its
     * field out.
     */
    private ApiAvatarImage smallImage;
    private ApiAvatarImage largeImage;
    private ApiAvatarImage fullImage;

    public ApiAvatar(ApiAvatarImage smallImage, ApiAvatarImage largeImage, ApiAvatarImage fullImage) {
        this.smallImage = smallImage;
        this.largeImage = largeImage;
        this.fullImage = fullImage;
    }

    public ApiAvatar() {

    }

    public ApiAvatarImage getSmallImage() {
        return this.smallImage;
    }

    public ApiAvatarImage getLargeImage() {
        return this.largeImage;
    }

    public ApiAvatarImage getFullImage() {
        return this.fullImage;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // optObj is used for all three fields, so none of them is required when reading.
        this.smallImage = values.optObj(1, new ApiAvatarImage());
        this.largeImage = values.optObj(2, new ApiAvatarImage());
        this.fullImage = values.optObj(3, new ApiAvatarImage());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.smallImage != null) {
            writer.writeObject(1, this.smallImage);
        }
        if (this.largeImage != null) {
            writer.writeObject(2, this.largeImage);
        }
        if (this.fullImage != null) {
            writer.writeObject(3, this.fullImage);
        }
    }

    @Override
    public String toString() {
        // A missing image prints as the text null, because string concatenation turns a null
        // reference into that word.
        String res = "struct Avatar{";
        res += "smallImage=" + this.smallImage;
        res += ", largeImage=" + this.largeImage;
        res += ", fullImage=" + this.fullImage;
        res += "}";
        return res;
    }
}
