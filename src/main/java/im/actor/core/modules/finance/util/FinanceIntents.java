/*
 * Builds the intents that open finance screens. Most go through route, which targets
 * RouterActivity and puts a FinanceConstants screen id under FRAGMENT_ID, with any argument under
 * PARAM_1. Editing a transaction instead targets TransactionTabActivity directly. The receiving
 * activity reads the same extra keys, so the key strings and ids form a contract with it.
 */
package im.actor.core.modules.finance.util;

import android.app.Activity;
import android.content.Intent;

import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.common.util.EntityIntents;
import im.actor.core.modules.finance.controller.RouterActivity;
import im.actor.core.modules.finance.controller.TransactionTabActivity;

public final class FinanceIntents extends EntityIntents {
    /**
     * Shared by the routed openers; the fragment id lets one activity host many screens.
     */
    private static Intent route(Activity activity, int fragmentId) {
        Intent res = createIntent(activity, RouterActivity.class);
        res.putExtra("FRAGMENT_ID", fragmentId);
        return res;
    }

    /**
     * The transaction type travels as its int value under PARAM_1.
     */
    public static Intent openNewTransaction(Activity activity, TransactionContent.Type type) {
        Intent res = route(activity, FinanceConstants.FRAG_TRANSACTION);
        res.putExtra("PARAM_1", type.getValue());
        return res;
    }

    /**
     * The same random_id goes under both PARAM_2 and parent_id, so the tab activity can read it by
     * either key.
     */
    public static Intent openEditTransaction(Activity activity, long random_id) {
        Intent res = createIntent(activity, TransactionTabActivity.class);
        res.putExtra("PARAM_2", random_id);
        res.putExtra("parent_id", random_id);
        return res;
    }

    /**
     * Adds, on top of the edit intent, the rid of the message to scroll to.
     */
    public static Intent openAndScrollEditTransaction(Activity activity, long random_id, long rid) {
        Intent res = openEditTransaction(activity, random_id);
        res.putExtra("message_id_to_scroll", rid);
        return res;
    }

    /**
     * reportType is passed through unchanged as an int under PARAM_1.
     */
    public static Intent openReport(Activity activity, int reportType) {
        Intent res = route(activity, FinanceConstants.FRAG_REPORT);
        res.putExtra("PARAM_1", reportType);
        return res;
    }

    public static Intent openSettings(Activity activity) {
        return route(activity, FinanceConstants.FRAG_SETTINGS);
    }

    public static Intent openSettingsCategories(Activity activity) {
        return route(activity, FinanceConstants.FRAG_SETTINGS_CATEGORIES);
    }

    /**
     * PARAM_1 holds a long here and for the source and tag add screens, but an int for the
     * transaction and report screens. The receiver must read it with the matching type for each
     * fragment id.
     */
    public static Intent openSettingsAddCategory(Activity activity, long random_id) {
        Intent res = route(activity, FinanceConstants.FRAG_SETTINGS_CATEGORIES_ADD);
        res.putExtra("PARAM_1", random_id);
        return res;
    }

    public static Intent openSettingsSources(Activity activity) {
        return route(activity, FinanceConstants.FRAG_SETTINGS_SOURCES);
    }

    public static Intent openSettingsAddSource(Activity activity, long random_id) {
        Intent res = route(activity, FinanceConstants.FRAG_SETTINGS_SOURCES_ADD);
        res.putExtra("PARAM_1", random_id);
        return res;
    }

    public static Intent openSettingsTags(Activity activity) {
        return route(activity, FinanceConstants.FRAG_SETTINGS_TAGS);
    }

    public static Intent openSettingsAddTag(Activity activity, long random_id) {
        Intent res = route(activity, FinanceConstants.FRAG_SETTINGS_TAGS_ADD);
        res.putExtra("PARAM_1", random_id);
        return res;
    }

    public static Intent openSettingsExport(Activity activity) {
        return route(activity, FinanceConstants.FRAG_SETTINGS_EXPORT);
    }
}
