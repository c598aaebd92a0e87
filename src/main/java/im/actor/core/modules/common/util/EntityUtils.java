package im.actor.core.modules.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers the add-on modules show.
 */
public class EntityUtils {

    /**
     * The part as a percent of the total; 0 when the total is 0.
     */
    public static double percent(int total, int part) {
        if (total == 0) {
            return 0;
        }
        return part * 100.0 / total;
    }

    /**
     * The part as a percent of the total, rounded half up to the given decimals; 0 when the total
     * is 0.
     */
    public static double percentWithDecimalPoint(double total, double part, int decimals) {
        if (total == 0) {
            return 0;
        }
        return BigDecimal.valueOf(part * 100.0 / total).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
