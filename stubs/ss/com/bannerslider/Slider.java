// Stands in for Banner Slider's Slider (ss.com.bannerslider), the root of one layout that nothing in
// the tree configures: a frame for image slides.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Slider extends FrameLayout {

    public Slider(Context context) {
        super(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
