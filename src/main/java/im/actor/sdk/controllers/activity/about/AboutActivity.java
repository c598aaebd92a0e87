/*
 * Picks the About screen layout by brand. Official builds show a tab pager with the about page and
 * the change log, and other builds show only the about page.
 */
package im.actor.sdk.controllers.activity.about;

import android.os.Bundle;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.compose.ComposeTabAdapter;
import im.actor.sdk.controllers.fragment.tabs.Tab;
import im.actor.sdk.controllers.fragment.tabs.TabsFragment;
import im.actor.sdk.util.brand.Brand;

public class AboutActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Brand.INSTANCE.isOfficial()) {
            // Each Tab pairs a title string, an icon and the fragment shown in that tab, and the
            // tabs are listed in this order.
            Tab[] tabs = new Tab[]{
                    new Tab(getString(R.string.about_header), R.drawable.ic_info, new AboutTabFragment()),
                    new Tab(getString(R.string.changes_log), R.drawable.ic_refresh, new AboutLastChangesTabFragment()),
            };
            ComposeTabAdapter adapter = new ComposeTabAdapter(getSupportFragmentManager(), tabs);

            TabsFragment tabsFragment = TabsFragment.create(false, true);
            tabsFragment.setAdapter(adapter);

            showFragment(tabsFragment, false);
        } else {
            showFragment(new AboutTabFragment(), false);
        }
    }
}
