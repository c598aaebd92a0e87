// Stands in for SwipeBackHelper (com.jude.swipbackhelper): gives each activity its swipe-back page,
// made the first time the activity asks and kept while the activity is in use.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.WeakHashMap;

public final class SwipeBackHelper {

    private static final WeakHashMap<Activity, SwipeBackPage> pages = new WeakHashMap<>();

    private SwipeBackHelper() {
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = pages.get(activity);
        if (page == null) {
            page = new SwipeBackPage(activity);
            pages.put(activity, page);
        }
        return page;
    }
}
