/*
 * Value objects naming one list change for an adapter to replay; the factories fix which fields
 * carry meaning for each operation type.
 */
package im.actor.runtime.generic.mvvm;

import java.util.ArrayList;
import java.util.List;

/**
 * One change of a display list: items added, updated or removed at an index, or an item moved
 * from index to destIndex.
 */
public class ChangeDescription<T> {

    /**
     * An ADD or UPDATE always covers exactly one item, carried in items with length 1.
     */
    public static <T> ChangeDescription<T> add(int index, T item) {
        ArrayList<T> items = new ArrayList<>();
        items.add(item);
        return new ChangeDescription<>(OperationType.ADD, index, 0, 1, items);
    }

    public static <T> ChangeDescription<T> update(int index, T item) {
        ArrayList<T> items = new ArrayList<>();
        items.add(item);
        return new ChangeDescription<>(OperationType.UPDATE, index, 0, 1, items);
    }

    /**
     * A REMOVE carries no items; length counts the positions removed from index on, e.g. remove(0,
     * 5) when a five-item list is cleared.
     */
    public static <T> ChangeDescription<T> remove(int index, int length) {
        return new ChangeDescription<>(OperationType.REMOVE, index, 0, length, new ArrayList<>());
    }

    /**
     * index is where the item was and destIndex where it now sits; Modifications follows each MOVE
     * with an UPDATE at destIndex.
     */
    public static <T> ChangeDescription<T> move(int index, int destIndex) {
        return new ChangeDescription<>(OperationType.MOVE, index, destIndex, 1, new ArrayList<>());
    }

    private final OperationType operationType;
    private final int index;
    /**
     * Meaningful only for MOVE; every other factory sets 0.
     */
    private final int destIndex;
    private final int length;
    private final List<T> items;

    private ChangeDescription(OperationType operationType, int index, int destIndex, int length, List<T> items) {
        this.operationType = operationType;
        this.index = index;
        this.destIndex = destIndex;
        this.length = length;
        this.items = items;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public int getIndex() {
        return index;
    }

    public int getDestIndex() {
        return destIndex;
    }

    public int getLength() {
        return length;
    }

    public List<T> getItems() {
        return items;
    }

    public enum OperationType {
        ADD, UPDATE, REMOVE, MOVE
    }
}
