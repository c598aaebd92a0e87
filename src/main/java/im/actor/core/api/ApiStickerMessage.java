/*
 * Describes a sticker by an optional id and optional image locations of two sizes, in fields 1, 3
 * and 4. Each field is boxed or an object and is written only when non-null, so any of them can be
 * absent and reads back null. An empty sticker serializes with no fields at all.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sticker with its images in two sizes.
 */
public class ApiStickerMessage extends ApiMessage {

    /**
     * Written by buildContainer and matched by ApiMessage.fromBytes to rebuild a sticker.
     */
    public static final int HEADER = 0x06;
    public static ApiStickerMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiStickerMessage(), data);
    }

    /**
     * A boxed Integer, so an absent id stays null rather than 0.
     */
    private Integer stickerId;
    private ApiImageLocation image512;
    private ApiImageLocation image256;

    public ApiStickerMessage(Integer stickerId, ApiImageLocation image512, ApiImageLocation image256) {
        this.stickerId = stickerId;
        this.image512 = image512;
        this.image256 = image256;
    }

    public ApiStickerMessage() {

    }

    public Integer getStickerId() {
        return this.stickerId;
    }

    public ApiImageLocation getImage512() {
        return this.image512;
    }

    public ApiImageLocation getImage256() {
        return this.image256;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // optInt and optObj give null for missing fields, matching the null checks in serialize.
        this.stickerId = values.optInt(1);
        this.image512 = values.optObj(3, new ApiImageLocation());
        this.image256 = values.optObj(4, new ApiImageLocation());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.stickerId != null) {
            writer.writeInt(1, this.stickerId);
        }
        if (this.image512 != null) {
            writer.writeObject(3, this.image512);
        }
        if (this.image256 != null) {
            writer.writeObject(4, this.image256);
        }
    }

    @Override
    public String toString() {
        String res = "struct StickerMessage{";
        res += "stickerId=" + this.stickerId;
        res += ", image512=" + this.image512;
        res += ", image256=" + this.image256;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
