// Stands in for Banner Slider's OnSlideClickListener (ss.com.bannerslider.event): told the position of
// a tapped slide.
package ss.com.bannerslider.event;

public interface OnSlideClickListener {

    void onSlideClick(int position);
}
