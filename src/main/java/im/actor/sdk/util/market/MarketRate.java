/*
 * Decides from counters kept in preferences storage whether to show a rating prompt, saves the
 * user's answer there, and on "rate now" opens the store app the build came from. checkForRating
 * shows the dialog only when the stored run counter equals the stored target run and the stored
 * status is NONE or LATER. Choosing later, or cancelling, moves the target forward by ten runs.
 * startMarketRate opens the first store whose brand flag is set and whose package isInstalled
 * confirms; if none matches, nothing opens. Stored status values are the int codes of RateStatus.
 */
package im.actor.sdk.util.market;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import im.actor.runtime.Storage;
import im.actor.runtime.storage.PreferencesStorage;
import im.actor.sdk.R;
import im.actor.sdk.util.brand.Brand;

public class MarketRate {

    /**
     * Target run, reloaded from storage on each checkForRating call; the dialog callbacks read
     * this static field when clicked, not when the dialog was built.
     */
    private static int rateAtRun;
    /**
     * Default target and also the step added on later or cancel, e.g. a target of 10 becomes 20,
     * then 30.
     */
    private static final int rateAtRunDef = 10;
    private static final String BAZAAR_PACKAGE_NAME = "com.farsitel.bazaar";
    private static final String MYKET_PACKAGE_NAME = "ir.mservices.market";
    private static final String IRAN_APPS_PACKAGE_NAME = "ir.tgbs.android.iranapp";
    private static final String CHARKHONEH_PACKAGE_NAME = "net.jhoobin.jhub.charkhune";


    /**
     * Only reads run_counter and never writes it, so the prompt appears only when other code has
     * moved the counter to exactly the target.
     */
    public static void checkForRating(Context context) {
        PreferencesStorage storage = Storage.createPreferencesStorage();
        rateAtRun = storage.getInt("rate_at_run", rateAtRunDef);
        int runCounter = storage.getInt("run_counter", 0);
        // Equality, not greater-or-equal: with a target of 10, runs 9 and 11 both show nothing.
        if (runCounter == rateAtRun) {
            // A missing key counts as NONE, so a fresh install qualifies; NOW and NEVER never pass
            // this check.
            if ((storage.getInt("rate_status", RateStatus.NONE.getStatusCode())) == RateStatus.NONE.getStatusCode() ||
                    (storage.getInt("rate_status", RateStatus.NONE.getStatusCode())) == RateStatus.LATER.getStatusCode()
            ) {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.dialogs_rating_title)
                        .setPositiveButton(R.string.dialogs_rating_rate_now, (dialog, which) -> {
                            // The status is saved before the store is opened, so this check fails
                            // from now on even if no store matches.
                            storage.putInt("rate_status", RateStatus.NOW.getStatusCode());
                            startMarketRate(context);
                        })
                        .setNegativeButton(R.string.dialogs_rating_rate_never, (dialog, which) -> {
                            storage.putInt("rate_status", RateStatus.NEVER.getStatusCode());
                        })
                        .setNeutralButton(R.string.dialogs_rating_rate_later, (dialog, which) -> {
                            storage.putInt("rate_status", RateStatus.LATER.getStatusCode());
                            // With rateAtRun at 10 when clicked, the next target stored is 10 + 10
                            // = 20.
                            storage.putInt("rate_at_run", rateAtRun + rateAtRunDef);
                        })

                        .setOnCancelListener((dialog -> {
                            // Back key or a touch outside (enabled below) counts exactly as Later.
                            storage.putInt("rate_status", RateStatus.LATER.getStatusCode());
                            storage.putInt("rate_at_run", rateAtRun + rateAtRunDef);
                        }))
                        .setCancelable(true)
                        .show().setCanceledOnTouchOutside(true);
            }
        }

    }

    /**
     * Stores are tried in a fixed order: Bazaar, Myket, Iranapps, Charkhoneh, Play. An installed
     * store is skipped unless its brand flag is also true.
     */
    private static void startMarketRate(Context context) {
        PackageManager pm = context.getPackageManager();
        if (Brand.INSTANCE.isDownloadedFromBazaar() && isPackageInstalled(BAZAAR_PACKAGE_NAME, pm)) {
            // Bazaar gets ACTION_EDIT while the others get ACTION_VIEW; setPackage limits each
            // intent to that store's package.
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setData(Uri.parse(""));
            intent.setPackage(BAZAAR_PACKAGE_NAME);
            context.startActivity(intent);
        } else if (Brand.INSTANCE.isDownloadedFromMyket() && isPackageInstalled(MYKET_PACKAGE_NAME, pm)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(""));
            intent.setPackage(MYKET_PACKAGE_NAME);
            context.startActivity(intent);
        } else if (Brand.INSTANCE.isDownloadedFromIranapps() && isPackageInstalled(IRAN_APPS_PACKAGE_NAME, pm)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(""));
            intent.setPackage(IRAN_APPS_PACKAGE_NAME);
            context.startActivity(intent);
        } else if (Brand.INSTANCE.isDownloadedFromCharkhoneh() && isPackageInstalled(CHARKHONEH_PACKAGE_NAME, pm)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(""));
            intent.setPackage(CHARKHONEH_PACKAGE_NAME);
            context.startActivity(intent);
        } else if (Brand.INSTANCE.isDownloadedFromPlay() && isPackageInstalled("com.android.vending", pm)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(""));
            intent.setPackage("com.android.vending");
            // Only the Play intent gets these flags; NEW_TASK allows starting it from a
            // non-activity Context, and NO_HISTORY keeps the store page off the back stack once
            // the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Uses getPackageInfo only as an existence test: NameNotFoundException means not installed,
     * and the returned info is discarded.
     */
    private static boolean isPackageInstalled(String packagename, PackageManager pm) {
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Codes saved under rate_status and compared as plain ints, so changing a number would misread
     * answers already stored.
     */
    public enum RateStatus {
        NONE(0),
        NOW(1),
        LATER(2),
        NEVER(3);
        private final int statusCode;

        RateStatus(int i) {
            this.statusCode = i;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

}
