/*
 * Entity storage for an organ, built from a SQLite database and an entity id; delete only clears
 * the inherited isChecked flag.
 */
package im.actor.core.modules.organ.storage;

import android.database.sqlite.SQLiteDatabase;

import im.actor.core.modules.common.storage.EntityStorage;

public class SQLiteOrgan extends EntityStorage {

    public SQLiteOrgan(SQLiteDatabase database, long entityId) {
        super(database, entityId);
    }

    @Override
    public void delete() {
        isChecked = false;
    }

    protected void check() {

    }
}
