/*
 * Backs a tab strip with a fixed array of Tab objects. The count is the array length, and each
 * position's fragment, icon and title are read straight from the Tab at that index.
 */
package im.actor.sdk.controllers.fragment.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SimpleTabAdapter extends TabFragmentAdapter {

    public Tab[] items;

    public SimpleTabAdapter(FragmentManager fm, Tab[] items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    protected Fragment createFragment(int position) {
        return items[position].fragment;
    }

    @Override
    public Integer getIcon(int position) {
        return items[position].icon;
    }

    @Override
    public String getTitle(int position) {
        return items[position].title;
    }
}
