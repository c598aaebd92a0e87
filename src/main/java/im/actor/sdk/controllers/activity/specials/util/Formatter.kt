/*
 * Turns workgroup and finance values into display text and colours. Content JSON is dispatched on
 * its dataType field to the matching content parser. Amounts are formatted for the default locale
 * with a currency title, and type codes map to localized string resources of the application.
 */
package im.actor.sdk.controllers.activity.specials.util

import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.entity.Tag
import im.actor.runtime.json.JSONException
import im.actor.runtime.json.JSONObject
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.util.getColorCompat
import java.text.NumberFormat

class Formatter {
    companion object {

        /**
         * Returns the dataType string, or an empty string when parsing or reading the key throws
         * JSONException; getContent treats that empty string as no match.
         */
        fun getContentType(json: String): String {
            return try {
                JSONObject(json).getString("dataType")
            } catch (e: JSONException) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * For example, {"dataType":"task"} goes to TaskContent.fromJson, while any other or
         * unreadable type gives null.
         */
        fun getContent(json: String): EntityContent<*>? {
            when (getContentType(json)) {
                "task" -> return TaskContent.fromJson(json)
                "transaction" -> return TransactionContent.fromJson(json)
                "time_track" -> return TimeTrackContent.fromJson(json)
            }
            return null
        }

        fun amount(value: Double, includeUnit: Boolean): String {
            // Uses the default locale's grouping, so 1234.5 becomes "1,234.5" in an English
            // locale.
            var value = NumberFormat.getInstance().format(value)
            if (includeUnit) {
                // The unit is always the IRT currency title, appended after a single space.
                value = String.format("%s %s", value, getCurrencyTitle(Currency.IRT))
            }
            return value
        }

        fun getCurrencyTitle(currency: Currency): String {
            return im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(currency)
        }

        fun getTagTypeTitle(type: Tag.Type): String {
            return when (type) {
                Tag.Type.CAT_IN -> ActorSDK.sharedActor().getApplication().resources.getString(R.string.finance_in)
                Tag.Type.CAT_OUT -> ActorSDK.sharedActor().getApplication().resources.getString(R.string.finance_out)
                else -> ActorSDK.sharedActor().getApplication().resources.getString(R.string.finance_tag)
            }
        }

        /**
         * Type 0 means incoming, and every other value is treated as outgoing.
         */
        fun getTransactionTypeTitle(type: Int): String {
            return if (type == 0) {
                ActorSDK.sharedActor().getApplication().resources.getString(R.string.finance_in)
            } else {
                ActorSDK.sharedActor().getApplication().resources.getString(R.string.finance_out)
            }
        }

        /**
         * Follows the same rule as the title: 0 is green and any other value is red.
         */
        fun getTransactionColor(type: Int): Int {
            return if (type == 0) {
                getColorCompat(ActorSDK.sharedActor().getApplication(), R.color.material_green_primary)
            } else {
                getColorCompat(ActorSDK.sharedActor().getApplication(), R.color.material_red_primary)
            }
        }

        fun getSourceTypeTitle(type: AdminSourceContent.Type): String {
            return if (type == AdminSourceContent.Type.BANK) {
                ActorSDK.sharedActor().getApplication().resources.getString(R.string.finance_source_bank)
            } else {
                ActorSDK.sharedActor().getApplication().resources.getString(R.string.finance_source_cash)
            }
        }

        /**
         * status indexes the option array directly, so it must lie between 0 and the array size
         * minus one, or the lookup throws.
         */
        fun getTaskStatusTitle(status: Int): String {
            return ActorSDK.sharedActor().getApplication().resources.getStringArray(R.array.project_task_status_options)[status]

        }
    }
}
