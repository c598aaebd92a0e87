package im.actor.core.modules.common.util;

/**
 * Base of the add-on modules' constant holders.
 */
public class EntityConstants {
}
