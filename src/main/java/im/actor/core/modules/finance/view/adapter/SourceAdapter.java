/*
 * Lists money sources by title, each with a line giving its source type and its cash amount
 * formatted in the single currency passed to the constructor. Rows reuse the shared
 * adapter_item_list layout with the icon hidden, and each row keeps its ViewHolder in its tag for
 * reuse.
 */
package im.actor.core.modules.finance.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.actor.core.modules.finance.entity.Currency;
import im.actor.core.modules.finance.util.Formatter;
import im.actor.core.modules.finance.view.entity.SourceVM;
import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;

import java.util.List;

public class SourceAdapter extends ArrayAdapter<SourceVM> {

    private Context context;
    /**
     * Applied to every row's amount; showing another currency takes a new adapter.
     */
    private Currency currency;

    public SourceAdapter(Context context, Currency currency, List<SourceVM> items) {
        super(context, R.layout.adapter_item_list, items);
        this.context = context;
        this.currency = currency;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        final SourceVM item = getItem(position);
        ViewHolder holder;

        // A recycled row reuses the holder stored in its tag; only new rows are inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_item_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.title.setText(item.title);

        // Builds the description as the type title followed by the cash label and amount in
        // brackets; with placeholders T, L and A it reads "T (L: A)".
        String amountFormatted = context.getString(R.string.finance_cash) + ": " + Formatter.amount(item.amount, currency, true);
        String desc = Formatter.getSourceTypeTitle(item.type) + " (" + amountFormatted + ")";

        holder.desc.setText(desc);

        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView desc;


        ViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);
            title.setTypeface(Fonts.regular());

            desc = (TextView) convertView.findViewById(R.id.description);
            convertView.findViewById(R.id.icon).setVisibility(View.GONE);
        }
    }
}
