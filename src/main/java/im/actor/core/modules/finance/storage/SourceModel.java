/*
 * Stored form of a Source. It adds the sending user's id, a random_id and a running amount, and
 * passes the base fields to the Source constructor.
 */
package im.actor.core.modules.finance.storage;

import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.modules.finance.entity.Source;

public class SourceModel extends Source {
    public long sender_user_id;
    public long random_id;
    public double amount;

    public SourceModel(long sender_user_id, long random_id,
                       AdminSourceContent.Type type,
                       String title,
                       Integer icon,
                       String card_num,
                       String account_num,
                       long sort_key,
                       double amount) {
        super(type, title, icon, card_num, account_num, sort_key);
        this.sender_user_id = sender_user_id;
        this.random_id = random_id;
        this.amount = amount;
    }

    /**
     * Wraps a plain Source for storage with amount always starting at 0; a null source yields
     * null.
     */
    public static SourceModel create(long sender_user_id, long random_id, Source source) {
        if (source != null)
            return new SourceModel(sender_user_id, random_id, source.type, source.title, source.icon, source.card_num, source.account_num, source.sort_key, 0);
        else
            return null;
    }
}
