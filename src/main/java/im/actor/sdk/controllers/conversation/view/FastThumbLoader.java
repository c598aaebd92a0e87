/*
 * Decodes a thumbnail's bytes into a bitmap, optionally box-blurs it, wraps it in a drawable with
 * rounded corners and sets it on the view. The blur radius is read when request runs, so setBlur
 * must come first to affect a thumbnail. request records the bytes before any check, and cancel
 * clears the view only while such bytes are recorded, then forgets them. The static blur helper
 * runs two one-directional passes over a copy of the pixels.
 */
package im.actor.sdk.controllers.conversation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows a media's small inline thumbnail, blurred, in an image view until the full image comes.
 */
public class FastThumbLoader {

    private final Context context;
    private final SimpleDraweeView view;
    private final float cornerRadius;
    private float blur = 0;
    private byte[] requested;

    public FastThumbLoader(Context context, SimpleDraweeView view, float cornerRadius) {
        this.context = context;
        this.view = view;
        this.cornerRadius = cornerRadius;
    }

    public void setBlur(float blur) {
        this.blur = blur;
    }

    public void request(byte[] image) {
        requested = image;
        if (view == null || image == null) {
            return;
        }
        // Bytes that cannot be decoded give null here, and the view is then left as it was.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) {
            return;
        }
        if (blur > 0) {
            bitmap = blur(context, bitmap, blur);
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCornerRadius(cornerRadius);
        view.setImageDrawable(drawable);
    }

    public void cancel() {
        if (requested != null && view != null) {
            view.setImageDrawable(null);
        }
        requested = null;
    }

    /**
     * A box blur of the given radius (in pixels, at least 1), run over rows and then columns.
     */
    public static Bitmap blur(Context context, Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        // Rounded and kept at least 1: a radius of 0.4 averages over 1 pixel on each side, 2.6
        // over 3.
        int r = Math.max(1, Math.round(radius));
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Horizontal pass: each of the h rows is w long with neighbours one index apart; the
        // vertical pass swaps these, with neighbours w apart, and writes back into pixels.
        boxBlur(pixels, tmp, w, h, r, 1, w);
        boxBlur(tmp, pixels, h, w, r, w, 1);
        // A new bitmap holds the result, so the source bitmap is not modified.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within r along one direction: step moves along a
     * line, lineStep from one line to the next.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so fewer pixels are averaged there: with r =
                // 2, i = 0 averages k = 0..2, so n = 3.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = in[base + k * step];
                    // The unsigned shift keeps the alpha byte from being sign-extended into a
                    // negative sum.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each channel's average, which keeps it within 0..255.
                out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
