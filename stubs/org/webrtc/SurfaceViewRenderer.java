// Stands in for WebRTC's SurfaceViewRenderer (org.webrtc), named by one layout's binding: the surface a
// call's video would be drawn on. Calls carry no media here, so it stays an empty surface.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
