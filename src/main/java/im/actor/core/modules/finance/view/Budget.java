/*
 * Shows one budget total as two centered lines: a title chosen by the transaction type, and the
 * amount formatted in the given currency and drawn in that type's color.
 */
package im.actor.core.modules.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import im.actor.core.modules.finance.entity.Currency;
import im.actor.core.modules.finance.util.Formatter;
import im.actor.core.modules.finance.view.entity.BudgetVM;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.Fonts;

public class Budget extends LinearLayout {

    private TextView title;
    private TextView amount;
    private Formatter formatter;

    public Budget(Context context) {
        super(context);
        init(context);
    }

    public Budget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Budget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(@NonNull Context context) {
        setOrientation(VERTICAL);

        title = new TextView(context);
        // Custom fonts are skipped in the layout editor's preview and are only set at run time.
        if (!isInEditMode())
            title.setTypeface(Fonts.bold());
        title.setGravity(Gravity.CENTER);
        addView(title);

        amount = new TextView(context);
        ActorStyle style = ActorSDK.sharedActor().style;
        amount.setTextSize(ActorStyle.getTextSizeBold(context));
        if (!isInEditMode())
            amount.setTypeface(Fonts.medium());
        amount.setGravity(Gravity.CENTER);
        addView(amount);
    }

    public void bind(BudgetVM budget, Currency currency) {
        this.title.setText(Formatter.getTransactionTypeTitle(budget.type));
        this.amount.setText(Formatter.amount(budget.amount, currency));
        this.amount.setTextColor(Formatter.getTransactionColor(budget.type));
    }
}
