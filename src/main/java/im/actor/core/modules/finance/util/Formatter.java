/*
 * Turns finance values into display text and colors. Amounts are formatted with the default
 * locale's NumberFormat and can carry a localized currency name after them. The enum lookups fetch
 * strings and colors from the application resources reached through ActorSDK.sharedActor(), so the
 * SDK must already hold an application. The transaction and source lookups test for one value and
 * give every other value the second result.
 */
package im.actor.core.modules.finance.util;

import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.finance.entity.Currency;
import im.actor.core.modules.finance.entity.Tag;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;

import java.text.NumberFormat;

public final class Formatter {
    /**
     * Shorthand that leaves out the currency name.
     */
    public static String amount(double amount, Currency currency) {
        return amount(amount, currency, false);
    }

    public static String amount(double amount, Currency currency, boolean showCurrency) {
        // Follows the default locale's grouping and decimal rules and keeps at most three fraction
        // digits by default, so 1234.5678 prints as 1,234.568 in a US locale.
        String res = NumberFormat.getInstance().format(amount);
        // With the flag set, the number comes first, then one space, then the currency title.
        if (showCurrency)
            res = String.format("%s %s", res, getCurrencyTitle(currency));
        return res;
    }

    public static String getCurrencyTitle(Currency currency) {
        // Each Currency constant maps to its own string resource; switching on a null currency
        // throws a NullPointerException.
        switch (currency) {
            case IRR:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_irr);
            case IRT:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_irt);
            case IRT1000:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_irt1000);
            case GBP:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_gbp);
            case USD:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_usd);
            case EUR:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_eur);
            case FRF:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_franc);
            case NOK:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_krone);
            case JPY:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_yen);
            case INR:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_rupee);
            case RUB:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_ruble);
            case TRY:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_lira);
            case AED:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_dirham);
            case CNY:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_yuan);
        }
        // Reached only for a constant with no case above; it falls back to the IRT title.
        return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_currency_irt);
    }

    public static String getTagTypeTitle(Tag.Type type) {
        switch (type) {
            case CAT_IN:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_in);
            case CAT_OUT:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_out);
            // TAG, and any type without a case, gets the generic tag label.
            default:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_tag);
        }
    }

    /**
     * Only the two category types get a color. TAG returns 0, which as an ARGB int is fully
     * transparent, so 0 stands for no category color.
     */
    public static int getTagColor(Tag.Type type) {
        switch (type) {
            case CAT_IN:
                return ActorSDK.sharedActor().getApplication().getResources().getColor(R.color.material_green_primary);
            case CAT_OUT:
                return ActorSDK.sharedActor().getApplication().getResources().getColor(R.color.material_red_primary);
            default:
                return 0;
        }
    }

    /**
     * Anything other than IN, null included, is labeled as out.
     */
    public static String getTransactionTypeTitle(TransactionContent.Type type) {
        if (type == TransactionContent.Type.IN)
            return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_in);
        else
            return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_out);
    }

    /**
     * Same split as the title: IN gets dark green, and every other value, null included, gets dark
     * red.
     */
    public static int getTransactionColor(TransactionContent.Type type) {
        if (type == TransactionContent.Type.IN)
            return ActorSDK.sharedActor().getApplication().getResources().getColor(R.color.material_green_dark);
        else
            return ActorSDK.sharedActor().getApplication().getResources().getColor(R.color.material_red_dark);
    }

    /**
     * Only BANK gets the bank label; every other type, null included, is shown as cash.
     */
    public static String getSourceTypeTitle(AdminSourceContent.Type type) {
        if (type == AdminSourceContent.Type.BANK)
            return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_source_bank);
        else
            return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_source_cash);
    }
}
