/*
 * Holds a transaction type paired with an amount; both fields are public and mutable after
 * construction.
 */
package im.actor.core.modules.finance.view.entity;

import im.actor.core.entity.content.system.TransactionContent;

public class BudgetVM {

    public double amount;
    public TransactionContent.Type type;

    public BudgetVM(TransactionContent.Type type, double amount) {
        this.amount = amount;
        this.type = type;
    }

}
