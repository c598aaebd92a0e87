/*
 * Builds a finance report list: a header of three swipeable chart pages (total, incoming,
 * outgoing) followed by one row per transaction, with taps and long presses on a row passed to a
 * TransactionEventListener. Totals and per-category breakdowns are pushed in through
 * setBudgetDoubles and setBudgetMaps and kept in fields until the header is bound. Each bind reads
 * the peer's currency and chart percentage decimals from the finance module. When both totals are
 * zero or less, the header shows an empty panel that fills the list instead of charts.
 */
package im.actor.core.modules.finance.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import im.actor.core.entity.Peer;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.finance.controller.ChartInOutFragment;
import im.actor.core.modules.finance.controller.ChartTotalFragment;
import im.actor.core.modules.finance.entity.Currency;
import im.actor.core.modules.finance.view.ActivityItem;
import im.actor.core.modules.finance.view.entity.TransactionVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.brand.Brand;
import im.actor.sdk.view.adapters.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerViewAdapter<TransactionVM> {

    /**
     * Incoming and outgoing totals; both at zero or below makes bindHeader show the empty panel.
     */
    private double inVal;
    private double outVal;

    /**
     * Per-category breakdowns handed to the incoming and outgoing chart pages; null until
     * setBudgetMaps is called.
     */
    private List<Pair<String, Double>> inMap;
    private List<Pair<String, Double>> outMap;

    private final FinanceModule module;
    private final Peer peer;
    private final boolean withChart;
    private final int emptyMessageResId;
    private final boolean isWelcome;
    private final Context context;

    public interface TransactionEventListener {
        void onTransactionClick(TransactionVM transaction);

        void onTransactionLongClick(TransactionVM transaction);
    }

    private final TransactionEventListener listener;

    public ReportAdapter(Context context, Peer peer, boolean withChart, int emptyMessageResId, boolean isWelcome, TransactionEventListener listener) {
        super(new ArrayList<>(), true, false);

        this.peer = peer;
        this.withChart = withChart;
        this.emptyMessageResId = emptyMessageResId;
        this.isWelcome = isWelcome;
        this.context = context;

        this.listener = listener;

        // The module is fetched once from the messenger and reused by every bind.
        module = ActorSDKMessenger.messenger().getFinanceModule();
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        ActivityItem view = new ActivityItem(parent.getContext());
        return new ItemViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.finance_chart_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read on every bind rather than cached, so a changed currency or decimal setting shows at
        // the next refresh.
        final Currency currency = module.getCurrency(peer);
        final int percentage = module.getChartPercentageDecimals(peer);

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder h = (ItemViewHolder) holder;

            final TransactionVM item = getItem(position);

            ((ItemViewHolder) holder).data.bind(peer, item, currency);

            // Each row's listeners capture this bind's item, so a recycled row reports the
            // transaction it currently shows.
            h.data.setOnClickListener(v -> listener.onTransactionClick(item));

            h.data.setOnLongClickListener(v -> {
                listener.onTransactionLongClick(item);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });

        } else if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder, currency, percentage);
        }
    }

    /**
     * Stores the totals without refreshing; they appear at the next header bind, such as the full
     * refresh setBudgetMaps triggers, so calling this first and setBudgetMaps second updates
     * everything at once.
     */
    public void setBudgetDoubles(double in, double out) {
        inVal = in;
        outVal = out;
    }

    public void setBudgetMaps(List<Pair<String, Double>> in, List<Pair<String, Double>> out) {
        inMap = in;
        outMap = out;
        notifyDataSetChanged();
    }

    private void bindHeader(HeaderViewHolder holder, Currency currency, int percentage) {
        // Example: in 0 and out 150 still shows the charts, with the incoming page given inMap and
        // a total of 0; only both at 0 or below shows the empty panel.
        if (inVal > 0 || outVal > 0) {
            holder.totalFragment.updateValues(inVal, outVal, currency);
            // The same fragment class serves both pages; only the map, the total and the final
            // flag differ.
            holder.inFragment.updateValues(inMap, inVal, percentage, true);
            holder.outFragment.updateValues(outMap, outVal, percentage, false);

            holder.showReportScreen();

        } else {
            holder.showEmptyScreen();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ActivityItem data;

        ItemViewHolder(ActivityItem item) {
            super(item);
            data = item;
        }
    }

    /**
     * Its three fragments are created once per holder and refreshed in place by bindHeader, and
     * createFragment hands out these same instances.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        View parentView;

        RelativeLayout chartContent;
        View emptyPanel;

        TabLayout tabLayout;
        ViewPager2 pager;

        ChartTotalFragment totalFragment;
        ChartInOutFragment inFragment;
        ChartInOutFragment outFragment;

        HeaderViewHolder(View item) {
            super(item);

            parentView = item;
            chartContent = item.findViewById(R.id.financeTabsRL);
            emptyPanel = item.findViewById(R.id.emptyPanel);

            tabLayout = (TabLayout) item.findViewById(R.id.tab_layout);
            pager = (ViewPager2) item.findViewById(R.id.pager);

            totalFragment = new ChartTotalFragment();
            inFragment = new ChartInOutFragment();
            outFragment = new ChartInOutFragment();

            // The item's context must be a FragmentActivity because the pager adapter is built on
            // it; any other context fails this cast.
            pager.setAdapter(new FragmentStateAdapter((FragmentActivity) item.getContext()) {
                @Override
                public int getItemCount() {
                    // Three pages map to positions 0, 1 and 2 in createFragment; any other
                    // position falls back to the outgoing page.
                    return 3;
                }

                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    switch (position) {
                        case 0:
                            return totalFragment;
                        case 1:
                            return inFragment;
                        case 2:
                            return outFragment;
                        default:
                            return outFragment;
                    }
                }
            });

            // attach builds one tab per pager page and labels it by position, in the same order as
            // the pages.
            new TabLayoutMediator(tabLayout, pager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                    switch (position) {
                        case 0:
                            tab.setText(parentView.getResources().getString(R.string.finance_title_total));
                            break;
                        case 1:
                            tab.setText(parentView.getResources().getString(R.string.finance_title_in));
                            break;
                        case 2:
                            tab.setText(parentView.getResources().getString(R.string.finance_title_out));
                            break;
                    }
                    pager.setCurrentItem(tab.getPosition(), true);
                }
            }).attach();

            // Runs after attach, once the three tabs exist, and swaps each tab's default label for
            // an inflated custom text view.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TextView tv = (TextView) LayoutInflater.from(item.getContext()).inflate(R.layout.tab_layout_custom, null);
                tv.setTypeface(Fonts.regular());
                tabLayout.getTabAt(i).setCustomView(tv);
            }

            // The message comes from the resource id given to the constructor; the image depends
            // on the brand and is shown only when isWelcome is true.
            TextView emptyMessage = (TextView) item.findViewById(R.id.emptyMsg);
            emptyMessage.setText(emptyMessageResId);
            AppCompatImageView emptyImage = (AppCompatImageView) item.findViewById(R.id.financeEmptyImageIV);
            if(Brand.INSTANCE.isOfficial()){
                // In the official brand the drawable is set only when a context was given;
                // otherwise the layout's own image stays.
                if(context != null)
                    emptyImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.official_empty_finance));
            }else{
                emptyImage.setImageResource(R.drawable.ic_logo_finance);
            }
            emptyImage.setVisibility(isWelcome ? View.VISIBLE: View.GONE);

        }

        void showEmptyScreen() {
            // Full height lets the empty panel fill the list.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            chartContent.setVisibility(View.GONE);
            emptyPanel.setVisibility(View.VISIBLE);
        }

        void showReportScreen() {
            // Wrapping content keeps the header to the charts' height so the transaction rows
            // below stay in view.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            chartContent.setVisibility(View.VISIBLE);
            emptyPanel.setVisibility(View.GONE);
        }
    }
}
