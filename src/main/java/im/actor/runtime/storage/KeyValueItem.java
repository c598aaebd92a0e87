package im.actor.runtime.storage;

/**
 * Item of a key-value engine. Group type and parent id, when an item has them, are stored beside
 * it so the engine can select by them.
 */
public interface KeyValueItem {

    long getEngineId();

    default Integer getEngineGroupType() {
        return null;
    }

    default Integer getEngineParentId() {
        return null;
    }
}
