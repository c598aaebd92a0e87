/*
 * Stores a voice note's duration under tag 1 and an optional wave form under tag 2, with getHeader
 * returning 3 for ApiDocumentExEx's container methods.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Voice duration in milliseconds; older senders send no wave form.
 */
public class ApiDocumentExVoice extends ApiDocumentExEx {

    public static final int HEADER = 0x03;
    public static ApiDocumentExVoice fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiDocumentExVoice(), data);
    }

    private int duration;
    private byte[] waveForm;

    public ApiDocumentExVoice(int duration, byte[] waveForm) {
        this.duration = duration;
        this.waveForm = waveForm;
    }

    public ApiDocumentExVoice() {

    }

    public int getDuration() {
        return this.duration;
    }

    public byte[] getWaveForm() {
        return this.waveForm;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.duration = values.getInt(1);
        // optBytes lets tag 2 be missing, as it is when the sender wrote none, so waveForm may be
        // null after parsing.
        this.waveForm = values.optBytes(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.duration);
        // Tag 2 is skipped for a null wave form, the mirror of the optional read in parse, so a
        // voice with no wave form is written with duration alone.
        if (this.waveForm != null) {
            writer.writeBytes(2, this.waveForm);
        }
    }

    @Override
    public String toString() {
        String res = "struct DocumentExVoice{";
        res += "duration=" + this.duration;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
