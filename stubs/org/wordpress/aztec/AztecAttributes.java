// Stands in for Aztec's AztecAttributes (org.wordpress.aztec): the attributes of an HTML tag, such as
// the src of an image.
package org.wordpress.aztec;

import java.util.LinkedHashMap;
import java.util.Map;

public class AztecAttributes {

    private final Map<String, String> values = new LinkedHashMap<>();

    public void setValue(String name, String value) {
        values.put(name, value);
    }

    public String getValue(String name) {
        return values.get(name);
    }
}
