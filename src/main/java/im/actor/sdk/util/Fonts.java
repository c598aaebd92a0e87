package im.actor.sdk.util;

import android.graphics.Typeface;

import im.actor.sdk.ActorSDK;

/**
 * The app's typefaces, loaded once from the fonts in its assets.
 */
public class Fonts {

    private static Typeface regular;
    private static Typeface medium;
    private static Typeface bold;
    private static Typeface light;

    public static Typeface regular() {
        if (regular == null) {
            regular = load("IRANYekanMobileRegular.ttf", Typeface.NORMAL);
        }
        return regular;
    }

    public static Typeface medium() {
        if (medium == null) {
            medium = load("IRANYekanMobileMedium.ttf", Typeface.NORMAL);
        }
        return medium;
    }

    public static Typeface bold() {
        if (bold == null) {
            bold = load("IRANYekanMobileBold.ttf", Typeface.BOLD);
        }
        return bold;
    }

    public static Typeface light() {
        if (light == null) {
            light = load("IRANYekanMobileLight.ttf", Typeface.NORMAL);
        }
        return light;
    }

    /**
     * The font from the assets, or the system's default in the given style when it cannot be read.
     */
    private static Typeface load(String asset, int style) {
        try {
            return Typeface.createFromAsset(ActorSDK.sharedActor().getApplication().getAssets(), asset);
        } catch (RuntimeException e) {
            return Typeface.defaultFromStyle(style);
        }
    }
}
