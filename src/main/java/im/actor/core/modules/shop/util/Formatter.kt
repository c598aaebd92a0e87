/*
 * Turns a Currency value into its localized display name, read from the string resources of the
 * application held by the shared ActorSDK instance.
 */
package im.actor.core.modules.shop.util

import im.actor.core.modules.finance.entity.Currency
import im.actor.sdk.ActorSDK
import im.actor.sdk.R

class Formatter {

    companion object {

        /**
         * Each currency matched below has its own string resource, and any other value takes the
         * else branch; for example Currency.USD returns the finance_currency_usd string, while a
         * Currency constant not listed here returns the finance_currency_irt string.
         */
        fun getCurrencyTitle(currency: Currency): String {
            return when (currency) {
                // No Context parameter is needed because resources come from
                // ActorSDK.sharedActor().application, so the text follows that application's
                // current configuration.
                Currency.IRR -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_irr)
                Currency.IRT1000 -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_irt1000)
                Currency.CNY -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_yuan)
                Currency.USD -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_usd)
                Currency.GBP -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_gbp)
                Currency.EUR -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_eur)
                Currency.FRF -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_franc)
                Currency.NOK -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_krone)
                Currency.JPY -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_yen)
                Currency.INR -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_rupee)
                Currency.RUB -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_ruble)
                Currency.TRY -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_lira)
                Currency.AED -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_dirham)
                else -> ActorSDK.sharedActor().application.resources.getString(R.string.finance_currency_irt)
            }

        }

    }

}
