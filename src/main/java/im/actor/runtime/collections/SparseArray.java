/*
 * A map from int keys to values, backed by a HashMap with boxed keys.
 */
package im.actor.runtime.collections;

import java.util.HashMap;

/**
 * Values by int key.
 */
public class SparseArray<T> {

    private final HashMap<Integer, T> values = new HashMap<>();

    public T get(int key) {
        // A missing key and a key stored with null both give null; containsKey tells them apart.
        return values.get(key);
    }

    public void put(int key, T value) {
        values.put(key, value);
    }

    public boolean containsKey(int key) {
        return values.containsKey(key);
    }

    public void clear() {
        values.clear();
    }
}
