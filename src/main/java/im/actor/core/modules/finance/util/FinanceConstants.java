/*
 * Integer ids pick which finance screen a routed intent opens: 1xx for main screens and 2xx for
 * settings. The two strings are keys for stored meta values.
 */
package im.actor.core.modules.finance.util;

import im.actor.core.modules.common.util.EntityConstants;

public final class FinanceConstants extends EntityConstants {
    public static final int FRAG_REPORT = 101;
    public static final int FRAG_TRANSACTION = 102;

    public static final int FRAG_SETTINGS = 201;
    public static final int FRAG_SETTINGS_SOURCES = 202;
    public static final int FRAG_SETTINGS_SOURCES_ADD = 203;
    public static final int FRAG_SETTINGS_TAGS = 204;
    public static final int FRAG_SETTINGS_TAGS_ADD = 205;
    public static final int FRAG_SETTINGS_CATEGORIES = 206;
    public static final int FRAG_SETTINGS_CATEGORIES_ADD = 207;
    public static final int FRAG_SETTINGS_EXPORT = 208;

    /**
     * Key strings for the currency and chart-decimals meta values; each literal must match
     * wherever that value is written and read.
     */
    public static final String META_CURRENCY = "meta-currency";
    public static final String META_CHART_PERCENTAGE_DECIMALS = "meta-chart-percentage-decimals";
}
