/*
 * Maps workgroup data to display values: JSON entity payloads are dispatched on their "dataType"
 * field to the matching content parser, and amounts, type codes, source types and task statuses
 * become localized strings or colors. Those strings and colors are read through the shared
 * ActorSDK application resources.
 */
package im.actor.core.modules.workgroup.util;

import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TimeTrackContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.finance.entity.Currency;
import im.actor.core.modules.finance.entity.Tag;
import im.actor.runtime.json.JSONException;
import im.actor.runtime.json.JSONObject;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;

import java.text.NumberFormat;

public final class Formatter {

    public static String getContentType(String json) {
        // Invalid JSON or a missing "dataType" is logged and yields the empty string instead of an
        // exception.
        try {
            JSONObject obj = new JSONObject(json);
            return obj.getString("dataType");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static EntityContent getContent(String json) throws JSONException {
        // Only "task", "transaction" and "time_track" are recognized; any other type, including
        // that empty string, returns null, so callers must check the result.
        switch (getContentType(json)) {
            case "task":
                return TaskContent.fromJson(json);
            case "transaction":
                return TransactionContent.fromJson(json);
            case "time_track":
                return TimeTrackContent.fromJson(json);
        }
        return null;
    }

    public static String amount(double amount, boolean includeUnit) {
        // NumberFormat.getInstance() follows the device's default locale, so 1234.5 prints as
        // "1,234.5" in an English locale but with other separators elsewhere.
        String amountTxt = NumberFormat.getInstance().format(amount);
        if (includeUnit) {
            // The unit is always Currency.IRT; the overload below takes any currency.
            String currency = getCurrencyTitle(Currency.IRT);
            return String.format("%s %s", amountTxt, currency);
        }
        return amountTxt;
    }

    public static String amount(double amount, Currency currency) {
        String amountTxt = NumberFormat.getInstance().format(amount);
        return String.format("%s %s", amountTxt, getCurrencyTitle(currency));
    }

    public static String getCurrencyTitle(Currency currency) {
        return im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(currency);
    }

    public static String getTagTypeTitle(Tag.Type type) {
        // A null type throws NullPointerException from the enum switch; constants other than
        // CAT_IN and CAT_OUT get the generic tag title.
        switch (type) {
            case CAT_IN:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_in);
            case CAT_OUT:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_out);
            default:
                return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_tag);
        }
    }

    public static String getTransactionTypeTitle(int type) {
        // Only 0 gets the incoming title; every other value, not just 1, gets the outgoing one.
        if (type == 0)
            return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_in);
        else
            return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_out);
    }

    public static int getTransactionColor(int type) {
        // Same split as the titles: 0 is green and any other value is red.
        if (type == 0)
            return ActorSDK.sharedActor().getApplication().getResources().getColor(R.color.material_green_primary);
        else
            return ActorSDK.sharedActor().getApplication().getResources().getColor(R.color.material_red_primary);
    }

    public static String getSourceTypeTitle(AdminSourceContent.Type type) {
        if (type == AdminSourceContent.Type.BANK)
            return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_source_bank);
        else
            return ActorSDK.sharedActor().getApplication().getResources().getString(R.string.finance_source_cash);
    }

    public static String getTaskStatusTitle(int status) {
        // status indexes the options array directly, so it must be from 0 to the array length
        // minus one or an ArrayIndexOutOfBoundsException is thrown.
        return ActorSDK.sharedActor().getApplication().getResources().getStringArray(R.array.project_task_status_options)[status];
    }
}
