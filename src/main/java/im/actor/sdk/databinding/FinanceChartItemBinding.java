/*
 * Inflates the finance_chart_item layout and keeps typed references to its six named child views
 * along with its RelativeLayout root. Both inflate overloads end in bind. bind looks up each child
 * by id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id's resource. An instance is built once, through inflate
 * or bind. Its fields are final and are never looked up again, so they keep pointing at the views
 * found at bind time.
 */
package im.actor.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import im.actor.sdk.R;

public final class FinanceChartItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView emptyMsg;

    @NonNull
    public final LinearLayout emptyPanel;

    @NonNull
    public final AppCompatImageView financeEmptyImageIV;

    @NonNull
    public final RelativeLayout financeTabsRL;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabLayout;

    private FinanceChartItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyMsg,
            @NonNull LinearLayout emptyPanel, @NonNull AppCompatImageView financeEmptyImageIV,
            @NonNull RelativeLayout financeTabsRL, @NonNull ViewPager2 pager,
            @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.emptyMsg = emptyMsg;
        this.emptyPanel = emptyPanel;
        this.financeEmptyImageIV = financeEmptyImageIV;
        this.financeTabsRL = financeTabsRL;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinanceChartItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the root's layout_ attributes get no parent to
        // turn them into layout params; the caller must add the returned root to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinanceChartItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater returns the inflated root rather than the parent; a
        // non-null parent only supplies layout params for that root.
        View root = inflater.inflate(R.layout.finance_chart_item, parent, false);
        if (attachToParent) {
            // Attaching is done here, after inflation, so bind below still receives the layout's
            // own root view and not the container.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinanceChartItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this block and skips the return, so control reaches the
        // throw only with id set to the view that was missing. If pager is absent, for example, id
        // is still R.id.pager when the block exits, and the later tab_layout lookup never runs.
        missingId: {
            id = R.id.emptyMsg;
            TextView emptyMsg = rootView.findViewById(id);
            if (emptyMsg == null) {
                break missingId;
            }

            id = R.id.emptyPanel;
            LinearLayout emptyPanel = rootView.findViewById(id);
            if (emptyPanel == null) {
                break missingId;
            }

            id = R.id.financeEmptyImageIV;
            AppCompatImageView financeEmptyImageIV = rootView.findViewById(id);
            if (financeEmptyImageIV == null) {
                break missingId;
            }

            id = R.id.financeTabsRL;
            RelativeLayout financeTabsRL = rootView.findViewById(id);
            if (financeTabsRL == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // fails here with a ClassCastException instead of the missing-view error.
            return new FinanceChartItemBinding((RelativeLayout) rootView, emptyMsg, emptyPanel,
                    financeEmptyImageIV, financeTabsRL, pager, tabLayout);
        }
        // getResourceName returns the full package:type/entry name for the id, so the message
        // identifies the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
