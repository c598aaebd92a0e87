/*
 * Lists one folder at a time and returns the chosen file paths. Each open lists, sorts and shows a
 * folder, and each tap goes through onEntryClicked, which opens a folder, unpicks a path, adds one
 * or returns the result. The picked paths are kept across folders, so a choice stays marked when
 * its folder is shown again. The limit and the Next item both depend on maxFileCount, which
 * onCreate sets before the first open.
 */
package im.actor.sdk.controllers.pickers.file;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Picks files from the device's storage, folder by folder. One tap on a file returns it; with
 * "maxFileCount" above one (or "switchableToMultiSelect") taps select up to that many files and
 * Next returns them. Files larger than "fileSizeLimit" bytes are refused. The result holds the
 * paths under "picked".
 */
public class FilePickerActivity extends BaseFragmentActivity {

    /**
     * Absolute paths in the order they were tapped; returnPicked hands them back in that order.
     */
    private final ArrayList<String> picked = new ArrayList<>();
    private File folder;
    /**
     * Kept in the same order as the adapter's rows, so a clicked row's position indexes straight
     * into it.
     */
    private File[] entries = new File[0];
    private ListView list;
    private int maxFileCount;
    private long fileSizeLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pick_file_title);

        // The count extra wins when given; without it, switchableToMultiSelect gives no limit and
        // plain intents get 1, which means single select.
        maxFileCount = getIntent().getIntExtra("maxFileCount",
                getIntent().getBooleanExtra("switchableToMultiSelect", false) ? Integer.MAX_VALUE : 1);
        // A limit of 0 or below turns the size check off.
        fileSizeLimit = getIntent().getIntExtra("fileSizeLimit", 0);

        list = new ListView(this);
        list.setOnItemClickListener((parent, view, position, id) -> onEntryClicked(position));
        setContentView(list);

        File root = Environment.getExternalStorageDirectory();
        // Falls back to the app's own files folder when external storage is missing or unreadable.
        open(root != null && root.canRead() ? root : getFilesDir());
    }

    private boolean isMultiSelect() {
        return maxFileCount > 1;
    }

    private void open(File folder) {
        this.folder = folder;
        File[] files = folder.listFiles();
        // listFiles gives null for a folder it cannot read, which is shown as an empty list here.
        if (files == null) {
            files = new File[0];
        }
        // Folders sort before files, then by name ignoring case, so "b.txt" comes after "A" but
        // before "c".
        Arrays.sort(files, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return a.getName().compareToIgnoreCase(b.getName());
        });
        entries = files;
        ArrayList<String> names = new ArrayList<>();
        for (File f : files) {
            String mark = picked.contains(f.getAbsolutePath()) ? "\u2713 " : "";
            names.add(mark + f.getName() + (f.isDirectory() ? "/" : ""));
        }
        // A new adapter on every open is also how check marks are refreshed after a pick or
        // unpick.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void onEntryClicked(int position) {
        File file = entries[position];
        if (file.isDirectory()) {
            open(file);
            return;
        }
        String path = file.getAbsolutePath();
        // Unpicking is checked first, so a picked file can be removed even when the limit is
        // reached.
        if (picked.remove(path)) {
            open(folder);
            return;
        }
        if (fileSizeLimit > 0 && file.length() > fileSizeLimit) {
            Toast.makeText(this, getString(R.string.picker_file_error_file_size_limit,
                    ActorSDKMessenger.messenger().getFormatter().formatFileSize(fileSizeLimit)),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isMultiSelect()) {
            picked.add(path);
            returnPicked();
            return;
        }
        // At the limit, further taps do nothing. With maxFileCount 3, a fourth file is ignored
        // until one of the three is unpicked.
        if (picked.size() < maxFileCount) {
            picked.add(path);
            open(folder);
        }
    }

    private void returnPicked() {
        // Next with nothing picked still returns RESULT_OK with an empty list.
        setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("picked", picked));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isMultiSelect()) {
            getMenuInflater().inflate(R.menu.next, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            returnPicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back climbs through readable parents, even above the starting folder. Only when there is
        // none does it leave, with no result set.
        File parent = folder.getParentFile();
        if (parent != null && parent.canRead()) {
            open(parent);
        } else {
            super.onBackPressed();
        }
    }
}
