// Stands in for AndroidX Media's MediaSessionCompat (android.support.v4.media.session), which no
// registry here serves at a version whose resources link with this build: a media session kept in
// the process. Its controller's transport controls call the session's callback directly; no system
// media session is made.
package android.support.v4.media.session;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

public class MediaSessionCompat {

    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 2;

    private final String tag;
    private final Token token = new Token();
    private final MediaControllerCompat controller = new MediaControllerCompat(this);
    private Callback callback;
    private boolean active;
    private int flags;
    private MediaMetadataCompat metadata;

    public MediaSessionCompat(Context context, String tag) {
        this.tag = tag;
    }

    public Token getSessionToken() {
        return token;
    }

    public MediaControllerCompat getController() {
        return controller;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        this.metadata = metadata;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    Callback getCallback() {
        return callback;
    }

    public void release() {
        active = false;
        callback = null;
    }

    /** Names the session to a notification. */
    public static final class Token {
    }

    /** What the session does on the transport controls' commands. */
    public abstract static class Callback {
        public void onPlay() {
        }

        public void onPause() {
        }

        public void onSkipToNext() {
        }

        public void onSkipToPrevious() {
        }

        public void onStop() {
        }
    }
}
