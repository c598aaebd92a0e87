/*
 * Flat record of one finance transaction as stored and serialized: date, in/out type, title and
 * amount. Its links to a category, source, receiver, tags and assigned members are kept as ids
 * rather than objects. create flattens a TransactionVM by replacing each linked view model with
 * its random_id or user id.
 */
package im.actor.core.modules.finance.entity;

import com.annimon.stream.Stream;

import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.common.EntityModel;
import im.actor.core.modules.finance.view.entity.TransactionVM;
import im.actor.core.viewmodel.UserVM;

public class Transaction implements EntityModel {
    public static final String DATA_TYPE = "transaction";

    public long transaction_date;
    public TransactionContent.Type type;
    public String title;
    public double amount;
    public Long category_id;
    public Long source_id;
    public Long receiver_user_id;
    public long[] tag_ids;
    public int[] member_user_ids;

    public Transaction(long transaction_date, TransactionContent.Type type, String title, double amount, Long category_id, Long source_id, Long receiver_user_id, long[] tag_ids, int[] member_user_ids) {
        this.transaction_date = transaction_date;
        this.type = type;
        this.title = title;
        this.amount = amount;
        this.category_id = category_id;
        this.source_id = source_id;
        this.receiver_user_id = receiver_user_id;
        this.tag_ids = tag_ids;
        this.member_user_ids = member_user_ids;
    }

    public static Transaction create(TransactionVM tx) {
        if (tx != null) {
            long[] tag_ids = null;
            // A null tag list and an empty one both leave tag_ids null, never an empty array, so
            // readers must handle null.
            if (tx.tags != null && tx.tags.size() > 0) {
                tag_ids = Stream.of(tx.tags).mapToLong(t -> t.random_id).toArray();
            }
            int[] member_user_ids = null;
            if (tx.assignee_users != null && tx.assignee_users.size() > 0) {
                // Assignees are reduced to user ids through UserVM.getId; as with tags, having no
                // assignees leaves member_user_ids null.
                member_user_ids = Stream.of(tx.assignee_users).mapToInt(UserVM::getId).toArray();
            }
            // Each optional link becomes a boxed Long or null. The receiver's int user id is
            // widened to long, so id 42 becomes 42L.
            return new Transaction(tx.transaction_date, tx.type, tx.title, tx.amount,
                    tx.category != null ? Long.valueOf(tx.category.random_id) : null,
                    tx.source != null ? Long.valueOf(tx.source.random_id) : null,
                    tx.receiver_user != null ? Long.valueOf(tx.receiver_user.getId()) : null,
                    tag_ids,
                    member_user_ids);
        } else
            return null;
    }
}
