/*
 * Adds voice data to a document. After DocumentContent fills the file fields, the local
 * constructor reads duration and wave form from a LocalVoice, and the remote one reads them from
 * the ApiDocumentExVoice ext. Both factories fix the MIME type to "audio/ogg" and pass no
 * thumbnail or caption. convertData chooses this class for LocalVoice content or a voice ext.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentExVoice;
import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.content.internal.ContentLocalContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.entity.content.internal.LocalVoice;

/**
 * Voice recording: a document with a duration and, from newer senders, a wave form.
 */
public class VoiceContent extends DocumentContent {

    public static VoiceContent createLocalVoice(String descriptor, String fileName, int fileSize,
                                                int duration, byte[] waveForm) {
        // LocalVoice takes the file name before the descriptor, the reverse of this method's first
        // two parameters.
        return new VoiceContent(new ContentLocalContainer(new LocalVoice(fileName, descriptor,
                fileSize, "audio/ogg", null, duration, waveForm)));
    }

    public static VoiceContent createRemoteVoice(FileReference reference, int duration, byte[] waveForm) {
        // The voice ext makes convertData read this message back as VoiceContent rather than as a
        // plain document.
        return new VoiceContent(new ContentRemoteContainer(new ApiDocumentMessage(
                reference.getFileId(), reference.getAccessHash(), reference.getFileSize(),
                reference.getFileName(), "audio/ogg", null,
                new ApiDocumentExVoice(duration, waveForm), null)));
    }

    private int duration;
    private byte[] waveForm;

    public VoiceContent(ContentLocalContainer contentContainer) {
        super(contentContainer);
        LocalVoice voice = (LocalVoice) contentContainer.getContent();
        duration = voice.getDuration();
        waveForm = voice.getWaveForm();
    }

    public VoiceContent(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        // A null ext leaves duration at 0 and waveForm null. convertData never passes such a
        // message here, because it tests the ext type first.
        ApiDocumentExVoice ext = (ApiDocumentExVoice) ((ApiDocumentMessage) contentContainer.getMessage()).getExt();
        if (ext != null) {
            duration = ext.getDuration();
            waveForm = ext.getWaveForm();
        }
    }

    public int getDuration() {
        return duration;
    }

    public byte[] getWaveForm() {
        return waveForm;
    }
}
