/*
 * Holds one tab's title, optional icon resource and fragment. The two- and three-argument
 * constructors delegate to the full one, and the title-only constructor leaves fragment and icon
 * null.
 */
package im.actor.sdk.controllers.fragment.tabs;

import androidx.fragment.app.Fragment;

public class Tab {

    public String title;
    public Fragment fragment;
    public Integer icon;

    public Tab(String title) {
        this.title = title;
    }

    public Tab(String title, Fragment fragment) {
        this(title, null, fragment);
    }

    public Tab(Integer icon, Fragment fragment) {
        this(null, icon, fragment);
    }

    public Tab(String title, Integer icon, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
        this.icon = icon;
    }
}
