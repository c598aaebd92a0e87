// Stands in for Banner Slider's Slider (ss.com.bannerslider): a frame that shows the adapter's first
// image slide and reports taps on it.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {

    private OnSlideClickListener onSlideClickListener;

    public Slider(Context context) {
        super(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds and reports only slide 0, unlike the library's Slider, which pages through every slide
     * the adapter counts.
     */
    public void setAdapter(SliderAdapter adapter) {
        removeAllViews();
        if (adapter.getItemCount() == 0) {
            return;
        }
        ImageView imageView = new ImageView(getContext());
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adapter.onBindImageSlide(0, new ImageSlideViewHolder(imageView));
        imageView.setOnClickListener(v -> {
            if (onSlideClickListener != null) {
                onSlideClickListener.onSlideClick(0);
            }
        });
    }

    public void setOnSlideClickListener(OnSlideClickListener onSlideClickListener) {
        this.onSlideClickListener = onSlideClickListener;
    }
}
