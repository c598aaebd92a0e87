package im.actor.sdk.controllers.tools;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the parameters a join link carries on to the screen it opens.
 */
public class JoinLinkUtil {

    /**
     * The values of each parameter of a query string ("a=1&b=2&a=3"), in their order, decoded;
     * null for no query.
     */
    public static Map<String, List<String>> parseQueryString(String query) {
        if (query == null || query.isEmpty()) {
            return null;
        }
        if (query.startsWith("?")) {
            query = query.substring(1);
        }
        Map<String, List<String>> res = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
            List<String> values = res.get(key);
            if (values == null) {
                values = new ArrayList<>();
                res.put(key, values);
            }
            values.add(value);
        }
        return res;
    }
}
