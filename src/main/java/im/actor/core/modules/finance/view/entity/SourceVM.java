/*
 * Plain holder for a money source's id, type, title, balance, icon, card number, account number
 * and optional sort key, built directly or copied field by field from a SourceModel.
 */
package im.actor.core.modules.finance.view.entity;

import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.modules.finance.storage.SourceModel;

public class SourceVM {

    public long random_id;
    public AdminSourceContent.Type type;
    public String title;
    public double amount;
    public Integer icon;
    public String card_num;
    public String account_num;
    public Long sort_key;

    /**
     * Shorter form for callers without ordering data; sort_key is left null.
     */
    public SourceVM(long random_id, AdminSourceContent.Type type, String title, double amount, Integer icon, String card_num, String account_num) {
        this(random_id, type, title, amount, icon, card_num, account_num, null);
    }

    public SourceVM(long random_id, AdminSourceContent.Type type, String title, double amount, Integer icon, String card_num, String account_num, Long sort_key) {
        this.random_id = random_id;
        this.type = type;
        this.title = title;
        this.amount = amount;
        this.icon = icon;
        this.card_num = card_num;
        this.account_num = account_num;
        this.sort_key = sort_key;
    }

    /**
     * Returns null when given null, so a storage lookup result can be passed straight in, as
     * TransactionVM.create does with getSource.
     */
    public static SourceVM create(SourceModel sourceModel) {
        if (sourceModel != null) {
            return new SourceVM(sourceModel.random_id, sourceModel.type, sourceModel.title, sourceModel.amount,
                    sourceModel.icon, sourceModel.card_num, sourceModel.account_num, sourceModel.sort_key);
        } else {
            return null;
        }
    }

}
