/*
 * Adapts a fixed array of Tab entries to TabFragmentAdapter: the tab count is the array length,
 * and the fragment, icon and title for each position are read straight from the Tab at that index.
 */
package im.actor.sdk.controllers.compose;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import im.actor.sdk.controllers.fragment.tabs.Tab;
import im.actor.sdk.controllers.fragment.tabs.TabFragmentAdapter;

public class ComposeTabAdapter extends TabFragmentAdapter {

    public Tab[] items;

    public ComposeTabAdapter(FragmentManager fm, Tab[] items) {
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
