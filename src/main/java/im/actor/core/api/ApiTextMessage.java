/*
 * Carries a message's text, its mention uids and an optional map of extra values, and converts
 * them to and from Bser tags 1 to 3. parse and serialize use the same tag for each field, so a tag
 * change must be made in both. serialize rejects a null text but writes ext only when it is
 * present.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain text message, also used as the caption of a document. mentions holds the uids named in the
 * text.
 */
public class ApiTextMessage extends ApiMessage {

    public static final int HEADER = 0x01;
    public static ApiTextMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiTextMessage(), data);
    }

    private String text;
    /**
     * Written and read as a repeated int field under tag 2.
     */
    private List<Integer> mentions;
    private ApiMapValue ext;

    public ApiTextMessage(String text, List<Integer> mentions, ApiMapValue ext) {
        this.text = text;
        this.mentions = mentions;
        this.ext = ext;
    }

    public ApiTextMessage() {

    }

    public String getText() {
        return this.text;
    }

    public List<Integer> getMentions() {
        return this.mentions;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.text = values.getString(1);
        this.mentions = values.getRepeatedInt(2);
        // Read with optObj, which pairs with serialize leaving tag 3 out when ext is null.
        this.ext = values.optObj(3, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.text == null) {
            throw new IOException();
        }
        writer.writeString(1, this.text);
        writer.writeRepeatedInt(2, this.mentions);
        if (this.ext != null) {
            writer.writeObject(3, this.ext);
        }
    }

    @Override
    public String toString() {
        // Null fields print as "null"; for example, ("hi", [7], null) prints struct
        // TextMessage{text=hi, mentions=[7], ext=null}.
        String res = "struct TextMessage{";
        res += "text=" + this.text;
        res += ", mentions=" + this.mentions;
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
