/*
 * Picks a picture for a parent fragment. requestPhoto and requestGalleryImageOnly store the crop
 * settings and start the camera or gallery. onActivityResult passes the picture's Uri to
 * onPicture. Without cropping, a file path is delivered at once. With cropping, uCrop writes into
 * a temp file whose path comes back on UCrop.REQUEST_CROP. pendingFile, crop and the aspect values
 * are shared across these steps and saved in the instance state, so the flow survives the host
 * being recreated while another app is open.
 */
package im.actor.sdk.controllers.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.Files;

/**
 * A headless fragment that takes a picture with the camera or picks one from the gallery, crops
 * it when asked (to a given aspect ratio, or freely), and hands the file's path to its parent
 * fragment (a MediaPickerCallback or a BaseFragment).
 */
public class MediaPickerFragment extends Fragment {

    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_GALLERY = 2;

    /**
     * First the file the camera writes to, then, once cropping starts, the crop output;
     * onActivityResult reads whichever is current.
     */
    private String pendingFile;
    private boolean crop;
    private float aspectX;
    private float aspectY;

    public MediaPickerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState kept, so a result arriving after recreation still
        // finds its file and crop settings.
        if (savedInstanceState != null) {
            pendingFile = savedInstanceState.getString("pending_file");
            crop = savedInstanceState.getBoolean("crop");
            aspectX = savedInstanceState.getFloat("aspect_x");
            aspectY = savedInstanceState.getFloat("aspect_y");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pending_file", pendingFile);
        outState.putBoolean("crop", crop);
        outState.putFloat("aspect_x", aspectX);
        outState.putFloat("aspect_y", aspectY);
    }

    public void requestPhoto(boolean crop) {
        // An aspect of 0 by 0 means free cropping, as onPicture checks.
        requestPhoto(crop, 0, 0);
    }

    public void requestPhoto(boolean crop, float aspectX, float aspectY) {
        setCrop(crop, aspectX, aspectY);
        // Camera target file; when none can be made, nothing is started.
        pendingFile = Files.getExternalTempFile("capture", ".jpg");
        if (pendingFile == null) {
            return;
        }
        // The camera app gets a content Uri for the file; the authority packageName + ".provider"
        // must match a FileProvider the app declares.
        Uri output = FileProvider.getUriForFile(requireContext(),
                requireContext().getPackageName() + ".provider", new File(pendingFile));
        // The write grant lets the camera app write its picture into that Uri.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_PHOTO);
    }

    public void requestGalleryImageOnly(boolean crop) {
        requestGalleryImageOnly(crop, 0, 0);
    }

    public void requestGalleryImageOnly(boolean crop, float aspectX, float aspectY) {
        setCrop(crop, aspectX, aspectY);
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_GALLERY);
    }

    private void setCrop(boolean crop, float aspectX, float aspectY) {
        this.crop = crop;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step delivers nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PHOTO) {
            if (pendingFile != null) {
                // The camera wrote into pendingFile, so its path becomes the picture's Uri.
                onPicture(Uri.fromFile(new File(pendingFile)));
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (data != null && data.getData() != null) {
                onPicture(data.getData());
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // uCrop wrote into the pendingFile that onPicture set.
            if (pendingFile != null) {
                deliver(pendingFile);
            }
        }
    }

    private void onPicture(Uri picture) {
        if (!crop) {
            // A file Uri's path is used as is; any other Uri is copied into an app file first.
            String path = "file".equals(picture.getScheme()) ? picture.getPath() : copyToFile(picture);
            if (path != null) {
                deliver(path);
            }
            return;
        }
        // Replaces pendingFile with the crop output, so the camera file is no longer referenced
        // here.
        pendingFile = Files.getInternalTempFile("crop", ".jpg");
        if (pendingFile == null) {
            return;
        }
        UCrop.Options options = new UCrop.Options();
        // Both values positive gives a fixed ratio, for example 1 by 1 for a square; anything
        // else, such as the default 0 by 0, allows a free crop.
        if (aspectX > 0 && aspectY > 0) {
            options.withAspectRatio(aspectX, aspectY);
        } else {
            options.setFreeStyleCropEnabled(true);
        }
        // Starting with this fragment sends uCrop's result to its onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(picture, Uri.fromFile(new File(pendingFile)))
                .withOptions(options)
                .start(requireContext(), this);
    }

    /**
     * A picture given by a content provider, copied into a file of the app.
     */
    private String copyToFile(Uri picture) {
        // Returns null when no temp file can be made; any exception while copying also gives null,
        // including one from a provider that opens no stream.
        String path = Files.getInternalTempFile("picked", ".jpg");
        if (path == null) {
            return null;
        }
        try (java.io.InputStream in = requireContext().getContentResolver().openInputStream(picture);
             java.io.OutputStream out = new java.io.FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return path;
        } catch (Exception e) {
            return null;
        }
    }

    private void deliver(String path) {
        // Delivery goes first to a parent that is a MediaPickerCallback, then to a parent
        // BaseFragment, then to an activity that is a MediaPickerCallback; with none of these the
        // path is dropped.
        Fragment parent = getParentFragment();
        if (parent instanceof MediaPickerCallback) {
            ((MediaPickerCallback) parent).onPhotoCropped(path);
        } else if (parent instanceof BaseFragment) {
            ((BaseFragment) parent).onPhotoCropped(path);
        } else if (getActivity() instanceof MediaPickerCallback) {
            ((MediaPickerCallback) getActivity()).onPhotoCropped(path);
        }
    }
}
