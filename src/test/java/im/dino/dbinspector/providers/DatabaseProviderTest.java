/*
 * Registers DatabaseProvider under its authority, writes a 1234-byte file into the app's files
 * directory, and queries a content URI formed from the authority followed by the file's absolute
 * path. The test checks that the cursor holds only the known OpenableColumns asked for. An unknown
 * column in the projection is dropped rather than failing the query.
 */
package im.dino.dbinspector.providers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The DB inspector's export shares a database file through the provider the manifest declares. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseProviderTest {

    @Test
    public void reportsNameAndSizeOfTheSharedFileAndSkipsUnknownColumns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DatabaseProvider.class, "link.zamin.balonet.dbinspector");
        File db = new File(app.getFilesDir(), "export.db");
        try (FileOutputStream out = new FileOutputStream(db)) {
            out.write(new byte[1234]);
        }
        ContentResolver resolver = app.getContentResolver();
        // The absolute path already begins with a slash, so plain concatenation places it directly
        // after the authority.
        Uri uri = Uri.parse("content://link.zamin.balonet.dbinspector" + db.getAbsolutePath());
        try (Cursor c = resolver.query(uri, new String[]{"unknown", OpenableColumns.SIZE, OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // Three columns are asked for and two come back: "unknown" is left out.
            assertEquals(2, c.getColumnCount());
            c.moveToFirst();
            // The size is the file's length on disk and the display name is its last path segment.
            assertEquals(1234, c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            assertEquals("export.db", c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
