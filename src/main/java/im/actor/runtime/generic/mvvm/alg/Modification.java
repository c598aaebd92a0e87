package im.actor.runtime.generic.mvvm.alg;

import java.util.ArrayList;
import java.util.List;

import im.actor.runtime.generic.mvvm.ChangeDescription;

/**
 * An edit of a display list: it changes the list in place and tells what it did.
 */
public interface Modification<T> {
    List<ChangeDescription<T>> modify(ArrayList<T> sourceList);
}
