// Stands in for SwipeBackHelper's SwipeListener (com.jude.swipbackhelper): told while an activity is
// swiped away from its left edge.
package com.jude.swipbackhelper;

public interface SwipeListener {

    void onScroll(float percent, int px);

    void onEdgeTouch();

    void onScrollToClose();
}
