package im.actor.sdk.controllers.pickers.avatar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseActivity;

/**
 * Picks a picture for an avatar (Intents.pickAvatar): a picture from the device's gallery, copied
 * to a file of the app, or (when "remove_enabled") removing the avatar. The result has "result"
 * (1: the picture's path at "image", 0: remove).
 */
public class AvatarPickerActivity extends BaseActivity {

    private static final int REQUEST_GALLERY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra("remove_enabled", false)) {
            new AlertDialog.Builder(this)
                    .setItems(new CharSequence[]{getString(R.string.pick_avatar_gallery), getString(R.string.pick_avatar_remove)},
                            (d, which) -> {
                                if (which == 0) {
                                    pickFromGallery();
                                } else {
                                    setResult(RESULT_OK, new Intent().putExtra("result", 0));
                                    finish();
                                }
                            })
                    .setOnCancelListener(d -> finish())
                    .show();
        } else {
            pickFromGallery();
        }
    }

    private void pickFromGallery() {
        try {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            toast(R.string.toast_unable_change);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
            try {
                copy(data.getData(), file);
                setResult(RESULT_OK, new Intent().putExtra("result", 1).putExtra("image", file.getAbsolutePath()));
            } catch (IOException e) {
                toast(R.string.toast_unable_change);
            }
        }
        finish();
    }

    private void copy(Uri uri, File to) throws IOException {
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
