/*
 * Builds a display model of one finance transaction by resolving the ids stored in a
 * TransactionModel. Users come from the messenger, the category and tags from a supplied TagModel
 * list, and the source from SQLite storage. The short constructors fill unknown fields with zero
 * or null. update copies the editable fields from another instance and keeps the receiver's
 * identity fields.
 */
package im.actor.core.modules.finance.view.entity;

import com.annimon.stream.LongStream;
import com.annimon.stream.Stream;

import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.finance.storage.SQLiteFinance;
import im.actor.core.modules.finance.storage.TagModel;
import im.actor.core.modules.finance.storage.TransactionModel;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;
import java.util.List;

public class TransactionVM {

    public long date;
    public UserVM sender_user;
    public long random_id;
    public long transaction_date;
    public TransactionContent.Type type;
    public String title;
    public double amount;
    public CategoryVM category;
    public SourceVM source;
    public UserVM receiver_user;
    public List<TagVM> tags;
    public List<UserVM> assignee_users;
    public Integer pending;

    /**
     * Leaves date and random_id at 0 and sender_user null.
     */
    public TransactionVM(long transaction_date, TransactionContent.Type type, String title, double amount, CategoryVM category, SourceVM source, UserVM receiver_user, List<TagVM> tags, List<UserVM> assignee_users, int pending) {
        this(0,null, 0, transaction_date, type, title, amount, category, source, receiver_user, tags, assignee_users, pending);
    }

    /**
     * Also leaves source, receiver, tags and assignees null.
     */
    public TransactionVM(long transaction_date, TransactionContent.Type type, String title, double amount, CategoryVM category, int pending) {
        this(transaction_date, type, title, amount, category, null, null, null, null, pending);
    }

    public TransactionVM(long date, UserVM sender_user, long random_id, long transaction_date, TransactionContent.Type type, String title, double amount, CategoryVM category, SourceVM source, UserVM receiver_user, List<TagVM> tags, List<UserVM> assignee_users, int pending) {
        this.date = date;
        this.sender_user = sender_user;
        this.random_id = random_id;
        this.transaction_date = transaction_date;
        this.type = type;
        this.title = title;
        this.amount = amount;
        this.category = category;
        this.source = source;
        this.receiver_user = receiver_user;
        this.tags = tags;
        this.assignee_users = assignee_users;
        this.pending = pending;
    }

    /**
     * date, sender_user and random_id are kept, so the instance keeps its identity. The tags and
     * assignee_users lists are shared by reference with the argument, not copied.
     */
    public void update(TransactionVM transactionVM) {
        this.transaction_date = transactionVM.transaction_date;
        this.type = transactionVM.type;
        this.title = transactionVM.title;
        this.amount = transactionVM.amount;
        this.category = transactionVM.category;
        this.source = transactionVM.source;
        this.receiver_user = transactionVM.receiver_user;
        this.tags = transactionVM.tags;
        this.assignee_users = transactionVM.assignee_users;
        this.pending = transactionVM.pending;
    }

    public static TransactionVM create(SQLiteFinance storage, List<TagModel> tagModels, TransactionModel transactionModel) {
        if (transactionModel != null) {
            UserVM sender_user = ActorSDKMessenger.messenger().getUsers().get(transactionModel.sender_user_id);

            // Takes the first tag model whose id equals category_id. A null category_id matches
            // nothing and yields a null category, and the null check keeps the comparison from
            // unboxing null.
            CategoryVM category = Stream.of(tagModels)
                    .filter(tagModel -> transactionModel.category_id != null && tagModel.random_id == transactionModel.category_id)
                    .map(tagModel -> CategoryVM.create(tagModel))
                    .findFirst().orElse(null);

            // If storage returns null, the source becomes null through SourceVM.create.
            SourceVM source = SourceVM.create(storage.getSource(transactionModel.source_id));

            UserVM receiver_user = ActorSDKMessenger.messenger().getUsers().getOrNull(transactionModel.receiver_user_id);

            // Keeps each tag model whose id appears anywhere in tag_ids, in the order of tagModels
            // rather than tag_ids. Duplicate ids in tag_ids add no duplicate tags.
            List<TagVM> tags = transactionModel.tag_ids == null ? null :
                    Stream.of(tagModels)
                            .filter(tagModel -> LongStream.of(transactionModel.tag_ids)
                                    .anyMatch(value -> value == tagModel.random_id)
                            )
                            .map(tagModel -> TagVM.create(tagModel))
                            .toList();

            // An empty match becomes null, so a null tags field means either that there were no
            // tag ids or that none of them were found among tagModels.
            tags = tags != null && tags.size() == 0 ? null : tags;

            // Always a list, and empty when member_user_ids is null, so callers need no null check
            // on assignees.
            List<UserVM> assignee_users = new ArrayList<>();
            if (transactionModel.member_user_ids != null) {
                for (int uid : transactionModel.member_user_ids) {
                    assignee_users.add(ActorSDKMessenger.messenger().getUsers().get(uid));
                }
            }


            return new TransactionVM(transactionModel.date, sender_user, transactionModel.random_id, transactionModel.transaction_date,
                    transactionModel.type, transactionModel.title, transactionModel.amount, category,
                    source, receiver_user, tags, assignee_users, transactionModel.pending);
        } else {
            return null;
        }
    }
}
