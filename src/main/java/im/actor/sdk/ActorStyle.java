/*
 * Holds the SDK's visual styling: static helpers read colors from the current theme's attributes,
 * tint or recolor drawable resources, compute darker shades, and read font sizes from the active
 * font-scale style. A few instance fields hold the default chat backgrounds and avatar placeholder
 * colors. Most drawable helpers load a shape resource, cast it to GradientDrawable and fill it
 * with the theme accent or with a color the caller passes. getColorName produces the same
 * lowercase names that Theme.fromValue(String) accepts, so a resolved primary color can be turned
 * back into a Theme. Deprecated methods return fixed values that ignore the theme.
 */
package im.actor.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import im.actor.sdk.util.LayoutUtil;

public class ActorStyle {

    /**
     * Starts with one pattern resource; setDefaultBackgrouds can replace the array but never leave
     * it empty.
     */
    private int[] defaultBackgrouds = new int[]{R.drawable.bg_default_pattern};
    /**
     * Seven fully opaque ARGB colors offered as avatar placeholder fills.
     */
    private int[] defaultAvatarPlaceholders = new int[]{
            0xFF509DBB,
            0xFF52B3CD,
            0xFF7E6EEB,
            0xFFDE5447,
            0xFFEE7E37,
            0xFFED608B,
            0xFF6AC53C
    };


    /**
     * Compares the given ARGB int against each material primary color resource in turn, and the
     * first exact match wins. The whole int must be equal, so a color that differs only in alpha
     * falls through to "not_set". Every returned name, including "not_set", is a case in
     * Theme.fromValue(String).
     */
    public static String getColorName(Context context, int colorsIntValue){
        if (context.getResources().getColor(R.color.material_red_primary) == colorsIntValue)
            return "red";
        if (context.getResources().getColor(R.color.material_pink_primary) == colorsIntValue)
            return "pink";
        if (context.getResources().getColor(R.color.material_purple_primary) == colorsIntValue)
            return "purple";
        if (context.getResources().getColor(R.color.material_deep_purple_primary) == colorsIntValue)
            return "deep_purple";
        if (context.getResources().getColor(R.color.material_indigo_primary) == colorsIntValue)
            return "indigo";
        if (context.getResources().getColor(R.color.material_blue_primary) == colorsIntValue)
            return "blue";
        if (context.getResources().getColor(R.color.material_green_primary) == colorsIntValue)
            return "green";
        if (context.getResources().getColor(R.color.material_cyan_primary) == colorsIntValue)
            return "cyan";
        if (context.getResources().getColor(R.color.material_teal_primary) == colorsIntValue)
            return "teal";
        if (context.getResources().getColor(R.color.material_orange_primary) == colorsIntValue)
            return "orange";
        if (context.getResources().getColor(R.color.material_blue_grey_primary) == colorsIntValue)
            return "blue_grey";
        if (context.getResources().getColor(R.color.material_brown_primary) == colorsIntValue)
            return "brown";
        else
            return "not_set";
    }

    /**
     * resolveAttribute is called with resolveRefs true, so a reference to a color resource is
     * followed and tv.data holds the final value. If the theme lacks the attribute, tv.data keeps
     * the TypedValue default of 0.
     */
    public static int getMessageColor(Context context) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorMessage, tv, true);
        return tv.data;
    }


    public static int getAccentColor(Context context) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, tv, true);
        return tv.data;
    }

    public static int getBackgroundColor(Context context) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, tv, true);
        return tv.data;
    }

    /**
     * Unlike the neighbouring getters, this returns tv.resourceId, so the value is a resource id
     * rather than an ARGB int. It is 0 when the attribute holds a literal color instead of a
     * reference.
     */
    public static int getPrimaryColor(Context context) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        return tv.resourceId;

    }


    public static int getTextPrimaryColor(Context context) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColor, tv, true);
        return tv.data;

    }

    public static int getTextSecondaryColor(Context context) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, tv, true);
        return tv.data;

    }

    public static int getGreyColor(Context context) {
        return context.getResources().getColor(R.color.dark_grey_dash);
    }

    /**
     * Main Accent Color (Darkened by %5 if is used as pressed color)
     *
     * @return color
     */
    public int getPressedAccentColor(Context context) {
        // Scales each RGB channel by 0.95 and keeps alpha unchanged.
        return getDarkenArgb(getAccentColor(context), 0.95);
    }

    public int getDividerColor(Context context) {
        // Night mode and day mode each take a fixed color resource; the theme's attributes are not
        // consulted here.
        if (LayoutUtil.inNightMode(context))
            return ContextCompat.getColor(context, R.color.material_night_dark_blue);
        else
            return ContextCompat.getColor(context, R.color.grey_divider);
    }

    /**
     * Returns null when the resource cannot be loaded.
     */
    public static Drawable tintDrawable(int drawable, int color, Context context) {
        Drawable result = AppCompatResources.getDrawable(context, drawable);
        if (result == null) {
            return null;
        }
        // wrap lets DrawableCompat tinting work on older platforms. mutate gives this instance its
        // own state, so the tint does not reach other drawables loaded from the same resource.
        result = DrawableCompat.wrap(result);
        DrawableCompat.setTint(result.mutate(), color);
        return result;
    }

    public static Drawable tintDrawableColorRes(int drawable, int color, Context context) {
        // Converts a color resource id to its ARGB value before delegating, whereas tintDrawable
        // expects the ARGB value directly.
        return tintDrawable(drawable, ContextCompat.getColor(context, color), context);
    }

    /**
     * For tabs
     * @param drawable the drawable resource ID
     * @param context the activity's context
     * @return the tinted drawable
     */
    public Drawable tintTabIcon(int drawable, Context context) {
        return tintDrawable(drawable, getTextPrimaryColor(context), context);
    }

    /**
     * For icons etc
     * @param drawable the drawable resource ID
     * @param context the activity's context
     * @return the tinted drawable
     */
    public Drawable tintIconGrey(int drawable, Context context) {
        return tintDrawableColorRes(drawable, R.color.grey_600, context);
    }

    public int getPressedColor(int color) {
        return getDarkenArgb(color, 0.95);
    }

    /**
     * Get Vector Drawable for chat Unread Convert with Accent Color
     *
     * @param context
     * @return Drawable with Accent Color
     */
    public static Drawable getAccentCircle8dp(Context context) {
        // The cast requires the resource to be a shape drawable; any other drawable type throws
        // ClassCastException.
        GradientDrawable drawable = ((GradientDrawable) context.getResources().getDrawable(R.drawable.ic_circle_8dp));
        drawable.setColor(getAccentColor(context));
        return drawable;
    }

    public static Drawable getAccentCircle12dp(Context context) {
        GradientDrawable drawable = ((GradientDrawable) context.getResources().getDrawable(R.drawable.ic_circle_12dp));
        drawable.setColor(getAccentColor(context));
        return drawable;
    }

    public static Drawable getRectangle2dp(Context context, int color) {
        // mutate() comes before setColor, so only this instance is recolored and the caller's
        // color does not reach other users of btn_bg.
        GradientDrawable drawable = ((GradientDrawable) context.getResources().getDrawable(R.drawable.btn_bg).mutate());
        drawable.setColor(color);
        return drawable;
    }

    public int[] getDefaultBackgrouds() {
        return defaultBackgrouds;
    }

    public void setDefaultBackgrouds(int[] defaultBackgrouds) {
        // An empty array is ignored and the previous backgrounds are kept; a null array throws on
        // the length check. The array is stored by reference, not copied.
        if (defaultBackgrouds.length > 0) {
            this.defaultBackgrouds = defaultBackgrouds;
        }
    }

    public int[] getDefaultAvatarPlaceholders() {
        return defaultAvatarPlaceholders;
    }

    public static Drawable getAccentRectangle18dp(Context context) {
        GradientDrawable drawable = ((GradientDrawable) context.getResources().getDrawable(R.drawable.ic_rectangle_18dp));
        drawable.setColor(getAccentColor(context));
        return drawable;
    }

    /**
     * Multiplies R, G and B by darkenPercent and rounds; alpha is untouched. Example: 0xFF509DBB
     * at 0.95 gives r 80→76, g 157→149, b 187→178. Unlike manipulateColor, it applies no clamp, so
     * it is meant for factors up to 1.
     */
    public static int getDarkenArgb(int color, double darkenPercent) {
        int a = Color.alpha(color);
        int r = (int) Math.round(Color.red(color) * darkenPercent);
        int g = (int) Math.round(Color.green(color) * darkenPercent);
        int b = (int) Math.round(Color.blue(color) * darkenPercent);
        return Color.argb(a, r, g, b);
    }

    public static Drawable getBubbleForDarkMode(Context context) {
        // Uses the same 12dp circle as getAccentCircle12dp and fills it with the accent color.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_circle_12dp);
        GradientDrawable handled = ((GradientDrawable) drawable);
        handled.setColor(getAccentColor(context));
        return handled;
    }

    public static Drawable getNavigationShape(Context context) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.round_corner_drawer_header_bg);
        GradientDrawable handled = ((GradientDrawable) drawable);
        handled.setColor(getAccentColor(context));
        return handled;
    }

    public static Drawable getOutboundCustomBubble(Context context, int color) {
        // ResourcesCompat is given a null theme, so theme attributes inside the shape are not
        // resolved. The fill is the caller's color, and a 1px stroke uses the same color darkened
        // by 5% through manipulateColor.
        GradientDrawable drawable = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.bubble_shape_outbound, null).mutate();
        drawable.setColor(color);
        drawable.setStroke(1, manipulateColor(color, 0.95F));
        return drawable;
    }

    public static Drawable getInboundCustomBubble(Context context, int color) {
        GradientDrawable drawable = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.bubble_shape_inbound, null).mutate();
        drawable.setColor(color);
        drawable.setStroke(1, manipulateColor(color, 0.95F));
        return drawable;
    }

    public static Drawable getCustomBubbleForNoCaption(Context context, int color) {
        // Same fill as the other custom bubbles but with no stroke, using the fully rounded shape.
        GradientDrawable drawable = (GradientDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.bubble_shape_round, null).mutate();
        drawable.setColor(color);
        return drawable;
    }

    public static boolean isColorDark(int color) {
        // calculateLuminance returns relative luminance from 0 to 1. Black (0) counts as dark and
        // white (1) does not; 0.5 is the cutoff.
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    public static int getRedColor() {
        return 0xffD94335;
    }


    public static float getTextSizeNano(Context context) {
        // The style comes from ActorSDKApplication.currentFontScaleStyle, so the sizes follow the
        // font scale chosen there. The attribute is stored as text such as "16sp", and stripping
        // "sp" leaves 16.0. A missing attribute makes getString return null and the call throws; a
        // non-numeric value throws NumberFormatException.
        TypedArray a = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);
        String textSize = a.getString(R.styleable.FontStyle_text_size_nano);
        // Recycling before parsing is fine because the string has already been copied out of the
        // array.
        a.recycle();
        return Float.parseFloat(textSize.replace("sp", ""));
    }

    public static float getTextSizeUltralight(Context context) {
        TypedArray a = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);
        String textSize = a.getString(R.styleable.FontStyle_text_size_ultralight);
        a.recycle();
        return Float.parseFloat(textSize.replace("sp", ""));
    }

    public static float getTextSizeLight(Context context) {
        TypedArray a = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);
        String textSize = a.getString(R.styleable.FontStyle_text_size_light);
        a.recycle();
        return Float.parseFloat(textSize.replace("sp", ""));
    }

    public static float getTextSizeRegular(Context context) {
        TypedArray a = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);
        String textSize = a.getString(R.styleable.FontStyle_text_size_regular);
        a.recycle();
        return Float.parseFloat(textSize.replace("sp", ""));
    }

    public static float getTextSizeMedium(Context context) {
        TypedArray a = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);
        String textSize = a.getString(R.styleable.FontStyle_text_size_medium);
        a.recycle();
        return Float.parseFloat(textSize.replace("sp", ""));
    }

    public static float getTextSizeBold(Context context) {
        TypedArray a = context.obtainStyledAttributes(ActorSDKApplication.currentFontScaleStyle, R.styleable.FontStyle);
        String textSize = a.getString(R.styleable.FontStyle_text_size_bold);
        a.recycle();
        return Float.parseFloat(textSize.replace("sp", ""));
    }

    /**
     * Like getDarkenArgb, but each channel is capped at 255, so a factor above 1 lightens without
     * leaving the channel range. Example: channel 240 at 1.1 rounds to 264 and is capped to 255.
     * Alpha is kept as is.
     */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);

        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    /**
     * Treats 0 as meaning no color was set; fully transparent black therefore always falls back to
     * the default.
     */
    private int getColorWithFallback(int colorVal, int defaultColorVal) {
        return colorVal != 0 ? colorVal : defaultColorVal;
    }

    /**
     * Fixed value independent of the theme; theme-aware code uses the Context-based getters
     * instead.
     */
    @Deprecated
    public int getConvLikeColor() {
        return 0xffe2264d;
    }

    @Deprecated
    public int getTextPrimaryInvColor() {
        return 0xffffffff;
    }

    @Deprecated
    public int getTextSecondaryColor() {
        return 0x7A000000;
    }

    @Deprecated
    public int getDividerColor() {
        return 0x1E000000;
    }


    /**
     * getTextSizeUltralight : 12sp
     * getTextSizeLight : 14sp
     * getTextSizeRegular : 16sp
     * getTextSizeMedium : 18sp
     * getTextSizeBold : 20sp
     */
    @Deprecated
    public static float getTextSizeUltralight() {
        return 12;
    }

    @Deprecated
    public static float getTextSizeLight() {
        return 14;
    }

    @Deprecated
    public static float getTextSizeRegular() {
        return 16;
    }

    @Deprecated
    public static float getTextSizeMedium() {
        return 18;
    }

    @Deprecated
    public static float getTextSizeBold() {
        return 20;
    }

    /**
     * Numeric codes run from 0x01 to 0x0d, with NOT_SET placed at 0x09 in the middle of the range
     * rather than at either end.
     */
    public enum Theme {
        RED(0x01),
        PINK(0x02),
        PURPLE(0x03),
        BLUE_GREY(0x04),
        BLUE(0x05),
        GREEN(0x06),
        TEAL(0x07),
        ORANGE(0x08),
        NOT_SET(0x09),
        DEEP_PURPLE(0x0a),
        INDIGO(0x0b),
        CYAN(0x0c),
        BROWN(0x0d);

        int value;

        Theme(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code outside 0x01–0x0d, including 0 and negative numbers, maps to NOT_SET rather
         * than throwing.
         */
        public static Theme fromValue(int value) {
            switch (value) {
                case 0x01:
                    return RED;

                case 0x02:
                    return PINK;

                case 0x03:
                    return PURPLE;

                case 0x04:
                    return BLUE_GREY;

                case 0x05:
                    return BLUE;

                case 0x06:
                    return GREEN;

                case 0x07:
                    return TEAL;
                case 0x08:
                    return ORANGE;

                case 0x09:
                    return NOT_SET;

                case 0x0a:
                    return DEEP_PURPLE;

                case 0x0b:
                    return INDIGO;

                case 0x0c:
                    return CYAN;

                case 0x0d:
                    return BROWN;
            }

            return NOT_SET;
        }

        /**
         * The case labels match the names produced by getColorName, so getColorName followed by
         * this method round-trips. Unknown names map to NOT_SET. The switch is on a String, so a
         * null argument throws NullPointerException.
         */
        public static Theme fromValue(String color){
            switch (color){
                case "red":
                    return RED;

                case "indigo":
                    return INDIGO;

                case "deep_purple":
                    return DEEP_PURPLE;

                case "purple":
                    return PURPLE;


                case "orange":
                    return ORANGE;

                case "cyan":
                    return CYAN;

                case "pink":
                    return PINK;

                case "teal":
                    return TEAL;

                case "brown":
                    return BROWN;

                case "blue_grey":
                    return BLUE_GREY;

                case "blue":
                    return BLUE;

                case "green":
                    return GREEN;

                case "not_set":
                    return NOT_SET;
            }

            return NOT_SET;
        }
    }

}
