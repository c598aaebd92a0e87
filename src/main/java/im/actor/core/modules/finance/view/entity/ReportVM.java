/*
 * Holds the observable state of a paged transaction report for one peer: income and expense totals
 * start at zero, the category lists start empty, and the caller supplies the transaction list.
 * Paging and teardown go to callbacks given at construction, so loadMore and dispose run code
 * owned by the creator. The filter fields are only stored and read back here. The filter methods
 * return this so calls can be chained, as in filterDate(a, b).filterCategory(c).
 */
package im.actor.core.modules.finance.view.entity;

import androidx.core.util.Pair;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.generics.DoubleValueModel;
import im.actor.runtime.mvvm.ValueModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class ReportVM {

    private Peer peer;
    private DoubleValueModel in;
    private DoubleValueModel out;
    private ValueModel<List<TransactionVM>> transactions;

    private ValueModel<List<Pair<String, Double>>> inMap;
    private ValueModel<List<Pair<String, Double>>> outMap;

    // load callback;
    private Callable<Boolean> loadMore;
    private Runnable dispose;

    // Filters
    private long startDate = new Date(Long.MIN_VALUE).getTime();
    private long endDate = new Date(Long.MAX_VALUE).getTime();
    /**
     * These stay null until the matching filter method is called.
     */
    private Long category_id = null;
    private Long source_id = null;
    private long[] tag_ids = null;
    private String title = null;

    public ReportVM(Peer peer, List<TransactionVM> transactionModels, Callable<Boolean> loadMore, Runnable dispose) {
        this.peer = peer;
        this.in = new DoubleValueModel("ReportVM.in." + peer.getPeerId(), 0.);
        this.out = new DoubleValueModel("ReportVM.out." + peer.getPeerId(), 0.);
        this.transactions = new ValueModel<>("ReportVM.transactions." + peer.getPeerId(), transactionModels);

        this.inMap = new ValueModel<>("ReportVM.inMap." + peer.getPeerId(), new ArrayList<>());
        this.outMap = new ValueModel<>("ReportVM.outMap." + peer.getPeerId(), new ArrayList<>());

        this.loadMore = loadMore;
        this.dispose = dispose;
    }


    public DoubleValueModel getIn() {
        return in;
    }

    public DoubleValueModel getOut() {
        return out;
    }

    public ValueModel<List<TransactionVM>> getTransactions() {
        return transactions;
    }


    public void setIn(double in) {
        this.in.change(in);
    }

    public void setOut(double out) {
        this.out.change(out);
    }

    public void setTransactions(List<TransactionVM> transactionModels) {
        this.transactions.forceChange(transactionModels);
    }

    /**
     * Any exception from the callback is swallowed and reported as false, including one raised by
     * a null callback or a null result. Callers therefore cannot tell a failure from having no
     * more data.
     */
    public boolean loadMore() {
        try {
            return loadMore.call().booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    public void dispose() {
        dispose.run();
    }

    public ReportVM filterDate(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public ReportVM filterCategory(long category_id) {
        this.category_id = category_id;
        return this;
    }

    public Long getCategory_id() {
        return category_id;
    }

    public ReportVM filterSource(long source_id) {
        this.source_id = source_id;
        return this;
    }

    public Long getSource_id() {
        return source_id;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show through
     * getTag_ids.
     */
    public ReportVM filterTags(long[] tag_ids) {
        this.tag_ids = tag_ids;
        return this;
    }

    public long[] getTag_ids() {
        return tag_ids;
    }

    public ReportVM filterTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Peer getPeer() {
        return peer;
    }


    public ValueModel<List<Pair<String, Double>>> getInMap() {
        return inMap;
    }

    public ValueModel<List<Pair<String, Double>>> getOutMap() {
        return outMap;
    }

    public void setInMap(List<Pair<String, Double>> inMap) {
        this.inMap.change(inMap);
    }

    public void setOutMap(List<Pair<String, Double>> outMap) {
        this.outMap.change(outMap);
    }
}
