/*
 * Stored form of a Transaction. It adds a date kept apart from transaction_date, the sender's user
 * id, a random_id and a pending flag held as an int. create copies each field of a plain
 * Transaction into it. The tag and member arrays are passed by reference, so both objects share
 * the same arrays.
 */
package im.actor.core.modules.finance.storage;

import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.finance.entity.Transaction;

public class TransactionModel extends Transaction {
    public long date;
    public long sender_user_id;
    public long random_id;
    public int pending;

    public TransactionModel(long date, long sender_user_id, long random_id,
                            long transaction_date,
                            TransactionContent.Type type,
                            String title,
                            double amount,
                            Long category_id,
                            Long source_id,
                            Long receiver_user_id,
                            long[] tag_ids,
                            int[] member_user_ids,
                            int pending) {
        super(transaction_date, type, title, amount, category_id, source_id, receiver_user_id, tag_ids, member_user_ids);
        this.date = date;
        this.sender_user_id = sender_user_id;
        this.random_id = random_id;
        this.pending = pending;
    }

    /**
     * Returns null for a null transaction; pending comes from the caller rather than from tx.
     */
    public static TransactionModel create(long date, long sender_user_id, long random_id, Transaction tx, int pending) {
        if (tx != null)
            return new TransactionModel(date, sender_user_id, random_id, tx.transaction_date, tx.type, tx.title, tx.amount, tx.category_id, tx.source_id, tx.receiver_user_id, tx.tag_ids, tx.member_user_ids, pending);
        else
            return null;
    }
}
