// Stands in for Aztec's AztecImageSpan (org.wordpress.aztec.spans): an image in the text, with the
// attributes of its <img> tag; its picture can be replaced while it loads, and it can carry a download
// mark and a tap listener.
package org.wordpress.aztec.spans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import org.wordpress.aztec.AztecAttributes;
import org.wordpress.aztec.AztecText;

public class AztecImageSpan extends ImageSpan {

    private Drawable drawable;
    private final AztecAttributes attributes;
    private boolean downloadButton;
    private AztecText.OnImageTappedListener onImageTappedListener;

    public AztecImageSpan(Drawable drawable, AztecAttributes attributes) {
        // A null drawable is swapped for a light grey ColorDrawable here, whereas Android's
        // ImageSpan keeps whatever drawable it is given; that ColorDrawable has empty bounds, so
        // getSize reports width 0 until bounds are set.
        super(drawable != null ? drawable : new ColorDrawable(Color.LTGRAY), attributes.getValue("src"));
        this.drawable = super.getDrawable();
        this.attributes = attributes;
    }

    /** The image's src. */
    @Override
    @NonNull
    public String getSource() {
        String source = super.getSource();
        return source != null ? source : "";
    }

    public AztecAttributes getAttributes() {
        return attributes;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public boolean getDownloadButton() {
        return downloadButton;
    }

    public void setDownloadButton(boolean show) {
        downloadButton = show;
    }

    public AztecText.OnImageTappedListener getOnImageTappedListener() {
        return onImageTappedListener;
    }

    public void setOnImageTappedListener(AztecText.OnImageTappedListener listener) {
        onImageTappedListener = listener;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = drawable.getBounds();
        if (fm != null) {
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Rect rect = drawable.getBounds();
        canvas.save();
        canvas.translate(x, bottom - rect.bottom);
        drawable.draw(canvas);
        if (downloadButton) {
            float cx = rect.exactCenterX();
            float cy = rect.exactCenterY();
            float r = Math.min(rect.width(), rect.height()) / 8f;
            Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
            mark.setColor(0x99000000);
            canvas.drawCircle(cx, cy, r, mark);
            mark.setColor(Color.WHITE);
            mark.setStyle(Paint.Style.STROKE);
            mark.setStrokeWidth(r / 6f);
            Path arrow = new Path();
            arrow.moveTo(cx, cy - r / 2f);
            arrow.lineTo(cx, cy + r / 2f);
            arrow.moveTo(cx - r / 3f, cy + r / 6f);
            arrow.lineTo(cx, cy + r / 2f);
            arrow.lineTo(cx + r / 3f, cy + r / 6f);
            canvas.drawPath(arrow, mark);
        }
        canvas.restore();
    }
}
