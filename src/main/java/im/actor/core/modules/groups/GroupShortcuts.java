package im.actor.core.modules.groups;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import im.actor.core.entity.GroupType;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.viewmodel.GroupVM;

/**
 * The shortcuts that an open add-on screen registers for its group type (an entity activity adds
 * them when it starts and removes them when it goes); group info screens list those of a target.
 */
public class GroupShortcuts {

    private final HashMap<GroupType, Shortcut[]> shortcuts = new HashMap<>();

    public synchronized void addShortcuts(Shortcut[] groupShortcuts, GroupType groupType) {
        if (groupShortcuts == null) {
            return;
        }
        for (Shortcut s : groupShortcuts) {
            s.setGroupType(groupType);
        }
        shortcuts.put(groupType, groupShortcuts);
    }

    public synchronized void removeShortcutGroup(GroupType groupType) {
        shortcuts.remove(groupType);
    }

    /**
     * The shortcuts registered for the group's type whose target is the given one, by index.
     */
    public synchronized Shortcut[] getShortcuts(Activity activity, GroupVM groupVM, String target) {
        Shortcut[] registered = shortcuts.get(groupVM.getGroupType());
        ArrayList<Shortcut> res = new ArrayList<>();
        if (registered != null) {
            for (Shortcut s : registered) {
                if (target == null || target.equals(s.target)) {
                    res.add(s);
                }
            }
        }
        Shortcut[] sorted = res.toArray(new Shortcut[0]);
        Arrays.sort(sorted, Comparator.comparingInt(s -> s.index));
        return sorted;
    }
}
