/*
 * Wraps one peer's report totals, transaction list and per-category income and expense lists in
 * observable value models, each named with its kind and the peer id. The setters push new values
 * into those models, and updateCat adjusts one category entry by building a fresh list and
 * publishing it. Totals and category lists are independent: updateCat changes only a category list
 * and never the in or out totals.
 */
package im.actor.core.modules.finance.view.entity;

import androidx.core.util.Pair;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.generics.DoubleValueModel;
import im.actor.runtime.mvvm.ValueModel;

import java.util.ArrayList;
import java.util.List;

public class ReportSummaryVM {

    private Peer peer;
    private DoubleValueModel in;
    private DoubleValueModel out;
    private ValueModel<List<TransactionVM>> transactions;

    private ValueModel<List<Pair<String, Double>>> inMap;
    private ValueModel<List<Pair<String, Double>>> outMap;

    /**
     * peer must be non-null, since its id is read to name every model.
     */
    public ReportSummaryVM(Peer peer, double in, double out, List<TransactionVM> transactionModels, List<Pair<String, Double>> inMap, List<Pair<String, Double>> outMap) {
        this.peer = peer;
        this.in = new DoubleValueModel("ReportSummaryVM.in." + peer.getPeerId(), in);
        this.out = new DoubleValueModel("ReportSummaryVM.out." + peer.getPeerId(), out);
        this.transactions = new ValueModel<>("ReportSummaryVM.transactions." + peer.getPeerId(), transactionModels);

        this.inMap = new ValueModel<>("ReportSummaryVM.inMap." + peer.getPeerId(), inMap);
        this.outMap = new ValueModel<>("ReportSummaryVM.outMap." + peer.getPeerId(), outMap);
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

    /**
     * Copies the chosen list instead of editing it in place, so the list already held by the model
     * is never mutated and change receives a different instance.
     */
    public void updateCat(boolean isIn, String catName, double amount) {

        List<Pair<String, Double>> map;
        if (isIn) {
            map = new ArrayList<>(getInMap().get());
        } else {
            map = new ArrayList<>(getOutMap().get());
        }

        boolean found = false;
        // Adds amount to the first entry whose name equals catName, replacing the Pair because its
        // fields are final: with [(Food, 10.0)] and amount 5, the entry becomes (Food, 15.0). A
        // negative amount subtracts.
        for (int i = 0; i < map.size(); i++) {
            Pair<String, Double> p = map.get(i);
            if (p.first.equals(catName)) {
                map.set(i, new Pair<>(p.first, p.second + amount));
                found = true;
                break;
            }
        }
        // An unknown name is appended at the end, so (Rent, 7.0) lands after (Food, 15.0).
        if(!found) {
            map.add(new Pair<>(catName, amount));
        }

        if (isIn) {
            inMap.change(map);
        } else {
            outMap.change(map);
        }
    }
}
