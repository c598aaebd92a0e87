package im.actor.sdk.controllers.fragment.tabs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter of a tabs fragment whose pages are fragments: a subclass gives each tab's
 * fragment, icon and title.
 */
public abstract class TabFragmentAdapter extends FragmentPagerAdapter implements TabAdapter {

    public TabFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    protected abstract Fragment createFragment(int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }
}
