/*
 * Adds a duration under tag 10 and an optional wave form under tag 11 to the document record. Its
 * kind number makes AbsLocalContent.fromBytes rebuild the bytes as this class.
 */
package im.actor.core.entity.content.internal;

import im.actor.core.api.ApiTextMessage;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A local voice recording with its duration and optional wave form.
 */
public class LocalVoice extends LocalDocument {

    private int duration;
    private byte[] waveForm;

    /**
     * Passes a null thumbnail to the document, so tag 5 is never written for a voice built here.
     */
    public LocalVoice(String fileName, String fileDescriptor, int fileSize, String mimeType,
                      ApiTextMessage caption, int duration, byte[] waveForm) {
        super(fileName, fileDescriptor, fileSize, mimeType, null, caption);
        this.duration = duration;
        this.waveForm = waveForm;
    }

    /**
     * Blank instance for Bser.parse to fill.
     */
    LocalVoice() {

    }

    public int getDuration() {
        return duration;
    }

    public byte[] getWaveForm() {
        return waveForm;
    }

    @Override
    protected int getKind() {
        return KIND_VOICE;
    }

    /**
     * An absent tag 11 leaves waveForm null, which matches serialize skipping that tag when it is
     * null.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        super.parse(values);
        duration = values.getInt(10);
        waveForm = values.optBytes(11);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        super.serialize(writer);
        writer.writeInt(10, duration);
        if (waveForm != null) {
            writer.writeBytes(11, waveForm);
        }
    }
}
