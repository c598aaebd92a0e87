/*
 * Holds the settings of one shortcut entry: a key and an index, title and icon resource ids, an
 * Intent or a Context callback as its action, a target string, admin and brand-admin flags, an
 * unread-badge flag and a filter over peer and message pairs. The many constructor overloads only
 * fill in defaults and chain, directly or through this(), into the private create method, which
 * assigns the fields. No constructor sets the group type, so it has to be supplied afterwards with
 * setGroupType.
 */
package im.actor.core.modules.groups.entity;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.runtime.function.Function;

public class Shortcut {
    public String key;
    public int index;
    public int titleResId;
    public int iconResId;
    /**
     * The intent and the callback are alternatives. Every constructor except the eleven-argument
     * one leaves one of them null.
     */
    public Intent intent;
    public Function<Context, Boolean> callback;
    public String target;
    public boolean forAdmin;
    public boolean forBrandAdmin;
    public boolean showUnreadBadge;
    /**
     * Takes a peer and message pair and answers with a Boolean. Nothing in this class calls it,
     * and it stays null when no filter is given.
     */
    public Function<Pair<Peer, Message>, Boolean> filter;

    /**
     * Stays null until setGroupType is called, since no constructor takes a group type.
     */
    private GroupType groupType;

    /**
     * Example of the default chain: this call sets showUnreadBadge to false and filter to null,
     * the next step sets iconResId to 0, and create then receives a null callback and
     * forBrandAdmin set to false.
     */
    public Shortcut(String key, int index, int titleResId, Intent intent, String target, boolean forAdmin) {
        this(key, index, titleResId, intent, target, forAdmin, false, null);
    }

    /**
     * Putting forBrandAdmin before target keeps this signature distinct from the six-argument
     * Intent form. It passes iconResId 0, a null callback, showUnreadBadge false and a null
     * filter.
     */
    public Shortcut(String key, int index, int titleResId, Intent intent, boolean forBrandAdmin, String target, boolean forAdmin) {
        this(key, index, titleResId, 0, null, intent, target, forAdmin, false, null, forBrandAdmin);
    }

    public Shortcut(String key, int index, int titleResId, Function<Context, Boolean> callback, String target, boolean forAdmin) {
        this(key, index, titleResId, callback, target, forAdmin, false, null);
    }

    public Shortcut(String key, int index, int titleResId, Function<Context, Boolean> callback,
                    boolean forBrandAdmin, String target, boolean forAdmin) {
        this(key, index, titleResId, 0, callback, null, target, forAdmin, false, null, forBrandAdmin);
    }

    public Shortcut(String key, int index, int titleResId, int iconResId, Intent intent, String target, boolean forAdmin) {
        this(key, index, titleResId, iconResId, intent, target, forAdmin, false, null);
    }

    public Shortcut(String key, int index, int titleResId, int iconResId, Function<Context, Boolean> callback, String target, boolean forAdmin) {
        this(key, index, titleResId, iconResId, callback, target, forAdmin, false, null);
    }

    public Shortcut(String key, int index, int titleResId, Intent intent, String target, boolean forAdmin, boolean showUnreadBadge) {
        this(key, index, titleResId, intent, target, forAdmin, showUnreadBadge, null);
    }

    public Shortcut(String key, int index, int titleResId, Function<Context, Boolean> callback, String target, boolean forAdmin, boolean showUnreadBadge) {
        this(key, index, titleResId, callback, target, forAdmin, showUnreadBadge, null);
    }

    public Shortcut(String key, int index, int titleResId, int iconResId, Intent intent, String target, boolean forAdmin, boolean showUnreadBadge) {
        this(key, index, titleResId, iconResId, intent, target, forAdmin, showUnreadBadge, null);
    }

    public Shortcut(String key, int index, int titleResId, int iconResId, Function<Context, Boolean> callback, String target, boolean forAdmin, boolean showUnreadBadge) {
        this(key, index, titleResId, iconResId, callback, target, forAdmin, showUnreadBadge, null);
    }


    public Shortcut(String key, int index, int titleResId, Intent intent, String target, boolean forAdmin, boolean showUnreadBadge, Function<Pair<Peer, Message>, Boolean> filter) {
        this(key, index, titleResId, 0, intent, target, forAdmin, showUnreadBadge, filter);
    }

    public Shortcut(String key, int index, int titleResId, Function<Context, Boolean> callback, String target, boolean forAdmin, boolean showUnreadBadge, Function<Pair<Peer, Message>, Boolean> filter) {
        this(key, index, titleResId, 0, callback, target, forAdmin, showUnreadBadge, filter);
    }

    public Shortcut(String key, int index, int titleResId, int iconResId, Intent intent, String target, boolean forAdmin, boolean showUnreadBadge, Function<Pair<Peer, Message>, Boolean> filter) {
        create(key, index, titleResId, iconResId, intent, null, target, forAdmin, showUnreadBadge, filter, false);
    }

    public Shortcut(String key, int index, int titleResId, int iconResId, Function<Context, Boolean> callback, String target, boolean forAdmin, boolean showUnreadBadge, Function<Pair<Peer, Message>, Boolean> filter) {
        create(key, index, titleResId, iconResId,null, callback, target, forAdmin, showUnreadBadge, filter, false);
    }

    /**
     * The parameters come in callback, intent order here, while create takes the intent before the
     * callback, so the call swaps them. This is the only constructor that can set both.
     */
    public Shortcut(String key, int index, int titleResId, int iconResId, Function<Context, Boolean> callback, Intent intent, String target, boolean forAdmin, boolean showUnreadBadge, Function<Pair<Peer, Message>, Boolean> filter, boolean forBrandAdmin) {
        create(key, index, titleResId, iconResId, intent, callback, target, forAdmin, showUnreadBadge, filter, forBrandAdmin);
    }

    /**
     * Every constructor ends here. It assigns every field except groupType and stores the Intent,
     * callback and filter references exactly as given.
     */
    private void create(String key, int index, int titleResId, int iconResId, Intent intent, Function<Context, Boolean> callback, String target, boolean forAdmin, boolean showUnreadBadge, Function<Pair<Peer, Message>, Boolean> filter, boolean forBrandAdmin) {
        this.key = key;
        this.index = index;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.intent = intent;
        this.callback = callback;
        this.target = target;
        this.forAdmin = forAdmin;
        this.forBrandAdmin = forBrandAdmin;
        this.showUnreadBadge = showUnreadBadge;
        this.filter = filter;
    }
    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    public GroupType getGroupType() {
        return this.groupType;
    }
}
