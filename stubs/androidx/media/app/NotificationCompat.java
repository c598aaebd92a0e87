// Stands in for AndroidX Media's androidx.media.app.NotificationCompat: the media style of a
// player's notification (the session it belongs to and the actions shown when it is folded); with
// the MediaSessionCompat stand-in it adds nothing to the notification's look.
package androidx.media.app;

import android.support.v4.media.session.MediaSessionCompat;

public class NotificationCompat {

    /** The style of a media player's notification. */
    public static class MediaStyle extends androidx.core.app.NotificationCompat.Style {

        private MediaSessionCompat.Token token;
        private int[] compactActions = new int[0];

        public MediaStyle() {
        }

        public MediaStyle setMediaSession(MediaSessionCompat.Token token) {
            this.token = token;
            return this;
        }

        public MediaStyle setShowActionsInCompactView(int... actions) {
            this.compactActions = actions;
            return this;
        }
    }
}
