/*
 * Layout and formatting helpers that depend on the device language and text direction. init reads
 * the rtl boolean resource and the default locale's language once into static fields. The margin,
 * padding, number and language helpers then read those fields, so init has to run first or they
 * see false and a null locale. The other helpers are independent conversions: file-type codes to
 * picker icons, group types to titles, crop settings for the uCrop library, night-mode detection,
 * direction markers, and resources for a chosen locale.
 */
package im.actor.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import im.actor.core.entity.GroupType;
import im.actor.runtime.intl.NumberFormatting;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.util.brand.Brand;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

@SuppressWarnings("deprecation")
public final class LayoutUtil {

    /**
     * Lowercased language code of the default locale, passed to NumberFormatting by the
     * formatNumber methods; it is null until init runs.
     */
    private static String locale;
    private static boolean fa;
    private static boolean ar;
    private static boolean en;
    /**
     * Taken from the rtl boolean resource, not from the locale, so direction follows the resource
     * set the app loaded.
     */
    private static boolean rtl;

    public enum Lang {
        FA, AR, EN
    }

    /**
     * State is read once, so a later locale change is not picked up until init is called again.
     */
    public static void init(Context context) {
        rtl = context.getResources().getBoolean(R.bool.rtl);
        locale = Locale.getDefault().getLanguage().toLowerCase();
        fa = locale.equals("fa");
        ar = locale.equals("ar");
        en = locale.equals("en");
    }

    /**
     * Arguments are given as left and right in LTR terms and swapped under RTL. For example,
     * setPadding(v, 8, 0, 16, 0) gives left 8 and right 16 normally, and left 16 and right 8 in
     * RTL.
     */
    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (rtl)
            view.setPadding(right, top, left, bottom);
        else
            view.setPadding(left, top, right, bottom);
    }

    /**
     * Left means the leading side, so in RTL the value goes to rightMargin.
     */
    public static void setLeftMargin(ViewGroup.MarginLayoutParams params, int value) {
        if (rtl)
            params.rightMargin = value;
        else
            params.leftMargin = value;
    }

    public static void setRightMargin(ViewGroup.MarginLayoutParams params, int value) {
        if (rtl)
            params.leftMargin = value;
        else
            params.rightMargin = value;
    }

    /**
     * Only the horizontal margins are mirrored; top and bottom are applied as given.
     */
    public static void setMargin(ViewGroup.MarginLayoutParams params, int left, int top, int right, int bottom) {
        if (rtl) {
            params.leftMargin = right;
            params.rightMargin = left;
        } else {
            params.leftMargin = left;
            params.rightMargin = right;
        }

        params.topMargin = top;
        params.bottomMargin = bottom;
    }

    /**
     * Resolves the theme attribute to a drawable resource id, returning 0 if the theme does not
     * define it. The TypedArray is recycled before returning.
     */
    public static int getSelectableItemBackground(Context context) {
        int attr = R.attr.selectableItemBackground;
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int transparentColor = a.getResourceId(0, 0);
        a.recycle();

        return transparentColor;
    }

    public static int getSelectableItemBackgroundBorderLess(Context context) {
        int attr = R.attr.selectableItemBackgroundBorderless;
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int transparentColor = a.getResourceId(0, 0);
        a.recycle();

        return transparentColor;
    }

    /**
     * Both numeric overloads convert to a string first, so a double such as 2.5 is passed on as
     * "2.5" and a whole double as "3.0".
     */
    public static String formatNumber(int num) {
        return formatNumber(String.valueOf(num));
    }

    public static String formatNumber(double num) {
        return formatNumber(String.valueOf(num));
    }

    /**
     * Conversion is delegated to NumberFormatting with the locale captured by init.
     */
    public static String formatNumber(String num) {
        return NumberFormatting.toLocale(num, locale);
    }

    /**
     * Formats with the default locale's NumberFormat and drops all fractional digits with FLOOR
     * rounding. For example, 1234.9 becomes 1234, with grouping as that locale puts it ("1,234"
     * for US English), and -1.5 becomes -2. A null price returns an empty string, and a price that
     * is not a Number makes format throw.
     */
    public static String formatPrice(Object price) {
        if (price == null)
            return "";
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(0);
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        return decimalFormat.format(price);
    }

    /**
     * Maps the negative file-type codes -1 to -13 to picker icons; any other code, including 0 and
     * positive values, keeps the unknown icon.
     */
    public static int formatFileThumb(int code) {
        int thumb = R.drawable.picker_unknown;

        switch (code) {
            case -1:
                thumb = R.drawable.picker_music;
                break;
            case -2:
                thumb = R.drawable.picker_image;
                break;
            case -3:
                thumb = R.drawable.picker_doc;
                break;
            case -4:
                thumb = R.drawable.picker_rar;
                break;
            case -5:
                thumb = R.drawable.picker_video;
                break;
            case -6:
                thumb = R.drawable.picker_apk;
                break;
            case -7:
                thumb = R.drawable.picker_zip;
                break;
            case -8:
                thumb = R.drawable.picker_xls;
                break;
            case -9:
                thumb = R.drawable.picker_ppt;
                break;
            case -10:
                thumb = R.drawable.picker_csv;
                break;
            case -11:
                thumb = R.drawable.picker_htm;
                break;
            case -12:
                thumb = R.drawable.picker_html;
                break;
            case -13:
                thumb = R.drawable.picker_pdf;
                break;
        }

        return thumb;
    }

    /**
     * Types not listed fall to the default branch and get the same title as GROUP.
     */
    public static String formatGroupType(Context context, GroupType groupType) {
        String title;

        switch (groupType) {
            case GROUP:
                title = context.getString(R.string.group);
                break;
            case CHANNEL:
                title = context.getString(R.string.channel);
                break;
            case FINANCE:
                title = context.getString(R.string.finance);
                break;
            case PROJECT:
                title = context.getString(R.string.project);
                break;
            case WORKGROUP:
                title = context.getString(R.string.workgroup);
                break;
            case FORM:
                title = context.getString(R.string.form);
                break;
            case NETWORK:
                title = context.getString(R.string.network);
                break;
            case SIGNAL:
                title = context.getString(R.string.signal);
                break;
            case SHOWCASE:
                title = context.getString(R.string.showcase);
                break;
            case MEETING:
                title = context.getString(R.string.meeting_box);
                break;
            case EXAM:
                title = context.getString(R.string.exam);
                break;
            case SURVEY:
                title = context.getString(R.string.survey);
                break;
            case EDUCATION:
                title = context.getString(R.string.education);
                break;
            case SHOP:
                title = context.getString(R.string.shop_channel);
                break;
            case FORUM:
                title = context.getString(R.string.forum);
                break;
            default:
                title = context.getString(R.string.group);
                break;
        }
        return title;
    }

    public static UCrop.Options getAvatarCropOptions(Context context) {
        return getPhotoCropOptions(context, 1, 1);
    }

    /**
     * Locks the crop to a width:height ratio and offers that ratio as the only preset, at index 0.
     * Output is compressed as PNG. The toolbar and status bar are black with white widgets, and
     * active controls use the accent color.
     */
    public static UCrop.Options getPhotoCropOptions(Context context, float width, float height) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle(context.getString(R.string.crop_image));
        options.setToolbarColor(0xFF000000);
        options.setToolbarWidgetColor(0xFFFFFFFF);
        options.setStatusBarColor(0xFF000000);
        options.setActiveControlsWidgetColor(ActorStyle.getAccentColor(context));
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withAspectRatio(width, height);
        options.setAspectRatioOptions(0, new AspectRatio(null, width, height));
        return options;
    }

    /**
     * Unlike the ratio variant, this leaves the aspect ratio free and keeps the library's default
     * compression format.
     */
    public static UCrop.Options getPhotoCropOptions(Context context) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle(context.getString(R.string.crop_image));
        options.setToolbarColor(0xFF000000);
        options.setToolbarWidgetColor(0xFFFFFFFF);
        options.setStatusBarColor(0xFF000000);
        options.setActiveControlsWidgetColor(ActorStyle.getAccentColor(context));
        options.setFreeStyleCropEnabled(true);
        return options;
    }

    /**
     * Masks uiMode down to its night bits and compares them with the night value, so both the
     * undefined mode and the no-night mode give false.
     */
    public static boolean inNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * DialogView.resetStyles runs both before and after the activity is recreated.
     */
    public static void recreate(Activity activity) {
        DialogView.resetStyles();
        activity.recreate();
        DialogView.resetStyles();
    }

    /**
     * Prefixes the text with the direction mark that matches isRTL, so text starting with digits
     * or Latin letters is still laid out in the app's direction.
     */
    public static String addLangMarker(CharSequence text) {
        return getLangMarker() + text;
    }

    public static String getLangMarker() {
        // U+200F is the right-to-left mark and U+200E the left-to-right mark; both are invisible.
        return isRTL() ? "\u200F" : "\u200E";
    }

    /**
     * Any string that Color.parseColor rejects yields a fixed fallback color instead of an
     * exception.
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0xff888888;
        }
    }

    public static boolean isRTL() {
        return rtl;
    }

    public static boolean isFA() {
        return fa;
    }

    public static boolean isAR() {
        return ar;
    }

    public static boolean isEN() {
        return en;
    }

    /**
     * Picks the device language only when the brand enables it, checking FA, AR and EN in that
     * order. An unsupported or disabled language falls back to FA; for example, a device in
     * English with EN disabled gives FA.
     */
    public static Lang getLanguage() {
        if (fa && Brand.INSTANCE.isFaLanguageEnabled())
            return Lang.FA;
        else if (ar && Brand.INSTANCE.isArLanguageEnabled())
            return Lang.AR;
        else if (en && Brand.INSTANCE.isEnLanguageEnabled())
            return Lang.EN;
        else
            return Lang.FA;
    }

    /**
     * The configuration is copied before setLocale, so the passed context's own configuration
     * stays unchanged and only the new configuration context sees the locale.
     */
    public static Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    /**
     * Resolves the string from US English resources whatever the device locale is. Format args are
     * applied only when at least one is given, so strings containing format specifiers can be read
     * raw.
     */
    public static String getEnglishString(Context context, int resId, String... formatArgs) {
        Resources resources = getLocalizedResources(context, Locale.US);
        if (formatArgs != null && formatArgs.length > 0) {
            return resources.getString(resId, (Object[]) formatArgs);
        } else {
            return resources.getString(resId);
        }
    }
}
