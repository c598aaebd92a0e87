/*
 * Pairs entity content of type T with a long rid.
 */
package im.actor.core.modules.workgroup.entity;

import im.actor.core.entity.content.system.EntityContent;

public class WgContentModel <T extends EntityContent> {
    public T content;
    public long rid;
}
