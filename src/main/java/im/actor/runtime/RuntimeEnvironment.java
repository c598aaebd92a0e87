package im.actor.runtime;

/**
 * Whether the app runs as the production build.
 */
public final class RuntimeEnvironment {

    private static boolean isProduction = false;

    public static boolean isProduction() {
        return isProduction;
    }

    public static void setIsProduction(boolean isProduction) {
        RuntimeEnvironment.isProduction = isProduction;
    }

    private RuntimeEnvironment() {
    }
}
