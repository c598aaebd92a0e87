/*
 * Holds one row of the performance list: a user and the date of a present taken from that user's
 * list. The list engine keys the row by user id and sorts it by that date.
 */
package im.actor.core.modules.network.view.entity;

import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.sdk.util.ActorSDKMessenger;

import java.io.IOException;
import java.util.List;

public class PerformanceVM extends BserObject implements ListEngineItem {
    /**
     * Factory the list engine uses to build empty instances before filling them.
     */
    public static final BserCreator<PerformanceVM> CREATOR = () -> new PerformanceVM();

    public static PerformanceVM fromBytes(byte[] data) throws IOException {
        return Bser.parse(new PerformanceVM(), data);
    }

    public UserVM user;
    public long lastPresentDate;

    private PerformanceVM() {

    }

    public PerformanceVM(UserVM user, long lastPresentDate) {
        this.user = user;
        this.lastPresentDate = lastPresentDate;
    }

    /**
     * Uses the date of the first present in the list as given; an empty list leaves the date at 0.
     */
    public static PerformanceVM create(int uid, List<PresentVM> presents){
        UserVM user = ActorSDKMessenger.users().get(uid);
        long time = 0L;
        if (!presents.isEmpty()) {
            time = presents.get(0).date;
        }
        return new PerformanceVM(user, time);
    }

    @Override
    public void parse(BserValues values) throws IOException {

    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

    }

    @Override
    public Long getParentId() {
        return null;
    }

    @Override
    public Long getQuoteId() {
        return null;
    }

    @Override
    public long getEngineId() {
        // Because rows are keyed by user id, addOrUpdate with a new row for the same user replaces
        // the earlier row.
        return user.getId();
    }

    @Override
    public long getEngineSort() {
        // Rows order by lastPresentDate, and users created from an empty present list carry 0.
        return lastPresentDate;
    }

    @Override
    public String getEngineSearch() {
        return null;
    }

    @Override
    public String getJsonType() {
        return null;
    }

    @Override
    public Boolean getForcePublic() {
        return null;
    }
}
