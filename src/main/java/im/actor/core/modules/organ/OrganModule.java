/*
 * Keeps an organ group's letter settings as extensions on the group: an incoming and an outgoing
 * letter counter, an incoming and an outgoing id format, and a flag that turns the organ-wide
 * counter on. Each setter first reads the current value through its getter and calls addExt only
 * when the new value differs, otherwise it returns an already-succeeded promise. Each getter reads
 * the extension with getExt and falls back to a default when none is stored: 0 for the counters,
 * the OrganConstants default formats for the id formats, and false for the counter flag. The
 * message hooks inherited from EntityModule are left empty.
 */
package im.actor.core.modules.organ;

import android.app.Activity;

import im.actor.core.api.ApiBoolValue;
import im.actor.core.api.ApiLongValue;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.modules.organ.storage.SQLiteOrgan;
import im.actor.core.modules.organ.util.OrganConstants;
import im.actor.core.modules.organ.util.OrganIntents;
import im.actor.core.util.JavaUtil;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;

/**
 * Organ group module: an organ groups mailboxes. It keeps the letter id formats and counters in
 * the group's extensions; the mailboxes below it read them (MailboxModule looks them up on the
 * nearest ORGAN ancestor).
 */
public class OrganModule extends EntityModule<SQLiteOrgan> {

    public OrganModule(ModuleContext context) {
        super(context, GroupType.ORGAN, SQLiteOrgan.class);
    }

    @Override
    public Shortcut[] getGroupShortcuts(Activity activity, Peer peer) {
        // The organ's only shortcut, pointing at its id format settings; the organ RouterActivity
        // registers it under GroupType.ORGAN when the organ's own screen opens.
        return new Shortcut[]{
                new Shortcut(
                        "ORGAN_SETTINGS_ID_FORMAT",
                        0,
                        R.string.mailbox_id_format,
                        OrganIntents.openSettingsIdFormat(activity),
                        "GROUP_INFO",
                        true
                )
        };
    }

    /**
     * This hook and the three below are empty, so service messages, message changes, updates and
     * deletions in an organ group change no organ state here.
     */
    @Override
    protected void act(Peer peer, int sender, long date, long rid, ServiceContent serviceContent, boolean isLoading) {

    }

    @Override
    protected void changes(Peer peer, ChangeType changeType, Message update) {

    }

    @Override
    protected void updateMessage(Peer peer, Message message, String rawJson, ChangeType changeType) {

    }

    @Override
    protected void deleteMessage(Peer peer, long rid, String rawJson) {

    }

    public Promise<Void> setCountIn(Peer peer, long count) {
        // Only a changed value is written.
        if (getCountIn(peer) != count)
            return addExt(peer, OrganConstants.META_COUNT_IN, new ApiLongValue(count));
        // Returning a succeeded promise when nothing changed lets callers chain on the result
        // either way.
        return Promise.success(Void.INSTANCE);
    }

    /**
     * The stored value must be an ApiLongValue, because the cast assumes it; an organ whose
     * counter was never set reads 0.
     */
    public long getCountIn(Peer peer) {
        ApiRawValue value = getExt(peer, OrganConstants.META_COUNT_IN);
        return value != null ? ((ApiLongValue) value).getValue() : 0;
    }

    /**
     * Works like setCountIn: if the stored count is already 5, setCountOut(peer, 5) writes nothing
     * and resolves at once.
     */
    public Promise<Void> setCountOut(Peer peer, long count) {
        if (getCountOut(peer) != count)
            return addExt(peer, OrganConstants.META_COUNT_OUT, new ApiLongValue(count));
        return Promise.success(Void.INSTANCE);
    }

    public long getCountOut(Peer peer) {
        ApiRawValue value = getExt(peer, OrganConstants.META_COUNT_OUT);
        return value != null ? ((ApiLongValue) value).getValue() : 0;
    }

    /**
     * The comparison is against getInIdFormat, which yields the default when nothing is stored, so
     * setting the default format on a fresh organ writes no extension.
     */
    public Promise<Void> setInIdFormat(Peer peer, String format) {
        if (!JavaUtil.equalsE(getInIdFormat(peer), format))
            return addExt(peer, OrganConstants.META_IN_ID_FORMAT, new ApiStringValue(format));
        return Promise.success(Void.INSTANCE);
    }

    public String getInIdFormat(Peer peer) {
        ApiRawValue value = getExt(peer, OrganConstants.META_IN_ID_FORMAT);
        // Stored values are read as ApiStringValue; with no extension the OrganConstants default
        // is returned.
        return value != null ? ((ApiStringValue) value).getText() : OrganConstants.DEFAULT_IN_ID_FORMAT;
    }

    /**
     * Works like setInIdFormat, against the outgoing format and its default.
     */
    public Promise<Void> setOutIdFormat(Peer peer, String format) {
        if (!JavaUtil.equalsE(getOutIdFormat(peer), format))
            return addExt(peer, OrganConstants.META_OUT_ID_FORMAT, new ApiStringValue(format));
        return Promise.success(Void.INSTANCE);
    }

    public String getOutIdFormat(Peer peer) {
        ApiRawValue value = getExt(peer, OrganConstants.META_OUT_ID_FORMAT);
        return value != null ? ((ApiStringValue) value).getText() : OrganConstants.DEFAULT_OUT_ID_FORMAT;
    }

    /**
     * While the counter is active, the organ numbers the letters of all its mailboxes and their
     * own id format settings are hidden.
     */
    public Promise<Void> setCounter(Peer peer, boolean isActive) {
        // Absent reads as false, so setCounter(peer, false) on an organ that never had the flag
        // writes nothing.
        if (isCounterActive(peer) != isActive)
            return addExt(peer, OrganConstants.META_COUNTER, new ApiBoolValue(isActive));
        return Promise.success(Void.INSTANCE);
    }

    /**
     * Only a stored ApiBoolValue holding true makes the counter active.
     */
    public boolean isCounterActive(Peer peer) {
        ApiRawValue value = getExt(peer, OrganConstants.META_COUNTER);
        return value != null && ((ApiBoolValue) value).value();
    }
}
