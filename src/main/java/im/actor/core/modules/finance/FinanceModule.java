/*
 * Keeps a finance ledger of transactions, categories, tags and sources inside a group chat, where
 * each record travels as a message whose static part is JSON. The add and update methods only turn
 * a view model into JSON and pass it to addJson or updateJson; the per-peer SQLite tables change
 * later, when updateMessage or deleteMessage receives that message and parses it back with
 * JsonProcessor. Three cached view models (report summary, report, settings) are patched in place
 * when a change arrives for the peer they were built for, so open screens stay current without a
 * reload. Categories and tags share one tag table, told apart by their type, and are both looked
 * up with getTag.
 */
package im.actor.core.modules.finance;

import android.app.Activity;
import android.content.Context;

import androidx.core.util.Pair;

import com.annimon.stream.LongStream;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import im.actor.core.api.ApiLongValue;
import im.actor.core.api.ApiRawValue;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.modules.finance.entity.Currency;
import im.actor.core.modules.finance.entity.Source;
import im.actor.core.modules.finance.entity.Tag;
import im.actor.core.modules.finance.entity.Transaction;
import im.actor.core.modules.finance.storage.SQLiteFinance;
import im.actor.core.modules.finance.storage.SourceModel;
import im.actor.core.modules.finance.storage.TagModel;
import im.actor.core.modules.finance.storage.TransactionModel;
import im.actor.core.modules.finance.util.FinanceIntents;
import im.actor.core.modules.finance.util.JsonProcessor;
import im.actor.core.modules.finance.view.entity.CategoryVM;
import im.actor.core.modules.finance.view.entity.ReportSummaryVM;
import im.actor.core.modules.finance.view.entity.ReportVM;
import im.actor.core.modules.finance.view.entity.SettingsVM;
import im.actor.core.modules.finance.view.entity.SourceVM;
import im.actor.core.modules.finance.view.entity.TagVM;
import im.actor.core.modules.finance.view.entity.TransactionVM;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.util.JavaUtil;
import im.actor.runtime.Runtime;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance serves every finance group; peer-specific data always comes from getStorage(peer),
 * while the three cached view models belong to whichever peer first requested them.
 */
public class FinanceModule extends EntityModule<SQLiteFinance> {

    /**
     * Cached summary for one peer; built lazily by getReportSummaryVM and patched by updateMessage
     * and deleteMessage while needReportSummaryBinding holds.
     */
    private ReportSummaryVM reportSummaryVM;
    /**
     * Cached filtered report; set to null by its own close callback or by destroy so the next
     * getReportVM builds a new one.
     */
    private ReportVM reportVM;
    private SettingsVM settingsVM;
    /**
     * Page size for each load of report transactions.
     */
    final private static int LIMIT = 20;

    public FinanceModule(ModuleContext context) {
        super(context, GroupType.FINANCE, SQLiteFinance.class);
    }

    @Override
    public void destroy() {
        // Clearing the caches after the parent teardown forces every getter to rebuild from
        // storage next time.
        super.destroy();
        reportVM = null;
        settingsVM = null;
        reportSummaryVM = null;
    }

    @Override
    public Shortcut[] getGroupShortcuts(Activity a, Peer peer) {
        // Five shortcuts with order keys 0 to 4, all placed under "GROUP_INFO" and each opening
        // one settings screen.
        Shortcut s0 = new Shortcut("FINANCE_SETTINGS", 0, R.string.finance_settings, FinanceIntents.openSettings(a), "GROUP_INFO", true);
        Shortcut s1 = new Shortcut("FINANCE_SETTINGS_CATEGORIES", 1, R.string.finance_settings_categories, FinanceIntents.openSettingsCategories(a), "GROUP_INFO", true);
        Shortcut s2 = new Shortcut("FINANCE_SETTINGS_SOURCES", 2, R.string.finance_settings_sources, FinanceIntents.openSettingsSources(a), "GROUP_INFO", true);
        Shortcut s3 = new Shortcut("FINANCE_SETTINGS_TAGS", 3, R.string.finance_settings_tags, FinanceIntents.openSettingsTags(a), "GROUP_INFO", true);
        Shortcut s4 = new Shortcut("FINANCE_SETTINGS_EXPORT", 4, R.string.settings_export, FinanceIntents.openSettingsExport(a), "GROUP_INFO", true);
        return new Shortcut[]{s0, s1, s2, s3, s4};
    }

    @Override
    protected void changes(Peer peer, ChangeType changeType, Message message) {
    }

    @Override
    protected void act(Peer peer, int sender, long date, long rid, ServiceContent content, boolean isForward) {

    }

    @Override
    protected void updateMessage(Peer peer, Message message, String staticPart, ChangeType changeType) {
        // LOAD marks the initial replay of stored messages; during it only the tables are filled
        // and no view model is touched, since they are built from the finished tables.
        boolean isInit = changeType == ChangeType.LOAD;
        // The parsed object's class picks the branch; a static part that parses to none of the
        // three types is ignored.
        Object obj = JsonProcessor.parse(staticPart);

        if (obj instanceof Transaction) {
            Transaction transaction = (Transaction) obj;

            SQLiteFinance storage = getStorage(peer);

            // On SENT the stored row takes the message date before the old row is read, so the old
            // model below already carries it.
            if (changeType == ChangeType.SENT) {
                storage.updateTransactionDate(message.getDate(), message.getRid());
            }

            // Read before addOrUpdateTransaction so the previous amount, type and category can be
            // backed out of the summary totals.
            TransactionModel oldTransactionModel = storage.getTransaction(message.getRid());

            // The last argument is 1 for a live change whose message is not yet on the server, and
            // 0 for loaded or confirmed messages.
            TransactionModel transactionModel = TransactionModel.create(
                    message.getDate(),
                    message.getSenderId(),
                    message.getRid(),
                    transaction,
                    changeType != ChangeType.LOAD && !message.isOnServer() ? 1 : 0);

            storage.addOrUpdateTransaction(transactionModel);

            // An edit drops all existing tag links first, so tags removed from the transaction do
            // not linger when the new set is added.
            if (oldTransactionModel != null) {
                storage.removeTransactionAllTags(message.getRid());
            }

            if (transaction.tag_ids != null) {
                storage.addTransactionTags(message.getRid(), transaction.tag_ids);
            }

            // The summary is only patched when it was built for this same peer id and this is a
            // live change.
            if (needReportSummaryBinding(peer) && !isInit) {
                // The summary work is posted to the main thread, so it runs after the storage
                // writes above.
                Runtime.postToMainThread(() -> {
                    // An empty name is the key of the uncategorized bucket, matching the "" pair
                    // built in getReportSummaryVM.
                    String newCategoryName = "";
                    if (transaction.category_id != null) {
                        CategoryVM newCategory = getCategory(peer, transaction.category_id);
                        newCategoryName = newCategory.title;
                    }
                    // newAmount is what gets added to the new category; it starts as the full
                    // amount and shrinks to a difference when the category is unchanged.
                    double newAmount = transaction.amount;
                    double newInSum = reportSummaryVM.getIn().get();
                    double newOutSum = reportSummaryVM.getOut().get();
                    newInSum += transaction.type == TransactionContent.Type.IN ? transaction.amount : 0;
                    newOutSum += transaction.type == TransactionContent.Type.OUT ? transaction.amount : 0;
                    // Example: an OUT edit from 50 to 70 in the same category gives newOutSum
                    // +70-50 = +20 and newAmount 70-50 = 20; moving it from category A to B
                    // instead gives A -50 and B +70.
                    if (oldTransactionModel != null) {
                        // The static equals below compares the two Long ids by value and treats
                        // two nulls as equal, so two uncategorized versions count as the same
                        // category.
                        if (equals(oldTransactionModel.category_id, transaction.category_id)) {
                            newAmount -= oldTransactionModel.amount;
                        } else {
                            String oldCategoryName = "";
                            if (oldTransactionModel.category_id != null) {
                                CategoryVM oldCategory = getCategory(peer, oldTransactionModel.category_id);
                                if (oldCategory != null) {
                                    oldCategoryName = oldCategory.title;
                                }
                            }
                            reportSummaryVM.updateCat(oldTransactionModel.type == TransactionContent.Type.IN, oldCategoryName, -oldTransactionModel.amount);
                        }
                        // The old amount is subtracted from the sum of the old type, so an edit
                        // that flips IN to OUT moves the whole amount across.
                        if (oldTransactionModel.type == TransactionContent.Type.IN) {
                            newInSum -= oldTransactionModel.amount;
                        } else {
                            newOutSum -= oldTransactionModel.amount;
                        }
                    }
                    reportSummaryVM.setIn(newInSum);
                    reportSummaryVM.setOut(newOutSum);
                    reportSummaryVM.updateCat(transaction.type == TransactionContent.Type.IN, newCategoryName, newAmount);

                    // Collects the category id and tag ids of this one transaction so a single
                    // getTags call fetches every row TransactionVM.create needs.
                    List<Long> ids = Stream.of(new TransactionModel[]{transactionModel})
                            .filter(transactionModel1 -> transactionModel1.category_id != null)
                            .map(transactionModel1 -> transactionModel1.category_id)
                            .distinct()
                            .toList();
                    ids.addAll(Stream.of(new TransactionModel[]{transactionModel})
                            .filter(transactionModel1 -> transactionModel1.tag_ids != null)
                            .flatMap(transactionModel1 -> LongStream.of(transactionModel1.tag_ids).boxed())
                            .distinct()
                            .toList());

                    TransactionVM transactionVM = TransactionVM.create(storage, storage.getTags(ids), transactionModel);
                    List<TransactionVM> transactions = reportSummaryVM.getTransactions().get();
                    // A new transaction goes to the top of the list; an edited one is found by
                    // random_id and updated in place, and if it is not in the list nothing is
                    // added.
                    if (oldTransactionModel == null) {
                        transactions.add(0, transactionVM);
                    } else {
                        Stream.of(transactions)
                                .filter(transactionVM1 -> transactionVM1.random_id == transactionModel.random_id)
                                .findFirst()
                                .ifPresent(transactionVM1 -> transactionVM1.update(transactionVM));
                    }
                    reportSummaryVM.setTransactions(transactions);
                });
            }

        } else if (obj instanceof Source) {
            // Sources have no totals to adjust, so this branch writes storage and patches view
            // models directly on the calling thread.
            SourceModel sourceModel = SourceModel.create(message.getSenderId(), message.getRid(), ((Source) obj));
            getStorage(peer).addOrUpdateSource(sourceModel);
            if (!isInit) {
                if (needReportSummaryBinding(peer)) {
                    List<TransactionVM> transactionVMs = reportSummaryVM.getTransactions().get();
                    // Each summary transaction pointing at this source gets a fresh SourceVM so it
                    // shows the new name.
                    Stream.of(transactionVMs)
                            .filter(transactionVM -> transactionVM.source != null && transactionVM.source.random_id == message.getRid())
                            .forEach(transactionVM -> {
                                transactionVM.source = SourceVM.create(sourceModel);
                            });
                    reportSummaryVM.setTransactions(transactionVMs);
                }
                if (needSettingsBinding(peer)) {
                    settingsVM.setSources(getSources(peer));
                }
            }
        } else if (obj instanceof Tag) {
            Tag tag = (Tag) obj;
            SQLiteFinance storage = getStorage(peer);

            // Fetched before the write; a tag that did not exist before cannot be referenced by
            // any listed transaction, so the summary patch is skipped for it.
            TagModel oldTagModel = storage.getTag(message.getRid());

            TagModel tagModel = TagModel.create(
                    message.getRid(),
                    tag);
            storage.addOrUpdateTag(tagModel);
            if (!isInit) {
                if (needReportSummaryBinding(peer) && oldTagModel != null) {
                    List<TransactionVM> transactionVMs = reportSummaryVM.getTransactions().get();
                    // The rid may be a category or a tag, so both places are checked: categories
                    // match on the category field, tags on each list entry.
                    Stream.of(transactionVMs)
                            .filter(transactionVM -> transactionVM.category != null && transactionVM.category.random_id == message.getRid())
                            .forEach(transactionVM -> {
                                transactionVM.category = CategoryVM.create(tagModel);
                            });
                    Stream.of(transactionVMs)
                            .filter(transactionVM -> transactionVM.tags != null)
                            .forEach(transactionVM -> {
                                // Entries are replaced by index so the list keeps its order and
                                // size.
                                for (int i = 0; i < transactionVM.tags.size(); i++) {
                                    if (transactionVM.tags.get(i).random_id == message.getRid()) {
                                        transactionVM.tags.set(i, TagVM.create(tagModel));
                                    }
                                }
                            });
                    reportSummaryVM.setTransactions(transactionVMs);
                }
                // Both lists are reloaded because this one message type covers categories and
                // tags.
                if (needSettingsBinding(peer)) {
                    settingsVM.setTags(getTags(peer));
                    settingsVM.setCategories(getCategories(peer));
                }

            }
        }
    }

    @Override
    protected void deleteMessage(Peer peer, long rid, String staticPart) {
        // The static part is parsed again here because only the rid and the JSON remain of the
        // deleted message.
        Object obj = JsonProcessor.parse(staticPart);
        if (obj instanceof Transaction) {

            SQLiteFinance storage = getStorage(peer);

            // Tag links are removed together with the row so none point at a missing transaction.
            storage.removeTransaction(rid);
            storage.removeTransactionAllTags(rid);

            if (needReportSummaryBinding(peer)) {
                Transaction transaction = (Transaction) obj;
                Runtime.postToMainThread(() -> {
                    String categoryName = "";
                    // The amount, type and category come from the deleted message's JSON, not from
                    // the row just removed, so the subtraction matches what was counted.
                    if (transaction.category_id != null) {
                        categoryName = getCategory(peer, transaction.category_id).title;
                    }
                    // Example: deleting an IN of 30 in category A lowers the IN total by 30 and
                    // passes -30 to updateCat for A.
                    double amount = -transaction.amount;
                    double inSum = reportSummaryVM.getIn().get();
                    double outSum = reportSummaryVM.getOut().get();
                    inSum -= transaction.type == TransactionContent.Type.IN ? transaction.amount : 0;
                    outSum -= transaction.type == TransactionContent.Type.OUT ? transaction.amount : 0;
                    reportSummaryVM.setIn(inSum);
                    reportSummaryVM.setOut(outSum);
                    reportSummaryVM.updateCat(transaction.type == TransactionContent.Type.IN, categoryName, amount);
                    List<TransactionVM> transactionVMs = reportSummaryVM.getTransactions().get();
                    // The filtered result is a new list, which then replaces the one held by the
                    // summary.
                    transactionVMs = Stream.of(transactionVMs)
                            .filter(transactionVM -> transactionVM.random_id != rid)
                            .toList();
                    reportSummaryVM.setTransactions(transactionVMs);
                });
            }
        } else if (obj instanceof Source) {
            SQLiteFinance storage = getStorage(peer);
            storage.removeSource(rid);
            if (needReportSummaryBinding(peer)) {
                List<TransactionVM> transactionVMs = reportSummaryVM.getTransactions().get();
                Stream.of(transactionVMs)
                        .filter(transactionVM -> transactionVM.source != null && transactionVM.source.random_id == rid)
                        .forEach(transactionVM -> {
                            // Transactions keep their place in the list but lose their source
                            // reference.
                            transactionVM.source = null;
                        });
                reportSummaryVM.setTransactions(transactionVMs);
            }
            if (needSettingsBinding(peer)) {
                settingsVM.setSources(getSources(peer));
            }
        } else if (obj instanceof Tag) {
            SQLiteFinance storage = getStorage(peer);
            storage.removeTag(rid);
            if (needReportSummaryBinding(peer)) {
                List<TransactionVM> transactionVMs = reportSummaryVM.getTransactions().get();
                Stream.of(transactionVMs)
                        .filter(transactionVM -> transactionVM.category != null && transactionVM.category.random_id == rid)
                        .forEach(transactionVM -> {
                            // A transaction whose category was deleted gets an empty CategoryVM
                            // instead of null.
                            transactionVM.category = new CategoryVM();
                        });
                Stream.of(transactionVMs)
                        .filter(transactionVM -> transactionVM.tags != null)
                        .forEach(transactionVM -> {
                            // Walking the list backwards lets remove(i) run without skipping the
                            // entry that slides into index i.
                            for (int i = transactionVM.tags.size() - 1; i >= 0; i--) {
                                if (transactionVM.tags.get(i).random_id == rid) {
                                    transactionVM.tags.remove(i);
                                }
                            }
                        });
                // Lists left empty become null, which is how the checks above and TransactionVM
                // elsewhere mark a transaction with no tags.
                Stream.of(transactionVMs)
                        .filter(transactionVM -> transactionVM.tags != null && transactionVM.tags.size() == 0)
                        .forEach(transactionVM -> {
                            transactionVM.tags = null;
                        });
                reportSummaryVM.setTransactions(transactionVMs);
            }
            if (needSettingsBinding(peer)) {
                settingsVM.setTags(getTags(peer));
                settingsVM.setCategories(getCategories(peer));
            }
        }
    }

    /**
     * Built once from storage; afterwards the cached instance is returned as is, whatever peer is
     * passed, until destroy clears it.
     */
    public ReportSummaryVM getReportSummaryVM(Peer peer) {
        if (reportSummaryVM == null) {
            SQLiteFinance storage = getStorage(peer);
            double in = storage.getTransactionAmountSum(TransactionContent.Type.IN);
            double out = storage.getTransactionAmountSum(TransactionContent.Type.OUT);
            List<CategoryVM> categories = getCategories(peer);
            List<Pair<String, Double>> inCategories = new ArrayList<>();
            List<Pair<String, Double>> outCategories = new ArrayList<>();
            for (CategoryVM categoryVM : categories) {
                double amount;
                // Each category is summed against its own type: CAT_IN categories against IN
                // transactions, all others against OUT.
                if (categoryVM.type == Tag.Type.CAT_IN) {
                    amount = storage.getTransactionAmountSumWithCategory(TransactionContent.Type.IN, categoryVM.random_id);
                    inCategories.add(new Pair(categoryVM.title, amount));
                } else {
                    amount = storage.getTransactionAmountSumWithCategory(TransactionContent.Type.OUT, categoryVM.random_id);
                    outCategories.add(new Pair(categoryVM.title, amount));
                }
            }
            // Category id 0L selects transactions without a category; their totals go in under an
            // empty title.
            double amount = storage.getTransactionAmountSumWithCategory(TransactionContent.Type.IN, 0L);
            inCategories.add(new Pair("", amount));
            amount = storage.getTransactionAmountSumWithCategory(TransactionContent.Type.OUT, 0L);
            outCategories.add(new Pair("", amount));

            List<TransactionVM> transactionVMs = new ArrayList<>();

            List<TransactionModel> transactions = storage.getTransactions();
            // Skipped for an empty ledger, which leaves the summary with an empty list and avoids
            // a tag lookup with no ids.
            if (transactions.size() > 0) {

                // Category ids and tag ids are merged into one list because both live in the tag
                // table; one getTags call then covers every transaction.
                List<Long> ids = Stream.of(transactions)
                        .filter(transactionModel -> transactionModel.category_id != null)
                        .map(transactionModel -> transactionModel.category_id)
                        .distinct()
                        .toList();
                ids.addAll(Stream.of(transactions)
                        .filter(transactionModel -> transactionModel.tag_ids != null)
                        .flatMap(transactionModel -> LongStream.of(transactionModel.tag_ids).boxed())
                        .distinct()
                        .toList());

                List<TagModel> tags = storage.getTags(ids);

                for (TransactionModel transactionModel : transactions) {
                    transactionVMs.add(TransactionVM.create(storage, tags, transactionModel));
                }
            }

            reportSummaryVM = new ReportSummaryVM(peer, in, out, transactionVMs, inCategories, outCategories);
        }
        return reportSummaryVM;
    }

    /**
     * Comparing by peer id keeps updates for one group from leaking into a summary built for
     * another.
     */
    private boolean needReportSummaryBinding(Peer peer) {
        return reportSummaryVM != null && reportSummaryVM.getPeer().getPeerId() == peer.getPeerId();
    }

    /**
     * The first lambda loads the next page and reports whether any rows came back; it reads the
     * report's current filters each time, so changing a filter and calling it again gives filtered
     * results.
     */
    public ReportVM getReportVM(Peer peer) {
        if (reportVM == null) {
            final SQLiteFinance storage = getStorage(peer);

            reportVM = new ReportVM(peer, new ArrayList<>(), () -> {

                // Per-category charts are rebuilt only when no single category is filtered; with a
                // category filter the previous maps are left as they were.
                if (reportVM.getCategory_id() == null) {
                    List<Pair<String, Double>> inCategories = new ArrayList<>();
                    List<Pair<String, Double>> outCategories = new ArrayList<>();
                    for (CategoryVM categoryVM : getCategories(peer)) {
                        double amount;
                        if (categoryVM.type == Tag.Type.CAT_IN) {
                            amount = storage.getTransactionAmountSum(TransactionContent.Type.IN, reportVM.getStartDate(), reportVM.getEndDate(), reportVM.getTitle(), categoryVM.random_id, reportVM.getSource_id(), reportVM.getTag_ids());
                            inCategories.add(new Pair(categoryVM.title, amount));
                        } else {
                            amount = storage.getTransactionAmountSum(TransactionContent.Type.OUT, reportVM.getStartDate(), reportVM.getEndDate(), reportVM.getTitle(), categoryVM.random_id, reportVM.getSource_id(), reportVM.getTag_ids());
                            outCategories.add(new Pair(categoryVM.title, amount));
                        }
                    }
                    // As in the summary, 0L gathers transactions without a category under an empty
                    // title.
                    double amount = storage.getTransactionAmountSum(TransactionContent.Type.IN, reportVM.getStartDate(), reportVM.getEndDate(), reportVM.getTitle(), 0L, reportVM.getSource_id(), reportVM.getTag_ids());
                    inCategories.add(new Pair("", amount));
                    amount = storage.getTransactionAmountSum(TransactionContent.Type.OUT, reportVM.getStartDate(), reportVM.getEndDate(), reportVM.getTitle(), 0L, reportVM.getSource_id(), reportVM.getTag_ids());
                    outCategories.add(new Pair("", amount));
                    reportVM.setInMap(inCategories);
                    reportVM.setOutMap(outCategories);
                }

                // Totals always follow every active filter, the category filter included.
                double in = storage.getTransactionAmountSum(TransactionContent.Type.IN, reportVM.getStartDate(), reportVM.getEndDate(), reportVM.getTitle(), reportVM.getCategory_id(), reportVM.getSource_id(), reportVM.getTag_ids());
                double out = storage.getTransactionAmountSum(TransactionContent.Type.OUT, reportVM.getStartDate(), reportVM.getEndDate(), reportVM.getTitle(), reportVM.getCategory_id(), reportVM.getSource_id(), reportVM.getTag_ids());
                reportVM.setIn(in);
                reportVM.setOut(out);

                List<TransactionVM> transactionVMs = reportVM.getTransactions().get();

                // sortBy is ascending, so this picks the earliest transaction_date already loaded;
                // that date bounds the next page.
                Optional<TransactionVM> oet = Stream.of(transactionVMs)
                        .sortBy(value -> value.transaction_date)
                        .findFirst();

                // For the first page nothing is loaded yet, so the report's own end date is used.
                long endDate = oet.isPresent() ? oet.get().transaction_date : reportVM.getEndDate();

                // Rows already shown are excluded by id, since the next page may start at the same
                // boundary date and would otherwise repeat them.
                List<Long> loadedIds = Stream.of(transactionVMs)
                        .map(transactionVM -> transactionVM.random_id)
                        .toList();

                List<TransactionModel> transactions = storage.getTransactions(LIMIT, reportVM.getStartDate(), endDate, reportVM.getTitle(), reportVM.getCategory_id(), reportVM.getSource_id(), reportVM.getTag_ids(), loadedIds);

                if (transactions.size() > 0) {

                    List<Long> ids = Stream.of(transactions)
                            .filter(transactionModel -> transactionModel.category_id != null)
                            .map(transactionModel -> transactionModel.category_id)
                            .distinct()
                            .toList();
                    ids.addAll(Stream.of(transactions)
                            .filter(transactionModel -> transactionModel.tag_ids != null)
                            .flatMap(transactionModel -> LongStream.of(transactionModel.tag_ids).boxed())
                            .distinct()
                            .toList());

                    List<TagModel> tags = storage.getTags(ids);

                    for (TransactionModel transactionModel : transactions) {
                        // New rows are appended to the loaded ones before the whole list is
                        // reordered.
                        transactionVMs.add(TransactionVM.create(storage, tags, transactionModel));
                    }

                    // The list is ordered by date and then by transaction_date, and the reverse
                    // puts the latest transaction_date first.
                    List<TransactionVM> list = Stream
                            .of(transactionVMs)
                            .sortBy(value -> value.date)
                            .sortBy(value -> value.transaction_date)
                            .toList();

                    Collections.reverse(list);

                    reportVM.setTransactions(list);

                    // True means a page was added; false tells the caller nothing is left under
                    // the current filters.
                    return true;
                } else {
                    return false;
                }
            }, () -> {
                // Dropping the cache here makes the next getReportVM start from an empty list with
                // fresh filters.
                reportVM = null;
            });
        }
        return reportVM;
    }

    /**
     * Like the summary, built once and then returned for any peer until destroy clears it.
     */
    public SettingsVM getSettingsVM(Peer peer) {
        if (settingsVM == null) {
            settingsVM = new SettingsVM(peer, getTags(peer), getCategories(peer), getSources(peer));
        }
        return settingsVM;
    }

    private boolean needSettingsBinding(Peer peer) {
        return settingsVM != null && settingsVM.getPeer().getPeerId() == peer.getPeerId();
    }

    /**
     * Reads one transaction and the tag rows for its category and tags, then builds its view
     * model.
     */
    public TransactionVM getTransaction(Peer peer, long rid) {
        SQLiteFinance storage = getStorage(peer);
        TransactionModel transactionModel = storage.getTransaction(rid);

        // A one-element array reuses the same id-gathering steps as the list loaders.
        List<Long> ids = Stream.of(new TransactionModel[]{transactionModel})
                .filter(transactionModel1 -> transactionModel1.category_id != null)
                .map(transactionModel1 -> transactionModel1.category_id)
                .distinct()
                .toList();
        ids.addAll(Stream.of(new TransactionModel[]{transactionModel})
                .filter(transactionModel1 -> transactionModel1.tag_ids != null)
                .flatMap(transactionModel1 -> LongStream.of(transactionModel1.tag_ids).boxed())
                .distinct()
                .toList());

        List<TagModel> tags = getStorage(peer).getTags(ids);

        return TransactionVM.create(getStorage(peer), tags, transactionModel);
    }

    /**
     * Counts stored transactions whose category is this category's random_id.
     */
    public long getTransactionCountByCategory(Peer peer, CategoryVM category) {
        return getStorage(peer).getTransactionCountByCategoryId(category.random_id);
    }

    /**
     * Only sends the transaction as JSON; the local table gains the row when updateMessage sees
     * the message.
     */
    public void addTransaction(Peer peer, TransactionVM transactionVM) {
        addJson(peer, JsonProcessor.toJson(Transaction.create(transactionVM)));
    }

    public Promise<Void> updateTransaction(Peer peer, TransactionVM transactionVM) {
        // Sends new JSON for the message with the same random_id, which updateMessage later treats
        // as an edit of the stored row.
        return updateJson(peer, JsonProcessor.toJson(Transaction.create(transactionVM)), transactionVM.random_id);
    }

    public List<TagVM> getTags(Peer peer) {
        SQLiteFinance storage = getStorage(peer);
        // getTags(true) returns the rows used as tags, and getCategories calls getTags(false) for
        // categories.
        return Stream.of(storage.getTags(true))
                .map(tagModel -> TagVM.create(tagModel))
                .toList();
    }

    public TagVM getTag(Peer peer, long rid) {
        return TagVM.create(getStorage(peer).getTag(rid));
    }

    public void addTag(Peer peer, TagVM tagVM) {
        addJson(peer, JsonProcessor.toJson(Tag.create(tagVM)));
    }

    public Promise<Void> updateTag(Peer peer, TagVM tagVM) {
        return updateJson(peer, JsonProcessor.toJson(Tag.create(tagVM)), tagVM.random_id);
    }

    /**
     * Narrows categories to one Tag.Type, such as CAT_IN or CAT_OUT.
     */
    public List<CategoryVM> getCategories(Peer peer, Tag.Type type) {
        SQLiteFinance storage = getStorage(peer);
        return Stream.of(storage.getTags(false))
                .filter(tagModel -> tagModel.type == type)
                .map(tagModel -> CategoryVM.create(tagModel))
                .toList();
    }

    public List<CategoryVM> getCategories(Peer peer) {
        SQLiteFinance storage = getStorage(peer);
        return Stream.of(storage.getTags(false))
                .map(tagModel -> CategoryVM.create(tagModel))
                .toList();
    }

    public CategoryVM getCategory(Peer peer, long rid) {
        return CategoryVM.create(getStorage(peer).getTag(rid));
    }

    public void addCategory(Peer peer, CategoryVM categoryVM) {
        // Categories are sent as Tag messages, so they arrive in the Tag branch of updateMessage.
        addJson(peer, JsonProcessor.toJson(Tag.create(categoryVM)));
    }

    public Promise<Void> updateCategory(Peer peer, CategoryVM categoryVM) {
        return updateJson(peer, JsonProcessor.toJson(Tag.create(categoryVM)), categoryVM.random_id);
    }

    public List<SourceVM> getSources(Peer peer) {
        SQLiteFinance storage = getStorage(peer);
        return Stream.of(storage.getSources())
                .map(sourceModel -> SourceVM.create(sourceModel))
                .toList();
    }

    public SourceVM getSource(Peer peer, long rid) {
        return SourceVM.create(getStorage(peer).getSource(rid));
    }

    public void addSource(Peer peer, SourceVM sourceVM) {
        addJson(peer, JsonProcessor.toJson(Source.create(sourceVM)));
    }

    public Promise<Void> updateSource(Peer peer, SourceVM sourceVM) {
        return updateJson(peer, JsonProcessor.toJson(Source.create(sourceVM)), sourceVM.random_id);
    }

    public Promise<Void> setCurrency(Peer peer, Currency currency) {
        // The group extension is written only when the value changes; otherwise an
        // already-resolved promise is returned and nothing is sent.
        if (getCurrency(peer) != currency) {
            return addExt(peer, "meta-currency", new ApiLongValue(currency.getValue()));
        }
        return Promise.success(Void.INSTANCE);
    }

    public Promise<Void> setChartPercentageDecimals(Peer peer, int chartPercentageDecimals) {
        // Same rule as setCurrency: an unchanged value sends nothing.
        if (getChartPercentageDecimals(peer) != chartPercentageDecimals) {
            return addExt(peer, "meta-chart-percentage-decimals", new ApiLongValue(chartPercentageDecimals));
        }
        return Promise.success(Void.INSTANCE);
    }

    public Currency getCurrency(Peer peer) {
        // The currency is stored as a long and cast back to int for Currency.parse; with no stored
        // value the result is IRT.
        ApiRawValue metaCurrency = getExt(peer, "meta-currency");
        if (metaCurrency != null) {
            long longValue = ((ApiLongValue) metaCurrency).getValue();
            return Currency.parse((int) longValue);
        } else {
            return Currency.IRT;
        }
    }

    public int getChartPercentageDecimals(Peer peer) {
        // With no stored value the chart shows 0 decimal places.
        ApiRawValue metaChartPercentageDecimals = getExt(peer, "meta-chart-percentage-decimals");
        if (metaChartPercentageDecimals != null) {
            long longValue = ((ApiLongValue) metaChartPercentageDecimals).getValue();
            return (int) longValue;
        } else {
            return 0;
        }
    }

    public void createDefaults(Context context, Peer peer) {
        // Each string in the resource array becomes one CAT_IN category sent as its own message,
        // with random_id 0 and a sort key from getSortKey(null).
        String[] defaultInTags = context.getResources().getStringArray(R.array.finance_default_in_tags);
        for (String defaultInTag : defaultInTags) {
            addCategory(peer, new CategoryVM(0, defaultInTag, Tag.Type.CAT_IN, JavaUtil.getSortKey(null)));
        }
        String[] defaultOutTags = context.getResources().getStringArray(R.array.finance_default_out_tags);
        // The OUT defaults are added the same way after all IN defaults, so calling this twice
        // sends every default a second time.
        for (String defaultOutTag : defaultOutTags) {
            addCategory(peer, new CategoryVM(0, defaultOutTag, Tag.Type.CAT_OUT, JavaUtil.getSortKey(null)));
        }
    }

    /**
     * Null-safe value equality: true when both are the same reference or both null, otherwise a's
     * equals decides.
     */
    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
