// Stands in for AndroidX Media's MediaMetadataCompat (android.support.v4.media): what a media
// session stand-in tells of the item playing (texts and pictures by key).
package android.support.v4.media;

import android.graphics.Bitmap;
import android.os.Bundle;

public class MediaMetadataCompat {

    public static final String METADATA_KEY_TITLE = "android.media.metadata.TITLE";
    public static final String METADATA_KEY_ARTIST = "android.media.metadata.ARTIST";
    public static final String METADATA_KEY_ALBUM = "android.media.metadata.ALBUM";
    public static final String METADATA_KEY_ALBUM_ART = "android.media.metadata.ALBUM_ART";

    private final Bundle bundle;

    private MediaMetadataCompat(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public Bitmap getBitmap(String key) {
        return bundle.getParcelable(key);
    }

    /** Collects the values of a MediaMetadataCompat. */
    public static final class Builder {

        private final Bundle bundle = new Bundle();

        public Builder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder putBitmap(String key, Bitmap value) {
            bundle.putParcelable(key, value);
            return this;
        }

        public MediaMetadataCompat build() {
            return new MediaMetadataCompat(new Bundle(bundle));
        }
    }
}
