/*
 * Holds an avatar in small, large and full sizes, each an AvatarImage. The public constructor
 * converts the API form, and parse and serialize store each size as an optional nested object
 * under fields 1 to 3.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiAvatar;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Avatar of a user or group in up to three sizes; a size the server did not send is null.
 */
public class Avatar extends BserObject {

    public static Avatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Avatar(), data);
    }

    private AvatarImage smallImage;
    private AvatarImage largeImage;
    private AvatarImage fullImage;

    /**
     * Sizes missing from the API avatar are not converted and stay null.
     */
    public Avatar(ApiAvatar avatar) {
        if (avatar.getSmallImage() != null) {
            smallImage = new AvatarImage(avatar.getSmallImage());
        }
        if (avatar.getLargeImage() != null) {
            largeImage = new AvatarImage(avatar.getLargeImage());
        }
        if (avatar.getFullImage() != null) {
            fullImage = new AvatarImage(avatar.getFullImage());
        }
    }

    /**
     * Used only by fromBytes, which then fills the fields through parse.
     */
    private Avatar() {

    }

    public AvatarImage getSmallImage() {
        return smallImage;
    }

    public AvatarImage getLargeImage() {
        return largeImage;
    }

    public AvatarImage getFullImage() {
        return fullImage;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // optObj fills the given empty AvatarImage when the field is present; an absent field
        // leaves that size null.
        smallImage = values.optObj(1, new AvatarImage());
        largeImage = values.optObj(2, new AvatarImage());
        fullImage = values.optObj(3, new AvatarImage());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Null sizes are skipped, so a round trip keeps the same sizes missing.
        if (smallImage != null) {
            writer.writeObject(1, smallImage);
        }
        if (largeImage != null) {
            writer.writeObject(2, largeImage);
        }
        if (fullImage != null) {
            writer.writeObject(3, fullImage);
        }
    }
}
