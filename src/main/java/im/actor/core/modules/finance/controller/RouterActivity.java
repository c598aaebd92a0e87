/*
 * Hosts a single finance screen per launch, chosen by the integer "FRAGMENT_ID" intent extra. It
 * compares that extra with FinanceConstants ids for the report, transaction and settings screens
 * and for the settings pages that list or add sources, tags and categories or export data.
 */
package im.actor.core.modules.finance.controller;

import android.os.Bundle;

import im.actor.core.modules.finance.controller.settings.CategoriesAddFragment;
import im.actor.core.modules.finance.controller.settings.CategoriesFragment;
import im.actor.core.modules.finance.controller.settings.ExportFragment;
import im.actor.core.modules.finance.controller.settings.SettingsFragment;
import im.actor.core.modules.finance.controller.settings.SourcesAddFragment;
import im.actor.core.modules.finance.controller.settings.SourcesFragment;
import im.actor.core.modules.finance.controller.settings.TagsAddFragment;
import im.actor.core.modules.finance.controller.settings.TagsFragment;
import im.actor.core.modules.finance.util.FinanceConstants;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

public class RouterActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the one already shown, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // A missing extra reads as 0. An id that matches none of the branches leaves the
            // activity without any fragment.
            int fragmentId = getIntent().getIntExtra("FRAGMENT_ID", 0);
            if (fragmentId == FinanceConstants.FRAG_REPORT) {
                showFragment(new ReportFragment(), false);
            } else if (fragmentId == FinanceConstants.FRAG_TRANSACTION) {
                showFragment(new TransactionFragment(), false);
            } else if (fragmentId == FinanceConstants.FRAG_SETTINGS) {
                showFragment(new SettingsFragment(), false);
            } else if (fragmentId == FinanceConstants.FRAG_SETTINGS_SOURCES) {
                showFragment(new SourcesFragment(), false);
            } else if (fragmentId == FinanceConstants.FRAG_SETTINGS_SOURCES_ADD) {
                showFragment(new SourcesAddFragment(), false);
            } else if (fragmentId == FinanceConstants.FRAG_SETTINGS_TAGS) {
                showFragment(new TagsFragment(), false);
            } else if (fragmentId == FinanceConstants.FRAG_SETTINGS_TAGS_ADD) {
                showFragment(new TagsAddFragment(), false);
            } else if (fragmentId == FinanceConstants.FRAG_SETTINGS_CATEGORIES) {
                showFragment(new CategoriesFragment(), false);
            } else if (fragmentId == FinanceConstants.FRAG_SETTINGS_CATEGORIES_ADD) {
                showFragment(new CategoriesAddFragment(), false);
            } else if (fragmentId == FinanceConstants.FRAG_SETTINGS_EXPORT) {
                showFragment(new ExportFragment(), false);
            }
        }
    }
}
