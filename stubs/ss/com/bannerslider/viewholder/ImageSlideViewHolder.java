// Stands in for Banner Slider's ImageSlideViewHolder (ss.com.bannerslider.viewholder): holds the image
// view of one slide.
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

public class ImageSlideViewHolder {

    public final ImageView imageView;

    public ImageSlideViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }
}
