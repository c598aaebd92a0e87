/*
 * Holds one present record: a random id, the sender's user id, a start date and an optional end
 * date. create copies these from a storage PresentModel, parse and serialize store them in Bser
 * form under field ids 1 to 4, and the list engine keys each present by random id and sorts it by
 * start date.
 */
package im.actor.core.modules.network.view.entity;

import im.actor.core.modules.network.storage.PresentModel;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

public class PresentVM extends BserObject implements ListEngineItem {
    public static final BserCreator<PresentVM> CREATOR = () -> new PresentVM();

    public static PresentVM fromBytes(byte[] data) throws IOException {
        return Bser.parse(new PresentVM(), data);
    }

    public long random_id;
    public int sender_user_id;
    public long date;
    public Long end_date;

    private PresentVM() {

    }

    public PresentVM(long random_id, int sender_user_id, long date, Long end_date) {
        this.random_id = random_id;
        this.sender_user_id = sender_user_id;
        this.date = date;
        this.end_date = end_date;
    }

    /**
     * A null model yields null rather than an object, so callers must handle a null result.
     */
    public static PresentVM create(PresentModel presentModel){
        if (presentModel != null) {
            return new PresentVM(presentModel.random_id, presentModel.sender_user_id, presentModel.date, presentModel.end_date);
        }
        return null;
    }

    /**
     * Returns the duration as end minus start, in the unit of the stored dates. For example, date
     * 1000 and end_date 4000 give 3000, and a present with no end date gives 0.
     */
    public long getTime(){
        if (end_date != null) {
            return end_date - date;
        } else {
            return 0;
        }
    }

    @Override
    public void parse(BserValues values) throws IOException {
        random_id = values.getLong(1);
        sender_user_id = values.getInt(2);
        date = values.getLong(3);
        end_date = values.optLong(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, random_id);
        writer.writeInt(2, sender_user_id);
        writer.writeLong(3, date);
        // Field 4 is written only when an end date is set, so it can be absent when the record is
        // parsed.
        if (end_date != null) {
            writer.writeLong(4, end_date);
        }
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
        // random_id identifies a present, so adding one with the same id replaces the existing
        // entry.
        return random_id;
    }

    @Override
    public long getEngineSort() {
        return date;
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
