/*
 * Common contract for JSON-backed content: type tag, raw JSON, change map.
 */
package im.actor.core.entity.content.system;

import java.util.HashMap;

public interface EntityContent<T extends EntityContent> {

    public String getDataType();

    public String getRawJson();

    public HashMap<String, Object> diff(T model);
}
