// Stands in for Banner Slider's SliderAdapter (ss.com.bannerslider.adapters): says how many slides there
// are and fills the image of each.
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public abstract class SliderAdapter {

    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder);
}
