// Stands in for AndroidX Media's MediaControllerCompat (android.support.v4.media.session): the
// controller of an in-process MediaSessionCompat stand-in; its transport controls call the
// session's callback.
package android.support.v4.media.session;

public class MediaControllerCompat {

    private final TransportControls transportControls;

    MediaControllerCompat(MediaSessionCompat session) {
        transportControls = new TransportControls(session);
    }

    public TransportControls getTransportControls() {
        return transportControls;
    }

    /** Commands to the session. */
    public static class TransportControls {

        private final MediaSessionCompat session;

        TransportControls(MediaSessionCompat session) {
            this.session = session;
        }

        public void play() {
            if (session.getCallback() != null) session.getCallback().onPlay();
        }

        public void pause() {
            if (session.getCallback() != null) session.getCallback().onPause();
        }

        public void skipToNext() {
            if (session.getCallback() != null) session.getCallback().onSkipToNext();
        }

        public void skipToPrevious() {
            if (session.getCallback() != null) session.getCallback().onSkipToPrevious();
        }

        public void stop() {
            if (session.getCallback() != null) session.getCallback().onStop();
        }
    }
}
