// Stands in for uCrop's UCrop (com.yalantis.ucrop): starts the crop screen (UCropActivity) for a picture
// and a file to write the cropped picture to; the result comes back to the fragment's onActivityResult
// under REQUEST_CROP, RESULT_OK once the file is written.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.model.AspectRatio;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_OPTIONS = "com.yalantis.ucrop.Options";

    private final Uri source;
    private final Uri destination;
    private Bundle options = new Bundle();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = new Bundle(options.bundle);
        return this;
    }

    public void start(Context context, Fragment fragment) {
        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        intent.putExtra(EXTRA_OPTIONS, options);
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    /** How the crop screen looks and what it writes. */
    public static class Options {

        static final String TITLE = "title";
        static final String TOOLBAR_COLOR = "toolbarColor";
        static final String WIDGET_COLOR = "widgetColor";
        static final String STATUS_BAR_COLOR = "statusBarColor";
        static final String ACTIVE_COLOR = "activeColor";
        static final String FORMAT = "format";
        static final String FREE_STYLE = "freeStyle";
        static final String RATIO_X = "ratioX";
        static final String RATIO_Y = "ratioY";

        final Bundle bundle = new Bundle();

        public void setToolbarTitle(String title) {
            bundle.putString(TITLE, title);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(TOOLBAR_COLOR, color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt(WIDGET_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(STATUS_BAR_COLOR, color);
        }

        public void setActiveControlsWidgetColor(int color) {
            bundle.putInt(ACTIVE_COLOR, color);
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(FORMAT, format.name());
        }

        /** Lets the user drag the crop frame to any shape. */
        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean(FREE_STYLE, enabled);
        }

        /** Fixes the crop frame to this shape. */
        public void withAspectRatio(float x, float y) {
            bundle.putFloat(RATIO_X, x);
            bundle.putFloat(RATIO_Y, y);
        }

        /** The ratio at selectedIndex becomes the crop frame's shape. */
        public void setAspectRatioOptions(int selectedIndex, AspectRatio... aspectRatios) {
            if (selectedIndex >= 0 && selectedIndex < aspectRatios.length) {
                withAspectRatio(aspectRatios[selectedIndex].getAspectRatioX(), aspectRatios[selectedIndex].getAspectRatioY());
            }
        }
    }
}
